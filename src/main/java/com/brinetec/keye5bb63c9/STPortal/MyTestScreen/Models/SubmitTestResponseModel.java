package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a submitted test: the rank among all who took it, when and from where.
 */
public class SubmitTestResponseModel {

    @SerializedName("Rank")
    @Expose
    private int rank;
    @SerializedName("OutOf")
    @Expose
    private int outOf;
    @SerializedName("SubmitOn")
    @Expose
    private String submitOn;
    @SerializedName("Source")
    @Expose
    private String source;

    public int getRank() {
        return rank;
    }

    public int getOutOf() {
        return outOf;
    }

    public String getSubmitOn() {
        return submitOn;
    }

    public String getSource() {
        return source;
    }
}
