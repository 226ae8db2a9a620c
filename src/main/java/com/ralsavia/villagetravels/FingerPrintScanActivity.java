/*
 * Asks for a fingerprint before sending a logged-in user on to their home screen. If there is no
 * fingerprint service, no sensor or no enrolled finger, it routes at once without scanning.
 * Otherwise it starts an authentication whose success calls goHome, while a failed match only
 * changes the message. The CancellationSignal created for the scan is cancelled in onDestroy, so
 * listening stops when the screen goes away.
 */
package com.ralsavia.villagetravels;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralsavia.villagetravels.helper.Constants;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;

/**
 * On API 23 and above SplashActivity sends every logged-in user here. A matching finger goes on to
 * the home of the stored login type; a device with no sensor or no enrolled finger goes on at once.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintScanActivity extends AppCompatActivity {

    private CancellationSignal cancellationSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_scan);
        final TextView tvFingerMessage = (TextView) findViewById(R.id.tvFingerMessage);
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        // Any one of the three conditions skips the scan and routes straight on, then returns
        // before a cancellation signal is created.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            goHome();
            return;
        }
        cancellationSignal = new CancellationSignal();
        // Passing a null crypto object means the match is not tied to a key. Passing a null
        // handler delivers the callbacks on the main thread, where the TextView can be updated.
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                goHome();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match keeps the scan running; only the message changes.
                tvFingerMessage.setText(R.string.fingerprint_retry);
            }
        }, null);
    }

    /**
     * Routes by the stored login type, as SplashActivity does below API 23.
     */
    private void goHome() {
        // A login type of Constants.sNOVALUE goes to login, "driver" goes to the driver home, and
        // any other value goes to the passenger home with isUser "no", so that screen reads the
        // stored user details.
        String userType = SharedPrefsHandler.getInstsance(this).getStringData(getString(R.string.login_type));
        if (userType.equalsIgnoreCase(Constants.sNOVALUE)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (userType.equalsIgnoreCase("driver")) {
            startActivity(new Intent(this, DriverHomeActivity.class));
        } else {
            Intent intent = new Intent(this, PassangerHomeActivity.class);
            intent.putExtra("isUser", "no");
            startActivity(intent);
        }
        // Finishing keeps this screen off the back stack, so Back from a home screen does not
        // return to the scan.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }
}
