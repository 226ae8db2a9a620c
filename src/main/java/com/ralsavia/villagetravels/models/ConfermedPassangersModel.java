/*
 * Holds one confirmed passenger's booking as Gson maps it from keys such as "booking_id",
 * "passanger_name", "mobno", "veh_no" and "tracking_status". Every value is a String, so distance,
 * amount and time must be parsed by whoever uses them. The constructor fills ten of the eleven
 * fields. bus_id has no parameter, so outside Gson it is filled through setBus_id.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class ConfermedPassangersModel {

    /**
     * The wire key is "booking_id", while BookingsModel uses "bid" for its id. Each model must
     * keep its own key.
     */
    @SerializedName("booking_id")
    private String bookingId;

    /**
     * The annotation key is spelled "passanger_name" and must match the server exactly. A
     * differently spelled key leaves this field null.
     */
    @SerializedName("passanger_name")
    private String passangerName;

    @SerializedName("mobno")
    private String mobNo;

    @SerializedName("source_name")
    private String srcName;

    @SerializedName("destination_name")
    private String destName;

    /**
     * Kept as the server's raw text. No date or time parsing happens in this class.
     */
    @SerializedName("travel_time")
    private String travelTime;

    /**
     * Distance as text from "km". It is not checked to be numeric.
     */
    @SerializedName("km")
    private String km;

    /**
     * Vehicle number from "veh_no", the same key DriverDetailModel maps to VehicalNumber.
     */
    @SerializedName("veh_no")
    private String vehNo;

    @SerializedName("bamount")
    private String bamount;

    /**
     * Comes from "bus_id" during deserialization, or from setBus_id. The constructor's parameter
     * list has no value for it.
     */
    @SerializedName("bus_id")
    private String bus_id;

    @SerializedName("tracking_status")
    private String tracking_status;

    /**
     * Takes ten values in this order: id, name, mobile, source, destination, time, km, vehicle
     * number, amount and tracking status. Positional callers must keep this order.
     */
    public ConfermedPassangersModel(String bookingId, String passangerName, String mobNo, String srcName,
                                    String destName, String travelTime, String km, String vehNo, String bamount,
                                    String tracking_status) {
        this.bookingId = bookingId;
        this.passangerName = passangerName;
        this.mobNo = mobNo;
        this.srcName = srcName;
        this.destName = destName;
        this.travelTime = travelTime;
        this.bus_id = bus_id;
        this.km = km;
        this.vehNo = vehNo;
        this.bamount = bamount;
        this.tracking_status = tracking_status;
    }

    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getPassangerName() {
        return passangerName;
    }

    public void setPassangerName(String passangerName) {
        this.passangerName = passangerName;
    }

    public String getMobNo() {
        return mobNo;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getBamount() {
        return bamount;
    }

    public void setBamount(String bamount) {
        this.bamount = bamount;
    }

    public String getTracking_status() {
        return tracking_status;
    }

    public void setTracking_status(String tracking_status) {
        this.tracking_status = tracking_status;
    }
}
