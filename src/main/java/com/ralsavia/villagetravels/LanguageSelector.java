/*
 * Lets the user pick English or Marathi, applies the choice to the app's resources at once, and
 * saves the language code. Picking an item calls setLocal, which changes the default Locale,
 * updates the base context configuration and writes the code to the "Setting" preferences. The go
 * button then reads the saved login state and opens the driver home, the passenger home or the
 * login screen, and closes this screen.
 */
package com.ralsavia.villagetravels;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ralsavia.villagetravels.helper.Constants;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;

import java.util.Locale;

public class LanguageSelector extends AppCompatActivity
{
    private Spinner select_language_spiner;
    private Button go_img;
    private SharedPrefsHandler sharedPrefsHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_lang);
        // The array order sets the codes used in the listener: position 0 ("English") maps to "en"
        // and position 1 maps to "mr".
        String [] languages = {"English","मराठी"};
        go_img = (Button)findViewById(R.id.go_img);
        select_language_spiner = (Spinner)findViewById(R.id.select_language_spiner);
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,languages);
        select_language_spiner.setAdapter(adapter);
        // A Spinner reports its first selection when it is laid out, so "en" is applied as soon as
        // the screen opens.
        select_language_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if (position == 0){

                    setLocal("en");
                }else if(position == 1){
                    setLocal("mr");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sharedPrefsHandler=SharedPrefsHandler.getInstsance(this);
        sharedPrefsHandler.getStringData("MyLang").equalsIgnoreCase("");
        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // Anything stored other than Constants.sNOVALUE or "false" counts as logged in.
                String isLoggidIn=sharedPrefsHandler.getStringData(getResources().getString(R.string.isloggidIn));
                if (!isLoggidIn.equalsIgnoreCase(Constants.sNOVALUE) && !isLoggidIn.equalsIgnoreCase("false"))
                {
                    String isLoggidinType= sharedPrefsHandler.getStringData(getResources().getString(R.string.login_type));
                    if (!isLoggidinType.equalsIgnoreCase(Constants.sNOVALUE))
                    {
                        // A stored type of "driver" (case-insensitive) opens the driver home; any
                        // other stored type opens the passenger home with isUser set to "no".
                        if (isLoggidinType.equalsIgnoreCase("driver"))
                        {
                            Intent intent=new Intent(LanguageSelector.this,DriverHomeActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses a running home instance and removes
                            // the activities above it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }else
                        {
                            Intent intent=new Intent(LanguageSelector.this,PassangerHomeActivity.class);
                            intent.putExtra("isUser","no");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                    }else
                    {
                        // Logged in but with no saved login type, the user is sent to the login
                        // screen.
                        startActivity(new Intent(LanguageSelector.this, LoginActivity.class));

                    }
                }else
                {
                    startActivity(new Intent(LanguageSelector.this, LoginActivity.class));
                }
                // Finishing here keeps the back button from returning to the language picker.
                finish();
            }
        });
    }

    /**
     * Sets the default Locale and updates the base context's resource configuration, so resources
     * loaded afterwards use the chosen language; views already inflated keep their text. The code
     * is saved in the "Setting" preferences under a key taken from a string resource.
     */
    private void setLocal(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Setting",MODE_PRIVATE).edit();
        editor.putString(getString(R.string.selected_language),lang);
        // commit writes the preference to disk at once rather than in the background.
        editor.commit();
    }
    /**
     * Reads "MyLang" from the "Setting" preferences, defaulting to an empty string, and passes it
     * to setLocal, which applies it and saves it again.
     */
    private void setDefault(){
        SharedPreferences sharedPreferences = getSharedPreferences("Setting",MODE_PRIVATE);
        String language = sharedPreferences.getString("MyLang","");
        setLocal(language);
    }
}
