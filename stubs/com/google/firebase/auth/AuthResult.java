// Stand-in for Firebase Auth's AuthResult (com.google.firebase.auth; Firebase's servers can't be reached here).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
