/*
 * Loads the logged-in user's rides when the view is created and shows them with PastAdapter. It
 * reads the user id from the stored user JSON, requests the user's rides, and builds the list from
 * the past bookings plus any future booking whose tracking status is "10". With no stored user, no
 * request is made. The host must implement OnFragmentInteractionListener, or onAttach throws.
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
import com.ralsavia.villagetravels.R;
import com.ralsavia.villagetravels.adapters.PastAdapter;
import com.ralsavia.villagetravels.helper.Constants;
import com.ralsavia.villagetravels.helper.FontManager;
import com.ralsavia.villagetravels.helper.SharedPrefsHandler;
import com.ralsavia.villagetravels.interfaces.APIInterface;
import com.ralsavia.villagetravels.models.BookingsModel;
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

/**
 * Shows the logged-in user's past rides, and the finished ones (tracking status "10") that the
 * upcoming tab leaves out. The host context must implement OnFragmentInteractionListener.
 */
public class PastPassengerRidesFragment extends Fragment {
    /**
     * The argument keys under which newInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Typeface fontText;
    /**
     * Kept from onCreateView so that onViewCreated can find the list inside it.
     */
    private View rootView;
    private ListView lvPast;
    private SharedPrefsHandler sharedPrefsHandler;
    private OnFragmentInteractionListener mListener;

    public PastPassengerRidesFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static PastPassengerRidesFragment newInstance(String param1, String param2) {
        PastPassengerRidesFragment fragment = new PastPassengerRidesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_past_passenger_rides, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fontText = FontManager.getTypeface(getActivity(), "font/Roboto-Light.ttf");
        sharedPrefsHandler = SharedPrefsHandler.getInstsance(getActivity());
        lvPast = (ListView) rootView.findViewById(R.id.lvPast);
        // Runs every time the view is created, so returning to this tab reloads the list from the
        // server.
        myPastRides();
    }

    private void myPastRides() {
        String userDetail = sharedPrefsHandler.getStringData(getResources().getString(R.string.userDetails));
        // When the stored details are Constants.sNOVALUE (logged out), no request is sent and the
        // list stays empty.
        if (!userDetail.equalsIgnoreCase(Constants.sNOVALUE)) {
            String userId = new Gson().fromJson(userDetail, UserDetailModel.class).getUserId();
            RequestBody reqUserId = RequestBody.create(MediaType.parse("text/plain"), userId);
            final AlertDialog pDialog = new SpotsDialog.Builder().setContext(getActivity()).setTheme(R.style.custom).setCancelable(false).build();
            pDialog.show();
            APIClient.getClient().create(APIInterface.class).getMyPastRides(reqUserId).enqueue(new Callback<MyRidesModel>() {
                @Override
                public void onResponse(Call<MyRidesModel> call, Response<MyRidesModel> response) {
                    // Dismissed only if still showing, so a dialog that is already closed is not
                    // dismissed again.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // A reply that arrives after the fragment has been detached is dropped,
                    // because getContext would no longer give the host.
                    if (response.body() != null && isAdded()) {
                        MyRidesModel ridesModel = response.body();
                        if (ridesModel.getStatusCode() == 1) {
                            // Copied so that adding finished future rides does not change the list
                            // held by the response.
                            ArrayList<BookingsModel> pastList = new ArrayList<>(ridesModel.getMyPastBookingList());
                            for (BookingsModel booking : ridesModel.getMyFutureBookingList()) {
                                // From future bookings with statuses "9" and "10", only the "10"
                                // booking is added, after all the past ones.
                                if (booking.getTracking_status().equalsIgnoreCase("10")) {
                                    pastList.add(booking);
                                }
                            }
                            lvPast.setAdapter(new PastAdapter(pastList, getContext(), fontText));
                        } else {
                            // Any status other than 1 shows the server's message on the list and
                            // leaves the list empty.
                            Snackbar.make(lvPast, ridesModel.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyRidesModel> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // A network failure is only logged; the list stays as it was.
                    t.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail with a
        // RuntimeException.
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
        // Dropping the host reference means a detached fragment no longer points at its former
        // host.
        mListener = null;
    }

    /**
     * The callback the host must provide; onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
