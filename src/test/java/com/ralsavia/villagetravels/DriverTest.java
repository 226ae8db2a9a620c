/*
 * Tests the driver screens end to end. Each test logs a driver in through the login screen, opens
 * the home screen that login leads to, then acts on views, dialogs and the drawer. After each
 * action it idles the main looper until the backend's reply shows up on screen, in a toast or in
 * preferences. The base class reloads the backend's seed data before every test, so counts always
 * start from the same lists. The trip test runs the location service by hand and reads the
 * realtime database. The document tests write a local file and check for the copy the upload
 * leaves.
 */
package com.ralsavia.villagetravels;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralsavia.villagetravels.LocationService.GetLocation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverTest extends AppTest {

    /**
     * Logs the driver in and opens the home it leads to, once both lists have come.
     */
    static DriverHomeActivity home() throws Exception {
        // login returns the intent that LoginActivity started, so the home screen is built from
        // exactly that intent, with whatever extras login put in it.
        DriverHomeActivity home = start(DriverHomeActivity.class, login("9123456780", "ramesh1", true));
        // The pending list's adapter appearing is the signal that the replies have been shown.
        // Only this list is waited on.
        waitFor(() -> ((ListView) home.findViewById(R.id.lvPending)).getAdapter() != null);
        return home;
    }

    static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeListsConfirmedPendingAndCancelledPassengers() throws Exception {
        DriverHomeActivity home = home();
        ListView confirmed = list(home, R.id.lvConfirmed);
        // The seed data is expected to give two confirmed rows and two pending rows. The second
        // pending row is already cancelled, which hides its confirm control.
        assertEquals(2, confirmed.getAdapter().getCount());
        assertEquals("Sunil More", text(row(confirmed, 0), R.id.tvPassangerName));
        ListView pending = list(home, R.id.lvPending);
        assertEquals(2, pending.getAdapter().getCount());
        assertEquals("Asha Patil", text(row(pending, 0), R.id.tvPassangerName));
        assertEquals("Pending", text(row(pending, 0), R.id.tvStatusVal));
        assertEquals(View.VISIBLE, row(pending, 0).findViewById(R.id.tvConfirm).getVisibility());
        assertEquals("Canceled", text(row(pending, 1), R.id.tvStatusVal));
        assertEquals(View.GONE, row(pending, 1).findViewById(R.id.tvConfirm).getVisibility());
    }

    @Test
    public void confirmMovesThePassengerToTheConfirmedTab() throws Exception {
        DriverHomeActivity home = home();
        // Builds a fresh row view from the adapter and clicks its confirm control, so the click
        // acts on the list's current data.
        row(list(home, R.id.lvPending), 0).findViewById(R.id.tvConfirm).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Both counts must change together: confirmed goes from 2 to 3 and pending from 2 to 1.
        // That shows the first row moved between lists rather than being copied.
        waitFor(() -> list(home, R.id.lvConfirmed).getAdapter().getCount() == 3 && list(home, R.id.lvPending).getAdapter().getCount() == 1);
        assertEquals("Passenger confirmed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the reason dialog from the first row's cancel button and presses OK with no reason
     * chosen, which must leave the dialog open with its error shown.
     */
    private static Dialog okWithoutAReason(ListView list) {
        // The positive press answers the confirmation. After that, the reason dialog is the latest
        // dialog and is driven through its own views.
        row(list, 0).findViewById(R.id.tvCancel).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tvOk).performClick();
        assertEquals(View.VISIBLE, reasons.findViewById(R.id.tvError).getVisibility());
        assertTrue(reasons.isShowing());
        return reasons;
    }

    @Test
    public void cancelWaitsForAReason() throws Exception {
        DriverHomeActivity home = home();
        Dialog reasons = okWithoutAReason(list(home, R.id.lvPending));
        // A reason must be chosen before OK will close the dialog.
        reasons.findViewById(R.id.rbTooMuchW).performClick();
        reasons.findViewById(R.id.tvOk).performClick();
        assertFalse(reasons.isShowing());
        // The cancelled passenger stays in the pending list with a changed status, so the first
        // row is rebuilt and checked on each poll.
        waitFor(() -> "Canceled".equals(text(row(list(home, R.id.lvPending), 0), R.id.tvStatusVal)));
        assertEquals("Passenger cancelled", ShadowToast.getTextOfLatestToast());
        // The confirmed list's cancel control must lead to the same reason check.
        okWithoutAReason(list(home, R.id.lvConfirmed));
    }

    private static void startTrip(DriverHomeActivity home) throws Exception {
        // Selecting the confirmed tab is what shows the start panel, and the test checks this
        // before clicking.
        click(home, R.id.rlConfirmed);
        assertTrue(shown(home, R.id.rlStartRide));
        click(home, R.id.tvStartRide);
        press(DialogInterface.BUTTON_POSITIVE);
        // Waiting for the started panel covers the whole round trip of the start_trip call.
        waitFor(() -> shown(home, R.id.rlRideStarted));
    }

    /**
     * Where the realtime database holds a passenger's bus now.
     */
    static Object busAt(String passenger) throws Exception {
        // A one-slot array lets the anonymous listener pass its value back out of this method.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(passenger).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.child("latitude").getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Even with an already true condition, waitFor idles the main looper once, which lets a
        // pending listener callback run. If the callback has not fired by then, this returns null.
        waitFor(() -> true);
        return value[0];
    }

    /**
     * Runs the location service for the started intents and moves the device.
     */
    static void drive(double latitude, double longitude, Intent... started) {
        // The permission is granted before the service is created, so the service's permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The service is created from the first intent, and each intent is then delivered as its
        // own start command, all with start id 1 and no flags.
        ServiceController<GetLocation> service = Robolectric.buildService(GetLocation.class, started[0]).create();
        for (Intent intent : started) {
            service.withIntent(intent).startCommand(0, 1);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Setting the time gives the fix the current timestamp instead of 0.
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to every listener registered with the location manager.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(fix);
    }

    /**
     * The last service that the app stopped since the previous call, or null.
     */
    static Intent lastStopped() {
        Intent last = null;
        // This drains the shadow's queue of stopped services, so each call also clears older
        // entries. Calling it once before an action makes the next call report only what that
        // action stopped.
        for (Intent stopped; (stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            last = stopped;
        }
        return last;
    }

    @Test
    public void tripTracksPassengersUntilCancelledOrFinished() throws Exception {
        DriverHomeActivity home = home();
        startTrip(home);
        // Starting the trip is expected to queue two service starts. Only the first one is checked
        // by class name.
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetLocation.class.getName(), first.getComponent().getClassName());
        assertNotNull(second);
        drive(17.9, 73.9, first, second);
        // The latitude stored under the passenger's name must equal the simulated fix's 17.9.
        assertEquals(17.9, busAt("Asha Patil"));

        // Clears earlier stops, so the check after cancelling sees only the stop that the cancel
        // caused.
        lastStopped();
        click(home, R.id.tvRideCancel);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !shown(home, R.id.rlRideStarted) && "Trip cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(GetLocation.class.getName(), lastStopped().getComponent().getClassName());
        // Cancelling brings the confirmed list back to the seed's two rows, so the same trip can
        // be started again.
        waitFor(() -> list(home, R.id.lvConfirmed).getAdapter().getCount() == 2);

        startTrip(home);
        // A second home screen opened mid-trip must show the running trip by itself, without any
        // click.
        DriverHomeActivity reopened = start(DriverHomeActivity.class);
        waitFor(() -> shown(reopened, R.id.rlRideStarted));
        lastStopped();
        click(reopened, R.id.tvRideFinish);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !shown(reopened, R.id.rlRideStarted) && "Trip finished".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(GetLocation.class.getName(), lastStopped().getComponent().getClassName());
        // Finishing the trip empties the confirmed list and hides the start panel. The running
        // flag must then read false, which is also what a missing key reads as.
        waitFor(() -> list(reopened, R.id.lvConfirmed).getAdapter().getCount() == 0);
        assertFalse(shown(reopened, R.id.rlStartRide));
        assertFalse(prefs().getBooleanData(key(R.string.shIsRunning)));
    }

    @Test
    public void goesOnlineAndOfflineFromPromptIconAndDrawer() throws Exception {
        DriverHomeActivity home = home();
        assertTrue(shown(home, R.id.rlGoOnLineOffline));
        // Skipping the prompt hides it and leaves isOnline false.
        click(home, R.id.tvMainOnOffLineSkip);
        assertFalse(shown(home, R.id.rlGoOnLineOffline));
        assertFalse(prefs().getBooleanData(key(R.string.isOnline)));

        // A new home screen is opened. Going online from its main button closes the prompt once
        // the reply sets isOnline.
        DriverHomeActivity again = start(DriverHomeActivity.class);
        click(again, R.id.tvOnOfflineMain);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> prefs().getBooleanData(key(R.string.isOnline)));
        assertFalse(shown(again, R.id.rlGoOnLineOffline));

        click(again, R.id.ivONOFFLine);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !prefs().getBooleanData(key(R.string.isOnline)));
        // Going offline stops the location service. The shadow's stopped queue is read directly
        // here, so any earlier stop queued in this test would show up instead.
        assertEquals(GetLocation.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // The drawer item goes back online through the same confirmation dialog.
        NavigationItems.select(again, R.id.nav_offline);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> prefs().getBooleanData(key(R.string.isOnline)));
    }

    @Test
    public void ridesListsSplitUpcomingFromPast() throws Exception {
        DriverHomeActivity home = home();
        NavigationItems.select(home, R.id.nav_upcoming);
        // The home screen starts the rides screen with an intent, and that intent is replayed to
        // build it. The seed data gives four upcoming rides and two past rides.
        DriverPastFutureRidesActivity upcoming = start(DriverPastFutureRidesActivity.class, next(home));
        waitFor(() -> list(upcoming, R.id.lvBooking).getAdapter() != null);
        assertEquals(4, list(upcoming, R.id.lvBooking).getAdapter().getCount());
        NavigationItems.select(home, R.id.nav_past);
        DriverPastFutureRidesActivity past = start(DriverPastFutureRidesActivity.class, next(home));
        waitFor(() -> list(past, R.id.lvBooking).getAdapter() != null);
        assertEquals(2, list(past, R.id.lvBooking).getAdapter().getCount());
        assertEquals("Completed", text(row(list(past, R.id.lvBooking), 1), R.id.tvStatusVal));

        // Logging in as a second driver changes which stored driver the rides screen loads. The
        // intent built by hand with type "2" must then list one ride.
        login("9011223344", "vijay12", true);
        DriverPastFutureRidesActivity finishedOnly = start(DriverPastFutureRidesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverPastFutureRidesActivity.class).putExtra("type", "2"));
        waitFor(() -> list(finishedOnly, R.id.lvBooking).getAdapter() != null);
        assertEquals(1, list(finishedOnly, R.id.lvBooking).getAdapter().getCount());
    }

    @Test
    public void drawerOpensPagesAndLogsOut() throws Exception {
        DriverHomeActivity home = home();
        NavigationItems.select(home, R.id.nav_manage);
        Intent documents = next(home);
        assertEquals(DocUploadActivity.class.getName(), documents.getComponent().getClassName());
        // The documents page receives the seed driver's id, 1, as a string extra.
        assertEquals("1", documents.getStringExtra("driverId"));
        NavigationItems.select(home, R.id.nav_privacy);
        assertEquals(home.getString(R.string.privacy_policy_url), next(home).getDataString());
        NavigationItems.select(home, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, next(home).getAction());
        NavigationItems.select(home, R.id.nav_language);
        assertEquals(LanguageSelector.class.getName(), next(home).getComponent().getClassName());
        NavigationItems.select(home, R.id.nav_logout);
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        // Logging out stores the string "false" under the logged-in key. This differs from the
        // NO_VALUE marker that a missing key reads as.
        assertEquals("false", prefs().getStringData(key(R.string.isloggidIn)));
    }

    /**
     * Picks a file for the first document, as the system's picker would answer.
     */
    static void pickFirstDocument(DocUploadActivity upload) throws Exception {
        // The space in the file name is kept all the way through to the shown label and to the
        // uploaded name.
        File file = new File("target/tmp/pan card.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("PAN ABCDE1234F");
        }
        ((LinearLayout) upload.findViewById(R.id.llDocuments)).getChildAt(0).performClick();
        Intent pick = next(upload);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker with a file Uri and RESULT_OK, as a successful pick would.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void documentsUploadTheChosenFiles() throws Exception {
        DocUploadActivity upload = start(DocUploadActivity.class, new Intent(RuntimeEnvironment.getApplication(), DocUploadActivity.class)
                .putExtra("driverId", "1").putExtra("fromOtp", "no"));
        // Uploading with nothing picked shows the choose-document toast.
        click(upload, R.id.btnUpload);
        assertEquals(upload.getString(R.string.choose_document), ShadowToast.getTextOfLatestToast());
        pickFirstDocument(upload);
        // The label is the document key and the file name joined by an underscore: owner_pancard +
        // "_" + "pan card.txt".
        assertEquals("owner_pancard_pan card.txt", text(upload.getWindow().getDecorView(), R.id.tvDocFile));
        click(upload, R.id.btnUpload);
        waitFor(upload::isFinishing);
        assertEquals("Documents uploaded", ShadowToast.getTextOfLatestToast());
        // The saved file name joins the driver id 1, the part name owner_pancard and the shown
        // label, with underscores between them.
        assertTrue(new File("target/uploads/1_owner_pancard_owner_pancard_pan card.txt").exists());
    }

    @Test
    public void documentsAfterRegistrationFindTheDriverAndGoToLogin() throws Exception {
        // The id "notFound" together with fromOtp "yes" means the driver must be found from mobNo
        // and pwd. The file saved under id 2 shows that this lookup happened.
        DocUploadActivity upload = start(DocUploadActivity.class, new Intent(RuntimeEnvironment.getApplication(), DocUploadActivity.class)
                .putExtra("driverId", "notFound").putExtra("fromOtp", "yes").putExtra("mobNo", "9011223344").putExtra("pwd", "vijay12"));
        // Idles the main looper once, so the lookup's reply can arrive before the pick.
        waitFor(() -> true);
        pickFirstDocument(upload);
        click(upload, R.id.btnUpload);
        // Coming from registration, a finished upload leads on to the login screen.
        assertEquals(LoginActivity.class.getName(), next(upload).getComponent().getClassName());
        assertTrue(new File("target/uploads/2_owner_pancard_owner_pancard_pan card.txt").exists());
    }
}
