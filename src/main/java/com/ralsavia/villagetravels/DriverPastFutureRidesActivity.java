/*
 * Shows a logged-in driver either upcoming or past rides in one ListView, chosen by the "type"
 * extra of the launching intent. initializeToolBar reads that extra into the type field and sets
 * the title, and only then does initialize load the font and preferences and start the request.
 * getBooking reads the stored driver details, posts the driver id, and handles the result
 * asynchronously. In the callback the rides are filtered by type and tracking status into a list
 * for PastAdapter.
 */
package com.ralsavia.villagetravels;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavia.villagetravels.adapters.PastAdapter;
import com.ralsavia.villagetravels.helper.Constants;
import com.ralsavia.villagetravels.helper.FontManager;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.interfaces.APIInterface;
import com.ralsavia.villagetravels.models.BookingsDriverModel;
import com.ralsavia.villagetravels.models.BookingsModel;
import com.ralsavia.villagetravels.models.DriverDetailModel;
import com.ralsavia.villagetravels.models.RidesModel;
import com.ralsavia.villagetravels.retrofit_client.APIClient;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverPastFutureRidesActivity extends AppCompatActivity
{

    private ListView lvBooking;
    private Typeface fontText;
    private SharedPrefsHandler sharedPrefsHandler;
    /**
     * Holds "1" unless the intent sets another value; the response callback compares it with "2"
     * to pick the past list, and any other value gives the upcoming list.
     */
    private String type="1";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_past_future_rides);
        // The toolbar step runs first because it also sets type, which must be in place before
        // getBooking sends the request.
        initializeToolBar();
        initialize();
    }

    private void initialize()
    {
        // This typeface is handed to every PastAdapter built in the callback.
        fontText= FontManager.getTypeface(this,"font/Roboto-Light.ttf");
        sharedPrefsHandler=SharedPrefsHandler.getInstsance(this);
        lvBooking=(ListView)findViewById(R.id.lvBooking);
        // Must come after sharedPrefsHandler and lvBooking are assigned, since the request reads
        // the preferences and the callback fills the list.
        getBooking();
    }

    private void getBooking()
    {
        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);
        String driverDetails=sharedPrefsHandler.getStringData(getResources().getString(R.string.driverDetails));
        // When no driver details are stored, no request is sent and no message is shown, so the
        // list stays empty.
        if (!driverDetails.equalsIgnoreCase(Constants.sNOVALUE))
        {
            // The stored JSON is parsed only to take the driver id for the request body.
            DriverDetailModel driverDetailModel=new Gson().fromJson(driverDetails,new TypeToken<DriverDetailModel>(){}.getType());
            String driver_id= driverDetailModel.getDriverId();
            // The driver id goes up as a single plain-text request part.
            final RequestBody requestBody=RequestBody.create(MediaType.parse("text/plain"),driver_id);
            // The dialog cannot be cancelled, so it blocks the screen until one of the two
            // callbacks dismisses it.
            final android.app.AlertDialog dialog=new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
            dialog.show();
            apiInterface.getDriverPasFuture(requestBody).enqueue(new Callback<BookingsDriverModel>() {
                @Override
                public void onResponse(Call<BookingsDriverModel> call, Response<BookingsDriverModel> response) {


                    if (dialog.isShowing())
                        dialog.dismiss();

                    // Retrofit leaves the body null for non-2xx responses, and in that case the
                    // screen stays unchanged and shows no message.
                    if (response.body()!=null)
                    {
                        // Any exception while reading the rides, such as a null list or tracking
                        // status, is caught here and only logged, leaving the list as it was.
                        try {
                            BookingsDriverModel driverModel=response.body();
                            int statusCode=driverModel.getStatus_code();

                            // Only status code 1 fills the list; any other code shows the server's
                            // message instead.
                            if (statusCode==1)
                            {
                                // The RidesModel holds both the past and the future lists.
                                RidesModel ridesModel=driverModel.getRides();
                                ArrayList<BookingsModel> past=ridesModel.getMyPast_rides();
                                ArrayList<BookingsModel> future=ridesModel.getMyfuture_rides();
                                ArrayList <BookingsModel> combineList=new ArrayList<>();
                                // Past view: all past rides followed by the future rides whose
                                // tracking status is "10". For example, past [A, B] and future [C
                                // with status "10", D with status "3"] give the list [A, B, C].
                                if (type.equalsIgnoreCase("2"))
                                {

                                    // With neither past nor future rides, no adapter is set.
                                    if (past.size()>0 || future.size()>0)
                                    {
                                        combineList.addAll(past);
                                        for(int i=0;i<future.size();i++)
                                        {
                                            if(future.get(i).getTracking_status().equalsIgnoreCase("10"))
                                            {
                                                combineList.add(future.get(i));
                                            }
                                        }

                                        future.clear();
                                        PastAdapter driverPastUpcomingAdapter=new PastAdapter(combineList,DriverPastFutureRidesActivity.this,fontText);
                                        lvBooking.setAdapter(driverPastUpcomingAdapter);
                                    }

                                }else
                                {
                                    // Upcoming view keeps only future rides whose status is not
                                    // "10". With the future list [C "10", D "3"], only D is shown.
                                    ArrayList <BookingsModel> upcoming=new ArrayList<>();
                                    // With no future rides no adapter is set, so the list shows
                                    // whatever it showed before.
                                    if (future.size()>0)
                                    {
                                        for(int i=0;i<future.size();i++)
                                        {
                                            if(!future.get(i).getTracking_status().equalsIgnoreCase("10"))
                                            {
                                                upcoming.add(future.get(i));
                                            }
                                        }

                                        PastAdapter driverPastUpcomingAdapter=new PastAdapter(upcoming,DriverPastFutureRidesActivity.this,fontText);
                                        lvBooking.setAdapter(driverPastUpcomingAdapter);
                                    }
                                }

                            }else
                            {
                                // The empty-string prefix turns a null message into the text
                                // "null" rather than throwing.
                                Toast.makeText(DriverPastFutureRidesActivity.this,""+driverModel.getMsg(),Toast.LENGTH_SHORT).show();

                            }
                        }catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure(Call<BookingsDriverModel> call, Throwable t) {

                    if (dialog.isShowing())
                        dialog.dismiss();
                    // A network failure only dismisses the dialog and logs; the user gets no
                    // message.
                    t.printStackTrace();
                }
            });

        }

    }

    private void initializeToolBar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
       setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry an extras bundle, because getExtras() is used directly;
        // a bundle without "type" falls back to "1".
        type= getIntent().getExtras().getString("type","1");
        // Only "1" gets the upcoming title; any other value gets the past title.
        if (type.equalsIgnoreCase("1"))
        {
            getSupportActionBar().setTitle(R.string.upcoming);
        }else
        {
            getSupportActionBar().setTitle(R.string.past);
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int id = item.getItemId();
        // The up arrow closes the screen, and super still receives the item.
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
