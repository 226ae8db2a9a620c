/*
 * Shows a passenger's rides in two tabs, upcoming and past, by swapping a fragment into
 * flContainer. Tapping a tab row restyles both labels and both indicators, then replaces the
 * fragment. The upcoming list is loaded at creation. The activity implements both fragments'
 * interaction listener with an empty method, and the toolbar's home arrow closes the screen.
 */
package com.ralsavia.villagetravels;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsavia.villagetravels.fragments.PastPassengerRidesFragment;
import com.ralsavia.villagetravels.fragments.UpcomingPassengerRidesFragment;
import com.ralsavia.villagetravels.helper.FontManager;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;

//this class is used for displaying myrides of a passanger
public class MyRidesActivity extends AppCompatActivity implements View.OnClickListener, UpcomingPassengerRidesFragment.OnFragmentInteractionListener, PastPassengerRidesFragment.OnFragmentInteractionListener {
    //variables
    private FrameLayout flContainer;
    private RelativeLayout rlUpComing, rlPast;
    private TextView tvUpcommimg, tvPast;
    private View indicatorPast;
    private Typeface fontAwesome, fontText;
    private SharedPrefsHandler sharedPrefsHandler;
    private FragmentManager fragmentManager;
    private View indicatorUpCom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides);
        initializeToolBar();
        initialize();
        setListeners();
    }

    private void setListeners() {
        rlPast.setOnClickListener(this);
        rlUpComing.setOnClickListener(this);
    }

    private void initializeToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        // Enables the toolbar's up arrow, which onOptionsItemSelected handles as
        // android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_rides);
    }

    //variable initializations
    private void initialize() {
        fontAwesome = FontManager.getTypeface(this, "font/fontawesome-webfont.ttf");
        fontText = FontManager.getTypeface(this, "font/Roboto-Light.ttf");
        sharedPrefsHandler = SharedPrefsHandler.getInstsance(this);
        rlUpComing = (RelativeLayout) findViewById(R.id.rlUpComing);
        flContainer = (FrameLayout) findViewById(R.id.flContainer);
        rlPast = (RelativeLayout) findViewById(R.id.rlPast);
        tvUpcommimg = (TextView) findViewById(R.id.tvUpcommimg);
        tvPast = (TextView) findViewById(R.id.tvPast);
        indicatorPast = findViewById(R.id.indicatorPast);
        indicatorUpCom = findViewById(R.id.indicatorUpCom);
        tvUpcommimg.setTypeface(fontText);
        tvPast.setTypeface(fontText);
        // fragmentManager must be assigned before displayView(0), since displayView uses it for
        // the transaction.
        fragmentManager = getSupportFragmentManager();
        displayView(0);
    }

    //this method is used for changing fragment
    private void displayView(int i) {
        // 0 loads the upcoming fragment and any other value loads the past one; both are created
        // with two empty strings. replace keeps a single fragment in the container, and with no
        // back-stack entry, back does not step through earlier tabs.
        Fragment fragment;
        if (i == 0) {
            fragment = UpcomingPassengerRidesFragment.newInstance("", "");
        } else {
            fragment = PastPassengerRidesFragment.newInstance("", "");
        }
        fragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlUpComing:
                showUpcommingList();
                break;

            case R.id.rlPast:
                showPastList();
                break;
        }
    }

    private void showPastList() {
        // The selected tab gets a visible indicator, full alpha and the accent colour; the other
        // tab gets an invisible indicator, alpha 0.7 and black text. INVISIBLE keeps the
        // indicator's space so the layout does not shift.
        indicatorUpCom.setVisibility(View.INVISIBLE);
        indicatorPast.setVisibility(View.VISIBLE);
        tvUpcommimg.setAlpha(0.7f);
        tvPast.setAlpha(1f);
        tvPast.setTextColor(Color.parseColor("#E65100"));
        tvUpcommimg.setTextColor(Color.BLACK);
        displayView(1);
    }

    private void showUpcommingList() {
        // Mirrors showPastList, with the two tabs' styling swapped before loading the upcoming
        // fragment.
        indicatorUpCom.setVisibility(View.VISIBLE);
        indicatorPast.setVisibility(View.INVISIBLE);
        tvUpcommimg.setAlpha(1f);
        tvUpcommimg.setTextColor(Color.parseColor("#E65100"));
        tvPast.setTextColor(Color.BLACK);
        tvPast.setAlpha(0.7f);
        displayView(0);
    }

    /**
     * Required by both fragments' listener interfaces; nothing is done with the uri.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the activity, and the item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
