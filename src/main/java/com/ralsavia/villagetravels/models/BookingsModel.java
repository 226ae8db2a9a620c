/*
 * Holds one booking as Gson builds it from JSON. Each field is tied to a server key through
 * @SerializedName, so the Java names can differ from the wire names. Every value is kept as a
 * String, including distance, amount, coordinates and statuses, so callers must parse any number
 * themselves. MyRidesModel carries lists of these records for past and future bookings.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class BookingsModel {

    /**
     * Raw text from the "km" key. Nothing here parses or checks it.
     */
    @SerializedName("km")
    private String km;

    /**
     * The Java name bookId maps to the wire key "bid". Renaming the field does not affect JSON
     * mapping, but changing the annotation string breaks it.
     */
    @SerializedName("bid")
    private String bookId;

    @SerializedName("source_name")
    private String srcName;

    @SerializedName("destination_name")
    private String destName;

    /**
     * The date-time is kept exactly as the server sends it. This class applies no format or time
     * zone.
     */
    @SerializedName("bdatetime")
    private String bDateTime;

    /**
     * The amount is a String, so it must be parsed before any arithmetic.
     */
    @SerializedName("bamount")
    private String bAmount;

    @SerializedName("bus_no")
    private String  busNo;

    @SerializedName("driver_no")
    private String  driver_no;

    @SerializedName("bus_name")
    private String  busName;

    @SerializedName("bstatus")
    private String bstatus;

    /**
     * Both coordinates stay Strings here, so map or distance code must parse them to numbers. A
     * missing or malformed value only fails at that parse.
     */
    @SerializedName("source_lat")
    private String  srcLatitude;

    @SerializedName("source_long")
    private String srcLongitude;

    @SerializedName("destination_lat")
    private String destLatitude;

    @SerializedName("destination_long")
    private String destLongitude;

    /**
     * Kept raw. Unlike GeneralReponse, this class does not turn its status into a label.
     */
    @SerializedName("tracking_status")
    private String tracking_status;

    /**
     * The parameter order does not follow the field order: srcLatitude comes before bstatus, and
     * km and tracking_status come last. Positional callers must follow this list. Gson does not
     * call this constructor when it deserializes, because the constructor takes arguments.
     */
    public BookingsModel(String bookId, String srcName, String destName, String bDateTime, String bAmount,
                         String busNo, String driver_no, String busName, String srcLatitude, String bstatus,
                         String srcLongitude, String destLatitude, String destLongitude, String km,
                         String tracking_status) {
        this.bookId = bookId;
        this.srcName = srcName;
        this.destName = destName;
        this.bDateTime = bDateTime;
        this.bAmount = bAmount;
        this.busNo = busNo;
        this.driver_no = driver_no;
        this.busName = busName;
        this.srcLatitude = srcLatitude;
        this.bstatus = bstatus;
        this.srcLongitude = srcLongitude;
        this.destLatitude = destLatitude;
        this.destLongitude = destLongitude;
        this.km = km;
        this.tracking_status = tracking_status;
    }

    /**
     * This pair and getDriverNo/setDriverNo read and write the same driver_no field. A value set
     * through either pair is seen by both.
     */
    public String getDriver_no() {
        return driver_no;
    }

    public void setDriver_no(String driver_no) {
        this.driver_no = driver_no;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getBstatus() {
        return bstatus;
    }

    public void setBstatus(String bstatus) {
        this.bstatus = bstatus;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getbDateTime() {
        return bDateTime;
    }

    public void setbDateTime(String bDateTime) {
        this.bDateTime = bDateTime;
    }

    public String getbAmount() {
        return bAmount;
    }

    public void setbAmount(String bAmount) {
        this.bAmount = bAmount;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    /**
     * Same field as getDriver_no above. The two names are interchangeable.
     */
    public String getDriverNo() {
        return driver_no;
    }

    public void setDriverNo(String driver_no) {
        this.driver_no = driver_no;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getSrcLatitude() {
        return srcLatitude;
    }

    public void setSrcLatitude(String srcLatitude) {
        this.srcLatitude = srcLatitude;
    }

    public String getSrcLongitude() {
        return srcLongitude;
    }

    public void setSrcLongitude(String srcLongitude) {
        this.srcLongitude = srcLongitude;
    }

    public String getDestLatitude() {
        return destLatitude;
    }

    public void setDestLatitude(String destLatitude) {
        this.destLatitude = destLatitude;
    }

    public String getDestLongitude() {
        return destLongitude;
    }

    public void setDestLongitude(String destLongitude) {
        this.destLongitude = destLongitude;
    }

    public String getTracking_status() {
        return tracking_status;
    }

    public void setTracking_status(String tracking_status) {
        this.tracking_status = tracking_status;
    }
}
