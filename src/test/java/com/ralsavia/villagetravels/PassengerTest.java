/*
 * Drives the passenger screens end to end against the backend: the home screen's place
 * suggestions, buttons and drawer, the My Rides lists with calling and cancelling, the past tab,
 * and live tracking of a bus. Each test logs in with the AppTest helpers and starts an activity.
 * It then polls with waitFor, because suggestions, list adapters and map text appear only some
 * time after the screen starts. Ride rows are reached through myRides and upcoming, which first
 * wait until the upcoming list has an adapter.
 */
package com.ralsavia.villagetravels;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PassengerTest extends AppTest {

    /**
     * Logs in as a passenger and opens My Rides. The list view and its adapter appear only some
     * time after the activity starts, so without this wait a caller could read rows that are not
     * there yet.
     */
    private static MyRidesActivity myRides(String mobile, String password) throws Exception {
        login(mobile, password, false);
        MyRidesActivity rides = start(MyRidesActivity.class);
        waitFor(() -> rides.findViewById(R.id.lvUpcomming) != null && upcoming(rides).getAdapter() != null);
        return rides;
    }

    private static ListView upcoming(MyRidesActivity rides) {
        return (ListView) rides.findViewById(R.id.lvUpcomming);
    }

    @Test
    public void homeOffersPlacesBusesAndMyRides() throws Exception {
        // The intent that login returns is passed on, so the home screen starts with the extras
        // that the login put in it.
        PassangerHomeActivity home = start(PassangerHomeActivity.class, login("9876543210", "asha123", false));
        assertEquals("Asha Patil", text(home.findViewById(R.id.nav_view), R.id.tvUserName));
        // Filtering runs asynchronously, so the suggestion count is polled until the filter for
        // the prefix sat has published its results.
        ListAdapter places = ((AutoCompleteTextView) home.findViewById(R.id.etSource)).getAdapter();
        ((Filterable) places).getFilter().filter("sat");
        waitFor(() -> places.getCount() > 0);
        assertTrue(places.getItem(0).toString().startsWith("Satara"));
        click(home, R.id.btnFindBuses);
        assertEquals(BusesActivity.class.getName(), next(home).getComponent().getClassName());
        // NavigationItems.select calls the activity's own drawer listener with the menu item, so
        // each step checks the intent that this listener started.
        NavigationItems.select(home, R.id.nav_my_rides);
        assertEquals(MyRidesActivity.class.getName(), next(home).getComponent().getClassName());
        NavigationItems.select(home, R.id.nav_terms);
        // Terms opens a URL rather than an activity, so the intent's data string is compared
        // instead of a component.
        assertEquals(home.getString(R.string.terms_comditionurl), next(home).getDataString());
        NavigationItems.select(home, R.id.nav_logout);
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        // Logging out writes the string false under the logged-in key; it does not clear the key.
        assertEquals("false", prefs().getStringData(key(R.string.isloggidIn)));
    }

    @Test
    public void homeAfterRegistrationShowsTheNewPassenger() {
        // Registration hands the new passenger over through extras (isUser yes, name, mobile and
        // place). The drawer must show that name even though no login took place.
        PassangerHomeActivity home = start(PassangerHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), PassangerHomeActivity.class)
                .putExtra("isUser", "yes").putExtra("name", "Meena Kale").putExtra("mobNo", "9000000001").putExtra("place", "Wai"));
        assertEquals("Meena Kale", text(home.findViewById(R.id.nav_view), R.id.tvUserName));
    }

    @Test
    public void upcomingRidesCancelAndCallTheDriver() throws Exception {
        MyRidesActivity rides = myRides("9876543210", "asha123");
        ListView list = upcoming(rides);
        // The first passenger has three upcoming rides. Row 0 is pending, and row 1 shows its time
        // split over two lines, 12:05 above AM.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Pending", text(row(list, 0), R.id.tvStatusVal));
        assertEquals("12:05\nAM", text(row(list, 1), R.id.tvTravelTime));

        // Without a CALL_PHONE grant, the first tap only requests that permission. After the
        // grant, the second tap starts a dial intent for the driver's number.
        row(list, 0).findViewById(R.id.tvCall).performClick();
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(rides).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.tvCall).performClick();
        Intent dial = next(rides);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9123456780", dial.getDataString());

        // Confirming the cancel dialog reloads the list, which shrinks from three rows to two and
        // leaves the confirmed ride first.
        row(list, 0).findViewById(R.id.tvCancel).performClick();
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> upcoming(rides).getAdapter().getCount() == 2);
        assertEquals("Confirmed", text(row(upcoming(rides), 0), R.id.tvStatusVal));

        row(upcoming(rides), 0).findViewById(R.id.tvCancel).performClick();
        Dialog spinner;
        // The backend's request handler synchronizes on the server around each call. Holding that
        // monitor keeps the second cancel unanswered while OK is pressed, the progress dialog is
        // captured and the Past tab is opened. Once the lock is released, the dialog must still
        // close when the reply arrives.
        synchronized (server) {
            press(android.content.DialogInterface.BUTTON_POSITIVE);
            spinner = ShadowDialog.getLatestDialog();
            click(rides, R.id.rlPast);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !spinner.isShowing());
    }

    @Test
    public void pastTabListsPastAndFinishedRides() throws Exception {
        // Both accounts run the same checks: exactly one past ride, marked Completed, whose from
        // label ends with the given place.
        for (String[] passenger : new String[][]{{"9876543210", "asha123", "Satara"}, {"9822011223", "sunil123", "Bhuinj"}}) {
            MyRidesActivity rides = myRides(passenger[0], passenger[1]);
            click(rides, R.id.rlPast);
            // The past list exists only after its tab is clicked, and its adapter only after the
            // past rides load, so both are awaited.
            waitFor(() -> rides.findViewById(R.id.lvPast) != null && ((ListView) rides.findViewById(R.id.lvPast)).getAdapter() != null);
            ListView past = (ListView) rides.findViewById(R.id.lvPast);
            assertEquals(1, past.getAdapter().getCount());
            assertTrue(text(row(past, 0), R.id.tvFromLable).endsWith(passenger[2]));
            assertEquals("Completed", text(row(past, 0), R.id.tvStatusVal));
        }
    }

    @Test
    public void trackShowsTheRouteAndMovesTheBus() throws Exception {
        MyRidesActivity rides = myRides("9876543210", "asha123");
        // Tapping Track on row 1 starts TrackMyBus, and the intent carries the passenger's name as
        // passanger_name.
        row(upcoming(rides), 1).findViewById(R.id.tvTrack).performClick();
        Intent intent = next(rides);
        assertEquals("Asha Patil", intent.getStringExtra("passanger_name"));
        TrackMyBus track = start(TrackMyBus.class, intent);
        // The map fragment's view is cast to TextView, so the map here draws positions as text
        // lines of the form name: latitude, longitude.
        TextView map = (TextView) track.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertTrue(map.getText().toString().contains("Panchgani: 17.92, 73.8"));

        // DriverTest.drive is called with this bus, driver and passenger. The map's line labelled
        // with the bus string must follow each fix, first 17.93, 73.85 and then 18.0, 73.86.
        Intent service = new Intent(track, com.ralsavia.villagetravels.LocationService.GetLocation.class)
                .putExtra("busid", "Bus_Asha Patil_bus_id_1").putExtra("driverid", "1").putExtra("pass", "Asha Patil");
        DriverTest.drive(17.93, 73.85, service);
        waitFor(() -> map.getText().toString().contains(track.getString(R.string.bus) + ": 17.93, 73.85"));
        DriverTest.drive(18.0, 73.86, service);
        waitFor(() -> map.getText().toString().contains(track.getString(R.string.bus) + ": 18.0, 73.86"));
    }
}
