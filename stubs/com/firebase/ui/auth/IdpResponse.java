// Stand-in for FirebaseUI's IdpResponse (com.firebase.ui.auth; its sign-in screens need Firebase's servers,
// which can't be reached here): the outcome carried by a sign-in result intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private final int errorCode;

    private IdpResponse(int errorCode) { this.errorCode = errorCode; }

    /** Null when there is no result (the sign-in was cancelled). */
    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : new IdpResponse(data.getIntExtra("error_code", 0));
    }

    public int getErrorCode() { return errorCode; }
}
