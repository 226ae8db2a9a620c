/*
 * Fills the driver's list of confirmed passengers using the booking_pending_item row layout. Each
 * row shows the name, a +91 mobile number, the route, time, distance, fare and bus number. The
 * status shows "Ongoing trip" or "Confirmed", and the confirm icon is hidden. The cancel icon
 * passes the booking id to the hosting DriverHomeActivity, and the call icon opens the dialer.
 * updateData swaps in a new list and redraws.
 */
package com.ralsavia.villagetravels.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsavia.villagetravels.DriverHomeActivity;
import com.ralsavia.villagetravels.R;
import com.ralsavia.villagetravels.models.ConfermedPassangersModel;

import java.util.ArrayList;

/**
 * Lists the driver's confirmed passengers in the same row as PendingAdapter. The context must be
 * a DriverHomeActivity, which takes the cancel requests.
 */
public class AllBookingAdapter extends BaseAdapter {

    private Context myContext;
    private ArrayList<ConfermedPassangersModel> mData;
    private Typeface fontText;
    /**
     * Cast from the context in the constructor. A context that is not a DriverHomeActivity throws
     * ClassCastException there.
     */
    private DriverHomeActivity activity;

    public AllBookingAdapter(Context mContext, Typeface fontAwesome, Typeface fontText, ArrayList<ConfermedPassangersModel> mData) {
        this.myContext = mContext;
        activity = (DriverHomeActivity) mContext;
        this.fontText = fontText;
        this.mData = mData;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused. Every text, visibility and listener is set again below, so a
        // reused row shows nothing from its previous passenger.
        View v = view;
        if (v == null) {
            v = LayoutInflater.from(myContext).inflate(R.layout.booking_pending_item, viewGroup, false);
        }
        TextView tvPassangerName = (TextView) v.findViewById(R.id.tvPassangerName);
        TextView tvMobNo = (TextView) v.findViewById(R.id.tvPassangerMobNo);
        TextView from = (TextView) v.findViewById(R.id.tvFromLable);
        TextView to = (TextView) v.findViewById(R.id.tvTo);
        TextView travelTime = (TextView) v.findViewById(R.id.tvTravelTime);
        TextView callIcon = (TextView) v.findViewById(R.id.tvCall);
        TextView confirmIcon = (TextView) v.findViewById(R.id.tvConfirm);
        TextView cancelIcon = (TextView) v.findViewById(R.id.tvCancel);
        TextView status = (TextView) v.findViewById(R.id.tvStatusVal);
        TextView tvKmValue = (TextView) v.findViewById(R.id.tvKmValue);
        TextView tvAmountValue = (TextView) v.findViewById(R.id.tvAmountValue);
        TextView tvBusNoValue = (TextView) v.findViewById(R.id.tvBusNoValue);
        tvPassangerName.setTypeface(fontText);
        tvMobNo.setTypeface(fontText);
        from.setTypeface(fontText);
        to.setTypeface(fontText);
        travelTime.setTypeface(fontText);
        status.setTypeface(fontText);

        final ConfermedPassangersModel passanger = mData.get(i);
        tvPassangerName.setText(passanger.getPassangerName());
        // "+91" is added only to the displayed text; the dial action uses the raw number.
        tvMobNo.setText("Mobile : +91" + passanger.getMobNo());
        // Html.fromHtml colours only the label black; the place name follows on the next line in
        // the default colour.
        from.setText(Html.fromHtml("<font color='Black'>From : </font><br>" + passanger.getSrcName()));
        to.setText(Html.fromHtml("<font color='Black'>To : </font><br>" + passanger.getDestName()));
        travelTime.setText(Html.fromHtml("<font color='Black'>Journey Time : </font>" + passanger.getTravelTime()));
        // A fare of 250 shows as "250 Rs.", and a distance of 12 shows as "12 km".
        tvAmountValue.setText(passanger.getBamount() + " Rs.");
        tvBusNoValue.setText(passanger.getVehNo());
        tvKmValue.setText(passanger.getKm() + " km");

        // A confirmed passenger can still be cancelled, but not confirmed again. Tracking status
        // "9" means the trip with this passenger is running.
        confirmIcon.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.VISIBLE);
        // equals is called on the literal, so a null tracking status shows "Confirmed" instead of
        // throwing.
        if ("9".equals(passanger.getTracking_status())) {
            status.setText("Ongoing trip");
            status.setTextColor(Color.BLACK);
        } else {
            status.setText("Confirmed");
            // #008000 is a medium green.
            status.setTextColor(Color.parseColor("#008000"));
        }

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The booking id is passed as the second argument, with an empty string as the
                // first. DriverHomeActivity shows the cancel dialog.
                activity.cancelPassangerDialog("", passanger.getBookingId());
            }
        });
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in. No call is placed,
                // so no call permission is needed.
                myContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", passanger.getMobNo(), null)));
            }
        });
        return v;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every visible row.
     */
    public void updateData(ArrayList<ConfermedPassangersModel> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
}
