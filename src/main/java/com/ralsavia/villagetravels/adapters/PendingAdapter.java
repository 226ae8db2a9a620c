/*
 * Lists passenger bookings on the driver screen, filling each recycled booking_pending_item row
 * from a PassangerListItemModel. Rows whose type is "pending" show confirm and cancel icons. These
 * icons pass the booking id to dialogs on the hosting DriverHomeActivity, and other rows hide
 * them. A call icon opens the phone dialer with the passenger's number, and updateData swaps in a
 * new list and asks the attached view to rebind.
 */
package com.ralsavia.villagetravels.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsavia.villagetravels.DriverHomeActivity;
import com.ralsavia.villagetravels.R;
import com.ralsavia.villagetravels.models.PassangerListItemModel;

import java.util.ArrayList;

public class PendingAdapter extends BaseAdapter {

    private Context myContext;
    private ArrayList<PassangerListItemModel> mData;
    private Typeface fontText;
    private Typeface fontAwesome;
    /**
     * The same object as myContext, cast in the constructor. The adapter must therefore be built
     * with a DriverHomeActivity, or the cast throws ClassCastException.
     */
    private DriverHomeActivity activity;
    public PendingAdapter(Context mContext, Typeface fontAwesome, Typeface fontText, ArrayList<PassangerListItemModel> mData){
        this.myContext = mContext;
        activity = (DriverHomeActivity) mContext;
        this.fontText=fontText;
        this.fontAwesome=fontAwesome;
        this.mData=mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v=view;

        // A row is inflated only when there is no recycled view to reuse.
        if(v == null) {
            v = LayoutInflater.from(myContext).inflate(R.layout.booking_pending_item, viewGroup, false);
        } else{
            v=view;
        }

        TextView tvPassangerName=(TextView)v.findViewById(R.id.tvPassangerName);
        TextView tvMobNo=(TextView)v.findViewById(R.id.tvPassangerMobNo);
        TextView from = (TextView) v.findViewById(R.id.tvFromLable);
        TextView to = (TextView) v.findViewById(R.id.tvTo);
        TextView travelTime = (TextView) v.findViewById(R.id.tvTravelTime);
        TextView callIcon=(TextView) v.findViewById(R.id.tvCall);
        TextView confirmIcon = (TextView) v.findViewById(R.id.tvConfirm);
        TextView cancelIcon = (TextView) v.findViewById(R.id.tvCancel);
        TextView status=(TextView)v.findViewById(R.id.tvStatusVal);
        TextView tvStatus=(TextView)v.findViewById(R.id.tvStatus);

        TextView tvKm=(TextView)v.findViewById(R.id.tvKm);
        TextView tvKmValue=(TextView)v.findViewById(R.id.tvKmValue);

        TextView tvamount=(TextView)v.findViewById(R.id.tvAmount);
        TextView tvAmountValue=(TextView)v.findViewById(R.id.tvAmountValue);

        TextView tvBusNo=(TextView)v.findViewById(R.id.tvBusNo);
        TextView tvBusNoValue=(TextView)v.findViewById(R.id.tvBusNoValue);

        tvMobNo.setTypeface(fontText);
        tvPassangerName.setTypeface(fontText);
        from.setTypeface(fontText);
        to.setTypeface(fontText);
        travelTime.setTypeface(fontText);
        confirmIcon.setTypeface(fontText);
        callIcon.setTypeface(fontText);
        status.setTypeface(fontText);
        tvStatus.setTypeface(fontText);

        tvKm.setTypeface(fontText);
        tvKmValue.setTypeface(fontText);
        tvamount.setTypeface(fontText);
        tvAmountValue.setTypeface(fontText);

        tvBusNo.setTypeface(fontText);
        tvBusNoValue.setTypeface(fontText);


        final PassangerListItemModel passanger=mData.get(i);
        tvPassangerName.setText(passanger.getPassanger_name());
        // The +91 prefix appears only in the displayed text; the call icon dials the bare number.
        tvMobNo.setText("Mobile : +91"+passanger.getMobno());


        status.setText(passanger.getType());
        // The type string is displayed as given and compared ignoring case. Visibility and colour
        // are set in both branches because a recycled row may still show icons left from another
        // passenger.
        if(passanger.getType().equalsIgnoreCase("pending")){
            status.setTextColor(Color.BLUE);
            confirmIcon.setVisibility(View.VISIBLE);
            cancelIcon.setVisibility(View.VISIBLE);
        }else{
            status.setTextColor(Color.RED);
            confirmIcon.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.GONE);
        }


        String str1 = "<font color='Black'>From : </font><br>" + passanger.getSource_name();
        String str2 = "<font color='Black'>To : </font><br>" + passanger.getDestination_name();
        String str3 = "<font color='Black'>Journey Time : </font>"+passanger.getTravel_time();




        // Html.fromHtml with flags needs API 24 (N); older devices fall back to the one-argument
        // form with the same markup.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            from.setText(Html.fromHtml(str1, Html.FROM_HTML_MODE_LEGACY));
            to.setText(Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY));
            travelTime.setText(Html.fromHtml(str3, Html.FROM_HTML_MODE_LEGACY));

        } else {
            from.setText(Html.fromHtml(str1));
            to.setText(Html.fromHtml(str2));
            travelTime.setText(Html.fromHtml(str3));

        }

        // Amount, vehicle and distance are set as plain text, not HTML.
        tvAmountValue.setText(passanger.getBamount()+" Rs.");
        tvBusNoValue.setText(passanger.getVeh_no());
        tvKmValue.setText(passanger.getKm()+" km");
        // Listeners are replaced on every bind, so each click uses the passanger captured for this
        // position rather than one from the row's earlier use.
        confirmIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.confirmPassangerDialog("",passanger.getBooking_id());
            }
        });

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               activity.cancelPassangerDialog("",passanger.getBooking_id());
            }
        });

        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(""+passanger.getMobno());
            }
        });

        return v;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call itself.
     */
    private void callIntent(String mPhoneNumber){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",mPhoneNumber, null));
        myContext.startActivity(intent);


    }

    /**
     * Replaces the list reference rather than copying items. notifyDataSetChanged then makes the
     * attached view call getCount and getView again on the new data.
     */
    public void updateData( ArrayList<PassangerListItemModel> mData){
        this.mData=mData;
        notifyDataSetChanged();
    }
}
