/*
 * Gson-filled, read-only row of the student's seat reservations. Every field is a String passed
 * through for display, so stDate and timing keep the server's formatting and read null when their
 * keys are absent.
 */
package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One seat the student has reserved: the test, its centre, date and time slot.
 */
public class ReserveSeatModel {

    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Center")
    private String center;
    @Expose
    @SerializedName("StDate")
    private String stDate;
    @Expose
    @SerializedName("Timing")
    private String timing;

    public String getTitle() {
        return title;
    }

    public String getCenter() {
        return center;
    }

    public String getStDate() {
        return stDate;
    }

    public String getTiming() {
        return timing;
    }
}
