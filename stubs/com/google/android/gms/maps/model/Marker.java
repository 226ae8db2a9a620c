// Stand-in for the Google Maps API (com.google.android.gms.maps.model), which is not served here: a marker that tells its map when it moves.
package com.google.android.gms.maps.model;

public class Marker {
    private volatile LatLng position;
    private final String title;
    private final Runnable onChange;

    /** Made by GoogleMap.addMarker; onChange redraws the map. */
    public Marker(LatLng position, String title, Runnable onChange) {
        this.position = position;
        this.title = title;
        this.onChange = onChange;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
