/*
 * Gson-mapped reply with a status code, a message and an integer trip_id. If trip_id is absent
 * from the JSON, it reads as 0.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class StartTripModel {

    @SerializedName("status_code")
    private int status_code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("trip_id")
    private int trip_id;

    public int getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTrip_id() {
        return trip_id;
    }
}
