// Stand-in for FirebaseUI's AuthUI (com.firebase.ui.auth; its sign-in screens need Firebase's servers, which
// can't be reached here): builds the sign-in request intent with the chosen providers. No screen here
// answers it; the app signs in by phone through OTPVerifierActivity and PhoneAuthProvider instead.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    public static final String PHONE_VERIFICATION_PROVIDER = "phone";
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {}

    public static AuthUI getInstance() { return INSTANCE; }

    public SignInIntentBuilder createSignInIntentBuilder() { return new SignInIntentBuilder(); }

    public static final class IdpConfig {
        final String providerId;

        private IdpConfig(String providerId) { this.providerId = providerId; }

        public static final class Builder {
            private final String providerId;

            public Builder(String providerId) { this.providerId = providerId; }

            public IdpConfig build() { return new IdpConfig(providerId); }
        }
    }

    public static final class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            providers.clear();
            for (IdpConfig c : configs) providers.add(c.providerId);
            return this;
        }

        public Intent build() {
            return new Intent("com.firebase.ui.auth.SIGN_IN").putStringArrayListExtra("providers", providers);
        }
    }
}
