// Stand-in for Firebase Auth (not the real library): the credential a completed phone
// verification would carry; none is made here, as no verification completes.
package com.google.firebase.auth;

public abstract class PhoneAuthCredential {
    public abstract String getSmsCode();
}
