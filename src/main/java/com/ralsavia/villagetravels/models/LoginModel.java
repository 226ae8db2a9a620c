/*
 * Login reply with a status code, a message, and nested driver and user detail objects. Gson fills
 * each nested object from its own key, and an object whose key is absent stays null.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("msg")
    private String msg;

    /**
     * Gson maps the nested "Driver_details" object through DriverDetailModel's own annotations.
     */
    @SerializedName("Driver_details")
    private DriverDetailModel driverDetail;

    /**
     * Nested "User_details" object mapped into UserDetailModel. It is null when the reply has no
     * such key.
     */
    @SerializedName("User_details")
    private UserDetailModel userDetail;

    public LoginModel(int statusCode, String msg, DriverDetailModel driverDetail, UserDetailModel userDetail) {
        this.statusCode = statusCode;
        this.msg = msg;
        this.driverDetail = driverDetail;
        this.userDetail = userDetail;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DriverDetailModel getDriverDetail() {
        return driverDetail;
    }

    public void setDriverDetail(DriverDetailModel driverDetail) {
        this.driverDetail = driverDetail;
    }

    public UserDetailModel getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetailModel userDetail) {
        this.userDetail = userDetail;
    }
}
