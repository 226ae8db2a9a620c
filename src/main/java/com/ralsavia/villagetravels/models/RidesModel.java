/*
 * Carries two lists of BookingsModel, past rides and future rides, that Gson reads from the keys
 * mypast_rides and myfuture_rides.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RidesModel
{

  public RidesModel(ArrayList<BookingsModel> MyPast_rides, ArrayList<BookingsModel> myfuture_rides) {
      this.MyPast_rides = MyPast_rides;
      this.myfuture_rides = myfuture_rides;
  }

  /**
   * The annotation, not the capitalized field name, decides the JSON key. If the key is missing,
   * the list is null rather than empty.
   */
  @SerializedName("mypast_rides")
   private ArrayList<BookingsModel> MyPast_rides;

   @SerializedName("myfuture_rides")

   private ArrayList<BookingsModel> myfuture_rides;

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public ArrayList<BookingsModel> getMyPast_rides ()
    {
        return MyPast_rides;
    }

    public void setMyPast_rides (ArrayList<BookingsModel> MyPast_rides)
    {
        this.MyPast_rides = MyPast_rides;
    }

    public ArrayList<BookingsModel> getMyfuture_rides ()
    {
        return myfuture_rides;
    }

    public void setMyfuture_rides (ArrayList<BookingsModel> myfuture_rides)
    {
        this.myfuture_rides = myfuture_rides;
    }
}
