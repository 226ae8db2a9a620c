/*
 * Shows the passenger's home screen. It has source and destination fields with place suggestions,
 * a button to the bus list, and a navigation drawer. The drawer header shows the name and mobile
 * number from the intent, unless this is not a fresh registration and user details are stored, in
 * which case the stored values are shown. One GoogleApiClient feeds both suggestion adapters; it
 * is connected in onCreate and disconnected in onDestroy. Drawer items open other screens, share a
 * link, open policy URLs, or log out by resetting the stored login state.
 */
package com.ralsavia.villagetravels;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.ralsavia.villagetravels.adapters.PlacesAutoCompleteAdapter;
import com.ralsavia.villagetravels.helper.Constants;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.models.UserDetailModel;

/**
 * The passenger's home: source and destination with place suggestions, the way to the buses, and
 * a drawer with My Rides and the settings that both kinds of user have. isUser "yes" comes from a
 * fresh registration with name and mobNo; "no" from a login, whose details are stored.
 */
public class PassangerHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Place suggestions are searched within Maharashtra.
     */
    private static final LatLngBounds BOUNDS = new LatLngBounds(new LatLng(15.6, 72.6), new LatLng(22.1, 80.9));
    /**
     * Both adapters share this client, so it must stay connected as long as the fields can show
     * suggestions.
     */
    private GoogleApiClient googleApiClient;
    private SharedPrefsHandler sharedPrefsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passanger_home);
        sharedPrefsHandler = SharedPrefsHandler.getInstsance(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // These extras are set by the registration flow. After a login they may be absent, and the
        // stored details below replace them.
        String name = getIntent().getStringExtra("name");
        String mobile = getIntent().getStringExtra("mobNo");
        String userDetail = sharedPrefsHandler.getStringData(getString(R.string.userDetails));
        // Stored details win unless isUser is "yes" or nothing is stored (Constants.sNOVALUE). In
        // those cases the header shows the extras as given.
        if (!"yes".equalsIgnoreCase(getIntent().getStringExtra("isUser")) && !userDetail.equalsIgnoreCase(Constants.sNOVALUE)) {
            UserDetailModel user = new Gson().fromJson(userDetail, UserDetailModel.class);
            name = user.getName();
            mobile = user.getMobno();
        }
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.tvUserName)).setText(name);
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.tvEmailId)).setText(mobile);

        // Only the Places geo data API is added, which is what the suggestion adapters use.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();
        googleApiClient.connect();
        // Each field gets its own adapter, but both use the same client and the same bounds.
        for (int id : new int[]{R.id.etSource, R.id.etDestination}) {
            PlacesAutoCompleteAdapter adapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, BOUNDS, null);
            adapter.setGoogleApiClient(googleApiClient);
            ((AutoCompleteTextView) findViewById(id)).setAdapter(adapter);
        }
        findViewById(R.id.btnFindBuses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bus list opens without extras, so the text typed into the two fields is not
                // passed to it.
                startActivity(new Intent(PassangerHomeActivity.this, BusesActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the connect in onCreate, so the client is released when the screen goes away.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_my_rides) {
            startActivity(new Intent(this, MyRidesActivity.class));
        } else if (id == R.id.nav_language) {
            startActivity(new Intent(this, LanguageSelector.class));
        } else if (id == R.id.nav_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Set booking App for transport!! \nhttps://play.google.com/store/apps/details?id=com.ralsavia.villagetravels&hl=en");
            share.setType("text/plain");
            startActivity(share);
        } else if (id == R.id.nav_terms) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_comditionurl))));
        } else if (id == R.id.nav_privacy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
        } else if (id == R.id.nav_refund) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.refund_policy_url))));
        } else if (id == R.id.nav_logout) {
            // Logout sets isloggidIn to "false" and sets the user details and login type to
            // Constants.sNOVALUE. FingerPrintScanActivity's routing then sends the user to login.
            sharedPrefsHandler.setData(getString(R.string.isloggidIn), "false");
            sharedPrefsHandler.setData(getString(R.string.userDetails), Constants.sNOVALUE);
            sharedPrefsHandler.setData(getString(R.string.login_type), Constants.sNOVALUE);
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task stops Back from returning to the logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as handled and selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
