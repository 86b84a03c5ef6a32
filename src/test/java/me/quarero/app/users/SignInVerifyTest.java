/*
 * Opens Sign_In_Verify directly with a phoneNo argument. With no code sent, the test waits for
 * auto verification to fail, then checks the empty-code and wrong-code messages. With a code set
 * through PhoneAuthProvider.sendCodesForTest, a wrong code is refused and the right one signs in:
 * one user with the phone is added and stored locally. A second test leaves during the countdown
 * and expects no uncaught exception on any thread. Each test clears the test code in a finally
 * block, so later tests start with none.
 */
package me.quarero.app.users;

import android.os.Bundle;

import com.google.firebase.auth.PhoneAuthProvider;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.firestore.DocumentSnapshot;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.FullScreen;
import me.quarero.app.home.ui.Main;
import me.quarero.app.users.ui.Sign_In_Finalize;
import me.quarero.app.users.ui.Sign_In_Verify;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The phone code screen, opened with the phone number it reads, as no screen opens it. */
public class SignInVerifyTest extends AppHost {
    @Test
    public void counterStopsCodeIsCheckedAndTheRightCodeSignsIn() throws Exception {
        FullScreen app = freshInstall();
        open(app);

        // no SMS service here: verification fails, so the once-a-second counter ends with the failure
        String failed = "Auto verification failed. Enter code manually or retry";
        // Polls up to 50 times, sleeping 100 ms and idling each time, about 5 s of real time in
        // all.
        for (int i = 0; i < 50 && !text(app, R.id.l_message).equals(failed); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(failed, text(app, R.id.l_message));

        click(app, R.id.btn_next);
        assertEquals("Code cannot be empty", text(app, R.id.l_message));
        type(app, R.id.tf_password, "123456");
        click(app, R.id.btn_next);
        assertEquals("Code does not match", text(app, R.id.l_message));
        // no code was sent, so none is right
        type(app, R.id.tf_password, "999999999");
        click(app, R.id.btn_next);
        assertEquals("Code does not match", text(app, R.id.l_message));
        // Closes this screen so that a fresh one is opened once a code is set.
        back(app);

        // the code an SMS carried, typed by hand
        PhoneAuthProvider.sendCodesForTest("482913");
        // The finally block clears the code even when an assert fails, so it can't leak into other
        // tests.
        try {
            open(app);
            type(app, R.id.tf_password, "482914");
            click(app, R.id.btn_next);
            assertEquals("Code does not match", text(app, R.id.l_message));
            type(app, R.id.tf_password, "482913");
            click(app, R.id.btn_next);
        } finally {
            PhoneAuthProvider.sendCodesForTest(null);
        }
        assertTrue(screen(app) instanceof Sign_In_Finalize);
        List<DocumentSnapshot> users = docs(FSCollections.USERS);
        // Exactly one user document exists, created for the phone passed as phoneNo.
        assertEquals(1, users.size());
        Users added = users.get(0).toObject(Users.class);
        assertEquals("9988776655", added.getPhone());
        assertEquals(added.getId(), new UserLoader(context).loadMyDetail().getId());
        next(next(app, FullScreen.class), Main.class);
    }

    @Test
    public void leavingDuringTheCountdownStopsTheCounter() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread instead of letting them kill the run; the old
        // handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        PhoneAuthProvider.sendCodesForTest("482913"); // a code is sent, so the counter runs on
        try {
            FullScreen app = freshInstall();
            open(app);
            back(app);
            // Real time of 2.5 s lets a once-a-second counter tick about twice after its screen is
            // gone.
            Thread.sleep(2500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            PhoneAuthProvider.sendCodesForTest(null);
        }
        // Comparing with an empty list prints any collected crash when the test fails.
        assertEquals(new ArrayList<>(), crashes);
    }

    private static void open(FullScreen app) {
        Bundle args = new Bundle();
        args.putString("phoneNo", "9988776655");
        // The fragment reads the phone from the "phoneNo" argument; idle() lets the transaction
        // run.
        new FragmentOpener(app).Open(new Sign_In_Verify(), args);
        idle();
    }
}
