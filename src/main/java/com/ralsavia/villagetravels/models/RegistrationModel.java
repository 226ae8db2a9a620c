/*
 * Holds a registration reply: a numeric status, a message, a driver id and a nested user detail
 * object, read by Gson from the keys status_code, msg, driver_id and User_details.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class RegistrationModel
{

  /**
   * With no no-argument constructor, Gson builds the object without running this one, so any key
   * missing from the JSON leaves its field at 0 or null.
   */
  public RegistrationModel(int status_code, String msg, String driverId, UserDetailModel userDetailModel) {
      this.status_code = status_code;
      this.msg = msg;
      this.driverId = driverId;
      this.userDetailModel = userDetailModel;
  }

  @SerializedName("status_code")
  private int status_code;
  @SerializedName("msg")
  private String msg;
  @SerializedName("driver_id")
  private String driverId;

  public int getStatus_code() {
      return status_code;
  }

  public void setStatus_code(int status_code) {
      this.status_code = status_code;
  }

  public String getMsg() {
      return msg;
  }

  public void setMsg(String msg) {
      this.msg = msg;
  }

  public String getDriverId() {
      return driverId;
  }

  public void setDriverId(String driverId) {
      this.driverId = driverId;
  }

  public UserDetailModel getUserDetailModel() {
      return userDetailModel;
  }

  public void setUserDetailModel(UserDetailModel userDetailModel) {
      this.userDetailModel = userDetailModel;
  }

  /**
   * The key's capital U must match the JSON exactly, or this stays null.
   */
  @SerializedName("User_details")
  private UserDetailModel userDetailModel;
}
