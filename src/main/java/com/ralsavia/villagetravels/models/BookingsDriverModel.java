package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's rides reply. "rides" holds both the past and the future list.
 */
public class BookingsDriverModel {

    @SerializedName("status_code")
    private int status_code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("rides")
    private RidesModel rides;

    public int getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public RidesModel getRides() {
        return rides;
    }
}
