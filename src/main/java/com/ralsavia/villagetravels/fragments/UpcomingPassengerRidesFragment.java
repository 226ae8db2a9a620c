/*
 * Lists the passenger's upcoming bookings and performs cancellations requested from the list rows.
 * Once the view exists, initialize sets up the font, preferences and list view, then myFutureRides
 * posts the stored user id to the future-rides endpoint. It drops bookings whose tracking status
 * is "10" and installs a fresh UpComingAdapter. cancelBooking, called from the adapter's
 * confirmation dialog, posts the booking id and reloads through myFutureRides on a status code of
 * 1. Server messages and network errors appear as Snackbars, and the host context must implement
 * OnFragmentInteractionListener.
 */
package com.ralsavia.villagetravels.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavia.villagetravels.R;
import com.ralsavia.villagetravels.adapters.UpComingAdapter;
import com.ralsavia.villagetravels.helper.Constants;
import com.ralsavia.villagetravels.helper.FontManager;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.interfaces.APIInterface;
import com.ralsavia.villagetravels.models.BookingsModel;
import com.ralsavia.villagetravels.models.GeneralReponse;
import com.ralsavia.villagetravels.models.MyRidesModel;
import com.ralsavia.villagetravels.models.UserDetailModel;
import com.ralsavia.villagetravels.retrofit_client.APIClient;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingPassengerRidesFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two parameters and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Typeface fontText,fontAwesome;
    private View rootView;
    private ListView lvUpcomming;
    private UpComingAdapter upComingAdapter;
    private SharedPrefsHandler sharedPrefsHandler;
    private OnFragmentInteractionListener mListener;

    public UpcomingPassengerRidesFragment() {
        // Required empty public constructor
    }
    public static UpcomingPassengerRidesFragment newInstance(String param1, String param2) {
        UpcomingPassengerRidesFragment fragment = new UpcomingPassengerRidesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built through the empty constructor, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upcoming_passenger_rides, container, false);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize must come first, because the load callbacks use lvUpcomming and fontText.
        initialize();
        myFutureRides();
    }
    /**
     * Runs from onViewCreated, so rootView is already inflated when the list view is looked up.
     */
    private void initialize(){
        fontText= FontManager.getTypeface(getActivity(), "font/Roboto-Light.ttf");
        sharedPrefsHandler=SharedPrefsHandler.getInstsance(getActivity());
        lvUpcomming=(ListView)rootView.findViewById(R.id.lvUpcomming);
    }
    /**
     * Forwards only while attached; onDetach sets mListener to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    // My Future Rides List.........//my future booking listing...
    private void myFutureRides() {

      APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        String userDetail = sharedPrefsHandler.getStringData(getResources().getString(R.string.userDetails));
        // The sNOVALUE sentinel means no user is stored; then no request is made, no dialog
        // appears and the list stays as it is.
        if (!userDetail.equalsIgnoreCase(Constants.sNOVALUE)) {
            UserDetailModel userDetailsModel = new Gson().fromJson(userDetail, new TypeToken<UserDetailModel>() {
            }.getType());
            String userId =userDetailsModel.getUserId();
            // The user id goes to the server as a text/plain body.
            RequestBody reqUserId = RequestBody.create(MediaType.parse("text/plain"),userId);

            // The non-cancelable dialog blocks the screen until a callback dismisses it.
            final AlertDialog pDialog = new SpotsDialog.Builder().setContext(getActivity()).setTheme(R.style.custom).setCancelable(false).build();
         pDialog.show();
            Call<MyRidesModel> call = apiService.getMyFuturetRides(reqUserId);
            call.enqueue(new Callback<MyRidesModel>() {
                @Override
                public void onResponse(Call<MyRidesModel> call, Response<MyRidesModel> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // A null body, for example from a non-2xx reply, leaves the list and the
                    // adapter untouched, and so does a reply that comes after the fragment left.
                    if (response.body() != null && isAdded()) {
                        MyRidesModel futureRidesModel = response.body();
                        // Only status code 1 loads the list; any other code shows the server's
                        // message.
                        if(futureRidesModel.getStatusCode() == 1){
                            ArrayList<BookingsModel> bookingsModel = futureRidesModel.getMyFutureBookingList();
                            if (bookingsModel.size() > 0) {
                                ArrayList<BookingsModel> newList=new ArrayList<>();
                                for(int i=0;i<bookingsModel.size();i++){
                                    // Bookings with tracking status "10" never reach the adapter.
                                    // If every booking has that status, an adapter with an empty
                                    // list is installed.
                                    if(!bookingsModel.get(i).getTracking_status().equalsIgnoreCase("10")){
                                        newList.add(bookingsModel.get(i));
                                    }
                                }
                                // Clears the response's own list after copying; the adapter keeps
                                // only newList.
                                bookingsModel.clear();
                                // A new adapter is built on every load. getContext must be a
                                // MyRidesActivity, or the adapter's constructor throws.
                                upComingAdapter = new UpComingAdapter(newList, getContext(),fontText,UpcomingPassengerRidesFragment.this);
                                lvUpcomming.setAdapter(upComingAdapter);
                            } else {
                                // Call for future upcoming data is empty //
                                if(upComingAdapter!=null) {
                                    // If no adapter was ever set, the list view already has no
                                    // rows, so nothing needs clearing.
                                    upComingAdapter.clearList();
                                }

                            }
                        } else {
                            showSnakeBar(futureRidesModel.getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Call<MyRidesModel> call, Throwable t) {
                    // On a network failure the spinner closes and the current list stays on
                    // screen.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    t.printStackTrace();
                }
            });
        }
    }

    // Api Call for cancel the booking by user...//
    public void cancelBooking(String bookingId) {
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        // The booking id is sent as a text/plain body.
        RequestBody requestBody=  RequestBody.create(MediaType.parse("text/plain"), bookingId);
        final AlertDialog pDialog = new SpotsDialog.Builder().setContext(getActivity()).setTheme(R.style.custom).setCancelable(false).build();
        pDialog.show();
        Call<GeneralReponse> call = apiService.cancelTripByUser(requestBody);
        call.enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A reply that comes after the fragment left is not shown.
                if (response.body() != null && isAdded()) {
                    GeneralReponse cancelResposne = response.body();
                    // On success the message is shown and the list reloads without the cancelled
                    // booking; otherwise only the server's message appears.
                    if (cancelResposne.getStatus_code() == 1) {
                        showSnakeBar(cancelResposne.getMsg());
                        myFutureRides();
                    } else {
                        showSnakeBar(cancelResposne.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                t.printStackTrace();
                // The booking may or may not be cancelled, so the list is fetched again.
                if (isAdded()) {
                    showSnakeBar("Please check Internet connection!!");
                    myFutureRides();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws RuntimeException if the host does not implement the listener, so attaching fails
        // immediately.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so onButtonPressed stops forwarding.
        mListener = null;
    }

    /**
     * Implemented by the host to receive URIs passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    private void showSnakeBar(String message) {
        // Anchored to the list view, so it needs onViewCreated to have run.
        Snackbar.make(lvUpcomming,message,Snackbar.LENGTH_LONG).show();
    }
}
