/*
 * Creates the default FirebaseFirestore instance on the first get() and returns that same one
 * after; synchronized so racing first calls store only one.
 */
package me.quarero.lib.utils.fire;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The app's one Firestore connection.
 */
public class FSConnect {

    private static FirebaseFirestore firestore;

    public static synchronized FirebaseFirestore get() {
        if (firestore == null) {
            firestore = FirebaseFirestore.getInstance();
        }
        return firestore;
    }
}
