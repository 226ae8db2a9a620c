/*
 * Tells whether an EditText holds anything besides whitespace, so "   " counts as empty.
 */
package com.ralsavia.villagetravels.utils;

import android.widget.EditText;

public class StringUtility
{
    public static boolean isNotEmpty(EditText editText) {
           return !editText.getText().toString().trim().isEmpty();
    }
}
