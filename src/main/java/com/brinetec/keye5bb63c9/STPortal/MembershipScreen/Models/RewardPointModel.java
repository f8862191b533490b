/*
 * A read-only Gson target for one line of a reward point history; only getters are exposed.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reward point transaction of a member.
 */
public class RewardPointModel {

    @SerializedName("PlanType")
    @Expose
    private String planType;
    /**
     * The key "Servicetype" has a lowercase t and must match the server exactly, or Gson leaves
     * the field null.
     */
    @SerializedName("Servicetype")
    @Expose
    private String servicetype;
    /**
     * Points and Amount are plain ints, so a missing key reads as 0 and cannot be told apart from
     * a real zero.
     */
    @SerializedName("Points")
    @Expose
    private int points;
    @SerializedName("Amount")
    @Expose
    private int amount;
    /**
     * Left as the server's string; no date parsing happens here.
     */
    @SerializedName("DateCreated")
    @Expose
    private String dateCreated;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("TransType")
    @Expose
    private String transType;

    public String getPlanType() {
        return planType;
    }

    public String getServicetype() {
        return servicetype;
    }

    public int getPoints() {
        return points;
    }

    public int getAmount() {
        return amount;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getSource() {
        return source;
    }

    public String getTransType() {
        return transType;
    }
}
