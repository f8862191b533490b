/*
 * Gson data holder for a seat-reservation request or reply: five fields, each mapped to its JSON
 * key by @SerializedName and marked with @Expose for a Gson built to honour that annotation, with
 * plain getters and setters and no checks.
 */
package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReserveSeatLabModel {

    /**
     * TestID is a String here, while SubmitReserveSeatModel holds the same key as an int.
     */
    @Expose
    @SerializedName("TestID")
    private String testID;
    @Expose
    @SerializedName("StudentID")
    private String studentID;
    @Expose
    @SerializedName("Center")
    private String center;
    /**
     * These are primitive fields, so a missing key leaves false here and 0 for courseID.
     */
    @Expose
    @SerializedName("HasPlusCard")
    private boolean hasPlusCard;
    @Expose
    @SerializedName("CourseID")
    private int courseID;

    public String getTestID() {
        return testID;
    }

    public void setTestID(String testID) {
        this.testID = testID;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public boolean isHasPlusCard() {
        return hasPlusCard;
    }

    public void setHasPlusCard(boolean hasPlusCard) {
        this.hasPlusCard = hasPlusCard;
    }

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }
}
