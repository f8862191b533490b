/*
 * A read-only Gson target for a membership card. The fields are filled by reflection and read
 * through getters, and the nested "Features" array becomes a list of FeaturesModel. The dates are
 * left as strings in the two different formats the server sends.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A member's card: number, type, holder, validity (ISO date), effective-from (M/d/yyyy), reward
 * point balance, and the card's features.
 */
public class MembershipModel {

    @SerializedName("MembershipID")
    @Expose
    private String membershipID;
    @SerializedName("MembershipNo")
    @Expose
    private String membershipNo;
    @SerializedName("MembershipType")
    @Expose
    private String membershipType;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Center")
    @Expose
    private String center;
    /**
     * The field begins with a lowercase p, while its getter is getPMCardId.
     */
    @SerializedName("PMCardId")
    @Expose
    private String pMCardId;
    @SerializedName("EffectiveFrom")
    @Expose
    private String effectiveFrom;
    @SerializedName("Validity")
    @Expose
    private String validity;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Boxed Integer, so a missing or JSON-null key gives null; unboxing it as an int without a
     * check throws a NullPointerException.
     */
    @SerializedName("RewardPoint")
    @Expose
    private Integer rewardPoint;
    /**
     * Also boxed and null when absent; compare it with rewardPoint only after both have been
     * checked for null.
     */
    @SerializedName("MinimumRewardPointToRedeem")
    @Expose
    private Integer minimumRewardPointToRedeem;
    /**
     * Null, not an empty list, when the response has no "Features" key.
     */
    @SerializedName("Features")
    @Expose
    private List<FeaturesModel> features;

    public String getMembershipID() {
        return membershipID;
    }

    public String getMembershipNo() {
        return membershipNo;
    }

    public String getMembershipType() {
        return membershipType;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getCenter() {
        return center;
    }

    public String getPMCardId() {
        return pMCardId;
    }

    public String getEffectiveFrom() {
        return effectiveFrom;
    }

    public String getValidity() {
        return validity;
    }

    public String getStatus() {
        return status;
    }

    public Integer getRewardPoint() {
        return rewardPoint;
    }

    public Integer getMinimumRewardPointToRedeem() {
        return minimumRewardPointToRedeem;
    }

    public List<FeaturesModel> getFeatures() {
        return features;
    }
}
