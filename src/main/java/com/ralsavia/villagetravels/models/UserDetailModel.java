/*
 * Read-only profile that Gson fills by serialized name. All four values, including the id and the
 * mobile number, are strings. Any key missing from the JSON makes its getter return null.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

/**
 * Passenger profile carried under "User_details".
 */
public class UserDetailModel {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("name")
    private String name;

    @SerializedName("mobno")
    private String mobno;

    @SerializedName("place")
    private String place;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobno() {
        return mobno;
    }

    public String getPlace() {
        return place;
    }
}
