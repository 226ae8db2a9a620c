// Stand-in for the Google Places API (com.google.android.gms.location.places), which is not served here: one place matching the typed text.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getFullText(CharacterStyle style) {
        return fullText;
    }
}
