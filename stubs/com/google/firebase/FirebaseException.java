// Stand-in for Firebase's base exception (com.google.firebase; Firebase's servers can't be reached here).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) { super(message); }
}
