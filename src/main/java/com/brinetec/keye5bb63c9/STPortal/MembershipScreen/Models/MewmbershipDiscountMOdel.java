/*
 * Plain data holder that Gson fills from a JSON object, with each of its five fields bound to the
 * key named in its @SerializedName and marked with @Expose for Gson instances that handle only
 * exposed fields. The getters and setters read and write the fields directly. The numbers are
 * boxed Integer, so a key missing from the JSON leaves its field null rather than zero.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MewmbershipDiscountMOdel {

    @SerializedName("MembershipID")
    @Expose
    private Integer membershipID;
    @SerializedName("PerDiscount")
    @Expose
    private Integer perDiscount;
    @SerializedName("AmtDiscount")
    @Expose
    private Integer amtDiscount;
    @SerializedName("Remininglimit")
    @Expose
    private Integer remininglimit;
    /**
     * Unlike the other four fields, this one is typed String, so the JSON value is kept as text.
     */
    @SerializedName("DiscounttypeId")
    @Expose
    private String discounttypeId;

    public Integer getMembershipID() {
        return membershipID;
    }

    public void setMembershipID(Integer membershipID) {
        this.membershipID = membershipID;
    }

    public Integer getPerDiscount() {
        return perDiscount;
    }

    public void setPerDiscount(Integer perDiscount) {
        this.perDiscount = perDiscount;
    }

    public Integer getAmtDiscount() {
        return amtDiscount;
    }

    public void setAmtDiscount(Integer amtDiscount) {
        this.amtDiscount = amtDiscount;
    }

    public Integer getRemininglimit() {
        return remininglimit;
    }

    public void setRemininglimit(Integer remininglimit) {
        this.remininglimit = remininglimit;
    }

    public String getDiscounttypeId() {
        return discounttypeId;
    }

    public void setDiscounttypeId(String discounttypeId) {
        this.discounttypeId = discounttypeId;
    }
}
