// Stand-in for Firebase Auth's PhoneAuthProvider (com.google.firebase.auth; Firebase's servers and SMS can't be
// had here): verifyPhoneNumber issues a random 6-digit code for the number; as no SMS can be sent, the code
// is logged and handed over as auto-retrieved, the way the real provider does when the device reads the SMS.
package com.google.firebase.auth;

import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String[]> PENDING = new ConcurrentHashMap<>(); // id -> {phone, code}

    private PhoneAuthProvider() {}

    public static PhoneAuthProvider getInstance() { return INSTANCE; }

    public static class ForceResendingToken {
        ForceResendingToken() {}
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {}

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  OnVerificationStateChangedCallbacks callbacks) {
        String number = phoneNumber == null ? "" : phoneNumber.replaceAll("[\\s()-]", "");
        if (!number.matches("\\+?[0-9]{7,15}")) {
            executor.execute(() -> callbacks.onVerificationFailed(
                    new FirebaseException("The format of the phone number provided is incorrect: " + phoneNumber)));
            return;
        }
        String id = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        PENDING.put(id, new String[]{number.startsWith("+") ? number : "+" + number, code});
        Log.i("PhoneAuthProvider", "verification code for " + number + ": " + code);
        executor.execute(() -> callbacks.onCodeSent(id, new ForceResendingToken()));
        executor.execute(() -> callbacks.onVerificationCompleted(new PhoneAuthCredential(id, code)));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The verified phone number when the credential's code matches its verification (each is used once). */
    static String redeem(PhoneAuthCredential credential) {
        String[] p = credential.verificationId == null ? null : PENDING.get(credential.verificationId);
        if (p == null || !p[1].equals(credential.getSmsCode())) return null;
        PENDING.remove(credential.verificationId);
        return p[0];
    }
}
