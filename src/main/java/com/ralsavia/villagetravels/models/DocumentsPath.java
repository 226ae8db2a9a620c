/*
 * Collects local file paths for ten documents: four owner papers, three vehicle papers and three
 * driver papers. It also records the selected document type. Every field starts as "" rather than
 * null, so getters on a fresh instance never return null. A setter given null can still make a
 * getter return null.
 */
package com.ralsavia.villagetravels.models;

public class DocumentsPath {

    /**
     * The class never links this value to any path field. A caller must read it and call the
     * matching setter itself.
     */
    private String selectedDocType="";
    /**
     * Owner documents: PAN, cancelled cheque, Aadhaar and address proof. The same four appear as
     * owner_* keys in DriverDetailModel.
     */
    private String ownerPanPath="";
    private String ownerCancelChequePath="";
    private String ownerAadharPath="";
    private String ownerAddressPath="";
    /**
     * Vehicle documents: RC, permit and insurance. These match the vehicle_* keys in
     * DriverDetailModel.
     */
    private String vehRcPath="";
    private String vehPermitPath="";
    private String vehInsurancePath="";

    /**
     * Driver documents: licence, Aadhaar and address proof. These match the driver_* keys in
     * DriverDetailModel.
     */
    private String driverLicensePath="";
    private String driverAadharPath="";
    private String driverAddressPath="";

    /**
     * No-argument constructor. The field initialisers above already set every path to "", so
     * nothing more is needed here.
     */
    public DocumentsPath() {
    }

    public String getSelectedDocType() {
        return selectedDocType;
    }

    public void setSelectedDocType(String selectedDocType) {
        this.selectedDocType = selectedDocType;
    }

    public String getOwnerPanPath() {
        return ownerPanPath;
    }

    public void setOwnerPanPath(String ownerPanPath) {
        this.ownerPanPath = ownerPanPath;
    }

    public String getOwnerCancelChequePath() {
        return ownerCancelChequePath;
    }

    public void setOwnerCancelChequePath(String ownerCancelChequePath) {
        this.ownerCancelChequePath = ownerCancelChequePath;
    }

    public String getOwnerAadharPath() {
        return ownerAadharPath;
    }

    public void setOwnerAadharPath(String ownerAadharPath) {
        this.ownerAadharPath = ownerAadharPath;
    }

    public String getOwnerAddressPath() {
        return ownerAddressPath;
    }

    public void setOwnerAddressPath(String ownerAddressPath) {
        this.ownerAddressPath = ownerAddressPath;
    }

    public String getVehRcPath() {
        return vehRcPath;
    }

    public void setVehRcPath(String vehRcPath) {
        this.vehRcPath = vehRcPath;
    }

    public String getVehPermitPath() {
        return vehPermitPath;
    }

    public void setVehPermitPath(String vehPermitPath) {
        this.vehPermitPath = vehPermitPath;
    }

    public String getVehInsurancePath() {
        return vehInsurancePath;
    }

    public void setVehInsurancePath(String vehInsurancePath) {
        this.vehInsurancePath = vehInsurancePath;
    }

    public String getDriverLicensePath() {
        return driverLicensePath;
    }

    public void setDriverLicensePath(String driverLicensePath) {
        this.driverLicensePath = driverLicensePath;
    }

    public String getDriverAadharPath() {
        return driverAadharPath;
    }

    public void setDriverAadharPath(String driverAadharPath) {
        this.driverAadharPath = driverAadharPath;
    }

    public String getDriverAddressPath() {
        return driverAddressPath;
    }

    public void setDriverAddressPath(String driverAddressPath) {
        this.driverAddressPath = driverAddressPath;
    }
}
