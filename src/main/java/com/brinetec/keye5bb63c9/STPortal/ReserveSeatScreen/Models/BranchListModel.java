package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One drop-down entry of the student-record lists (branches, cities, sub-centres, speed tests,
 * dates, time slots): a numeric id as text, a label, and an extra number (a branch's city id).
 */
public class BranchListModel {

    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("DisplayText")
    private String displayText;
    @Expose
    @SerializedName("DataStr")
    private String dataStr;
    @Expose
    @SerializedName("DataInt")
    private int dataInt;

    public String getId() {
        return id;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getDataStr() {
        return dataStr;
    }

    public int getDataInt() {
        return dataInt;
    }
}
