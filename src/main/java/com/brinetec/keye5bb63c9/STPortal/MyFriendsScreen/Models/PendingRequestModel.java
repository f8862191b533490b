package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A friend request: its id (also the other user's id for the photo), who, when (ISO date-time), and for the history the action and its status (1 accepted, 2 rejected).
 */
public class PendingRequestModel {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Action")
    @Expose
    private String action;
    @SerializedName("Status")
    @Expose
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAction() {
        return action;
    }

    public int getStatus() {
        return status;
    }
}
