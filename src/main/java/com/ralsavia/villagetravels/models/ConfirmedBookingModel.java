/*
 * Gson fills this reply by its serialized names. Only the status code and the list have getters.
 * If "Confirmed_list" is absent from the JSON, the list is null, not empty.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The driver's confirmed bookings, read from "Confirmed_list".
 */
public class ConfirmedBookingModel {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("Confirmed_list")
    private ArrayList<ConfermedPassangersModel> confirmedPAssangers;

    public int getStatusCode() {
        return statusCode;
    }

    public ArrayList<ConfermedPassangersModel> getConfirmedPAssangers() {
        return confirmedPAssangers;
    }
}
