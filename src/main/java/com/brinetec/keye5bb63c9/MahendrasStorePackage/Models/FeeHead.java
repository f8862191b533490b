/*
 * Maps one fee head from JSON through Gson: an amount, an effective amount, three GST percentages,
 * and ids for company, card, ledger and state, plus a priority. Each field has a getter and setter
 * with no logic.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeHead {

    /**
     * Every numeric field is a boxed Integer with no initializer. A key absent from the JSON
     * leaves null, and unboxing that null into an int throws a NullPointerException.
     */
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    /**
     * Gson binds the exact key "CGSTTaxPercentage" to this field. The getter name
     * getCGSTTaxPercentage plays no part in the mapping.
     */
    @SerializedName("CGSTTaxPercentage")
    @Expose
    private Integer cGSTTaxPercentage;
    @SerializedName("Companyid")
    @Expose
    private Integer companyid;
    @SerializedName("EffectiveAmount")
    @Expose
    private Integer effectiveAmount;
    /**
     * headName is the only String field and also starts as null when "HeadName" is missing.
     */
    @SerializedName("HeadName")
    @Expose
    private String headName;
    @SerializedName("ICardId")
    @Expose
    private Integer iCardId;
    /**
     * The key here is "Id", while EOrderItemModel uses "ID". Gson matches keys case-sensitively,
     * so the two spellings are not interchangeable.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("IGSTTaxPercentage")
    @Expose
    private Integer iGSTTaxPercentage;
    @SerializedName("LedgerId")
    @Expose
    private Integer ledgerId;
    @SerializedName("Priority")
    @Expose
    private Integer priority;
    @SerializedName("SGSTTaxPercentage")
    @Expose
    private Integer sGSTTaxPercentage;
    @SerializedName("StateId")
    @Expose
    private Integer stateId;

    public Integer getAmount() {
        return amount;
    }

    /**
     * Setters store the reference as given, null included, and do no range checks.
     */
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getCGSTTaxPercentage() {
        return cGSTTaxPercentage;
    }

    public void setCGSTTaxPercentage(Integer cGSTTaxPercentage) {
        this.cGSTTaxPercentage = cGSTTaxPercentage;
    }

    public Integer getCompanyid() {
        return companyid;
    }

    public void setCompanyid(Integer companyid) {
        this.companyid = companyid;
    }

    public Integer getEffectiveAmount() {
        return effectiveAmount;
    }

    public void setEffectiveAmount(Integer effectiveAmount) {
        this.effectiveAmount = effectiveAmount;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public Integer getICardId() {
        return iCardId;
    }

    public void setICardId(Integer iCardId) {
        this.iCardId = iCardId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIGSTTaxPercentage() {
        return iGSTTaxPercentage;
    }

    public void setIGSTTaxPercentage(Integer iGSTTaxPercentage) {
        this.iGSTTaxPercentage = iGSTTaxPercentage;
    }

    public Integer getLedgerId() {
        return ledgerId;
    }

    public void setLedgerId(Integer ledgerId) {
        this.ledgerId = ledgerId;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getSGSTTaxPercentage() {
        return sGSTTaxPercentage;
    }

    public void setSGSTTaxPercentage(Integer sGSTTaxPercentage) {
        this.sGSTTaxPercentage = sGSTTaxPercentage;
    }

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

}
