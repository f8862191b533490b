package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a friend request: the recipient (UserID), the sender, and the device id in IpAddress.
 */
public class SendRequestModel {

    @SerializedName("UserID")
    @Expose
    private int userID;
    @SerializedName("IpAddress")
    @Expose
    private String ipAddress;
    @SerializedName("SenderID")
    @Expose
    private int senderID;

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setSenderID(int senderID) {
        this.senderID = senderID;
    }
}
