// Stand-in for Firebase Auth (com.google.firebase.auth), which is not served here: phone verification with no SMS service, so the code is written to the log.
package com.google.firebase.auth;

import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Unlike Firebase, which sends the code by SMS and may verify the number itself, this stub writes
 * a six-digit code (100000 to 999999) to the log, ignores the timeout and never calls
 * onVerificationCompleted; each id and code stays in memory for lookup.
 */
public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Pattern PHONE = Pattern.compile("\\+[0-9]{10,15}");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> PENDING = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** Both arguments must be given, as with the real provider. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null || smsCode.isEmpty()) {
            throw new IllegalArgumentException("A verification id and a code are required");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Returns {phone number, code} for a verification id handed out earlier, or null. */
    static String[] lookup(String verificationId) {
        if (verificationId == null) {
            return null;
        }
        synchronized (PENDING) {
            return PENDING.get(verificationId);
        }
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit,
            Executor executor, final OnVerificationStateChangedCallbacks callbacks) {
        if (phoneNumber == null || !PHONE.matcher(phoneNumber).matches()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(
                            new FirebaseAuthInvalidCredentialsException("The phone number is invalid"));
                }
            });
            return;
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        final String verificationId = UUID.randomUUID().toString();
        synchronized (PENDING) {
            PENDING.put(verificationId, new String[] {phoneNumber, code});
        }
        Log.i("PhoneAuthProvider", "Verification code for " + phoneNumber + ": " + code);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
