// Stand-in for the Google Places API (com.google.android.gms.location.places), which is not served here: a filter with no settings.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
