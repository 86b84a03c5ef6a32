/*
 * Tests sign-in by phone for a user put into USERS beforehand. The phone leads to
 * Sign_In_Password, and a wrong password shows a red message. The right password reaches
 * Sign_In_Finalize, finishes the FullScreen, stores the user locally and leads on to Main showing
 * Home. A nine-digit phone leaves the user on Sign_In.
 */
package me.quarero.app.users;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.FullScreen;
import me.quarero.app.home.ui.Home;
import me.quarero.app.home.ui.Main;
import me.quarero.app.users.ui.Sign_In;
import me.quarero.app.users.ui.Sign_In_Finalize;
import me.quarero.app.users.ui.Sign_In_Password;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign in by phone and password from a fresh install; the 10-digit phone rule. */
public class SignInTest extends AppHost {
    @Test
    public void knownPhoneAndPasswordStoreTheUserAndOpenMain() {
        Users u = new Users();
        u.setName("Ravi");
        u.setPhone("9123456780");
        u.setPassword("pass12");
        // Keeps the id the store assigned, to compare with the locally stored user.
        String id = fs.collection(FSCollections.USERS).add(u).getResult().getId();

        FullScreen app = freshInstall();
        type(app, R.id.phone, "9123456780");
        click(app, R.id.btn_next);
        assertTrue(screen(app) instanceof Sign_In_Password);

        // "pass1" is a prefix of the real "pass12" and is still refused, so the whole password
        // must match.
        type(app, R.id.tf_password, "pass1");
        click(app, R.id.btn_next);
        TextView message = view(app, R.id.l_message);
        assertEquals("Password does not match", message.getText().toString());
        assertEquals(Color.RED, message.getCurrentTextColor());

        type(app, R.id.tf_password, "pass12");
        click(app, R.id.btn_next);
        assertTrue(screen(app) instanceof Sign_In_Finalize);
        assertTrue(app.isFinishing());
        Users stored = new UserLoader(context).loadMyDetail();
        assertEquals(id, stored.getId());
        assertEquals("Ravi", stored.getName());
        // next is applied twice: first to the FullScreen that the finishing one starts, then to
        // Main.
        Main main = next(next(app, FullScreen.class), Main.class);
        assertTrue(screen(main) instanceof Home);
    }

    @Test
    public void phoneNotTenDigitsDoesNothing() {
        FullScreen app = freshInstall();
        // the field takes at most 10 characters, so a short number is the one a user can give
        type(app, R.id.phone, "912345678");
        click(app, R.id.btn_next);
        // With nine digits the next button leaves Sign_In in place.
        assertTrue(screen(app) instanceof Sign_In);
    }
}
