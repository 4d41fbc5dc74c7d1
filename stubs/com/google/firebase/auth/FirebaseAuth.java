// Stand-in for Firebase Auth (com.google.firebase.auth; Firebase's servers can't be reached here): signs in
// on the device with a phone credential whose code matches the one PhoneAuthProvider issued.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() { return INSTANCE; }

    /** Null until someone has signed in. */
    public FirebaseUser getCurrentUser() { return currentUser; }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String phone = credential instanceof PhoneAuthCredential ? PhoneAuthProvider.redeem((PhoneAuthCredential) credential) : null;
        if (phone == null) {
            source.setException(new FirebaseException("The verification code is invalid or has expired."));
        } else {
            FirebaseUser user = new FirebaseUser(phone);
            currentUser = user;
            source.setResult(() -> user);
        }
        return source.getTask();
    }
}
