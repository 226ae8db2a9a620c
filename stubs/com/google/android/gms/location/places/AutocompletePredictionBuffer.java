// Stand-in for the Google Places API (com.google.android.gms.location.places), which is not served here: the predictions of one query.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutocompletePredictionBuffer implements Iterable<AutocompletePrediction> {
    private final Status status;
    private final List<AutocompletePrediction> rows;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> rows) {
        this.status = status;
        this.rows = new ArrayList<>(rows);
    }

    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return rows.size();
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return new ArrayList<>(rows).iterator();
    }

    /** Rows are gone after release, as with the real buffer. */
    public void release() {
        rows.clear();
    }
}
