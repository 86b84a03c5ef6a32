/*
 * Signs up a phone that no user holds. Sign_Up appears, and mismatched passwords show a message
 * and write nothing. Matching passwords add one USERS document with the name, phone and password
 * as typed, store that user locally and lead on to Main showing Home.
 */
package me.quarero.app.users;

import org.junit.Test;

import java.util.List;

import com.google.firebase.firestore.DocumentSnapshot;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.FullScreen;
import me.quarero.app.home.ui.Home;
import me.quarero.app.home.ui.Main;
import me.quarero.app.users.ui.Sign_In_Finalize;
import me.quarero.app.users.ui.Sign_Up;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An unknown phone signs up (passwords must match), is added to USERS and opens Main. */
public class SignUpTest extends AppHost {
    @Test
    public void unknownPhoneSignsUpAndOpensMain() {
        FullScreen app = freshInstall();
        type(app, R.id.phone, "9000011111");
        click(app, R.id.btn_next);
        assertTrue(screen(app) instanceof Sign_Up);

        type(app, R.id.tf_name, "Meera");
        type(app, R.id.tf_password, "abc123");
        type(app, R.id.tf_password2, "abc124");
        click(app, R.id.btn_register);
        assertEquals("Password does not match", text(app, R.id.l_message));
        // The mismatch is caught before any user is written.
        assertTrue(docs(FSCollections.USERS).isEmpty());

        type(app, R.id.tf_password2, "abc123");
        click(app, R.id.btn_register);
        List<DocumentSnapshot> users = docs(FSCollections.USERS);
        assertEquals(1, users.size());
        Users added = users.get(0).toObject(Users.class);
        assertEquals("Meera", added.getName());
        assertEquals("9000011111", added.getPhone());
        assertEquals("abc123", added.getPassword());

        assertTrue(screen(app) instanceof Sign_In_Finalize);
        // The local user is the same document that was just added.
        assertEquals(added.getId(), new UserLoader(context).loadMyDetail().getId());
        Main main = next(next(app, FullScreen.class), Main.class);
        assertTrue(screen(main) instanceof Home);
    }
}
