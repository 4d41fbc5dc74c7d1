// Stand-in for Firebase Auth's PhoneAuthCredential (com.google.firebase.auth; Firebase's servers can't be
// reached here): a verification id with the code given for it.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() { return smsCode; }
}
