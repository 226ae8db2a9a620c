package com.ralsavia.villagetravels;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavia.villagetravels.helper.SharedPrefsHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import backend.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the stand-in backend, which starts once on a
 * free port with the seed data of stubs/backend/data.json and is reset before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final File DATA = new File("stubs/backend/data.json");
    static StandInServer server;

    @Before
    public void resetBackend() {
        if (server == null) {
            server = new StandInServer(DATA, new File("target/uploads"));
            System.setProperty("villagetravels.api", "http://127.0.0.1:" + server.start(0) + "/");
        }
        server.load(DATA);
    }

    /**
     * Lets the main looper run, as a phone's would, until the condition holds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /**
     * Waits for the activity to start another screen and returns its intent.
     */
    static Intent next(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static SharedPrefsHandler prefs() {
        return SharedPrefsHandler.getInstsance(RuntimeEnvironment.getApplication());
    }

    static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The snackbar that the screen shows now.
     */
    static String snackbar(Activity activity) throws Exception {
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
    }

    /**
     * Presses a button of the dialog that is on the screen now.
     */
    static void press(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A row of the list as the list shows it.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Logs in through LoginActivity (passenger, or driver mode) and returns the home it opens.
     */
    static Intent login(String mobile, String password, boolean driver) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        if (driver) {
            click(login, R.id.tvDriverSignUp);
        }
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnSignIn);
        return next(login);
    }
}
