package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An active test open for seat booking, with the package it belongs to.
 */
public class ActiveTestBookingModel {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("PackageID")
    private int packageID;
    @Expose
    @SerializedName("Title")
    private String title;

    public int getId() {
        return id;
    }

    public int getPackageID() {
        return packageID;
    }

    public String getTitle() {
        return title;
    }
}
