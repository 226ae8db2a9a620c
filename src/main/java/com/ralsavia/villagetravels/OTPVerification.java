/*
 * Verifies the mobile number entered at registration with Firebase phone auth, then creates the
 * account on the app's server. onCreate reads the extras and starts verification at once, and
 * onCodeSent stores the verification id. The code can come from the typed field, from an incoming
 * SMS, or from Firebase's own retrieval in onVerificationCompleted. verifyVerificationCode pairs
 * the code with the stored id to build a credential. A successful Firebase sign-in calls
 * createUser, which posts the registration fields as a passenger or a driver depending on the type
 * extra. On server success a driver goes to document upload and a passenger goes to the home
 * screen.
 */
package com.ralsavia.villagetravels;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.interfaces.APIInterface;
import com.ralsavia.villagetravels.interfaces.SmsListener;
import com.ralsavia.villagetravels.models.RegistrationModel;
import com.ralsavia.villagetravels.receivers.SmsReceiver;
import com.ralsavia.villagetravels.retrofit_client.APIClient;

import dmax.dialog.SpotsDialog;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//this class is used for OTP Verification
public class OTPVerification extends AppCompatActivity {

    private EditText field_verification_code;
    private Button button_start_verification;
    private FirebaseAuth mAuth;
    /**
     * Stays null until onCodeSent runs; verifyVerificationCode will not build a credential before
     * then.
     */
    private String mVerificationId;
    private LinearLayout main_layout;
    /**
     * Set in the sign-in callback just before createUser runs, and checked again in createUser's
     * response.
     */
    private FirebaseUser user;
    private SharedPrefsHandler sharedPrefsHandler;
    /**
     * Role string from the extras: "1" registers a passenger, and anything else registers a
     * driver.
     */
    private String type;
    private String phoneNumber;
    private String otp_code;
    /**
     * The mobile number without the +91 prefix, as sent to the server and forwarded to the next
     * screen.
     */
    private String intent_phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        mAuth = FirebaseAuth.getInstance();
        sharedPrefsHandler = SharedPrefsHandler.getInstsance(this);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        button_start_verification = (Button) findViewById(R.id.button_start_verification);
        // The activity must be started with extras; getExtras() is used without a null check here
        // and again in createUser.
        type = getIntent().getExtras().getString("type");
        // Only the verification request uses the +91-prefixed number.
        phoneNumber = "+91" + getIntent().getExtras().getString("mobNo");
        intent_phoneNumber = getIntent().getExtras().getString("mobNo");
        field_verification_code = (EditText) findViewById(R.id.field_verification_code);
        button_start_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otp_code = field_verification_code.getText().toString();
                verifyVerificationCode(otp_code);
            }
        });


        // An incoming SMS fills the code field.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                // Takes the first run of 4 to 8 consecutive digits. For example, "Your code is
                // 123456" fills in 123456, and a 10-digit run fills in only its first 8 digits.
                // Filling the field does not submit it; the user still taps the button.
                Matcher code = Pattern.compile("\\d{4,8}").matcher(messageText);
                if (code.find()) {
                    field_verification_code.setText(code.group());
                }
            }
        });

        // Verification starts as soon as the screen is created, with no user action.
        sendVerificationCode(phoneNumber);


    }

    private void sendVerificationCode(String phone) {

        // Uses the phoneNumber field with a 60-second timeout. Callbacks run on the main thread,
        // so they can update views and show toasts.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallbacks);

    }

    /**
     * As a field initializer, this is assigned when the activity is constructed, before onCreate
     * calls sendVerificationCode.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            // The SMS code is null when Firebase verifies the number without one, and then this
            // callback does nothing.
            String code = credential.getSmsCode();
            if (code != null) {
                field_verification_code.setText(code);
                // This still needs mVerificationId. If onCodeSent has not run yet, the user sees
                // the code hint instead.
                verifyVerificationCode(code);
            }
        }


        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Failure is reported with Firebase's own message, and the user stays on this screen.
            Toast.makeText(OTPVerification.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(verificationId, forceResendingToken);
            // The id is kept so that a code typed later can be paired with it; the resend token is
            // not stored.
            mVerificationId = verificationId;

        }


    };


    private void verifyVerificationCode(String code) {

        // Pairs the typed code with the id received in onCodeSent. Until both are there, the user
        // is asked for the code instead.
        if (mVerificationId == null || code.isEmpty()) {
            showSnackeBar(getString(R.string.hint_otp));
            return;
        }
        // The credential is built from the stored id and the given code, and is then used to sign
        // in with Firebase.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
        signInWithPhoneAuthCredential(credential);


    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Passing the activity scopes the listener to its lifecycle, so it is removed when the
        // activity stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Only a successful Firebase sign-in leads on to server registration.
                        if (task.isSuccessful()) {
                            if (task.isSuccessful()) {
                                AuthResult result = task.getResult();
                                user = result.getUser();
                                createUser();
                            } else {
                                Log.w("Error", "signInWithCredential:failure", task.getException());
                                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                }

                            }

                        } else {


                            // A generic message is used unless Firebase rejected the code as an
                            // invalid credential.
                            String message = "Somthing is wrong, we will fix it soon...";

                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                message = "Invalid code entered...";
                            }

                            // This snackbar is anchored to the view with id parent, unlike
                            // showSnackeBar, which uses main_layout. Its Dismiss action has an
                            // empty handler, so tapping it only closes the snackbar.
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.parent), message, Snackbar.LENGTH_LONG);
                            snackbar.setAction("Dismiss", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            snackbar.show();
                        }
                    }
                });
    }

    private void createUser() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        // Registration fields come from the extras passed by the previous screen. The email body
        // is built for both roles but is only sent in the driver call.
        String uName = getIntent().getExtras().getString("name");
        String uMob = getIntent().getExtras().getString("mobNo");
        String uPwd = getIntent().getExtras().getString("password");
        String uEmail = getIntent().getExtras().getString("email");
        RequestBody nameReq = RequestBody.create(MediaType.parse("text/plain"), uName);
        RequestBody mobReq = RequestBody.create(MediaType.parse("text/plain"), uMob);
        RequestBody pwdReq = RequestBody.create(MediaType.parse("text/plain"), uPwd);
        RequestBody emailReq = RequestBody.create(MediaType.parse("text/plain"), uEmail);
        // Not cancelable, so the spinner stays up until one of the callbacks dismisses it.
        AlertDialog dialog = new SpotsDialog.Builder().setContext(this)
                .setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        Call<RegistrationModel> call = null;
        // "1" calls the passenger endpoint; any other type calls the driver endpoint, with null
        // for the parts not collected here.
        if (type.equalsIgnoreCase("1")) {
            call = apii.createUser(nameReq, mobReq, pwdReq, null);
        } else {
            call = apii.createDriverUser(nameReq, mobReq, pwdReq, emailReq, null, null, null, null, null);
        }
        call.enqueue(new Callback<RegistrationModel>() {
            @Override
            public void onResponse(Call<RegistrationModel> call, Response<RegistrationModel> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.body() != null) {
                    RegistrationModel model = response.body();
                    if (model != null) {
                        // A status code of 1 means the account was created. The server's message
                        // is shown in both the success and the failure case.
                        if (model.getStatus_code() == 1) {
                            showSnackeBar(model.getMsg());
                            Log.e("type", "Type in Otp : " + type);
                            if (user != null) {
                                if (type.equalsIgnoreCase("2")) {
                                    Intent intent = new Intent(OTPVerification.this,
                                            DocUploadActivity.class);
                                    // Driver registration moves on to document upload, carrying
                                    // the unprefixed mobile number and the password.
                                    intent.putExtra("driverId", "notFound");
                                    intent.putExtra("fromOtp", "yes");
                                    intent.putExtra("mobNo", intent_phoneNumber);
                                    intent.putExtra("pwd", getIntent().getExtras().getString("password"));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(OTPVerification.this, PassangerHomeActivity.class);
                                    // isUser "yes" marks a fresh registration, as opposed to the
                                    // "no" sent after a normal login. The name and place extras
                                    // are passed through.
                                    intent.putExtra("isUser", "yes");
                                    intent.putExtra("name", getIntent().getStringExtra("name"));
                                    intent.putExtra("mobNo", intent_phoneNumber);
                                    intent.putExtra("place", getIntent().getStringExtra("place"));
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(OTPVerification.this, "Sign in error", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showSnackeBar(model.getMsg());
                        }
                    }
                } else {
                    // A null body, such as from a non-2xx response, gets a generic message.
                    showSnackeBar("Somthing is wrong, we will fix it soon...");
                }
            }

            @Override
            public void onFailure(Call<RegistrationModel> call, Throwable t) {
                // A network failure closes the dialog and leaves the user on this screen.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showSnackeBar("Please check Internet connection!!");
            }
        });

    }

    private void showSnackeBar(String message) {
        // Anchored to main_layout; like the login screen's version, this sets a red background and
        // white text on any TextView that is a direct child.
        Snackbar snackbar = Snackbar.make(main_layout, message, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.Red));
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                ((TextView) group.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.White));
            }
        }
        snackbar.show();
    }


}
