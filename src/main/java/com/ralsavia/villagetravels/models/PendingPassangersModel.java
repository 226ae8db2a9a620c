package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's pending and cancelled bookings, both held in the ListModel under "list".
 */
public class PendingPassangersModel {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("list")
    private ListModel list;

    public int getStatusCode() {
        return statusCode;
    }

    public ListModel getList() {
        return list;
    }
}
