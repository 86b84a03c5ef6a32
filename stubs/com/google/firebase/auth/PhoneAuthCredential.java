// Stand-in for Firebase Auth (not the real library): the credential of a phone verification, the
// verification's id and the code its SMS carried (null when the phone was verified without one).
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
