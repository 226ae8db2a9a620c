// Stand-in for the Google Places API (com.google.android.gms.location.places), which is not served here: autocompletes from a fixed list of Satara/Pune district places.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoDataApi {
    /** Place id, name, latitude, longitude. */
    private static final Object[][] PLACES = {
        {"vt-wai", "Wai", 17.9524, 73.8913},
        {"vt-satara", "Satara", 17.6805, 74.0183},
        {"vt-pune", "Pune", 18.5204, 73.8567},
        {"vt-karad", "Karad", 17.2890, 74.1815},
        {"vt-mahabaleshwar", "Mahabaleshwar", 17.9237, 73.6586},
        {"vt-panchgani", "Panchgani", 17.9250, 73.8000},
        {"vt-koregaon", "Koregaon", 17.7000, 74.1600},
        {"vt-phaltan", "Phaltan", 17.9910, 74.4317},
        {"vt-baramati", "Baramati", 18.1515, 74.5777},
        {"vt-lonand", "Lonand", 18.0420, 74.1860},
        {"vt-shirwal", "Shirwal", 18.1490, 73.9770},
        {"vt-medha", "Medha", 17.7930, 73.8330},
        {"vt-bhuinj", "Bhuinj", 17.8610, 73.9670},
        {"vt-pachwad", "Pachwad", 17.9020, 73.9330},
        {"vt-kavathe", "Kavathe", 17.9780, 73.9380},
    };

    GeoDataApi() {
    }

    /**
     * The filter argument is ignored in this stub and matches come from a case-insensitive
     * substring search of the fixed list above, unlike the Places API, which queries Google's
     * servers.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> rows = new ArrayList<>();
        if (client == null || !client.isConnected()) {
            Status failed = new Status(CommonStatusCodes.ERROR, "Client is not connected");
            return new PendingResult<>(new AutocompletePredictionBuffer(failed, rows));
        }
        String wanted = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (!wanted.isEmpty()) {
            for (Object[] place : PLACES) {
                String name = (String) place[1];
                LatLng position = new LatLng((Double) place[2], (Double) place[3]);
                if (name.toLowerCase(Locale.ROOT).contains(wanted)
                        && (bounds == null || bounds.contains(position))) {
                    rows.add(new AutocompletePrediction((String) place[0], name + ", Maharashtra, India"));
                }
            }
        }
        Status ok = new Status(CommonStatusCodes.SUCCESS);
        return new PendingResult<>(new AutocompletePredictionBuffer(ok, rows));
    }
}
