/*
 * A read-only Gson target with three string fields, each null when its key is missing.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feature of a membership card, grouped on screen by its type.
 */
public class FeaturesModel {

    @SerializedName("FeatureType")
    @Expose
    private String featureType;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * Status is kept as the raw server string, not mapped to a boolean or enum.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public String getFeatureType() {
        return featureType;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }
}
