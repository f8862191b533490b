/*
 * Holds a card charge breakdown parsed by Gson: fee, discount and price amounts plus a list of
 * FeeHead entries. Every numeric field is a boxed Integer, so a key that is missing or sent as
 * null stays null instead of becoming 0. Nothing here derives finalPrice or totalDiscount from the
 * other amounts; each is taken as given in the JSON.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PMCardCharge {

    /**
     * AllowOutsider is an Integer rather than a boolean, so the JSON must send a number here. A
     * true or false value makes Gson fail to parse the whole object.
     */
    @SerializedName("AllowOutsider")
    @Expose
    private Integer allowOutsider;
    @SerializedName("CardFee")
    @Expose
    private Integer cardFee;
    @SerializedName("CardID")
    @Expose
    private Integer cardID;
    @SerializedName("CenterID")
    @Expose
    private Integer centerID;
    @SerializedName("DiscountAmount")
    @Expose
    private Integer discountAmount;
    @SerializedName("DiscountPercentage")
    @Expose
    private Integer discountPercentage;
    /**
     * This list stays null, not empty, when FeeHeads is absent. The getter returns this same list
     * instance, so changes made through it are shared with this object.
     */
    @SerializedName("FeeHeads")
    @Expose
    private List<FeeHead> feeHeads = null;
    @SerializedName("FinalPrice")
    @Expose
    private Integer finalPrice;
    @SerializedName("GenderDiscount")
    @Expose
    private Integer genderDiscount;
    /**
     * The keys are MEPLamount and MPPLamount with an upper-case L. The field names keep that
     * casing after a lower-case m.
     */
    @SerializedName("MEPLamount")
    @Expose
    private Integer mEPLamount;
    @SerializedName("MPPLamount")
    @Expose
    private Integer mPPLamount;
    @SerializedName("TotalDiscount")
    @Expose
    private Integer totalDiscount;

    /**
     * The getters return boxed values. Assigning one to an int when its key was missing throws
     * NullPointerException during unboxing.
     */
    public Integer getAllowOutsider() {
        return allowOutsider;
    }

    public void setAllowOutsider(Integer allowOutsider) {
        this.allowOutsider = allowOutsider;
    }

    public Integer getCardFee() {
        return cardFee;
    }

    public void setCardFee(Integer cardFee) {
        this.cardFee = cardFee;
    }

    public Integer getCardID() {
        return cardID;
    }

    public void setCardID(Integer cardID) {
        this.cardID = cardID;
    }

    public Integer getCenterID() {
        return centerID;
    }

    public void setCenterID(Integer centerID) {
        this.centerID = centerID;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Integer getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Integer discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public List<FeeHead> getFeeHeads() {
        return feeHeads;
    }

    public void setFeeHeads(List<FeeHead> feeHeads) {
        this.feeHeads = feeHeads;
    }

    public Integer getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(Integer finalPrice) {
        this.finalPrice = finalPrice;
    }

    public Integer getGenderDiscount() {
        return genderDiscount;
    }

    public void setGenderDiscount(Integer genderDiscount) {
        this.genderDiscount = genderDiscount;
    }

    /**
     * The accessor names getMEPLamount and setMEPLamount do not affect Gson, which maps the
     * mEPLamount field through its annotation.
     */
    public Integer getMEPLamount() {
        return mEPLamount;
    }

    public void setMEPLamount(Integer mEPLamount) {
        this.mEPLamount = mEPLamount;
    }

    public Integer getMPPLamount() {
        return mPPLamount;
    }

    public void setMPPLamount(Integer mPPLamount) {
        this.mPPLamount = mPPLamount;
    }

    public Integer getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Integer totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

}
