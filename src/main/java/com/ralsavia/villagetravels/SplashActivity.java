/*
 * After a 3000 ms delay, picks the first real screen and closes the splash. With no saved language
 * in the "Setting" preferences, it opens LanguageSelector. Otherwise it applies the saved locale
 * and routes by login state: not logged in goes to LoginActivity, API 23+ goes to
 * FingerPrintScanActivity, and older devices go to the home screen for the stored login type.
 * onDestroy cancels the pending move if the screen closes early.
 */
package com.ralsavia.villagetravels;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ralsavia.villagetravels.helper.Constants;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    private SharedPrefsHandler sharedPrefsHandler;

    private int SPLASH_TIME = 3000;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sharedPrefsHandler = SharedPrefsHandler.getInstsance(this);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                final SharedPreferences prefs = getSharedPreferences("Setting", MODE_PRIVATE);
                // An empty string, the fallback when nothing is stored, means no language has been
                // chosen yet.
                String restoredText = prefs.getString(getString(R.string.selected_language), "");

                if(restoredText.equalsIgnoreCase("")){
                    startActivity(new Intent(SplashActivity.this, LanguageSelector.class));
                }else{
                    setLocal(restoredText);

                    String status = sharedPrefsHandler.getStringData(getResources().getString(R.string.isloggidIn));
                    // A missing value (Constants.sNOVALUE) or a stored "false" both count as
                    // logged out.
                    if (status.equalsIgnoreCase(Constants.sNOVALUE) || status.equalsIgnoreCase("false")) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    } else {
                        String userType = sharedPrefsHandler.getStringData(getResources().getString(R.string.login_type));

                        if (Build.VERSION.SDK_INT >= 23) {
                            // On API 23+ the fingerprint screen is opened whatever the stored
                            // login type is.
                            startActivity(new Intent(SplashActivity.this, FingerPrintScanActivity.class));
                        } else {

                            if (!userType.equalsIgnoreCase(Constants.sNOVALUE)) {
                                // Any stored type other than "driver" opens the passenger home,
                                // marked with isUser "no".
                                if (userType.equalsIgnoreCase("driver")) {
                                    startActivity(new Intent(SplashActivity.this, DriverHomeActivity.class));
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, PassangerHomeActivity.class);
                                    intent.putExtra("isUser", "no");
                                    startActivity(intent);
                                }
                            } else {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            }
                        }
                    }
                }

                // Finishing here applies to every branch, so Back from the next screen does not
                // return to the splash.
                finish();
            }
        }, SPLASH_TIME);

    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay cancels the move to the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds a fresh Configuration carrying only the chosen locale, sets it as the JVM default and
     * pushes it into the base context's resources.
     */
    private void setLocal(String langCode) {
        Locale locale = new Locale(langCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
}
