/*
 * A write-only request body filled through setters and serialized by Gson; there are no getters.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of an answer to a friend request: Status 1 accepts, 2 rejects.
 */
public class AcceptRejectModel {

    @SerializedName("IpAddress")
    @Expose
    private String ipAddress;
    /**
     * An int that stays 0 if setStatus is never called, which is neither the accept nor the reject
     * value.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    /**
     * Also 0 when unset, so the request id must be set before serializing.
     */
    @SerializedName("RequestId")
    @Expose
    private int requestId;

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
