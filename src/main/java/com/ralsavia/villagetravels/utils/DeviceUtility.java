/*
 * Reports connectivity only by whether an active network exists, not whether it can actually reach
 * the internet.
 */
package com.ralsavia.villagetravels.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class DeviceUtility
{
    public static boolean isInternetAvailable(Activity activity)
    {
            return ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
