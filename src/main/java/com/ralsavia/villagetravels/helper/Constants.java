package com.ralsavia.villagetravels.helper;

/**
 * Markers that SharedPrefsHandler returns for a key that holds no value.
 */
public class Constants {
    public static final String sNOVALUE = "NO_VALUE";
    public static final boolean bNOVALUE = false;
    public static final int iNOVALUE = -1;
}
