/*
 * Follows the launch path. AppStart hands off to FullScreen and finishes, and FullScreen shows
 * Sign_In while no user is stored. After a user signs in and in-memory state is reset, a new
 * FullScreen built from the same intent starts Main and finishes. Reusing one intent makes the two
 * launches differ only in what the local database holds.
 */
package me.quarero.app.home;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.quarero.app.AppHost;
import me.quarero.app.home.ui.AppStart;
import me.quarero.app.home.ui.FullScreen;
import me.quarero.app.home.ui.Main;
import me.quarero.app.users.ui.Sign_In;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppHost {
    @Test
    public void startShowsSignInUntilAUserIsStoredThenMain() throws Exception {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // The intent AppStart fired is kept and reused below to build FullScreen the same way both
        // times.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        FullScreen fresh = Robolectric.buildActivity(FullScreen.class, next).setup().get();
        idle();
        assertTrue(screen(fresh) instanceof Sign_In);
        // Null means FullScreen started no other activity while it showed sign-in.
        assertEquals(null, shadowOf(fresh).getNextStartedActivity());

        signIn("Asha", "9876543210", "Pune");
        freshState(); // the app restarts: only what the local database keeps is left
        FullScreen signedIn = Robolectric.buildActivity(FullScreen.class, next).setup().get();
        idle();
        assertEquals(Main.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn.isFinishing());
    }
}
