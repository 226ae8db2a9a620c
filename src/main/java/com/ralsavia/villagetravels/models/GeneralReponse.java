/*
 * Generic server reply carrying a numeric "status_code" and a "msg", plus an optional "bus_id" and
 * "Driver_status". getDriverStatus turns the raw driver status into a label, while the other
 * getters return their fields unchanged.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class GeneralReponse {

    @SerializedName("status_code")
    private int status_code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("bus_id")
    private String bus_id;

    /**
     * The key starts with a capital D and is matched case-sensitively. The constructor does not
     * set this field, so only Gson or setDriverStatus fill it.
     */
    @SerializedName("Driver_status")
    private String driverStatus;

    public GeneralReponse(int status_code, String msg, String bus_id) {
        this.status_code = status_code;
        this.msg = msg;
        this.bus_id = bus_id;
    }

    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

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

    /**
     * Returns "online" only when the raw value equals "1"; any other value, including "0" or an
     * empty string, gives "offline". Null also gives "offline" without an exception, because
     * equalsIgnoreCase is called on the literal.
     */
    public String getDriverStatus() {
        if("1".equalsIgnoreCase(driverStatus)){
            return "online";
        }else{
            return "offline";

        }
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }
}
