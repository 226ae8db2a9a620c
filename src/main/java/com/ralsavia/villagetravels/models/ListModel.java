/*
 * Wraps two passenger lists from one reply, read from "Pending_list" and "Cancel_list". Both hold
 * PassangerListItemModel items.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListModel {

    /**
     * Null when the key is missing from the JSON, which is different from an empty list. Check for
     * null before iterating.
     */
    @SerializedName("Pending_list")
    private ArrayList<PassangerListItemModel> pendingList;

    @SerializedName("Cancel_list")
    private ArrayList<PassangerListItemModel>  cancelList;

    public ArrayList<PassangerListItemModel> getPendingList() {
        return pendingList;
    }

    public void setPendingList(ArrayList<PassangerListItemModel> pendingList) {
        this.pendingList = pendingList;
    }

    public ArrayList<PassangerListItemModel> getCancelList() {
        return cancelList;
    }

    public void setCancelList(ArrayList<PassangerListItemModel> cancelList) {
        this.cancelList = cancelList;
    }
}
