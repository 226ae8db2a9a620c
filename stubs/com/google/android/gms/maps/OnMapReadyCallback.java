// Stand-in for the Google Maps API (com.google.android.gms.maps), which is not served here: told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
