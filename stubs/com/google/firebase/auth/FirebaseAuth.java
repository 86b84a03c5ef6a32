// Stand-in for Firebase Auth (not the real library): a phone credential signs in when it carries
// the code that was sent for its verification.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (!PhoneAuthProvider.wasSent(credential)) {
            // The SDK fails with FirebaseAuthInvalidCredentialsException, a subclass of this.
            return Tasks.forException(new FirebaseException("The SMS verification code is invalid"));
        }
        return Tasks.forResult(new AuthResult() {
        });
    }
}
