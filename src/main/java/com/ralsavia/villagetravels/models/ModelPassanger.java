/*
 * Declares seven private String fields for a passenger booking, with no constructor or accessors.
 */
package com.ralsavia.villagetravels.models;

public class ModelPassanger {

    private String bookingId;
    private String pssangerId;
    private String name;
    private String mboNo;
    private String srcName;
    private String destName;
    private String bookingDateTime;

}
