// Stand-in for Firebase Auth (not the real library): what a completed sign-in answers.
package com.google.firebase.auth;

public interface AuthResult {
}
