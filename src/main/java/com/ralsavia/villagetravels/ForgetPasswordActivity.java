/*
 * Lets a passenger or driver reset a forgotten password in three steps on one screen: send an OTP
 * to a mobile number, verify the OTP, then submit a new password. The text of tvButton records the
 * current step. Each step's success callback hides and shows fields and changes that text, so the
 * next click runs the next step. The user type comes from the spinner position, and its number is
 * sent as the login type. Every step first checks that the mobile field holds exactly 10
 * characters.
 */
package com.ralsavia.villagetravels;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.interfaces.APIInterface;
import com.ralsavia.villagetravels.models.GeneralReponse;
import com.ralsavia.villagetravels.retrofit_client.APIClient;
import com.ralsavia.villagetravels.utils.StringUtility;

import dmax.dialog.SpotsDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Position 0 counts as no user type chosen; any other position is sent to the server as the
     * login type, e.g. position 2 is sent as "2".
     */
    private Spinner spinnerType;
    private EditText etMobile;
    private EditText etOTP;
    private EditText etNewPassword;
    /**
     * Hidden until an OTP is sent, then shows the number the OTP went to.
     */
    private TextView tvForgetOTPLabel;
    private TextView tvBtnType;
    /**
     * The button's current text decides what onClick does: send OTP, verify OTP or submit the
     * password.
     */
    private TextView tvButton;
    /**
     * Holds the user-type picker and is hidden once a type other than position 0 is confirmed.
     */
    private LinearLayout llUserType;
    private SharedPrefsHandler sharedPrefsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgate_password);
        initializeToolBar();
        initialize();
        // setListeners comes last because it attaches to views that initialize has just looked up.
        setListeners();
    }

    private void setListeners() {
        tvButton.setOnClickListener(this);
        tvButton.setOnClickListener(this);
        tvBtnType.setOnClickListener(this);
    }

    private void initialize() {
        sharedPrefsHandler = SharedPrefsHandler.getInstsance(this);
        tvForgetOTPLabel = (TextView) findViewById(R.id.tvForgetOTPLabel);
        spinnerType = (Spinner) findViewById(R.id.spinnerType);
        llUserType = (LinearLayout) findViewById(R.id.llUserType);
        tvButton = (TextView) findViewById(R.id.tvButton);
        tvBtnType = (TextView) findViewById(R.id.tvBtnType);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etOTP = (EditText) findViewById(R.id.etOTP);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);


    }

    private void initializeToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.forget_password);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Confirming the user type only hides the picker when a real type is selected;
            // position 0 shows a toast and leaves it visible.
            case  R.id.tvBtnType:
                if (spinnerType.getSelectedItemPosition()!=0)
                    llUserType.setVisibility(View.GONE);
                else
                {
                    Toast.makeText(this, "Please select user type!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvButton:
                // The mobile check runs before every step, even after the mobile field is hidden,
                // and it still passes because the hidden field keeps its text.
                if (verify())
                {
                    // The step is picked by comparing the button text case-insensitively with the
                    // string resources, so the callbacks must set the text from those same
                    // resources.
                    if (tvButton.getText().toString().equalsIgnoreCase(getString(R.string.sendOTP)))
                    {
                        sendOtp();
                    }else if(tvButton.getText().toString().equalsIgnoreCase(getString(R.string.verifyOTP)))
                    {
                        if (StringUtility.isNotEmpty(etOTP))
                        {
                           // The OTP must be exactly 4 characters: "123" and "12345" both get the
                           // "Invalid OTP" toast.
                           if ( etOTP.getText().toString().length()==4)
                           {
                               verifyOtp();
                           }else
                           {
                               Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                           }
                        }else
                        {
                            Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                        }
                    }else if (tvButton.getText().toString().equalsIgnoreCase(getString(R.string.submit)))
                    {
                        if (verifyPassword())
                        {
                            changePassword();
                        }else
                        {
                            Toast.makeText(this, "Please enter valid password ,lenght (4 to 8 character)", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else
                {
                    Toast.makeText(this, "Invalid Mobile number", Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    /**
     * Accepts a new password of 4 to 8 characters inclusive, counted before trimming: "abc" fails,
     * "abcd" and "abcdefgh" pass, and "abcdefghi" fails.
     */
    private boolean verifyPassword()
    {
        if (StringUtility.isNotEmpty(etNewPassword))
        {
            int length=etNewPassword.getText().toString().length();
            if (length>=4 && length<=8)
            {
                return true;
            }else
                return false;

        }else
            return false;
    }

    /**
     * Final step: posts the mobile number, the user type position and the new password as
     * plain-text parts, and closes the screen when the server returns status 1.
     */
    private void changePassword()
    {
        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);
        String loginType= ""+spinnerType.getSelectedItemPosition();
        String mobile=etMobile.getText().toString().trim();
        // The value sent is trimmed, while verifyPassword counted the untrimmed length.
        String newPassword=etNewPassword.getText().toString().trim();

        RequestBody mobileRB=RequestBody.create(MediaType.parse("text/plain"),mobile);
        RequestBody loginTypeRB=RequestBody.create(MediaType.parse("text/plain"),loginType);
        RequestBody newPasswordRB=RequestBody.create(MediaType.parse("text/plain"),newPassword);
        // A non-cancellable progress dialog that stays up until one of the callbacks below
        // dismisses it.
        final  android.app.AlertDialog dialog=new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();

        apiInterface.updatePassword(mobileRB,loginTypeRB,newPasswordRB).enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response)
            {
                // The dialog is dismissed in both callbacks, so it never stays on screen after the
                // call completes.
                if (dialog.isShowing())
                    dialog.dismiss();

                // Any server message is shown, but only status code 1 closes the activity; other
                // codes leave the form open so the user can try again.
                if (response.body()!=null)
                {
                    GeneralReponse generalReponse=response.body();
                    Toast.makeText(ForgetPasswordActivity.this, ""+generalReponse.getMsg(), Toast.LENGTH_SHORT).show();
                    if (generalReponse.getStatus_code()==1)
                    {
                        finish();
                    }

                }else
                    Toast.makeText(ForgetPasswordActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t)
            {
                // On a network failure the dialog is closed and the user is asked to check the
                // connection, while the form stays on the submit step.
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
                Toast.makeText(ForgetPasswordActivity.this, "Please check Internet connection!!", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * True only when the mobile field holds exactly 10 characters, counted before trimming, so
     * "98765" is rejected and "9876543210" is accepted.
     */
    private Boolean verify()
    {
        if (StringUtility.isNotEmpty(etMobile))
        {
            if (etMobile.getText().toString().length() == 10)
            {
                return true;
            }else
                return false;
        }else
            return false;
    }
    /**
     * First step: posts the mobile number and user type position. On status 1 it swaps the mobile
     * field for the OTP field and changes the button to the verify step.
     */
    private void sendOtp() {
        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);
        String loginType= ""+spinnerType.getSelectedItemPosition();
        String mobile=etMobile.getText().toString().trim();

        RequestBody mobileRB=RequestBody.create(MediaType.parse("text/plain"),mobile);
        RequestBody loginTypeRB=RequestBody.create(MediaType.parse("text/plain"),loginType);
        final  android.app.AlertDialog dialog=new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();

        apiInterface.sendOtp(mobileRB,loginTypeRB).enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response)
            {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.body()!=null)
                {
                    GeneralReponse generalReponse=response.body();
                    if (generalReponse.getStatus_code()==1)
                    {
                        // Changing the text moves the next click into the verify branch of
                        // onClick.
                        tvButton.setText(getString(R.string.verifyOTP));
                        etMobile.setVisibility(View.GONE);
                        etOTP.setVisibility(View.VISIBLE);
                        // The mobile field is hidden but keeps its text, which this label reads
                        // and the later requests reuse.
                        tvForgetOTPLabel.setText(getString(R.string.otpSentOn)+etMobile.getText().toString());
                        tvForgetOTPLabel.setVisibility(View.VISIBLE);
                    }
                    // The server message is shown whatever the status, so a failed send also
                    // explains itself.
                    Toast.makeText(ForgetPasswordActivity.this, ""+generalReponse.getMsg(), Toast.LENGTH_SHORT).show();

                }else
                    Toast.makeText(ForgetPasswordActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t)
            {
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
                Toast.makeText(ForgetPasswordActivity.this, "Please check Internet connection!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step: sends only the mobile number and the OTP, without the user type.
     */
    private void verifyOtp() {
        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);
        String mobile=etMobile.getText().toString().trim();
        String otp=etOTP.getText().toString().trim();
        RequestBody mobileRB=RequestBody.create(MediaType.parse("text/plain"),mobile);
        RequestBody otpRB=RequestBody.create(MediaType.parse("text/plain"),otp);

        final  android.app.AlertDialog dialog=new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        apiInterface.verifyOtp(mobileRB,otpRB).enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response)
            {

                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.body()!=null)
                {
                    GeneralReponse generalReponse=response.body();
                    if (generalReponse.getStatus_code()==1)
                    {
                        // A verified OTP hides both input fields, shows the password field and
                        // switches the button to submit.
                        etMobile.setVisibility(View.GONE);
                        etOTP.setVisibility(View.GONE);
                        etNewPassword.setVisibility(View.VISIBLE);
                        tvButton.setText(getString(R.string.submit));

                    }
                    Toast.makeText(ForgetPasswordActivity.this ,""+generalReponse.getMsg(), Toast.LENGTH_SHORT).show();


                }else
                    Toast.makeText(ForgetPasswordActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t)
            {
                if (dialog.isShowing())
                    dialog.dismiss();
                t.printStackTrace();
                // A failure keeps the OTP field and the verify step, so the user can tap again.
                Toast.makeText(ForgetPasswordActivity.this, "Please check Internet connection!!", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
