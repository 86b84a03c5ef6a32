/*
 * Checks the push-messaging path. Main is opened from FullScreen after sign-in. The messaging
 * token must then be stored in the local user record and also on the user's document in the users
 * collection. Next, the manifest must route a MESSAGING_EVENT intent to FCMHandler, which is
 * expected to log the message id under the FCM_REG tag. Both stores are compared against the token
 * read back from FirebaseMessaging, so they must hold the same value.
 */
package me.quarero.app.home;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import me.quarero.app.AppHost;
import me.quarero.app.home.ui.FullScreen;
import me.quarero.app.home.ui.Main;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.fire.FCMHandler;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;

/** Main stores the messaging token on the user (FCMToken); FCMHandler receives a message. */
public class FcmTest extends AppHost {
    @Test
    public void tokenIsStoredOnTheUserAndAMessageArrives() {
        Users u = signIn("Asha", "9876543210", "Pune");
        next(Robolectric.buildActivity(FullScreen.class).setup().get(), Main.class);
        // getResult is read at once, so the token task must already be complete by the time Main
        // has been reached; an unfinished task would throw here.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, new UserLoader(context).loadMyDetail().getFcmNo());
        assertEquals(token, fs.collection(FSCollections.USERS).document(u.getId()).get().getResult()
                .toObject(Users.class).getFcmNo());

        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Resolving the intent through the package manager proves the manifest declares FCMHandler
        // for this action, which the direct buildService call below would not show.
        assertEquals(FCMHandler.class.getName(), context.getPackageManager().resolveService(push, 0).serviceInfo.name);
        push.putExtra("google.message_id", "0:1700000000%31bd");
        Robolectric.buildService(FCMHandler.class, push).create().startCommand(0, 1);
        // Only the first FCM_REG entry is read, so the handler must log the message id before
        // anything else under that tag.
        assertEquals("0:1700000000%31bd", ShadowLog.getLogsForTag("FCM_REG").get(0).msg);
    }
}
