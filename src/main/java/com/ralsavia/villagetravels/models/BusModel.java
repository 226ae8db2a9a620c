/*
 * Plain holder for a bus id, name, mobile number and free-seat count, all kept as Strings. Unlike
 * the other models here, it has no @SerializedName annotations.
 */
package com.ralsavia.villagetravels.models;

public class BusModel {

    /**
     * noOfSeatsAvail is text, so seat arithmetic needs a parse first. TravelsName starts with a
     * capital, but its accessors use the name travelsName.
     */
    private String busId,TravelsName,mobileNumber,noOfSeatsAvail;

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getTravelsName() {
        return TravelsName;
    }

    public void setTravelsName(String travelsName) {
        this.TravelsName = travelsName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNoOfSeatsAvail() {
        return noOfSeatsAvail;
    }

    public void setNoOfSeatsAvail(String noOfSeatsAvail) {
        this.noOfSeatsAvail = noOfSeatsAvail;
    }
}
