/*
 * Tests the start, login, registration, SMS-code and password-reset flows and the fingerprint
 * gate. Each test drives an activity's views and checks the intent it starts, the message it shows
 * or the preferences it writes. Helpers hold the shared steps: splashRoute waits out the splash
 * delay, submitRegistration and register fill the form, registerAndVerify reads the logged SMS
 * code and enters it, forgetPassword prepares the reset screen, and fingerprint sets up the shadow
 * fingerprint manager. Codes the backend sent are recovered from server.outbox.
 */
package com.ralsavia.villagetravels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.Spinner;

import com.ralsavia.villagetravels.helper.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Starts a new splash on each call and advances the main looper three seconds, which the
     * splash needs before it starts a screen. The route depends on the preferences as they stand
     * at that moment.
     */
    private static String splashRoute() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return next(splash).getComponent().getClassName();
    }

    @Test
    public void splashRoutesByLanguageAndLogin() throws Exception {
        // With no language saved, the splash opens the language screen. After en is saved in the
        // Setting file it opens login, and once the session is marked logged in it opens the
        // fingerprint scan.
        assertEquals(LanguageSelector.class.getName(), splashRoute());
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putString(key(R.string.selected_language), "en").commit();
        assertEquals(LoginActivity.class.getName(), splashRoute());
        prefs().setData(key(R.string.isloggidIn), "true");
        assertEquals(FingerPrintScanActivity.class.getName(), splashRoute());
    }

    @Test
    public void languageChoiceIsSavedAndShownOnTheNextScreen() throws Exception {
        LanguageSelector selector = start(LanguageSelector.class);
        ((Spinner) selector.findViewById(R.id.select_language_spiner)).setSelection(1);
        // Idling lets the selection of position 1 reach the screen before Go is tapped; that
        // position is saved as mr.
        shadowOf(Looper.getMainLooper()).idle();
        click(selector, R.id.go_img);
        Intent next = next(selector);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mr", RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE)
                .getString(key(R.string.selected_language), ""));
        LoginActivity login = start(LoginActivity.class, next);
        // A login screen started from that intent shows its sign-in button in the saved language.
        assertEquals("साइन इन करा", text(login.getWindow().getDecorView(), R.id.btnSignIn));
    }

    @Test
    public void goRoutesALoggedInDriverHome() throws Exception {
        // With a logged-in driver session, Go skips login and opens the driver home.
        prefs().setData(key(R.string.isloggidIn), "true");
        prefs().setData(key(R.string.login_type), "driver");
        LanguageSelector selector = start(LanguageSelector.class);
        click(selector, R.id.go_img);
        assertEquals(DriverHomeActivity.class.getName(), next(selector).getComponent().getClassName());
    }

    @Test
    public void loginChecksFieldsInOrder() throws Exception {
        // Each case passes the checks before its own and fails exactly one, so the expected
        // messages show the checks run in order: an empty mobile, a five-digit mobile, an empty
        // password, then a three-character password.
        String[][] cases = {{"", "", "error_mobile_empty"}, {"12345", "", "error_invalid_mobile"},
                {"9876543210", "", "error_password_empty"}, {"9876543210", "abc", "error_password_length"}};
        for (String[] c : cases) {
            LoginActivity login = start(LoginActivity.class);
            type(login, R.id.etMobile, c[0]);
            type(login, R.id.etPassword, c[1]);
            click(login, R.id.btnSignIn);
            // The expected text is looked up by resource name, so c[2] must name a string
            // resource.
            assertEquals(login.getString(login.getResources().getIdentifier(c[2], "string", login.getPackageName())), snackbar(login));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etMobile, "9876543210");
        type(login, R.id.etPassword, "wrong1");
        click(login, R.id.btnSignIn);
        // The backend's message is shown unchanged, and the logged-in key keeps
        // Constants.sNOVALUE.
        assertEquals("Invalid mobile number or password", snackbar(login));
        assertEquals(Constants.sNOVALUE, prefs().getStringData(key(R.string.isloggidIn)));
    }

    @Test
    public void passengerAndDriverLoginStoreTheSessionAndOpenTheirHome() throws Exception {
        Intent home = login("9876543210", "asha123", false);
        assertEquals(PassangerHomeActivity.class.getName(), home.getComponent().getClassName());
        // A login marks the home intent with isUser no, while a registration gives yes.
        assertEquals("no", home.getStringExtra("isUser"));
        assertEquals("passanger", prefs().getStringData(key(R.string.login_type)));
        assertTrue(prefs().getStringData(key(R.string.userDetails)).contains("Asha Patil"));

        // The third argument selects a driver login, and the driver's id is stored under
        // driver_id.
        home = login("9123456780", "ramesh1", true);
        assertEquals(DriverHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("driver", prefs().getStringData(key(R.string.login_type)));
        assertEquals("1", prefs().getStringData(key(R.string.driver_id)));
    }

    /**
     * Grants READ_SMS before the screen starts. The type extra is 1 for a passenger and 2 for a
     * driver, as the tests below use it, and the password is always pass12 with the given
     * confirmation.
     */
    private static RegistrationActivity submitRegistration(String name, String mobile, int type, String confirm) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("type", type);
        RegistrationActivity registration = start(RegistrationActivity.class, intent);
        type(registration, R.id.etName, name);
        type(registration, R.id.etMobile, mobile);
        type(registration, R.id.etPassword, "pass12");
        type(registration, R.id.etConPassword, confirm);
        click(registration, R.id.btnSubmit);
        return registration;
    }

    private static Intent register(String name, String mobile, int type) throws Exception {
        return next(submitRegistration(name, mobile, type, "pass12"));
    }

    @Test
    public void registrationRefusesAConfirmationThatDiffers() throws Exception {
        // A different character and a change of case are both refused, so the comparison is exact.
        // No screen is started either time.
        for (String confirm : new String[]{"pass13", "PASS12"}) {
            RegistrationActivity registration = submitRegistration("Meena Kale", "9000000001", 1, confirm);
            assertEquals("Password and confirm password should be same!", snackbar(registration));
            assertNull(shadowOf(registration).getNextStartedActivity());
        }
    }

    /**
     * Scans every log line under the PhoneAuthProvider tag for a code sent to +91 followed by the
     * phone. The last match wins, so a resent code replaces an older one, and null means none
     * matched.
     */
    private static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            Matcher m = Pattern.compile("for \\+91" + phone + ": (\\d+)").matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /**
     * Registers, then enters the code that the sign-in stand-in made, and returns the next screen.
     */
    private static Intent registerAndVerify(String name, String mobile, int type) throws Exception {
        Intent otp = register(name, mobile, type);
        assertEquals(OTPVerification.class.getName(), otp.getComponent().getClassName());
        OTPVerification verification = start(OTPVerification.class, otp);
        // Idling lets the screen start its verification and log the code before smsCode reads the
        // log.
        shadowOf(Looper.getMainLooper()).idle();
        type(verification, R.id.field_verification_code, smsCode(mobile));
        click(verification, R.id.button_start_verification);
        return next(verification);
    }

    @Test
    public void registrationWithTheRightSmsCodeCreatesThePassenger() throws Exception {
        Intent home = registerAndVerify("Meena Kale", "9000000001", 1);
        assertEquals(PassangerHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("yes", home.getStringExtra("isUser"));
        assertEquals("Meena Kale", home.getStringExtra("name"));
        assertEquals(PassangerHomeActivity.class.getName(), login("9000000001", "pass12", false).getComponent().getClassName());
    }

    @Test
    public void registeredDriverGoesOnToDocuments() throws Exception {
        Intent documents = registerAndVerify("Anil Pawar", "9000000002", 2);
        assertEquals(DocUploadActivity.class.getName(), documents.getComponent().getClassName());
        // A driver who has just registered reaches the documents screen with driverId notFound and
        // their mobile number.
        assertEquals("notFound", documents.getStringExtra("driverId"));
        assertEquals("9000000002", documents.getStringExtra("mobNo"));
    }

    @Test
    public void wrongSmsCodeDoesNotSignIn() throws Exception {
        OTPVerification verification = start(OTPVerification.class, register("Meena Kale", "9000000001", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping verify with an empty field shows the code hint. After three seconds pass, a
        // wrong code is refused, and nothing sent to this number appears in server.outbox.
        click(verification, R.id.button_start_verification);
        assertEquals(verification.getString(R.string.hint_otp), snackbar(verification));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        type(verification, R.id.field_verification_code, "000000");
        click(verification, R.id.button_start_verification);
        assertEquals("Invalid code entered...", snackbar(verification));
        assertFalse(server.outbox.toString().contains("9000000001"));
    }

    @Test
    public void incomingSmsFillsTheCodeField() throws Exception {
        OTPVerification verification = start(OTPVerification.class, register("Meena Kale", "9000000001", 1));
        // An SMS-DELIVER PDU from +919876543210 whose body is UCS-2 text.
        byte[] body = "123456 is your verification code".getBytes("UTF-16BE");
        // The pdu is these header bytes followed by the UTF-16BE body. It arrives in the pdus
        // extra of an SMS-received broadcast, and the screen must lift the six-digit code from the
        // text into the code field.
        byte[] head = {0x00, 0x04, 0x0C, (byte) 0x91, 0x19, (byte) 0x89, 0x67, 0x45, 0x23, 0x01, 0x00, 0x08,
                0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00, (byte) body.length};
        byte[] pdu = new byte[head.length + body.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}));
        waitFor(() -> "123456".equals(text(verification.getWindow().getDecorView(), R.id.field_verification_code)));
    }

    /**
     * Opens the reset screen with the first passenger's mobile typed in; no user type is chosen
     * yet.
     */
    private static ForgetPasswordActivity forgetPassword() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.etMobile, "9876543210");
        return forget;
    }

    @Test
    public void passwordResetChangesThePassword() throws Exception {
        ForgetPasswordActivity forget = forgetPassword();
        // Without a user type, the type button only shows a toast. Position 1 is the type under
        // which this number is registered; position 2 is refused in the next test.
        click(forget, R.id.tvBtnType);
        assertEquals("Please select user type!!", ShadowToast.getTextOfLatestToast());
        ((Spinner) forget.findViewById(R.id.spinnerType)).setSelection(1);
        click(forget, R.id.tvBtnType);
        click(forget, R.id.tvButton);
        // The button's label tracks the reset step: it reads verifyOTP once a code was sent and
        // submit once the code was accepted, so the test waits on the label.
        waitFor(() -> forget.getString(R.string.verifyOTP).equals(text(forget.getWindow().getDecorView(), R.id.tvButton)));
        String sms = server.outbox.get(server.outbox.size() - 1);
        // The latest line in server.outbox ends with the code, and the screen takes four
        // characters.
        type(forget, R.id.etOTP, sms.substring(sms.length() - 4));
        click(forget, R.id.tvButton);
        waitFor(() -> forget.getString(R.string.submit).equals(text(forget.getWindow().getDecorView(), R.id.tvButton)));
        type(forget, R.id.etNewPassword, "new123");
        click(forget, R.id.tvButton);
        // Saving the new password finishes the screen. The new password then logs in, and the old
        // one is refused.
        waitFor(forget::isFinishing);
        assertEquals("Password updated", ShadowToast.getTextOfLatestToast());
        assertEquals(PassangerHomeActivity.class.getName(), login("9876543210", "new123", false).getComponent().getClassName());
        LoginActivity old = start(LoginActivity.class);
        type(old, R.id.etMobile, "9876543210");
        type(old, R.id.etPassword, "asha123");
        click(old, R.id.btnSignIn);
        assertEquals("Invalid mobile number or password", snackbar(old));
    }

    @Test
    public void passwordResetChecksEachStep() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        // A five-digit mobile fails the screen's own check, so the toast is there without any
        // wait.
        type(forget, R.id.etMobile, "98765");
        click(forget, R.id.tvButton);
        assertEquals("Invalid Mobile number", ShadowToast.getTextOfLatestToast());
        forget = forgetPassword();
        ((Spinner) forget.findViewById(R.id.spinnerType)).setSelection(2);
        click(forget, R.id.tvButton);
        waitFor(() -> "Mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        ((Spinner) forget.findViewById(R.id.spinnerType)).setSelection(1);
        click(forget, R.id.tvButton);
        // forget is reassigned above, so the lambdas need this final copy.
        final ForgetPasswordActivity screen = forget;
        waitFor(() -> screen.getString(R.string.verifyOTP).equals(text(screen.getWindow().getDecorView(), R.id.tvButton)));
        type(forget, R.id.etOTP, "123");
        click(forget, R.id.tvButton);
        // A three-digit code is refused at once, with no wait needed.
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        String sms = server.outbox.get(server.outbox.size() - 1);
        // Picks a four-digit code that surely differs from the one sent: 2222 if the code is 1111,
        // otherwise 1111.
        type(forget, R.id.etOTP, sms.endsWith("1111") ? "2222" : "1111");
        // The count is read before the click because the expected text equals the previous toast,
        // so only a new toast shows that the reply came.
        int shown = ShadowToast.shownToastCount();
        click(forget, R.id.tvButton);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.etOTP, sms.substring(sms.length() - 4));
        click(forget, R.id.tvButton);
        waitFor(() -> screen.getString(R.string.submit).equals(text(screen.getWindow().getDecorView(), R.id.tvButton)));
        // A three-character password breaks the 4 to 8 character rule, and the screen stays open.
        type(forget, R.id.etNewPassword, "abc");
        click(forget, R.id.tvButton);
        assertEquals("Please enter valid password ,lenght (4 to 8 character)", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    private static ShadowFingerprintManager fingers(FingerprintManager manager) {
        return Shadow.extract(manager);
    }

    /**
     * Sets whether a sensor exists, enrolls one fingerprint and marks the session as a driver's,
     * so a scan that passes leads to the driver home.
     */
    private static FingerprintManager fingerprint(boolean sensor) {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        fingers(manager).setIsHardwareDetected(sensor);
        fingers(manager).setDefaultFingerprints(1);
        prefs().setData(key(R.string.login_type), "driver");
        return manager;
    }

    @Test
    public void matchingFingerGoesHomeAndAnotherStays() throws Exception {
        FingerprintManager manager = fingerprint(true);
        FingerPrintScanActivity scan = start(FingerPrintScanActivity.class);
        // A failed scan shows the retry text and keeps the screen open; a successful one then
        // starts the driver home.
        fingers(manager).authenticationFails();
        assertEquals(scan.getString(R.string.fingerprint_retry), text(scan.getWindow().getDecorView(), R.id.tvFingerMessage));
        assertFalse(scan.isFinishing());
        fingers(manager).authenticationSucceeds();
        assertEquals(DriverHomeActivity.class.getName(), next(scan).getComponent().getClassName());
    }

    @Test
    public void noSensorGoesOnAtOnce() throws Exception {
        // With no sensor, the scan screen moves on to the driver home at once, with no
        // authentication.
        fingerprint(false);
        Activity scan = start(FingerPrintScanActivity.class);
        assertEquals(DriverHomeActivity.class.getName(), next(scan).getComponent().getClassName());
    }
}
