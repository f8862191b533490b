/*
 * Gson data holder for one package entry of a user: course and package ids and names, an image
 * string, exam and practice counts, a start value and a validity in days, each read from its JSON
 * key with no parsing or checks. Strings such as StartsFrom and CourseImage are kept exactly as
 * the server sends them.
 */
package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSTPackageModel {

    /**
     * Approved is the only boxed field, so a missing or null key leaves it null rather than false.
     */
    @Expose
    @SerializedName("Approved")
    private Boolean approved;
    @Expose
    @SerializedName("CourseImage")
    private String courseImage;
    /**
     * Int fields default to 0 when their key is absent, so a 0 cannot be told apart from a missing
     * value.
     */
    @Expose
    @SerializedName("ValidUptoDays")
    private int validUpToDays;
    @Expose
    @SerializedName("StartsFrom")
    private String startsFrom;
    @Expose
    @SerializedName("NumPracticeTotal")
    private int numPracticeTotal;
    @Expose
    @SerializedName("NumExamTotal")
    private int numExamTotal;
    @Expose
    @SerializedName("PackageName")
    private String packageName;
    @Expose
    @SerializedName("CourseName")
    private String courseName;
    @Expose
    @SerializedName("CourseID")
    private int courseID;
    @Expose
    @SerializedName("PackageID")
    private int packageID;

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getNumExamTotal() {
        return numExamTotal;
    }

    public void setNumExamTotal(int numExamTotal) {
        this.numExamTotal = numExamTotal;
    }

    public int getNumPracticeTotal() {
        return numPracticeTotal;
    }

    public void setNumPracticeTotal(int numPracticeTotal) {
        this.numPracticeTotal = numPracticeTotal;
    }

    public String getStartsFrom() {
        return startsFrom;
    }

    public void setStartsFrom(String startsFrom) {
        this.startsFrom = startsFrom;
    }

    public int getValidUpToDays() {
        return validUpToDays;
    }

    public void setValidUpToDays(int validUpToDays) {
        this.validUpToDays = validUpToDays;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    /**
     * May return null, and assigning it to a boolean unboxes it, which throws NullPointerException
     * when the key was absent.
     */
    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }
}
