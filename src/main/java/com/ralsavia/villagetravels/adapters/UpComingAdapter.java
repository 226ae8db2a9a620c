/*
 * Binds each upcoming booking to a row of the myride_item layout and wires three actions on each
 * row. Each row shows the route, fare, distance, bus number, a 12-hour ride time and a status
 * label. Cancel opens a confirmation dialog whose Yes hands the booking id to the owning
 * UpcomingPassengerRidesFragment, which calls the server and reloads the list. Call opens the
 * dialer with the driver's number when the CALL_PHONE check passes, and otherwise requests that
 * permission. Track starts TrackMyBus with the passenger name from stored user details plus the
 * booking's coordinates and place names.
 */
package com.ralsavia.villagetravels.adapters;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.ralsavia.villagetravels.MyRidesActivity;
import com.ralsavia.villagetravels.R;
import com.ralsavia.villagetravels.TrackMyBus;
import com.ralsavia.villagetravels.fragments.UpcomingPassengerRidesFragment;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.models.BookingsModel;
import com.ralsavia.villagetravels.models.UserDetailModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class UpComingAdapter extends BaseAdapter {
    /**
     * Applied to every text view of each row in getView.
     */
    private Typeface fontText;
    /**
     * Must be a MyRidesActivity, because the constructor casts it, and an Activity, because
     * requestCallPermission casts it to request permissions.
     */
    private Context myContext;
    /**
     * Held as given, not copied, so clearList empties the caller's list in place.
     */
    private ArrayList<BookingsModel> bookingsModels;
    private UpcomingPassengerRidesFragment upCommFrag;
    private MyRidesActivity activity;
    /**
     * Reassigned on every Track tap to the database reference named after the passenger.
     */
    private DatabaseReference idRef;

    private TimePickerDialog timePicker;
    private DatePickerDialog datePicker;
    private String name;
    private Calendar calendar;

    int year, month, day, hours, minute, seconds;
    /**
     * Request code sent with the CALL_PHONE request; the grant result reaches the host activity's
     * permission callback under this code.
     */
    private static int REQUEST_CALL_PHONE = 100;

    /**
     * Throws ClassCastException unless myContext is a MyRidesActivity. The stored user-details
     * JSON is read once, so the passenger name stays fixed for this adapter's lifetime.
     */
    public UpComingAdapter(ArrayList<BookingsModel> bookingsModels, Context myContext,Typeface fontText, UpcomingPassengerRidesFragment upCommFrag) {
        this.myContext=myContext;
        activity=(MyRidesActivity)myContext;
        this.fontText=fontText;
        this.bookingsModels = bookingsModels;
        this.upCommFrag=upCommFrag;
        // The bus is tracked under the logged-in passenger's own name, the key GetLocation writes.
        this.name = new Gson().fromJson(SharedPrefsHandler.getInstsance(myContext).getStringData(myContext.getString(R.string.userDetails)), UserDetailModel.class).getName();

    }

    public int getCount() {
        return bookingsModels.size();
    }

    public Object getItem(int position) {
        return bookingsModels.get(position);
    }

    /**
     * Returns the position itself, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }
    /**
     * Empties the backing list and redraws, leaving the ListView with no rows.
     */
    public void clearList() {
        bookingsModels.clear();
        notifyDataSetChanged();
    }
    /**
     * Reuses convertView when given. Every text, visibility, colour and click listener is set
     * again on each call, so a recycled row never keeps the previous booking's values.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
          LayoutInflater inflater = LayoutInflater.from(myContext);
            view = inflater.inflate(R.layout.myride_item, parent, false);
        }
        TextView tvFromLable = (TextView) view.findViewById(R.id.tvFromLable);
        TextView tvTo = (TextView) view.findViewById(R.id.tvTo);
        TextView tvTravelTime = (TextView) view.findViewById(R.id.tvTravelTime);
        TextView tvTravelDate = (TextView) view.findViewById(R.id.tvTravelDate);
        TextView tvTravelYear = (TextView) view.findViewById(R.id.tvTravelYear);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tvCall);
        TextView tvStatusVal = (TextView) view.findViewById(R.id.tvStatusVal);
        TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        TextView tvBusNo=(TextView)view.findViewById(R.id.tvBusNo);
        TextView tvBusNoValue=(TextView)view.findViewById(R.id.tvBusNoValue);
        TextView tvKm=(TextView)view.findViewById(R.id.tvKm);
        TextView tvKmValue=(TextView)view.findViewById(R.id.tvKmValue);
        TextView tvAmount=(TextView)view.findViewById(R.id.tvAmount);
        TextView tvAmountValue=(TextView)view.findViewById(R.id.tvAmountValue);
      TextView tvTrack=(TextView)view.findViewById(R.id.tvTrack);
        // API 24 and above use the flags overload in legacy mode and older versions use the
        // single-argument form; both render the same markup.
        if (Build.VERSION.SDK_INT >= 24) {
            tvFromLable.setText(Html.fromHtml("<font color='Black'>From : </font><br>" + bookingsModels.get(position).getSrcName(), Html.FROM_HTML_MODE_LEGACY));
            tvTo.setText(Html.fromHtml("<font color='Black'>To : </font><br>" + bookingsModels.get(position).getDestName(), Html.FROM_HTML_MODE_LEGACY));


            tvBusNoValue.setText(Html.fromHtml("<font color='Black'>" +bookingsModels.get(position).getBusNo(), Html.FROM_HTML_MODE_LEGACY));
            tvKmValue.setText(Html.fromHtml(bookingsModels.get(position).getKm()+" Km", Html.FROM_HTML_MODE_LEGACY));
            tvAmountValue.setText(Html.fromHtml( bookingsModels.get(position).getbAmount()+" Rs.", Html.FROM_HTML_MODE_LEGACY));

        } else {
            tvFromLable.setText(Html.fromHtml("<font color='Black'>From : </font><br>" + bookingsModels.get(position).getSrcName()));
            tvTo.setText(Html.fromHtml("<font color='Black'>To : </font><br>" + bookingsModels.get(position).getDestName()));


            tvBusNoValue.setText(Html.fromHtml( bookingsModels.get(position).getBusNo()+""));
            tvKmValue.setText(Html.fromHtml(bookingsModels.get(position).getKm()+" Km"));
            tvAmountValue.setText(Html.fromHtml( bookingsModels.get(position).getbAmount()+" Rs."));


        }
        // Expected as "yyyy-MM-dd HH:mm:ss".
        String dateTime =bookingsModels.get(position).getbDateTime();
        Calendar rideDate=Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            // If parsing fails, the stack trace is printed and rideDate keeps the current time
            // from getInstance, so the row shows the moment of binding.
            rideDate.setTime(simpleDateFormat.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvTravelDate.setText(rideDate.get(Calendar.DAY_OF_MONTH) + "");
        String year = rideDate.get(Calendar.YEAR) + "";
        // Full English weekday name, such as "Monday".
        String dayName = new SimpleDateFormat("EEEE", Locale.US).format(rideDate.getTime());
        // %tb on a Calendar gives the abbreviated English month name, such as "Mar".
        String month = String.format(Locale.US, "%tb", rideDate);
        String rideTime;
        // Converts to a 12-hour clock. For example, 18:30 becomes "6:30" with the PM suffix added
        // below, 12:xx stays 12 and 0:xx becomes 12.
        if (rideDate.get(Calendar.HOUR_OF_DAY) > 12) {
            rideTime = (rideDate.get(Calendar.HOUR_OF_DAY) - 12) + ":" + String.format(Locale.US, "%02d", rideDate.get(Calendar.MINUTE));
        } else {
            rideTime = (rideDate.get(Calendar.HOUR_OF_DAY) == 0 ? 12 : rideDate.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(Locale.US, "%02d", rideDate.get(Calendar.MINUTE));
        }

        hours = rideDate.get(Calendar.HOUR_OF_DAY);
        minute = rideDate.get(Calendar.MINUTE);


        // AM_PM 0 is Calendar.AM. For example, 12:30 is PM, so it shows "12:30" then "PM", and the
        // whole string is upper-cased below.
        if (rideDate.get(Calendar.AM_PM) == 0)
            rideTime += "\n" + myContext.getString(R.string.timeAM);
        else
            rideTime += "\n" + myContext.getString(R.string.timePM);
        tvTravelTime.setText(rideTime.toUpperCase());
        tvTravelYear.setText(month + " " + year + "\n" + dayName);
        tvFromLable.setTypeface(fontText);
        tvTo.setTypeface(fontText);
        tvTravelTime.setTypeface(fontText);
        tvCancel.setTypeface(fontText);
        tvCall.setTypeface(fontText);
        tvTravelYear.setTypeface(fontText);
        tvAmount.setTypeface(fontText);
        tvAmountValue.setTypeface(fontText);
        tvKm.setTypeface(fontText);
        tvKmValue.setTypeface(fontText);
        tvBusNo.setTypeface(fontText);
        tvBusNoValue.setTypeface(fontText);
        tvStatusVal.setTypeface(fontText);
        tvStatus.setTypeface(fontText);

        // Only an empty driver number hides the Call button.
        if (bookingsModels.get(position).getDriverNo().equalsIgnoreCase("")) {
            tvCall.setVisibility(View.GONE);
        } else {
            tvCall.setVisibility(View.VISIBLE);
        }
        // Status "1" means Pending and "2" means Confirmed; every other value shows Cancelled.
        if (bookingsModels.get(position).getBstatus().equalsIgnoreCase("1")) {
            tvStatusVal.setText("Pending");
            tvStatusVal.setTextColor(Color.parseColor("#FF7F50"));
        } else if (bookingsModels.get(position).getBstatus().equalsIgnoreCase("2")) {
            tvStatusVal.setText("Confirmed");
            tvStatusVal.setTextColor(Color.parseColor("#008000"));

        } else {
            tvStatusVal.setText("Cancelled");
            tvStatusVal.setTextColor(Color.RED);
        }
        // Tracking status "9" overrides whichever booking status was set above.
        if (bookingsModels.get(position).getTracking_status().equalsIgnoreCase("9")) {
            tvStatusVal.setText("Ongoing trip");
            tvStatusVal.setTextColor(Color.BLACK);
        }

        // The final position is captured at bind time; a recycled row gets fresh listeners on its
        // next bind.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog(bookingsModels.get(position).getBookId()); // asks for confirmation before cancelling the booking
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission this tap only requests it and does not dial.
                if (!isCanCall()) {
                    requestCallPermission();
                } else {
                    callIntent(bookingsModels.get(position).getDriverNo());
                }
            }
        });

        tvTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                // Named after the passenger, the same value sent as the passenger_name extra.
                idRef = database.getReference(name + "");
                if(idRef!=null) {

                    Intent intent = new Intent(myContext, TrackMyBus.class);
                    intent.putExtra("passanger_name", name);

                    // Coordinates and place names travel as String extras. The key spellings,
                    // including "long_destinatio", are the contract with the receiving screen.
                    intent.putExtra("lat_source", bookingsModels.get(position).getSrcLatitude() + "");
                    intent.putExtra("lat_destination", bookingsModels.get(position).getDestLatitude() + "");
                    intent.putExtra("long_source", bookingsModels.get(position).getSrcLongitude() + "");
                    intent.putExtra("long_destinatio", bookingsModels.get(position).getDestLongitude() + "");

                    intent.putExtra("from", bookingsModels.get(position).getSrcName() + "");
                    intent.putExtra("to", bookingsModels.get(position).getDestName() + "");

                    myContext.startActivity(intent);
                }
            }
        });

        return view;
    }
    // DIALER INTENT//
    private void callIntent(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        myContext.startActivity(callIntent);
    }

    /**
     * Reached only after isCanCall returned false, which happens only on API 23 and above, where
     * Activity.requestPermissions exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCallPermission() {
        ((Activity) myContext).requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isCanCall() {
        // Below API 23 permissions are granted at install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (myContext.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }
    /**
     * setCancelable(false) keeps back presses and outside taps from closing the dialog, so it ends
     * only through Yes or No.
     */
    public void cancelDialog(String bookId){
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext,R.style.calendar_style);
        builder.setTitle("Ride Cancellation!!");
        builder.setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The fragment shows its own progress dialog for the request, and this
                        // confirmation is closed right after the request is started.
                        upCommFrag.cancelBooking(bookId);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

}
