/*
 * Runs the driver's home screen. It reads the stored driver profile, fetches the confirmed
 * bookings and then the pending and canceled bookings from the server, and shows them under two
 * tabs. Each driver action (confirm or cancel a passenger, go online or offline, start, finish or
 * cancel a trip) passes through a yes/no dialog and then a Retrofit call behind a non-cancelable
 * spinner. On status code 1 the action updates views and SharedPrefsHandler keys and, in most
 * cases, reloads the lists through setData. The fields driverId, confermedPassangers,
 * confirmedSize, tab, onOffLineStatus and loc_service are shared by these steps, and the isOnline,
 * shIsRunning and shTripId preference keys carry the online state and the trip state across
 * restarts.
 */
package com.ralsavia.villagetravels;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavia.villagetravels.LocationService.GetLocation;
import com.ralsavia.villagetravels.adapters.AllBookingAdapter;
import com.ralsavia.villagetravels.adapters.PendingAdapter;
import com.ralsavia.villagetravels.helper.Constants;
import com.ralsavia.villagetravels.helper.FontManager;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.interfaces.APIInterface;
import com.ralsavia.villagetravels.models.ConfermedPassangersModel;
import com.ralsavia.villagetravels.models.ConfirmedBookingModel;
import com.ralsavia.villagetravels.models.DriverDetailModel;
import com.ralsavia.villagetravels.models.GeneralReponse;
import com.ralsavia.villagetravels.models.PassangerListItemModel;
import com.ralsavia.villagetravels.models.PendingPassangersModel;
import com.ralsavia.villagetravels.models.StartTripModel;
import com.ralsavia.villagetravels.retrofit_client.APIClient;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own drawer-item listener and view click listener, so
 * onNavigationItemSelected and onClick choose their branch from the menu item ID or view ID.
 */
public class DriverHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    /**
     * Request code that checkLocation passes with the fine-location request, and that
     * onRequestPermissionsResult receives back.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    private Typeface fontAwesome, fontText;
    private TextView tvAll, tvConfirmed, tvUnderDev, tvUserName, tvEmailId, tvUserLicenseN, tvUserVehcal;
    private TextView tvStartRide, tvRideCancel, tvRideFinish;
    private ListView lvPending, lvConfirmed;
    private RelativeLayout rlAll, rlConfirmed, rlStartRide, rlRideStarted, rlGoOnLineOffline;
    private NavigationView navigationView;
    private View indicatorAll, indicatorConf;
    private SharedPrefsHandler sharedPrefsHandler;
    /**
     * Holds the list from the last confirmed-booking response that returned status 1. startTrip
     * walks it to build booking IDs and start tracking, and confirmRideStartDialog reads its first
     * element.
     */
    private ArrayList<ConfermedPassangersModel> confermedPassangers;
    /**
     * Size of confermedPassangers, and 0 until the first load succeeds. It decides whether the
     * Start Ride panel may be shown and whether startTrip sends anything.
     */
    private int confirmedSize = 0;
    private TextView tvTotalPassangers, tvSource, tvDestination;
    /**
     * Taken from the stored profile in setUserDetail and sent in every later request. It stays
     * null when no profile is stored.
     */
    private String driverId;
    /**
     * Created on the first successful load and refreshed through updateData after that, so each
     * ListView keeps one adapter instance.
     */
    private PendingAdapter pendingAdapter;
    private AllBookingAdapter confirmedAdapter;
    /**
     * Either "pending" or "confirm". setData changes the Start Ride panel only while the confirmed
     * tab is active, so a reload never shows that panel over the pending list.
     */
    private String tab = "pending";
    /**
     * Request code for the CALL_PHONE runtime permission request.
     */
    private static int REQUEST_CALL_PHONE = 100;
    /**
     * One intent, built in initialize, used both to start and to stop the location service.
     * startTracking overwrites its extras on each call.
     */
    private Intent loc_service;
    /**
     * Set by a radio choice in the cancel-reason dialog and cleared by its Cancel button, or by OK
     * once cancelPassanger has sent it.
     */
    private String reason = "";
    private TextView tvMainOnOffLineSkip;

    private FirebaseDatabase database;
    private DatabaseReference busRef;
    private ImageView ivONOFFLine;
    private TextView tvOnOfflineMain;
    /**
     * Holds "online" or "offline". initialize sets it from the isOnline preference,
     * getOnOfflineStatus sets it from the server, and goOnLineOfflineSer flips it after a
     * successful change; goOnLineOffline picks its dialog title from it.
     */
    private String onOffLineStatus = "offline";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_home);
        checkLocation();
        initializeToolBar();
        initialize();
        setListeners();
    }

    /**
     * Asks for fine location only when it isn't granted yet. The request runs asynchronously, so
     * onCreate goes on building the screen without waiting for the answer.
     */
    private void checkLocation() {
        int locationPermission = ContextCompat.checkSelfPermission(DriverHomeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissions = new ArrayList<>();
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (!permissions.isEmpty())
                ActivityCompat.requestPermissions(DriverHomeActivity.this, permissions.toArray(new String[permissions.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ContextCompat.checkSelfPermission(DriverHomeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Binds the drawer toggle to the toolbar, creates the Firebase database instance and styles
     * the four navigation-header text fields with the light Roboto face that initialize also
     * reuses.
     */
    private void initializeToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state, which
        // the toggle does not do when it is created.
        toggle.syncState();

        //Init here Firebase instance
        database = FirebaseDatabase.getInstance();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Header index 0 is the inflated navigation header, where the name, e-mail, licence and
        // vehicle fields live.
        tvUserName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tvUserName);
        tvEmailId = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tvEmailId);
        tvUserLicenseN = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tvUserLicenseN);
        tvUserVehcal = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tvUserVehcal);
        navigationView.setNavigationItemSelectedListener(this);
        fontText = FontManager.getTypeface(this, "font/Roboto-Light.ttf");
        tvUserName.setTypeface(fontText);
        tvEmailId.setTypeface(fontText);
        tvUserLicenseN.setTypeface(fontText);
        tvUserVehcal.setTypeface(fontText);
    }


    /**
     * Finds every view of the main layout, fills the profile (which starts the first booking
     * load), restores the online or offline look from preferences and asks for call permission
     * when needed.
     */
    private void initialize() {
        sharedPrefsHandler = SharedPrefsHandler.getInstsance(this);
        fontAwesome = FontManager.getTypeface(this, "font/fontawesome-webfont.ttf");
        rlAll = (RelativeLayout) findViewById(R.id.rlAll);
        rlConfirmed = (RelativeLayout) findViewById(R.id.rlConfirmed);
        tvAll = (TextView) findViewById(R.id.tvAll);
        tvConfirmed = (TextView) findViewById(R.id.tvConfirmed);
        tvUnderDev = (TextView) findViewById(R.id.tvUnderDev);

        indicatorAll = findViewById(R.id.indicatorAll);
        indicatorConf = findViewById(R.id.indicatorConf);
        lvConfirmed = (ListView) findViewById(R.id.lvConfirmed);
        lvPending = (ListView) findViewById(R.id.lvPending);
        rlStartRide = (RelativeLayout) findViewById(R.id.rlStartRide);
        tvStartRide = (TextView) findViewById(R.id.tvStartRide);
        rlRideStarted = (RelativeLayout) findViewById(R.id.rlRideStarted);
        tvRideCancel = (TextView) findViewById(R.id.tvRideCancel);
        tvRideFinish = (TextView) findViewById(R.id.tvRideFinish);
        tvTotalPassangers = (TextView) findViewById(R.id.tvTotalPassangers);
        tvSource = (TextView) findViewById(R.id.tvSource);
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        ivONOFFLine = (ImageView) findViewById(R.id.ivONOFFLine);
        tvOnOfflineMain = (TextView) findViewById(R.id.tvOnOfflineMain);
        rlGoOnLineOffline = (RelativeLayout) findViewById(R.id.rlGoOnLineOffline);
        tvMainOnOffLineSkip = (TextView) findViewById(R.id.tvMainOnOffLineSkip);
        // Built once so that startService and stopService, which are called in different places,
        // always target the same service class.
        loc_service = new Intent(this, GetLocation.class);
        tvAll.setTypeface(fontText);
        tvConfirmed.setTypeface(fontText);

        // When a profile is stored, this also sets driverId and starts the first setData network
        // load, so it must run after the list views and adapters' fonts are in place.
        setUserDetail();

        MenuItem item = navigationView.getMenu().findItem(R.id.nav_offline);
        // Anything other than a stored true counts as offline. The go-online prompt panel is shown
        // and any running location service is stopped, so tracking does not outlive the offline
        // state across launches.
        if (!sharedPrefsHandler.getBooleanData(getString(R.string.isOnline))) {
            onOffLineStatus = "offline";
            item.setIcon(R.drawable.ic_action_offline);
            ivONOFFLine.setImageResource(R.drawable.ic_action_offline);
            rlGoOnLineOffline.setVisibility(View.VISIBLE);
            stopService(loc_service);
        } else {
            // When stored online, the prompt panel is hidden and the service is left as it is.
            onOffLineStatus = "online";
            ivONOFFLine.setImageResource(R.drawable.ic_action_online);
            item.setIcon(R.drawable.ic_action_online);
            rlGoOnLineOffline.setVisibility(View.GONE);
        }

        // Below API 23 isCanCall returns true, so the runtime request is made only on API 23 and
        // higher without a grant.
        if (!isCanCall()) {
            //requsst call
            requestCallPermission();
        }

    }

    /**
     * Adds the bus key, driver ID and passenger name to the shared intent and starts the service.
     * When the service is already running, Android delivers each new intent to that same instance,
     * so one call per passenger in startTrip hands it one passenger at a time.
     */
    private void startTracking(String busId, String driver, String passanger) {
        loc_service.putExtra("busid", busId);
        loc_service.putExtra("driverid", driver);
        loc_service.putExtra("pass", passanger);
        startService(loc_service);
    }

    /**
     * When the stored shIsRunning flag is true, hides both tab indicators, both lists, the Start
     * Ride panel and the placeholder text, and shows the trip-in-progress panel. setData calls it
     * after every confirmed-booking load, so a restart during a trip comes back to that panel;
     * when the flag is false, no view is changed.
     */
    private void checkRideRunning() {
        if (sharedPrefsHandler.getBooleanData(getString(R.string.shIsRunning))) {
            indicatorAll.setVisibility(View.GONE);
            indicatorConf.setVisibility(View.GONE);
            rlStartRide.setVisibility(View.GONE);
            lvConfirmed.setVisibility(View.GONE);
            lvPending.setVisibility(View.GONE);
            tvUnderDev.setVisibility(View.GONE);
            rlRideStarted.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isCanCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(android.Manifest.permission.CALL_PHONE);
            if (result == PackageManager.PERMISSION_GRANTED)
                return true;
        } else return true;
        return false;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void requestCallPermission() {
        // Reached only after isCanCall returned false, which happens only on API 23 or higher,
        // where Activity.requestPermissions exists.
        requestPermissions
                (new String[]{android.Manifest.permission.CALL_PHONE},
                        REQUEST_CALL_PHONE);
    }


    /**
     * Loads confirmed bookings for the given driver ID and, only after a status-1 answer, chains
     * pendingAndCanceled with the same request body, so the two lists load one after the other. A
     * null body, another status code or a network failure leaves both lists as they were and skips
     * the pending fetch.
     */
    private void setData(String id) {
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        // The driver ID travels as a plain-text request body, which is how every request in this
        // screen sends its fields.
        final RequestBody driverIdR = RequestBody.create(MediaType.parse("text/plain"), id);
        // Non-cancelable spinner that blocks the screen until the callback dismisses it on success
        // or on failure.
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        apii.confirmedBooking(driverIdR).enqueue(new Callback<ConfirmedBookingModel>() {
            @Override
            public void onResponse(Call<ConfirmedBookingModel> call, Response<ConfirmedBookingModel> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.body() != null) {
                    ConfirmedBookingModel reponse = response.body();
                    if (reponse != null && reponse.getStatusCode() == 1) {
                        confermedPassangers = reponse.getConfirmedPAssangers();
                        confirmedSize = confermedPassangers.size();
                        // Shows or hides the Start Ride panel only while the confirmed tab is
                        // active, so the pending tab is never covered by it.
                        if (tab.equalsIgnoreCase("confirm")) {
                            if (confirmedSize > 0)
                                rlStartRide.setVisibility(View.VISIBLE);
                            else
                                rlStartRide.setVisibility(View.GONE);
                        }
                        // Fills the trip header from the first confirmed passenger. For example,
                        // three bookings give "Total Passangers : 3" with the first booking's
                        // source and destination; with none, the old texts stay.
                        if (confirmedSize > 0) {
                            ConfermedPassangersModel confermedPassangersModel = confermedPassangers.get(0);
                            tvTotalPassangers.setText("Total Passangers : " + confirmedSize);
                            tvSource.setText(confermedPassangersModel.getSrcName());
                            tvDestination.setText(confermedPassangersModel.getDestName());
                        }
                        // Runs after the panel toggle above, so a trip still marked as running
                        // overrides the visibility just set and shows the ride panel instead.
                        checkRideRunning();

                        if (confirmedAdapter == null) {
                            confirmedAdapter = new AllBookingAdapter(DriverHomeActivity.this, fontAwesome, fontText, confermedPassangers);
                            lvConfirmed.setAdapter(confirmedAdapter);
                        } else {
                            confirmedAdapter.updateData(confermedPassangers);
                        }
                        // The pending and canceled list is fetched only after the confirmed list
                        // loaded successfully.
                        pendingAndCanceled(driverIdR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ConfirmedBookingModel> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches pending and canceled bookings and tags each item with the type "Pending" or
     * "Canceled". It then merges them into a fresh list, pending first and canceled after; for
     * example, two pending and one canceled give three rows with the canceled one at index 2.
     */
    private void pendingAndCanceled(RequestBody driverIdR) {
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        apii.pendingAndCanceled(driverIdR).enqueue(new Callback<PendingPassangersModel>() {
            @Override
            public void onResponse(Call<PendingPassangersModel> call, Response<PendingPassangersModel> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.body() != null) {
                    PendingPassangersModel reponse = response.body();
                    if (reponse != null && reponse.getStatusCode() == 1) {
                        ArrayList<PassangerListItemModel> pendingList = reponse.getList().getPendingList();
                        ArrayList<PassangerListItemModel> cancelList = reponse.getList().getCancelList();
                        // The type is set here because the server returns the two groups in
                        // separate lists, and one adapter shows them together.
                        for (PassangerListItemModel model :
                                pendingList) {
                            model.setType("Pending");
                        }
                        for (PassangerListItemModel model :
                                cancelList) {
                            model.setType("Canceled");
                        }
                        ArrayList<PassangerListItemModel> allList = new ArrayList<>();
                        allList.addAll(pendingList);
                        allList.addAll(cancelList);

                        // The adapter is created once and given new data on later loads, so the
                        // ListView does not have to be rebound.
                        if (pendingAdapter == null) {
                            pendingAdapter = new PendingAdapter(DriverHomeActivity.this, fontAwesome, fontText, allList);
                            lvPending.setAdapter(pendingAdapter);
                        } else {
                            pendingAdapter.updateData(allList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PendingPassangersModel> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    private void setListeners() {
        rlAll.setOnClickListener(this);
        rlConfirmed.setOnClickListener(this);
        tvStartRide.setOnClickListener(this);
        tvRideFinish.setOnClickListener(this);
        tvRideCancel.setOnClickListener(this);
        tvOnOfflineMain.setOnClickListener(this);
        ivONOFFLine.setOnClickListener(this);
        tvMainOnOffLineSkip.setOnClickListener(this);
    }

    /**
     * "Yes" only opens the reason dialog; the cancel request is sent from there after a reason is
     * picked. "No" closes without any request.
     */
    public void cancelPassangerDialog(final String passangerId, final String bookingId) {
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(this, R.style.calendar_style);
        builder1.setTitle("Passenger Cancellation!!");
        builder1.setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        cancelPassangerReasonDialog(passangerId, bookingId);
                        // The reason dialog is already shown before this confirmation is
                        // dismissed, so the flow moves straight from one dialog to the next.
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * The title follows onOffLineStatus ("Go Online?" while offline, "Go Offline?" otherwise), and
     * "Yes" sends the opposite state through goOnLineOfflineSer.
     */
    public void goOnLineOffline() {
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(this, R.style.calendar_style);
        if (onOffLineStatus.equalsIgnoreCase("offline")) {
            builder1.setTitle("Go Online?");
        } else {
            builder1.setTitle("Go Offline?");
        }
        builder1.setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goOnLineOfflineSer();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /*
    Make online offline
     */
    private void goOnLineOfflineSer() {
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        // Relies on driverId set by setUserDetail.
        RequestBody driverIdR = RequestBody.create(MediaType.parse("text/plain"), driverId);
        String status = "2";
        if (onOffLineStatus.equalsIgnoreCase("offline"))
            status = "1";
        RequestBody statusR = RequestBody.create(MediaType.parse("text/plain"), status);
        // The menu item is looked up before the call and captured as final so the callback can
        // change its icon.
        final MenuItem item = navigationView.getMenu().findItem(R.id.nav_offline);
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        apii.makeOnOffLineStatus(statusR, driverIdR).enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.body() != null) {
                    GeneralReponse reponse = response.body();
                    if (reponse != null && reponse.getStatus_code() == 1) {
                        // The state is flipped only after the server confirms the change.
                        if (onOffLineStatus.equalsIgnoreCase("online")) {
                            onOffLineStatus = "offline";
                        } else {
                            onOffLineStatus = "online";
                        }
                        if (onOffLineStatus.equalsIgnoreCase("offline")) {
                            item.setIcon(R.drawable.ic_action_offline);
                            ivONOFFLine.setImageResource(R.drawable.ic_action_offline);
                            // Going offline saves false so initialize restores the offline look
                            // next launch, and it stops the location service. Going online hides
                            // the prompt panel and saves true but starts no tracking, which begins
                            // only in startTrip.
                            sharedPrefsHandler.setData(getString(R.string.isOnline), false);
                            stopService(loc_service);
                        } else {
                            rlGoOnLineOffline.setVisibility(View.GONE);
                            item.setIcon(R.drawable.ic_action_online);
                            ivONOFFLine.setImageResource(R.drawable.ic_action_online);
                            sharedPrefsHandler.setData(getString(R.string.isOnline), true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks the server for the driver's current status, shows the server's message, and sets the
     * drawer and toolbar icons. Any status other than "offline", compared case-insensitively,
     * shows the online icon. The isOnline preference is not written here.
     */
    private void getOnOfflineStatus() {
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        RequestBody driverIdR = RequestBody.create(MediaType.parse("text/plain"), driverId);
        final MenuItem item = navigationView.getMenu().findItem(R.id.nav_offline);
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        apii.getOnOffLineStatus(driverIdR).enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.body() != null) {
                    GeneralReponse reponse = response.body();
                    if (reponse != null && reponse.getStatus_code() == 1) {
                        Toast.makeText(DriverHomeActivity.this, "" + reponse.getMsg(), Toast.LENGTH_SHORT).show();
                        onOffLineStatus = reponse.getDriverStatus();

                        if (onOffLineStatus.equalsIgnoreCase("offline")) {
                            item.setIcon(R.drawable.ic_action_offline);
                            ivONOFFLine.setImageResource(R.drawable.ic_action_offline);
                        } else {
                            item.setIcon(R.drawable.ic_action_online);
                            ivONOFFLine.setImageResource(R.drawable.ic_action_online);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * OK refuses to go on until a radio choice has set reason. Both buttons clear reason so it does
     * not carry over to a later dialog.
     */
    public void cancelPassangerReasonDialog(final String passangerId, final String bookingId) {
        // The dialog is non-cancelable, so only the Cancel and OK buttons can close it; OK closes
        // it only after a reason has been chosen.
        final Dialog dialog = new Dialog(DriverHomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.cancel_reason_layout);
        RadioGroup radioReason = (RadioGroup) dialog.findViewById(R.id.radioReason);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView btnOk = (TextView) dialog.findViewById(R.id.tvOk);
        final TextView tvError = (TextView) dialog.findViewById(R.id.tvError);
        radioReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each of the four radio IDs maps to a string resource that becomes the reason
                // sent to the server. A choice also hides the "pick a reason" error left by an
                // earlier OK press.
                switch (checkedId) {
                    case R.id.rbNotPickUp:
                        tvError.setVisibility(View.GONE);
                        reason = getString(R.string.passenger_not_pick_up_call);
                        break;
                    case R.id.rbPassCancIt:
                        tvError.setVisibility(View.GONE);
                        reason = getString(R.string.passenger_cancelled_it);
                        break;
                    case R.id.rbTooMuchW:
                        tvError.setVisibility(View.GONE);
                        reason = getString(R.string.too_much_waiting);
                        break;
                    case R.id.rbWronSD:
                        tvError.setVisibility(View.GONE);
                        reason = getString(R.string.wrong_source_or_destination);
                        break;
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = "";
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read by cancelPassanger, which builds its request body right away,
                // so clearing it on the next line does not change what is sent.
                if (!reason.isEmpty()) {
                    tvError.setVisibility(View.GONE);
                    cancelPassanger(passangerId, bookingId);
                    reason = "";
                    dialog.dismiss();
                } else {
                    tvError.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show();
    }

    /**
     * "Yes" sends the confirmation for the booking ID and, on success, reloads both lists; "No"
     * sends nothing.
     */
    public void confirmPassangerDialog(final String passangerId, final String bookingId) {
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(this, R.style.calendar_style);
        builder1.setTitle("Passanger Conformation!!");
        builder1.setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        confirmPassanger(passangerId, bookingId);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * "Yes" closes the dialog and calls cancelFinishTrip with "finished", which selects the
     * finish-trip endpoint.
     */
    public void confirmRideFinishDialog() {
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(this, R.style.calendar_style);
        builder1.setTitle("Finish Trip!!             ");
        builder1.setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        cancelFinishTrip("finished");
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Calls cancelFinishTrip with "cancel". Any type other than "finished" selects the cancel-trip
     * endpoint.
     */
    public void confirmRideCancelDialog() {
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(this, R.style.calendar_style);
        builder1.setTitle("Cancel Trip!!             ");
        builder1.setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        cancelFinishTrip("cancel");
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * "Yes" refreshes the trip header from the first confirmed passenger and the current count
     * before it sends the start request.
     */
    public void confirmRideStartDialog() {
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(this, R.style.calendar_style);
        builder1.setTitle("Start Trip!!             ");
        builder1.setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ConfermedPassangersModel confermedPassangersModel = confermedPassangers.get(0);
                        tvTotalPassangers.setText("Total Passangers : " + confirmedSize);
                        tvSource.setText(confermedPassangersModel.getSrcName());
                        tvDestination.setText(confermedPassangersModel.getDestName());
                        startTrip();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Builds a comma-joined list of booking IDs, saves a preference key per passenger
     * ("<name>_bus_id" mapped to driverId) and starts tracking per passenger under
     * "Bus_<name>_bus_id_<driverId>". It then posts the IDs, driver ID and local timestamp.
     * Tracking starts before the server answers, so it is already running even if the start
     * request fails.
     */
    private void startTrip() {
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        if (confirmedSize > 0) {//not needed but make sure
            String conIds = "";
            for (ConfermedPassangersModel passanger :
                    confermedPassangers) {
                // For bookings 11 and 12 the loop gives "11,12,", and the next step trims it to
                // "11,12".
                conIds = conIds + passanger.getBookingId() + ",";
                sharedPrefsHandler.setData(passanger.getPassangerName() + "_bus_id", driverId);
                startTracking("Bus_" + passanger.getPassangerName() + "_bus_id_" + driverId, driverId, passanger.getPassangerName());
                Log.e("BUS", "Passanger : " + passanger.getPassangerName());
            }
            // Trims only one trailing comma; removeLast checks for it again and returns the string
            // unchanged if none is there.
            if (!conIds.equalsIgnoreCase("") && conIds.charAt(conIds.length() - 1) == ',')
                conIds = removeLast(conIds);

            Date date = new Date();
            // Formats with the device's default locale and time zone, for example "2000-01-31
            // 14:05:09" for that moment in local time.
            String modifiedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            RequestBody driverIdR = RequestBody.create(MediaType.parse("text/plain"), driverId);
            RequestBody conIdR = RequestBody.create(MediaType.parse("text/plain"), conIds);
            RequestBody modifiedDateR = RequestBody.create(MediaType.parse("text/plain"), modifiedDate);
            final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
            dialog.show();
            apii.startTrip(conIdR, driverIdR, modifiedDateR).enqueue(new Callback<StartTripModel>() {
                @Override
                public void onResponse(Call<StartTripModel> call, Response<StartTripModel> response) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (response.body() != null) {
                        StartTripModel reponse = response.body();
                        if (reponse != null) {
                            // Persists the running flag and trip ID on status code 1.
                            // checkRideRunning and cancelFinishTrip read them, including after a
                            // restart.
                            if (reponse.getStatus_code() == 1) {
                                sharedPrefsHandler.setData(getString(R.string.shIsRunning), true);
                                sharedPrefsHandler.setData(getString(R.string.shTripId), reponse.getTrip_id());
                                indicatorAll.setVisibility(View.GONE);
                                indicatorConf.setVisibility(View.GONE);
                                rlStartRide.setVisibility(View.GONE);
                                lvConfirmed.setVisibility(View.GONE);
                                lvPending.setVisibility(View.GONE);
                                tvUnderDev.setVisibility(View.GONE);
                                rlRideStarted.setVisibility(View.VISIBLE);
                            }
                            // The server message is shown for any status code, including failures.
                            Toast.makeText(DriverHomeActivity.this, "" + reponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<StartTripModel> call, Throwable t) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    t.printStackTrace();
                }
            });
        }
    }

    /*
    type finished and cancel
     */

    private void cancelFinishTrip(String type) {
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        int trip_id = sharedPrefsHandler.getIntData(getString(R.string.shTripId));
        if (trip_id != Constants.iNOVALUE) {
            RequestBody tripIdR = RequestBody.create(MediaType.parse("text/plain"), "" + trip_id);
            final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
            dialog.show();
            // The type string only picks the endpoint; both calls take the same trip-ID body and
            // return the same response type.
            Call<GeneralReponse> call = null;
            if (type.equalsIgnoreCase("finished")) {
                call = apii.finishTrip(tripIdR);
            } else {
                call = apii.cancelTrip(tripIdR);
            }
            call.enqueue(new Callback<GeneralReponse>() {
                @Override
                public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (response.body() != null) {
                        GeneralReponse reponse = response.body();
                        if (reponse != null) {
                            if (reponse.getStatus_code() == 1) {
                                // Resets both trip keys to the no-value constants, so a restart no
                                // longer shows the running panel, stops tracking and marks the
                                // confirmed tab as the one shown.
                                sharedPrefsHandler.setData(getString(R.string.shIsRunning), Constants.bNOVALUE);
                                sharedPrefsHandler.setData(getString(R.string.shTripId), Constants.iNOVALUE);
                                stopService(loc_service);
                                tab = "confirm";
                                indicatorAll.setVisibility(View.INVISIBLE);
                                indicatorConf.setVisibility(View.VISIBLE);
                                if (confirmedSize > 0)
                                    rlStartRide.setVisibility(View.VISIBLE);
                                tvAll.setAlpha(0.7f);
                                tvConfirmed.setAlpha(1.0f);
                                lvConfirmed.setVisibility(View.VISIBLE);
                                lvPending.setVisibility(View.GONE);
                                tvUnderDev.setVisibility(View.GONE);
                                rlRideStarted.setVisibility(View.GONE);
                                // Reloads both lists so passengers whose trip just ended are shown
                                // as they now stand.
                                setData(driverId);
                                Toast.makeText(DriverHomeActivity.this, "" + reponse.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralReponse> call, Throwable t) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Drops a single trailing comma. Null, empty or comma-free input comes back unchanged, and
     * "a,," becomes "a,".
     */
    public String removeLast(String s) {
        return (s != null && s.length() > 0 && s.charAt(s.length() - 1) == ',')
                ? s.substring(0, s.length() - 1) : s;
    }


    /**
     * Sends the booking ID and the current reason field; passangerId is not part of the request.
     * On success it shows the server message and reloads both lists.
     */
    private void cancelPassanger(String passangerId, String bookingId) {
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        RequestBody reBooking = RequestBody.create(MediaType.parse("text/plain"), bookingId);
        // The reason is captured here at call time, which is why the OK handler can clear the
        // field right after calling this method.
        RequestBody reReason = RequestBody.create(MediaType.parse("text/plain"), reason);
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        apii.makeCancelPassenger(reBooking, reReason).enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.body() != null) {
                    GeneralReponse reponse = response.body();
                    if (reponse != null && reponse.getStatus_code() == 1) {
                        Toast.makeText(DriverHomeActivity.this, "" + reponse.getMsg(), Toast.LENGTH_SHORT).show();
                        setData(driverId);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends only the booking ID. On success it shows the server message and reloads both lists
     * through setData.
     */
    private void confirmPassanger(String passangerId, String bookingId) {
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        RequestBody reBooking = RequestBody.create(MediaType.parse("text/plain"), bookingId);
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        apii.makeConfirm_passenger(reBooking).enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.body() != null) {
                    GeneralReponse reponse = response.body();
                    if (reponse != null && reponse.getStatus_code() == 1) {
                        Toast.makeText(DriverHomeActivity.this, "" + reponse.getMsg(), Toast.LENGTH_SHORT).show();
                        setData(driverId);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Parses the stored profile JSON with Gson, fills the drawer header, sets driverId and starts
     * the first booking load. When the key holds sNOVALUE, nothing is loaded and driverId stays
     * null.
     */
    private void setUserDetail() {
        String userDetail = sharedPrefsHandler.getStringData(getResources().getString(R.string.driverDetails));
        if (!userDetail.equalsIgnoreCase(Constants.sNOVALUE)) {
            // The anonymous TypeToken subclass keeps the DriverDetailModel type that Gson needs in
            // order to build the object.
            DriverDetailModel driverDetailModel = new Gson().fromJson(userDetail, new TypeToken<DriverDetailModel>() {
            }.getType());
            tvUserName.setText(driverDetailModel.getName());
            tvEmailId.setText(driverDetailModel.getEmial());
            if (driverDetailModel.getLicenceNumber() != null)
                tvUserLicenseN.setText("License : " + driverDetailModel.getLicenceNumber().toUpperCase());
            if (driverDetailModel.getVehicalNumber() != null)
                tvUserVehcal.setText("Veh.No. : " + driverDetailModel.getVehicalNumber().toUpperCase());
            driverId = driverDetailModel.getDriverId();
            setData(driverId);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.driver_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_manage) {
            // This reads the driver_id preference and does not use the driverId field parsed from
            // the profile.
            String driverId = sharedPrefsHandler.getStringData(getResources().getString(R.string.driver_id));
            Intent intent = new Intent(this, DocUploadActivity.class);
            intent.putExtra("driverId", driverId);
            intent.putExtra("fromOtp", "no");
            startActivity(intent);
        } else if (id == R.id.nav_upcoming) {
            goForUpcoming("1");
        } else if (id == R.id.nav_past) {
            goForUpcoming("2");
        } else if (id == R.id.nav_offline) {
            goOnLineOffline();
        } else if (id == R.id.nav_terms) {
            BrowserIntent(1);
        } else if (id == R.id.nav_privacy) {
            BrowserIntent(2);
        } else if (id == R.id.nav_refund) {
            BrowserIntent(3);
        } else if (id == R.id.nav_language) {
            startActivity(new Intent(this, LanguageSelector.class));
        } else if (id == R.id.nav_share) {
            shareIntent();
        } else if (id == R.id.nav_share) {
            shareIntent();
        } else if (id == R.id.nav_logout) {
            // Logout clears the stored login keys and stops tracking. isloggidIn is written as the
            // string "false", not a boolean.
            sharedPrefsHandler.setData(getResources().getString(R.string.isloggidIn), "false");
            sharedPrefsHandler.setData(getResources().getString(R.string.driverDetails), Constants.sNOVALUE);
            sharedPrefsHandler.setData(getResources().getString(R.string.driver_id), Constants.sNOVALUE);
            sharedPrefsHandler.setData(getResources().getString(R.string.login_type), Constants.sNOVALUE);
            stopService(loc_service);
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task means that pressing back on the login screen cannot return to this
            // activity after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }


        // Every item, handled or not, ends by closing the drawer and returns true so the item is
        // shown as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the rides list, where the type extra "1" or "2" tells that screen which rides to show.
     */
    private void goForUpcoming(String type) {
        Intent intent = new Intent(this, DriverPastFutureRidesActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Maps 1 to the terms URL, 2 to the privacy URL and 3 to the refund URL; any other code keeps
     * the terms URL set first. It then opens the URL with an ACTION_VIEW intent.
     */
    private void BrowserIntent(int policy) {
        String url = getString(R.string.terms_comditionurl);
        if (policy == 1) {
            url = getString(R.string.terms_comditionurl);
        } else if (policy == 2) {
            url = getString(R.string.privacy_policy_url);
        } else if (policy == 3) {
            url = getString(R.string.refund_policy_url);
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAll:
                //loader View
                indicatorAll.setVisibility(View.VISIBLE);
                indicatorConf.setVisibility(View.INVISIBLE);
                rlStartRide.setVisibility(View.GONE);

                //Text Views
                tvAll.setAlpha(1.0f);
                tvConfirmed.setAlpha(0.7f);

                //Text Colors
                tvAll.setTextColor(Color.parseColor("#E65100"));
                tvConfirmed.setTextColor(Color.parseColor("#000000"));


                lvConfirmed.setVisibility(View.GONE);
                lvPending.setVisibility(View.VISIBLE);
                tab = "pending";
                break;
            case R.id.rlConfirmed:
                //loader View
                indicatorAll.setVisibility(View.INVISIBLE);
                indicatorConf.setVisibility(View.VISIBLE);
                // The Start Ride panel appears only when confirmed bookings exist.
                if (confirmedSize > 0)
                    rlStartRide.setVisibility(View.VISIBLE);

                //Text Views
                tvAll.setAlpha(0.7f);
                tvConfirmed.setAlpha(1.0f);

                //Text Colors
                tvConfirmed.setTextColor(Color.parseColor("#E65100"));
                tvAll.setTextColor(Color.parseColor("#000000"));


                lvConfirmed.setVisibility(View.VISIBLE);
                lvPending.setVisibility(View.GONE);
                tvUnderDev.setVisibility(View.GONE);
                tab = "confirm";
                break;
            case R.id.tvStartRide:
                confirmRideStartDialog();
                break;
            case R.id.tvRideCancel:
                confirmRideCancelDialog();
                break;
            case R.id.tvRideFinish:
                confirmRideFinishDialog();
                break;
            // "Skip" only hides the go-online prompt; the online state and preference stay as they
            // are.
            case R.id.tvMainOnOffLineSkip:
                rlGoOnLineOffline.setVisibility(View.GONE);
                break;
            case R.id.tvOnOfflineMain:
                goOnLineOffline();
                break;
            case R.id.ivONOFFLine:
                goOnLineOffline();
                break;
        }

    }

    /**
     * Sends a plain-text share message through ACTION_SEND, and the system lists the apps that can
     * receive it.
     */
    private void shareIntent() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Set booking App for transport!! \nhttps://play.google.com/store/apps/details?id=com.ralsavia.villagetravels&hl=en");
        share.setType("text/plain");
        startActivity(share);
    }

}
