/*
 * Fetches the current Firebase Cloud Messaging token asynchronously and, when it arrives, stores
 * it on the shared user model, saves that model locally and then calls the store's token update.
 * The context given to the constructor is the one the store is built with.
 */
package me.quarero.lib.utils.fire;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;

public class FCMToken {
    Context context;

    public FCMToken(Context context) {
        this.context = context;
    }

    public void getToken() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String fcmToken) {
                saveToken(fcmToken);
            }
        });
    }

    private void saveToken(String fcm) {
        // An empty token is ignored, so the stored user stays unchanged.
        if (fcm.isEmpty()) {
            return;
        }
        Users users = AppStatic.getUsers();
        users.setFcmNo(fcm);

        Db_UserSave db = new Db_UserSave(context);
        db.setUsers(users).saveToLocal();
        db.updateFcm();
    }
}
