// Stand-in for Firebase Auth's AuthCredential (com.google.firebase.auth; Firebase's servers can't be reached here).
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {}
}
