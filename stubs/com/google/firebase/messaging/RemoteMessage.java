// Stand-in for Firebase Messaging (not the real library): a received message; its id is the
// "google.message_id" entry of its data, as in the real message bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getMessageId() {
        return bundle.getString("google.message_id");
    }
}
