/*
 * Gson data holder for a seat submission: the student id as text, the test and seat ids as ints,
 * and an stType string, each under its JSON key.
 */
package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitReserveSeatModel {

    @Expose
    @SerializedName("StudentID")
    private String studentID;
    @Expose
    @SerializedName("TestID")
    private int testID;
    @Expose
    @SerializedName("SeatID")
    private int seatID;
    /**
     * Gson maps the field stType, so the setter name setSTType, unlike getStType, has no effect on
     * the JSON.
     */
    @Expose
    @SerializedName("STType")
    private String stType;

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public int getTestID() {
        return testID;
    }

    public void setTestID(int testID) {
        this.testID = testID;
    }

    public int getSeatID() {
        return seatID;
    }

    public void setSeatID(int seatID) {
        this.seatID = seatID;
    }

    public String getStType() {
        return stType;
    }

    public void setSTType(String stType) {
        this.stType = stType;
    }
}
