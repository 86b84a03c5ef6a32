// Stand-in for Firebase Auth phone sign-in (not the real library). There is no SMS service here, so
// a verification reports onVerificationFailed on the main thread, unless a test's own call plays
// the SMS network (sendCodesForTest): then the code is sent for a new verification id, handed to
// onCodeSent, and FirebaseAuth accepts only that code for that id.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> SENT = new HashMap<>();
    private static String smsNetworkCode;

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** For tests alone: the code the SMS of each later verification carries; null, no SMS service. */
    public static void sendCodesForTest(String code) {
        smsNetworkCode = code;
    }

    /**
     * Timeout, unit and activity are ignored here, and onVerificationCompleted is never called;
     * the SDK can auto-retrieve the code and call it.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String code = smsNetworkCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) {
                callbacks.onVerificationFailed(new FirebaseException("No SMS service to verify " + phoneNumber));
                return;
            }
            String verificationId = UUID.randomUUID().toString();
            SENT.put(verificationId, code);
            callbacks.onCodeSent(verificationId, new ForceResendingToken());
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    static boolean wasSent(PhoneAuthCredential credential) {
        return credential.getSmsCode() != null && credential.getSmsCode().equals(SENT.get(credential.verificationId));
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
