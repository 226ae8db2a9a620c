package com.ralsavia.villagetravels.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    /**
     * The path is relative to assets/, e.g. "font/Roboto-Light.ttf".
     */
    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
