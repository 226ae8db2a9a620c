/*
 * Binds each BookingsModel in a list to a recycled past_item row. getView fills the route, bus
 * number, distance and amount as HTML-styled text, choosing the Html.fromHtml overload by SDK
 * level. It then parses the booking's date-time string with a Calendar and splits it into day of
 * month, month, year, weekday and a 12-hour clock text. A status label and colour come from the
 * booking status code and are then overridden by the tracking status code.
 */
package com.ralsavia.villagetravels.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsavia.villagetravels.R;
import com.ralsavia.villagetravels.models.BookingsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PastAdapter extends BaseAdapter{

    private Context myContext;
    private Typeface fontText;

    /**
     * Backing rows, read by position in getCount, getItem and getView, so getItemId simply echoes
     * the index.
     */
    private  ArrayList<BookingsModel> data;
    public PastAdapter(ArrayList<BookingsModel> data, Context mContext, Typeface fontText){
        this.myContext = mContext;
        this.fontText = fontText;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v=view;

        // A new row is inflated only when the list offers no recycled view. A reused row keeps its
        // old text and colours until each field below is set again.
        if(v == null) {
            v = LayoutInflater.from(myContext).inflate(R.layout.past_item, viewGroup, false);
        } else{
            v=view;
        }

        TextView from = (TextView) v.findViewById(R.id.tvFromLable);
        TextView to = (TextView) v.findViewById(R.id.tvTo);
        TextView travelDateTime = (TextView) v.findViewById(R.id.tvTravelTime);
        TextView txtTravelYear = (TextView) v.findViewById(R.id.tvTravelYear);
        TextView txtTravelDate = (TextView) v.findViewById(R.id.tvTravelDate);
        TextView txtStatus = (TextView) v.findViewById(R.id.tvStatus);
        TextView tvStatusValue=(TextView)v.findViewById(R.id.tvStatusVal);



        TextView tvBusNo=(TextView)v.findViewById(R.id.tvBusNo);
        TextView tvBusNoValue=(TextView)v.findViewById(R.id.tvBusNoValue);
        TextView tvKm=(TextView)v.findViewById(R.id.tvKm);
        TextView tvKmValue=(TextView)v.findViewById(R.id.tvKmValue);
        TextView tvamount=(TextView)v.findViewById(R.id.tvAmount);
        TextView tvAmountValue=(TextView)v.findViewById(R.id.tvAmountValue);

        // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices use
        // the deprecated one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            from.setText(Html.fromHtml("<font color='Black'>From : </font><br>"
                    + data.get(i).getSrcName(), Html.FROM_HTML_MODE_LEGACY));
            to.setText(Html.fromHtml("<font color='Black'>To : </font><br>"
                    + data.get(i).getDestName(), Html.FROM_HTML_MODE_LEGACY));
            travelDateTime.setText(Html.fromHtml("<font color='Black'>Journey Time : </font>"
                    + data.get(i).getbDateTime(), Html.FROM_HTML_MODE_LEGACY));
            tvBusNoValue.setText(Html.fromHtml("<font color='Black'>"
                    +data.get(i).getBusNo(), Html.FROM_HTML_MODE_LEGACY));
            tvKmValue.setText(Html.fromHtml(data.get(i).getKm()
                    +" Km", Html.FROM_HTML_MODE_LEGACY));
            tvAmountValue.setText(Html.fromHtml(data.get(i).getbAmount()
                    +" Rs." , Html.FROM_HTML_MODE_LEGACY));
        } else {
            from.setText(Html.fromHtml("<font color='Black'>From : </font><br>"
                    + data.get(i).getSrcName()));
            to.setText(Html.fromHtml("<font color='Black'>To : </font><br>"
                    + data.get(i).getDestName()));
            tvBusNoValue.setText(Html.fromHtml(""
                    +data.get(i).getBusNo()));
            tvKmValue.setText(Html.fromHtml(data.get(i).getKm()
                    +" Km"));
            tvAmountValue.setText(Html.fromHtml(data.get(i).getbAmount()
                    +" Rs."));
        }



        // Parsed with the fixed pattern yyyy-MM-dd HH:mm:ss in English. If the string does not
        // match, the ParseException is only printed and cal keeps the current time from
        // getInstance, so the row then shows the present moment.
        String date=data.get(i).getbDateTime();
        Calendar cal= Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        try {
            cal.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.DATE is the day of the month, shown on its own; month, year and weekday go to
        // txtTravelYear below.
        txtTravelDate.setText(""+cal.get(Calendar.DATE));
        int cYear = cal.get(Calendar.YEAR);
        String year= ""+cYear;
        String day_of_week = new SimpleDateFormat("EEEE", Locale.US).format(cal.getTime());
        // %tb gives the abbreviated month name and EEEE above gives the full weekday name, both
        // fixed to US English whatever the device language.
        String month_name = String.format(Locale.US, "%tb", cal);
        // Hours 13 to 23 become 1 to 11, e.g. 14:05 gives "2:05". Hour 0 becomes "12" and hour 12
        // stays "12".
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY) > 12 ? cal.get(Calendar.HOUR_OF_DAY) - 12: cal.get(Calendar.HOUR_OF_DAY) == 0 ? 12 : cal.get(Calendar.HOUR_OF_DAY);
        String time =  hourOfDay + ":" + String.format(Locale.US, "%02d", cal.get(Calendar.MINUTE));
        // AM_PM is 0 for hours 0 to 11 and 1 for 12 to 23. For example, 14:05 becomes "2:05", then
        // a newline and the PM string resource, all upper-cased on the next line.
        int am_pm = cal.get(Calendar.AM_PM);

        String timeAmPm = am_pm == 0 ? time + "\n"+myContext.getString(R.string.timeAM): time + "\n"+myContext.getString(R.string.timePM);
        timeAmPm = timeAmPm.toUpperCase();

        // This overwrites the Journey Time text set in the SDK branch, leaving only the clock and
        // AM/PM.
        travelDateTime.setText(timeAmPm);

        txtTravelYear.setText(month_name+" "+year+"\n"+day_of_week);


        // Booking code "1" shows Pending and "2" shows Confirmed; any other value shows Cancelled.
        // Each branch also sets a colour, because a recycled row may still carry a colour from
        // another booking.
        if(data.get(i).getBstatus().equalsIgnoreCase("1")){
            tvStatusValue.setText("Pending");
            tvStatusValue.setTextColor(Color.parseColor("#FF7F50"));
        } else if(data.get(i).getBstatus().equalsIgnoreCase("2")){
            tvStatusValue.setText("Confirmed");
            tvStatusValue.setTextColor(Color.parseColor("#008000"));
        }
        else{
            tvStatusValue.setText("Cancelled");
            tvStatusValue.setTextColor(Color.RED);
        }
        // The tracking status is checked after the booking status and takes priority. "10" shows
        // Completed and "9" shows Ongoing trip, whatever the booking code was.
        if(data.get(i).getTracking_status().equalsIgnoreCase("10")){
            tvStatusValue.setText("Completed");
            tvStatusValue.setTextColor(Color.BLUE);
        }

        if(data.get(i).getTracking_status().equalsIgnoreCase("9")){
            tvStatusValue.setText("Ongoing trip");
            tvStatusValue.setTextColor(Color.BLACK);
        }


        // Typefaces are applied on every bind, so inflated and recycled rows look the same.
        from.setTypeface(fontText);
        to.setTypeface(fontText);
        travelDateTime.setTypeface(fontText);
        txtStatus.setTypeface(fontText);
        tvamount.setTypeface(fontText);
        tvAmountValue.setTypeface(fontText);
        tvKm.setTypeface(fontText);
        tvKmValue.setTypeface(fontText);
        tvBusNo.setTypeface(fontText);
        tvBusNoValue.setTypeface(fontText);
        tvStatusValue.setTypeface(fontText);
        txtStatus.setTypeface(fontText);

        return v;
    }
}
