/*
 * Maps the customer record to and from JSON through Gson, each field bound to the key named in its
 * annotation. Setters fill a record to send, while only the id and mobile can be read back.
 */
package com.brinetec.keye5bb63c9.LoginScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's customer record on the shop; an Id of 0 means none exists yet.
 */
public class CustomerIdModel {
    @SerializedName("Id")
    @Expose
    private int id;
    /**
     * Fields left unset stay null, and unset ints such as ProviderId stay 0.
     */
    @SerializedName("DisplayName")
    @Expose
    private String displayName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("ProviderId")
    @Expose
    private int providerId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public void setSource(String source) {
        this.source = source;
    }


    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }
}
