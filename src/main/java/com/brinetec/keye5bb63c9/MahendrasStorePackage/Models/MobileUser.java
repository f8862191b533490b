package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One account registered with a mobile number: its user name.
 */
public class MobileUser {
    @SerializedName("Value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
