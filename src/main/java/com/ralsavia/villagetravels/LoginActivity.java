/*
 * Shows a sign-in form for a passenger or a driver, checks the mobile number and password locally,
 * then posts them with a role code to the login endpoint. The int field type holds the role: it
 * starts at 1 (passenger), the driver sign-up link sets it to 2, and the back arrow or system back
 * resets it to 1. Sign-in and registration both pass the current role along. When the server
 * returns status 1, the user or driver details are stored as JSON in shared preferences with a
 * logged-in flag and login type, the matching home screen opens, and this activity finishes.
 * Validation and server errors appear in a red snackbar.
 */
package com.ralsavia.villagetravels;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsavia.villagetravels.helper.FontManager;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.interfaces.APIInterface;
import com.ralsavia.villagetravels.models.LoginModel;
import com.ralsavia.villagetravels.retrofit_client.APIClient;

import dmax.dialog.SpotsDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//This class is used for showing login screen
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    //varaibles
    private Button btnSignIn;
    private EditText etMobile, etPassword;
    private Button btnReg;
    private TextView tvMobile, tvPassword, tvOr, tvForgetPwd;
    private Typeface fontAwesome, fontText;
    private SharedPrefsHandler sharedPrefsHandler;
    private TextView tvDriverSignUp;
    /**
     * Role selector that is only ever set to 1 or 2 here. It goes to makeLogin as the string "1"
     * or "2" and to RegistrationActivity as an int extra.
     */
    private int type = 1;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initialize must run before setListeners, because the listeners are attached to views
        // that initialize looks up; in the other order setListeners would dereference null fields.
        initialize();
        setListeners();
    }

    private void setListeners() {
        btnSignIn.setOnClickListener(this);
        btnReg.setOnClickListener(this);
        tvDriverSignUp.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
    }

    //make Login to server
    private void makeLogin(String type) {
        // The type argument is "1" or "2", as built in onClick. Mobile and password are trimmed
        // before sending, and all three values go as text/plain request bodies to the login call.
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        RequestBody mobileReq = RequestBody.create(MediaType.parse("text/plain"), mobile);
        RequestBody passwordReq = RequestBody.create(MediaType.parse("text/plain"), password);
        RequestBody userReq = RequestBody.create(MediaType.parse("text/plain"), type);
        // Not cancelable, so the user cannot dismiss the spinner while the request runs. Both
        // callbacks dismiss it.
        AlertDialog dialog = new SpotsDialog.Builder().setContext(this)
                .setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        Call<LoginModel> call = apii.login(mobileReq, passwordReq, userReq);
        // The request runs asynchronously, and Retrofit delivers both callbacks on the main
        // thread, so they can touch views and start activities directly.
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null body, which Retrofit gives for a non-2xx response, only closes the
                // dialog; no message is shown.
                if (response.body() != null) {
                    LoginModel loginModel = response.body();
                    if (loginModel.getStatusCode() == 1) {
                        // "1" takes the passenger branch and any other value takes the driver
                        // branch. PassangerHomeActivity gets isUser "no" here, while
                        // OTPVerification sends "yes" after a fresh registration.
                        if (type.equalsIgnoreCase("1")) {
                            sharedPrefsHandler.setData(getResources().getString(R.string.login_type), "passanger");
                            sharedPrefsHandler.setData(getResources().getString(R.string.isloggidIn), "true");
                            String userDetails = new Gson().toJson(loginModel.getUserDetail());
                            sharedPrefsHandler.setData(getResources().getString(R.string.userDetails), userDetails);
                            Intent intent = new Intent(LoginActivity.this, PassangerHomeActivity.class);
                            intent.putExtra("isUser", "no");
                            startActivity(intent);
                        } else {
                            // Driver data is stored twice, as the full JSON and as a separate
                            // driver_id entry. getDriverDetail() must be non-null for status 1 on
                            // a driver login.
                            String driverDetails = new Gson().toJson(loginModel.getDriverDetail());
                            sharedPrefsHandler.setData(getResources().getString(R.string.driverDetails), driverDetails);
                            sharedPrefsHandler.setData(getResources().getString(R.string.driver_id), loginModel.getDriverDetail().getDriverId());
                            sharedPrefsHandler.setData(getResources().getString(R.string.isloggidIn), "true");
                            sharedPrefsHandler.setData(getResources().getString(R.string.login_type), "driver");
                            Intent intent = new Intent(LoginActivity.this, DriverHomeActivity.class);
                            startActivity(intent);
                        }
                        // Finishing removes the login screen from the back stack, so back from
                        // either home screen does not return here.
                        LoginActivity.this.finish();
                    } else {
                        // Any status other than 1 shows the server's own message and keeps the
                        // form filled in.
                        showSnackeBar(loginModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                t.printStackTrace();
                // onFailure covers network errors and errors reading the response, and both show
                // the same connectivity message.
                showSnackeBar("Please check Internet connection!!");
            }
        });
    }


    //validate input fields of user
    private boolean validateFields() {
        // Checks run in a fixed order: mobile not empty, mobile exactly 10 characters, password
        // not empty, password 4 to 8 characters inclusive. The first failure shows its message and
        // returns false. For example, a 9-digit mobile with an empty password reports only
        // error_invalid_mobile. Lengths are measured on the raw, untrimmed text.
        if (!etMobile.getText().toString().isEmpty()) {
            if (etMobile.getText().toString().length() == 10) {
                if (!etPassword.getText().toString().isEmpty()) {
                    if (etPassword.getText().toString().length() >= 4 && etPassword.getText().toString().length() <= 8) {
                        return true;
                    } else {
                        showSnackeBar(getResources().getString(R.string.error_password_length));
                        return false;
                    }
                } else {
                    showSnackeBar(getResources().getString(R.string.error_password_empty));
                    return false;
                }
            } else {
                showSnackeBar(getResources().getString(R.string.error_invalid_mobile));
                return false;
            }
        } else {
            showSnackeBar(getResources().getString(R.string.error_mobile_empty));
            return false;
        }
    }


    //initializing of variables
    private void initialize() {
        // The icon font goes on the mobile and password labels, and Roboto Light goes on the input
        // and button text.
        fontAwesome = FontManager.getTypeface(this, "font/fontawesome-webfont.ttf");
        fontText = FontManager.getTypeface(this, "font/Roboto-Light.ttf");
        sharedPrefsHandler = SharedPrefsHandler.getInstsance(this);
        btnReg = (Button) findViewById(R.id.btnReg);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvPassword = (TextView) findViewById(R.id.tvPassword);
        tvOr = (TextView) findViewById(R.id.tvOr);
        tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
        tvDriverSignUp = (TextView) findViewById(R.id.tvDriverSignUp);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        btnSignIn = (Button) findViewById(R.id.btnSignIn);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvMobile.setTypeface(fontAwesome);
        tvPassword.setTypeface(fontAwesome);
        btnSignIn.setTypeface(fontText);
        etMobile.setTypeface(fontText);
        etPassword.setTypeface(fontText);
        btnReg.setTypeface(fontText);
        tvOr.setTypeface(fontText);
        tvForgetPwd.setTypeface(fontText);

    }

    private void showSnackeBar(String message) {
        // The snackbar is anchored to btnReg so it can find the layout's root to attach to.
        Snackbar snackbar = Snackbar.make(btnReg, message, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.Red));
        // Only direct children of the snackbar view are checked, and any TextView among them is
        // recoloured white against the red background.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                ((TextView) group.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.White));
            }
        }
        snackbar.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReg:
                Intent intent = new Intent(this, RegistrationActivity.class);
                // The role is sent as an int, so registration starts in the same passenger or
                // driver mode as this form.
                intent.putExtra("type", type);
                startActivity(intent);
                break;

            case R.id.btnSignIn:
                if (validateFields()) {
                    if (type == 2 || type == 1) {
                        // type + "" turns the int into the "1" or "2" string that makeLogin
                        // compares against.
                        makeLogin(type + "");
                    } else {
                        showSnackeBar(getResources().getString(R.string.error_type_not_selected));
                    }

                }
                break;

            case R.id.tvDriverSignUp:
                // Switching to driver mode changes only the role that is sent and the two controls
                // shown; the form fields stay as they are.
                type = 2;
                ivBack.setVisibility(View.VISIBLE);
                tvDriverSignUp.setVisibility(View.GONE);
                break;

            case R.id.ivBack:
                // The arrow goes through onBackPressed so it shares the driver-to-passenger reset
                // with the system back key.
                onBackPressed();
                break;

            case R.id.tvForgetPwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // In driver mode back returns to passenger mode instead of leaving. In passenger mode the
        // default behaviour closes the activity.
        if (type == 2) {
            type = 1;
            ivBack.setVisibility(View.GONE);
            tvDriverSignUp.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
