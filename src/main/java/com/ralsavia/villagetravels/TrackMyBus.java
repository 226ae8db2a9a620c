/*
 * Tracks a ride's bus on a map. Once the map is ready, it places markers at the source and
 * destination taken from the intent's string extras and centres on the source. It then listens to
 * the database node named after the passenger, which GetLocation writes to. Each change moves a
 * single bus marker, created on the first fix. The listener is removed in onDestroy.
 */
package com.ralsavia.villagetravels;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows a ride's two ends on the map and moves the bus as GetLocation writes the driver's fixes
 * under the passenger's name.
 */
public class TrackMyBus extends AppCompatActivity implements OnMapReadyCallback, ValueEventListener {

    /**
     * Set in onMapReady before the listener is added, so onDataChange always finds it set.
     */
    private GoogleMap map;
    private Marker busMarker;
    /**
     * Kept so that onDestroy can remove the listener from the same node it was added to.
     */
    private DatabaseReference busRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_my_bus);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.track_my_bus);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        Bundle extras = getIntent().getExtras();
        // Coordinates arrive as strings. A missing or non-numeric extra makes parseDouble throw.
        // The extra keys are used as spelled, including "long_destinatio".
        LatLng source = new LatLng(Double.parseDouble(extras.getString("lat_source")), Double.parseDouble(extras.getString("long_source")));
        LatLng destination = new LatLng(Double.parseDouble(extras.getString("lat_destination")),
                Double.parseDouble(extras.getString("long_destinatio")));
        map.addMarker(new MarkerOptions().position(source).title(extras.getString("from")));
        map.addMarker(new MarkerOptions().position(destination).title(extras.getString("to")));
        // The camera zooms to level 11 on the source only; it is not fitted to show both ends.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(source, 11));
        // Appending "" turns a null name into the path "null". The name must match the "pass"
        // extra that GetLocation was started with, or no fixes arrive.
        busRef = FirebaseDatabase.getInstance().getReference(extras.getString("passanger_name") + "");
        busRef.addValueEventListener(this);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The node does not exist until the first fix is written, so there is nothing to draw yet.
        if (!dataSnapshot.exists()) {
            return;
        }
        // The database returns whole numbers as Long and fractions as Double, so casting to Number
        // handles both. A stored 19 becomes 19.0.
        LatLng bus = new LatLng(((Number) dataSnapshot.child("latitude").getValue()).doubleValue(),
                ((Number) dataSnapshot.child("longitude").getValue()).doubleValue());
        // The marker is created once and then moved, so the map never shows more than one bus.
        if (busMarker == null) {
            busMarker = map.addMarker(new MarkerOptions().position(bus).title(getString(R.string.bus)));
        } else {
            busMarker.setPosition(bus);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    protected void onDestroy() {
        if (busRef != null) {
            // busRef is null if the map never became ready, because the listener is only added in
            // onMapReady.
            busRef.removeEventListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen as Back would.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
