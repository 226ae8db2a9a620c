/*
 * Keeps one shared instance over a single SharedPreferences file, named by PREFS_NAME and opened
 * in private mode. Callers get it through getInstsance, then write with the setData overloads and
 * read with the typed getters.
 */
package com.ralsavia.villagetravels.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One handler over the app's preferences. A missing key reads as the matching Constants marker.
 */
public class SharedPrefsHandler {

    private static final String PREFS_NAME = "VillageTravels";
    private static SharedPrefsHandler instance;
    private SharedPreferences preferences;

    public static SharedPrefsHandler getInstsance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHandler();
        }
        // This runs on every call, not just the first one, so the instance always ends up bound to
        // the application context and to the same file.
        instance.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return instance;
    }

    public void setData(String key, String value) {
        // apply writes to disk in the background, but later reads on this same object see the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }

    public void setData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setData(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getStringData(String key) {
        return preferences.getString(key, Constants.sNOVALUE);
    }

    public boolean getBooleanData(String key) {
        // A stored false reads the same as a missing key, so callers cannot tell the two apart.
        // getIntData behaves the same way for a stored -1.
        return preferences.getBoolean(key, Constants.bNOVALUE);
    }

    public int getIntData(String key) {
        return preferences.getInt(key, Constants.iNOVALUE);
    }
}
