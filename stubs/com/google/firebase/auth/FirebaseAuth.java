// Stand-in for Firebase Auth (com.google.firebase.auth), which is not served here: signs in when the code matches the one PhoneAuthProvider issued.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The returned task is already complete, unlike Firebase, which checks the code with its
     * servers.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String[] pending = credential == null ? null : PhoneAuthProvider.lookup(credential.getVerificationId());
        if (pending == null || !pending[1].equals(credential.getSmsCode())) {
            return Tasks.forException(
                    new FirebaseAuthInvalidCredentialsException("The verification code is invalid"));
        }
        final FirebaseUser user = new FirebaseUser(pending[0]);
        AuthResult result = new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
        return Tasks.forResult(result);
    }
}
