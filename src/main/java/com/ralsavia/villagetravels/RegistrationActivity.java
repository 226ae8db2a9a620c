/*
 * Collects a new user's name, mobile number, password, confirmation and optional email, shows
 * inline error labels while the user types, and on submit forwards the trimmed values to
 * OTPVerification. onCreate binds views and fonts, asks for READ_SMS at runtime when it is
 * missing, and reads the "type" extra into the type field. A submit tap runs two layers of checks
 * in order: validate(), then submitUserDetails(), which runs validateFields(), repeats the length
 * and match checks, requires internet and only then calls createUser(). Every rejection is
 * reported through showSnackeBar() as a red snackbar anchored to rlReg.
 */
package com.ralsavia.villagetravels;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsavia.villagetravels.helper.FontManager;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.utils.DeviceUtility;
import com.ralsavia.villagetravels.utils.StringUtility;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    private String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    // constant
    private static int REQUEST_READ_SMS = 101;

    //Variable
    private int type = 1;

    // font Awesome and font type
    private Typeface fontAwesome;
    private Typeface fontText;


    private static int maxSeat = 60;
    private EditText etName;
    private EditText etMobile;
    private EditText etPassword;
    private EditText etConPassword;
    private EditText etEmail;
    private TextView tvText;
    private TextView tvName;
    private TextView tvMobile;
    private TextView tvPassword;
    private TextView tvConPassword;
    private TextView tvEmail;
    private TextView tvErrorMobile;
    private TextView tvErrorEmail;
    private TextView tvErrorPassword;
    private TextView tvErrorPasswordConfirm;
    private Button btnSubmit;
    private SharedPrefsHandler sharedPrefsHandler;
    private RelativeLayout rlReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        initialize();

        setListeners();
    }

    // Variable initialize
    private void initialize() {
        fontAwesome = FontManager.getTypeface(this, "font/fontawesome-webfont.ttf");
        fontText = FontManager.getTypeface(this, "font/Roboto-Light.ttf");

        tvText = (TextView) findViewById(R.id.tvText);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvPassword = (TextView) findViewById(R.id.tvPassword);
        tvConPassword = (TextView) findViewById(R.id.tvConPassword);
        tvEmail = (TextView)findViewById(R.id.tvEmail);
        tvErrorMobile = (TextView)findViewById(R.id.tvErrorMobile);
        tvErrorEmail = (TextView) findViewById(R.id.tvErrorEmail);
        tvErrorPassword = (TextView)findViewById(R.id.tvErrorPassword);
        tvErrorPasswordConfirm = (TextView)findViewById(R.id.tvErrorPasswordConfirm);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        etName = (EditText) findViewById(R.id.etName);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConPassword = (EditText) findViewById(R.id.etConPassword);
        etEmail = (EditText) findViewById(R.id.etEmail);

        rlReg = (RelativeLayout) findViewById(R.id.rlReg);

        tvText.setTypeface(fontText);
        btnSubmit.setTypeface(fontText);
        etName.setTypeface(fontText);
        etMobile.setTypeface(fontText);
        etEmail.setTypeface(fontText);
        etConPassword.setTypeface(fontText);
        etPassword.setTypeface(fontText);


        tvName.setTypeface(fontAwesome);
        tvMobile.setTypeface(fontAwesome);
        tvPassword.setTypeface(fontAwesome);
        tvConPassword.setTypeface(fontAwesome);
        tvEmail.setTypeface(fontAwesome);

        // Fonts are applied only after every findViewById call, because each setTypeface call
        // needs its view to be bound first.
        sharedPrefsHandler = SharedPrefsHandler.getInstsance(this);

        // The permission prompt is only triggered here; the form stays usable whether or not it is
        // granted.
        if (!isCanRead()) {
            requestReadPermission();
        }

        updateUI();

    }

    private void updateUI() {
        // When the launching intent has no "type" extra, the value falls back to 1, which
        // validateFields() accepts.
        type = getIntent().getIntExtra("type", 1);
        Log.e("type", "type value : "+type);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isCanRead() {
        // Below API 23 permissions are granted at install time, so true is returned without a
        // check.
        if (Build.VERSION.SDK_INT >= 23) {
            return (checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestReadPermission() {
        requestPermissions(new String[]{Manifest.permission.READ_SMS}, REQUEST_READ_SMS);
    }

    // Set all attribute listeners here
    private void setListeners() {
        btnSubmit.setOnClickListener(this);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The email is optional, so clearing it hides the error label too.
                if (s.length() == 0 || validEmail(s.toString())) {
                    tvErrorEmail.setVisibility(View.GONE);
                } else {
                    tvErrorEmail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label hides only at exactly 10 characters, so both 9 and 11 characters show
                // it.
                if(s.toString().length() == 10){
                    tvErrorMobile.setVisibility(View.GONE);
                }else{
                    tvErrorMobile.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a lower bound of 4 is checked here; the upper limit of 8 is enforced on
                // submit.
                if(s.toString().length() >= 4){
                    tvErrorPassword.setVisibility(View.GONE);
                }else{
                    tvErrorPassword.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etConPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison ignores case, so "abcd" against "ABCD" hides this label even
                // though passCompare rejects it. It runs only on edits to this field, so later
                // edits to the password do not refresh the label.
                if((s.toString().length() >= 4) && etPassword.getText().toString().equalsIgnoreCase(etConPassword.getText().toString())){
                    tvErrorPasswordConfirm.setVisibility(View.GONE);
                }else{
                    tvErrorPasswordConfirm.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btnSubmit is registered with this listener in setListeners().
        switch (v.getId()) {
            case R.id.btnSubmit:

                if(validate()) {
                    submitUserDetails();
                }

                break;
        }
    }

    /**
     * Checks fields in form order (name, mobile, password, confirm, match and length, then email)
     * and stops at the first failure, so only one snackbar message is shown per tap.
     */
    private boolean validate() {
        if (StringUtility.isNotEmpty(etName)) {
            if (StringUtility.isNotEmpty(etMobile)) {
                if (StringUtility.isNotEmpty(etPassword)) {

                    if (StringUtility.isNotEmpty(etConPassword)) {

                        if (passCompare()) {
                            if (StringUtility.isNotEmpty(etEmail)) {
                                if (validEmail(etEmail.getText().toString().trim())) {
                                    return true;
                                } else {
                                    showSnackeBar(getResources().getString(R.string.error_invalid_email));
                                    return false;
                                }
                            }

                            // An empty email is accepted, because the field is optional.
                            return true;
                        } else {
                            // passCompare has already shown the reason.
                            return false;
                        }

                    } else {
                        showSnackeBar(getResources().getString(R.string.error_confirm_password_empty));
                        return false;
                    }

                } else {
                    // This branch shows the message and falls through to the final return false.
                    showSnackeBar(getResources().getString(R.string.error_password_empty));
                }

            } else {
                showSnackeBar(getResources().getString(R.string.error_invalid_mobile));
                return false;
            }

        } else {
            showSnackeBar(getResources().getString(R.string.error_name_empty));
            return false;
        }

        return false;
    }

    /**
     * Compares trimmed values, then requires the trimmed password to be 4 to 8 characters long.
     * For example, "abcd" and "abcd " pass, but "abcd" and "ABCD" do not.
     */
    private boolean passCompare(){
        // Both sides are trimmed, so the length bounds apply to the trimmed password: "abc " has
        // length 3 after trimming and is rejected.
        if(etPassword.getText().toString().trim().equals(etConPassword.getText().toString().trim())){
            if(etPassword.getText().toString().trim().length() >= 4 && etPassword.getText().toString().trim().length() <= 8){
                return true;
            }else{
                showSnackeBar(getResources().getString(R.string.error_password_length));
                return false;
            }
        }else{
            showSnackeBar("Password and confirm password should be same!");
            return false;
        }
    }

    /**
     * Only runs after validate() succeeds, then checks the untrimmed text. For example, "abcd"
     * against "abcd " passes passCompare but fails the equals check below and shows the mismatch
     * message.
     */
    private void submitUserDetails() {
        if (validateFields()) {

            if (etPassword.getText().toString().length() >= 4) {

                if (etConPassword.getText().toString().equals(etPassword.getText().toString())) {

                    // The internet check comes after all field checks, so a field error is
                    // reported before any connectivity message.
                    if (DeviceUtility.isInternetAvailable(this)) {
                        if (!etEmail.getText().toString().isEmpty()) {
                            if (validEmail(etEmail.getText().toString().trim())) {
                                createUser("" + type);
                            } else {
                                showSnackeBar("Invalid Email id!!");
                            }
                        } else {
                            // An empty email skips format validation, and the empty string is
                            // still sent as the "email" extra.
                            createUser("" + type);
                        }
                    } else {
                        showSnackeBar("Please check Internet connection!!");
                    }

                } else {
                    showSnackeBar("Password and confirm password should be same!");
                }

            } else {
                showSnackeBar("Minimum password length should be 4!");
            }
        }
    }

    private boolean validEmail(String s) {
        if (s.matches(emailPattern)) {
            return true;
        }
        return false;
    }

    /**
     * All extras are strings, including "type" (for example "2"), so the receiving screen reads it
     * as a string, not an int. The password is sent trimmed, matching what passCompare checked.
     */
    private void createUser(String userType) {

        Intent intent = new Intent(this, OTPVerification.class);
        intent.putExtra("type", userType);
        intent.putExtra("mobNo", etMobile.getText().toString().trim());
        intent.putExtra("name", etName.getText().toString().trim());
        intent.putExtra("password", etPassword.getText().toString().trim());
        intent.putExtra("email", etEmail.getText().toString().trim());
        startActivity(intent);
    }

    // Check weather user field is valid or not
    private boolean validateFields() {

        // A type other than 1 or 2 can only come from the intent extra, and it blocks submission
        // before any field is checked.
        if(type == 1 || type == 2){
            //do nothing
        }else{
            showSnackeBar(getResources().getString(R.string.error_type_not_selected));
            return false;
        }

        if (!etName.getText().toString().isEmpty()) {
            if (!etMobile.getText().toString().isEmpty()) {
                // The length is taken on untrimmed text, so a trailing space makes a 10-digit
                // number count as 11 and be rejected.
                if (etMobile.getText().toString().length() == 10) {
                    if (!etPassword.getText().toString().isEmpty()) {
                        // The password must be 4 to 8 characters with spaces counted, unlike
                        // passCompare, which trims first.
                        if (etPassword.getText().toString().length() >= 4 && etPassword.getText().toString().length() <= 8) {
                            if (!etConPassword.getText().toString().isEmpty()) {
                                return true;
                            } else {
                                showSnackeBar(getResources().getString(R.string.error_confirm_password_empty));
                                return false;
                            }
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
        } else {
            showSnackeBar(getResources().getString(R.string.error_name_empty));
            return false;
        }
    }

    // Show Snack Bar Message
    private void showSnackeBar(String msg) {
        Snackbar snackbar = Snackbar.make(rlReg, msg, Snackbar.LENGTH_SHORT);
        View layout = snackbar.getView();
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.Red));
        // The snackbar view is treated as a ViewGroup, and only its direct TextView children are
        // recolored white against the red background.
        ViewGroup viewGroup = (ViewGroup) layout;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof TextView)
                ((TextView) viewGroup.getChildAt(i))
                        .setTextColor(ContextCompat.getColor(this, R.color.White));
        }
        snackbar.show();
    }

}
