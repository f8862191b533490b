/*
 * A read-only Gson target for one row of the request history; all fields are strings and null when
 * missing.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the student's requests (branch transfer, batch rejoining, duplicate I-card) and its state.
 */
public class MyRequestModel {

    @SerializedName("RequestType")
    @Expose
    private String requestType;
    @SerializedName("RequestDate")
    @Expose
    private String requestDate;
    @SerializedName("Reason")
    @Expose
    private String reason;
    /**
     * Status is the server's text, not a code, so any display logic compares strings.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Null when the key is missing, for example on a request that carries no narration.
     */
    @SerializedName("ApprovedNarration")
    @Expose
    private String approvedNarration;

    public String getRequestType() {
        return requestType;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getApprovedNarration() {
        return approvedNarration;
    }
}
