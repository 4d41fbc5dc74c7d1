// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase.auth; Firebase's servers can't be reached
// here): the user signed in on this device with a verified phone number.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public String getPhoneNumber() { return phoneNumber; }
}
