/*
 * Keeps a map from passenger name to bus id and driver id. Each start command adds or replaces one
 * entry. The first start with fine location permission granted registers for GPS updates. Every
 * fix is then written to the realtime database once for each entry, at the node named after that
 * passenger. Updates are removed when the service is destroyed.
 */
package com.ralsavia.villagetravels.LocationService;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the device's location while a trip runs. DriverHomeActivity starts it once per confirmed
 * passenger (extras busid, driverid, pass); each fix is written to the realtime database under
 * every such passenger's name, the key that TrackMyBus reads.
 */
public class GetLocation extends Service implements LocationListener {

    private LocationManager locationManager;
    /**
     * Keyed by the "pass" extra. A second start with the same name replaces that passenger's bus
     * and driver ids instead of adding an entry.
     */
    private final HashMap<String, String[]> passengers = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without "pass", adds no passenger but can still start location
        // updates below.
        if (intent != null && intent.getStringExtra("pass") != null) {
            passengers.put(intent.getStringExtra("pass"),
                    new String[]{intent.getStringExtra("busid"), intent.getStringExtra("driverid")});
        }
        // Registers only once. If permission is not granted yet, nothing is registered, and a
        // later start command tries again.
        if (locationManager == null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Asks for GPS fixes at least 5000 ms apart and only after the device has moved at
            // least 10 metres.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which adds that passenger again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onLocationChanged(Location location) {
        for (Map.Entry<String, String[]> passenger : passengers.entrySet()) {
            HashMap<String, Object> fix = new HashMap<>();
            fix.put("latitude", location.getLatitude());
            fix.put("longitude", location.getLongitude());
            fix.put("bus_id", passenger.getValue()[0]);
            fix.put("driver_id", passenger.getValue()[1]);
            // setValue replaces the whole node, so each passenger's node holds only the latest fix
            // with its latitude, longitude, bus_id and driver_id.
            FirebaseDatabase.getInstance().getReference(passenger.getKey()).setValue(fix);
        }
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
