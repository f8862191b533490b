/*
 * Describes one test package as Gson reads it from JSON, with server keys mapped through
 * @SerializedName, plus three fields that have no JSON key annotation. Equality, hashing and sort
 * order all rest on courseID alone, so two packages of the same course are equal, share a hash and
 * sort side by side.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPackageModel implements Comparable<UserPackageModel> {

    @Expose
    @SerializedName("PackageID")
    private int packageID;

    @Expose
    @SerializedName("CourseID")
    private int courseID;

    @Expose
    @SerializedName("CourseName")
    private String courseName;

    @Expose
    @SerializedName("PackageName")
    private String packageName;

    @Expose
    @SerializedName("NumExamTotal")
    private int numExamTotal;

    @Expose
    @SerializedName("NumPracticeTotal")
    private int numPracticeTotal;

    @Expose
    @SerializedName("StartsFrom")
    private String startsFrom;

    @Expose
    @SerializedName("ValidUptoDays")
    private int validUpToDays;

    /**
     * examGiven and practicalGiven are public as well as having accessors, so callers may read or
     * write them either way.
     */
    @Expose
    @SerializedName("ExamGiven")
    public int examGiven;

    @Expose
    @SerializedName("PracticalGiven")
    public int practicalGiven;

    public int disable_enable;

    public float alpha;
    public int colorCode;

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

    public int getExamGiven() {
        return examGiven;
    }

    public void setExamGiven(int examGiven) {
        this.examGiven = examGiven;
    }

    public int getPracticalGiven() {
        return practicalGiven;
    }

    public void setPracticalGiven(int practicalGiven) {
        this.practicalGiven = practicalGiven;
    }

    @Override
    public boolean equals(Object obj) {
        // Only courseID is compared; package ID, names and counts are ignored, so two different
        // packages of one course count as equal.
        return ((UserPackageModel) obj).courseID == courseID;
    }

    @Override
    public int hashCode() {
        // Follows equals, so equal packages share a hash bucket.
        return courseID;
    }

    @Override
    public int compareTo(UserPackageModel userPackageModel) {
        // Sorts ascending by courseID: course 3 against course 7 gives a negative result.
        // Integer.compare is used instead of subtraction, which could overflow for IDs of opposite
        // sign near the int limits.
        int courseId = userPackageModel.courseID;
        return Integer.compare(this.courseID, courseId);
    }
}
