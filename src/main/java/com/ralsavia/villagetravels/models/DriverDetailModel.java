/*
 * Holds a driver's profile, which LoginModel reads from the "Driver_details" key. It covers
 * identity and contact details, a status, licence and vehicle numbers, and ten document fields for
 * driver, owner and vehicle papers, whose names match the path slots in DocumentsPath. Every value
 * is a String kept as received. The single constructor sets all eighteen fields in declaration
 * order.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class DriverDetailModel {

    /**
     * Kept as text, so comparisons must use string equality, not numeric checks.
     */
    @SerializedName("driver_id")
    private String driverId;

    /**
     * Raw status from "driver_status". GeneralReponse turns its own "Driver_status" into online or
     * offline, but this class returns the value unchanged.
     */
    @SerializedName("driver_status")
    private String driverStatus;

    /**
     * The key "email" maps to a field and accessors spelled emial. Callers must use getEmial and
     * setEmial.
     */
    @SerializedName("email")
    private String emial;

    /**
     * The capitalised field name differs from the lowercase constructor parameter, so plain
     * assignment reaches the field without "this." The same holds for VehicalNumber and VehicalRc.
     */
    @SerializedName("lic_no")
    private String  LicenceNumber;

    @SerializedName("mobno")
    private String mobno;

    @SerializedName("name")
    private String name;

    /**
     * Filled from the "pwd" key and returned unchanged by getPassword.
     */
    @SerializedName("pwd")
    private String password;

    /**
     * The vehicle number comes from "veh_no", the same key ConfermedPassangersModel maps to vehNo.
     */
    @SerializedName("veh_no")
    private String  VehicalNumber;

    /**
     * The ten document fields start here, each filled from its own snake_case key. The key
     * "driver_addhar_card" is spelled that way and must match the server exactly, or the field
     * stays null.
     */
    @SerializedName("driver_addhar_card")
    private String  driverAadharCard;

    @SerializedName("driver_address_proof")
    private String  driverAddressProof;

    @SerializedName("driver_license")
    private String driverLicense;

    /**
     * The four owner document keys are prefixed owner_ and match the owner paths in DocumentsPath.
     */
    @SerializedName("owner_aadharcard")
    private String  ownerAadharCard;

    @SerializedName("owner_address_proof")
    private String  ownerAddressProof;

    @SerializedName("owner_cheque")
    private String  ownerCheque;

    @SerializedName("owner_pancard")
    private String  ownerPanCard;

    /**
     * The three vehicle document keys match the vehicle paths in DocumentsPath.
     */
    @SerializedName("vehicle_insurance")
    private String  vehicalInsurance;

    @SerializedName("vehicle_permit")
    private String  vehicalPermit;

    @SerializedName("vehicle_rc")
    private String  VehicalRc;


    /**
     * Eighteen String parameters in field-declaration order, from driverId through vehicalRc.
     * Swapping two adjacent arguments still compiles but stores values in the wrong fields.
     */
    public DriverDetailModel(String driverId, String driverStatus, String emial, String licenceNumber, String mobno,
                             String name, String password, String vehicalNumber, String driverAadharCard,
                             String driverAddressProof, String driverLicense, String ownerAadharCard,
                             String ownerAddressProof, String ownerCheque, String ownerPanCard,
                             String vehicalInsurance, String vehicalPermit, String vehicalRc) {
        this.driverId = driverId;
        this.driverStatus = driverStatus;
        this.emial = emial;
        // No "this." is needed because the field LicenceNumber and the parameter licenceNumber
        // differ only in case.
        LicenceNumber = licenceNumber;
        this.mobno = mobno;
        this.name = name;
        this.password = password;
        VehicalNumber = vehicalNumber;
        this.driverAadharCard = driverAadharCard;
        this.driverAddressProof = driverAddressProof;
        this.driverLicense = driverLicense;
        this.ownerAadharCard = ownerAadharCard;
        this.ownerAddressProof = ownerAddressProof;
        this.ownerCheque = ownerCheque;
        this.ownerPanCard = ownerPanCard;
        this.vehicalInsurance = vehicalInsurance;
        this.vehicalPermit = vehicalPermit;
        VehicalRc = vehicalRc;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }

    public String getEmial() {
        return emial;
    }

    public void setEmial(String emial) {
        this.emial = emial;
    }

    public String getLicenceNumber() {
        return LicenceNumber;
    }

    public void setLicenceNumber(String licenceNumber) {
        LicenceNumber = licenceNumber;
    }

    public String getMobno() {
        return mobno;
    }

    public void setMobno(String mobno) {
        this.mobno = mobno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVehicalNumber() {
        return VehicalNumber;
    }

    public void setVehicalNumber(String vehicalNumber) {
        VehicalNumber = vehicalNumber;
    }

    public String getDriverAadharCard() {
        return driverAadharCard;
    }

    public void setDriverAadharCard(String driverAadharCard) {
        this.driverAadharCard = driverAadharCard;
    }

    public String getDriverAddressProof() {
        return driverAddressProof;
    }

    public void setDriverAddressProof(String driverAddressProof) {
        this.driverAddressProof = driverAddressProof;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getOwnerAadharCard() {
        return ownerAadharCard;
    }

    public void setOwnerAadharCard(String ownerAadharCard) {
        this.ownerAadharCard = ownerAadharCard;
    }

    public String getOwnerAddressProof() {
        return ownerAddressProof;
    }

    public void setOwnerAddressProof(String ownerAddressProof) {
        this.ownerAddressProof = ownerAddressProof;
    }

    public String getOwnerCheque() {
        return ownerCheque;
    }

    public void setOwnerCheque(String ownerCheque) {
        this.ownerCheque = ownerCheque;
    }

    public String getOwnerPanCard() {
        return ownerPanCard;
    }

    public void setOwnerPanCard(String ownerPanCard) {
        this.ownerPanCard = ownerPanCard;
    }

    public String getVehicalInsurance() {
        return vehicalInsurance;
    }

    public void setVehicalInsurance(String vehicalInsurance) {
        this.vehicalInsurance = vehicalInsurance;
    }

    public String getVehicalPermit() {
        return vehicalPermit;
    }

    public void setVehicalPermit(String vehicalPermit) {
        this.vehicalPermit = vehicalPermit;
    }

    public String getVehicalRc() {
        return VehicalRc;
    }

    public void setVehicalRc(String vehicalRc) {
        VehicalRc = vehicalRc;
    }
}
