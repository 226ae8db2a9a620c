// Stand-in for the Google Maps API (com.google.android.gms.maps), which is not served here: no renderer, so the map keeps its markers and lists them as text.
package com.google.android.gms.maps;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private TextView view;
    private LatLng cameraTarget;
    private float cameraZoom;

    GoogleMap() {
    }

    /** Binds the map to the fragment's current view (null once the view is gone). */
    void attach(TextView view) {
        this.view = view;
        refresh();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle(), new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        synchronized (markers) {
            markers.add(marker);
        }
        refresh();
        return marker;
    }

    /**
     * The camera target and zoom are only stored and change nothing shown, unlike Google Maps,
     * which moves the visible map.
     */
    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    private void refresh() {
        final TextView target = view;
        if (target == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        synchronized (markers) {
            for (Marker marker : markers) {
                LatLng position = marker.getPosition();
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(marker.getTitle() == null ? "" : marker.getTitle()).append(": ");
                text.append(position == null ? "" : position.latitude + ", " + position.longitude);
            }
        }
        final String shown = text.toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.setText(shown);
        } else {
            target.post(new Runnable() {
                @Override
                public void run() {
                    target.setText(shown);
                }
            });
        }
    }
}
