/*
 * Reply for a user's rides, with a status code, a message and two BookingsModel lists. Past and
 * future bookings come from separate JSON keys, and each BookingsModel applies its own key mapping
 * to every entry.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyRidesModel {

    /**
     * Numeric code as sent by the server. This class does not interpret it.
     */
    @SerializedName("status_code")
    private int statusCode;

    /**
     * The Java name message maps to the wire key "msg", the same key GeneralReponse and LoginModel
     * read.
     */
    @SerializedName("msg")
    private String message;

    /**
     * The keys "MyPastBooking_list" and "MyFutureBooking_list" are case-sensitive. A missing key
     * leaves its list null rather than empty.
     */
    @SerializedName("MyPastBooking_list")
    private ArrayList<BookingsModel> myPastBookingList;

    @SerializedName("MyFutureBooking_list")
    private ArrayList<BookingsModel> myFutureBookingList;

    /**
     * The lists are stored as the references passed in, so later changes to the caller's ArrayList
     * also appear through the getters.
     */
    public MyRidesModel(int statusCode, String message, ArrayList<BookingsModel> myPastBookingList, ArrayList<BookingsModel> myFutureBookingList) {
        this.statusCode = statusCode;
        this.message = message;
        this.myPastBookingList = myPastBookingList;
        this.myFutureBookingList = myFutureBookingList;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<BookingsModel> getMyPastBookingList() {
        return myPastBookingList;
    }

    public void setMyPastBookingList(ArrayList<BookingsModel> myPastBookingList) {
        this.myPastBookingList = myPastBookingList;
    }

    public ArrayList<BookingsModel> getMyFutureBookingList() {
        return myFutureBookingList;
    }

    public void setMyFutureBookingList(ArrayList<BookingsModel> myFutureBookingList) {
        this.myFutureBookingList = myFutureBookingList;
    }
}
