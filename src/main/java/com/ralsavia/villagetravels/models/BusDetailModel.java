/*
 * Holds one bus record read from the "busid", "bname", "vtype" and "bus_range" keys. All values
 * are Strings, and Gson annotations bind the differently named Java fields.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class BusDetailModel {

    @SerializedName("busid")
    private String busid;

    @SerializedName("bname")
    private String bName;

    @SerializedName("vtype")
    private String vType;

    @SerializedName("bus_range")
    private String bus_range;

    /**
     * An empty constructor, so callers can create an instance and fill it through setters. Each
     * field stays null until it is set.
     */
    public BusDetailModel() {
    }

    public BusDetailModel(String busid, String bName, String vType, String bus_range) {
        this.busid = busid;
        this.bName = bName;
        this.vType = vType;
        this.bus_range = bus_range;
    }

    public String getBusid() {
        return busid;
    }

    public void setBusid(String busid) {
        this.busid = busid;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public String getBus_range() {
        return bus_range;
    }

    public void setBus_range(String bus_range) {
        this.bus_range = bus_range;
    }
}
