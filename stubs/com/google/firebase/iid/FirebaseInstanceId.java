// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid; a push token needs Firebase's servers,
// which can't be reached here): there is no token, so getToken() answers null.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {}

    public static FirebaseInstanceId getInstance() { return INSTANCE; }

    public String getToken() { return null; }
}
