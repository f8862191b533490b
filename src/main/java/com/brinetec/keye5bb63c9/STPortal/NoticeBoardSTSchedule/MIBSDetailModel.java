/*
 * Gson-filled, read-only record shared by the notice, ST result and ST schedule lists. postedOn
 * stays as the server's text, because nothing here parses it as a date.
 */
package com.brinetec.keye5bb63c9.STPortal.NoticeBoardSTSchedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notice, ST result or ST schedule entry; Description is HTML.
 */
public class MIBSDetailModel {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("PostedOn")
    @Expose
    private String postedOn;
    @SerializedName("Description")
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public String getDescription() {
        return description;
    }
}
