/*
 * Receives push messages from Firebase Cloud Messaging and logs each incoming message's id under
 * the FCM_REG tag, while sent-message callbacks only pass through to the base service.
 */
package me.quarero.lib.utils.fire;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMHandler extends FirebaseMessagingService {

    Context context;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("FCM_REG",remoteMessage.getMessageId());
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }
}
