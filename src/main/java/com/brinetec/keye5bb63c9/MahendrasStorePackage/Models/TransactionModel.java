/*
 * A write-only request body: callers fill a TransactionModel through its setters and hand it to
 * Gson, which reads the fields by reflection, since the class has no getters. Each field pairs
 * @SerializedName, which fixes its JSON key, with @Expose. The buyer's address lines sit next to
 * the portal and user ids, and the payment details are nested in a separate TransactionInputModel.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A transaction with the buyer's details, as sent to the portal's process-transaction call.
 */
public class TransactionModel {

    /**
     * Serialized as a nested JSON object under "TransactionInput", not flattened into this one.
     */
    @SerializedName("TransactionInput")
    @Expose
    private TransactionInputModel transactionInputModel;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    /**
     * The int ids default to 0 when their setters are never called, so 0 is sent rather than the
     * key being left out.
     */
    @SerializedName("StateId")
    @Expose
    private int stateId;
    @SerializedName("CityId")
    @Expose
    private int cityId;
    @SerializedName("Sid")
    @Expose
    private String sid;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("PinCode")
    @Expose
    private String pinCode;
    /**
     * The String fields stay null unless set, and a Gson instance with default settings leaves
     * null fields out of the JSON.
     */
    @SerializedName("Pin")
    @Expose
    private String pin;
    @SerializedName("PortalId")
    @Expose
    private int portalId;
    @SerializedName("UserId")
    @Expose
    private int userId;

    public void setTransactionInputModel(TransactionInputModel transactionInputModel) {
        this.transactionInputModel = transactionInputModel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPortalId(int portalId) {
        this.portalId = portalId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
