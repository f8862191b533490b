/*
 * Holds the fields of a request that is posted as JSON, and Gson maps each field to its server key
 * through @SerializedName. Gson reads and writes the fields directly, not through the accessors,
 * so the JSON keys depend only on the annotation values and not on the field or method names. The
 * class has no validation or defaults, so unset String fields serialise as null and int fields as
 * 0. DuplicateIcardFragment sets every field before serialising, filling the ones it does not use
 * with empty strings, zero or fixed strings.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchRejoiningModel {

    @SerializedName("StudentID")
    @Expose
    private String studentID;
    /**
     * The duplicate-card form sends the typed contact number unchanged as a string, with no format
     * check beyond being non-empty.
     */
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Reason")
    @Expose
    private String reason;
    /**
     * The duplicate-card form leaves this as an empty string unless the reason is "Others".
     */
    @SerializedName("OtherReason")
    @Expose
    private String otherReason;
    @SerializedName("PreviousBatchTime")
    @Expose
    private String previousBatchTime;
    @SerializedName("PreviousBatchJoinDate")
    @Expose
    private String previousBatchJoinDate;
    @SerializedName("RejoinTime1")
    @Expose
    private String rejoinTime1;
    @SerializedName("RejoinTime2")
    @Expose
    private String rejoinTime2;
    /**
     * NewBranch, ReqType and Status are ints, so they serialise as JSON numbers, unlike the string
     * fields around them.
     */
    @SerializedName("NewBranch")
    @Expose
    private int newBranch;

    /**
     * The duplicate-card form sends empty strings for both of these keys.
     */
    @SerializedName("Th_Mnth_QE_Comp")
    @Expose
    private String th_Mnth_QE_Comp;
    @SerializedName("Th_Mnth_QE_Comp_Reason_Name")
    @Expose
    private String th_Mnth_QE_Comp_Reason_Name;


    /**
     * The duplicate-card form stores the strings "True" or "False" here, not a boolean.
     */
    @SerializedName("Having_Icard_Receipts")
    @Expose
    private String having_Icard_Receipts;
    @SerializedName("TakenStudyMaterial")
    @Expose
    private String takenStudyMaterial;
    /**
     * The duplicate-card form copies this field and StudentID from its student record.
     */
    @SerializedName("ExamRollno")
    @Expose
    private String examRollno;

    /**
     * The date is kept as a String, so the server receives whatever format the caller passes,
     * without any parsing here.
     */
    @SerializedName("TentativeDateIvw")
    @Expose
    private String tentativeDateIvw;
    /**
     * The duplicate-card form sets this to 3 and sets Status to 0.
     */
    @SerializedName("ReqType")
    @Expose
    private int reqType;
    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("RejoinCourse")
    @Expose
    private String rejoinCourse;

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public String getPreviousBatchTime() {
        return previousBatchTime;
    }

    public void setPreviousBatchTime(String previousBatchTime) {
        this.previousBatchTime = previousBatchTime;
    }

    public String getPreviousBatchJoinDate() {
        return previousBatchJoinDate;
    }

    public void setPreviousBatchJoinDate(String previousBatchJoinDate) {
        this.previousBatchJoinDate = previousBatchJoinDate;
    }

    public String getRejoinTime1() {
        return rejoinTime1;
    }

    public void setRejoinTime1(String rejoinTime1) {
        this.rejoinTime1 = rejoinTime1;
    }

    public String getRejoinTime2() {
        return rejoinTime2;
    }

    public void setRejoinTime2(String rejoinTime2) {
        this.rejoinTime2 = rejoinTime2;
    }

    public int getNewBranch() {
        return newBranch;
    }

    public void setNewBranch(int newBranch) {
        this.newBranch = newBranch;
    }

    public String getTh_Mnth_QE_Comp() {
        return th_Mnth_QE_Comp;
    }

    public void setTh_Mnth_QE_Comp(String th_Mnth_QE_Comp) {
        this.th_Mnth_QE_Comp = th_Mnth_QE_Comp;
    }

    public String getTh_Mnth_QE_Comp_Reason_Name() {
        return th_Mnth_QE_Comp_Reason_Name;
    }

    public void setTh_Mnth_QE_Comp_Reason_Name(String th_Mnth_QE_Comp_Reason_Name) {
        this.th_Mnth_QE_Comp_Reason_Name = th_Mnth_QE_Comp_Reason_Name;
    }

    public String getHaving_Icard_Receipts() {
        return having_Icard_Receipts;
    }

    public void setHaving_Icard_Receipts(String having_Icard_Receipts) {
        this.having_Icard_Receipts = having_Icard_Receipts;
    }

    public String getTakenStudyMaterial() {
        return takenStudyMaterial;
    }

    public void setTakenStudyMaterial(String takenStudyMaterial) {
        this.takenStudyMaterial = takenStudyMaterial;
    }

    public String getExamRollno() {
        return examRollno;
    }

    public void setExamRollno(String examRollno) {
        this.examRollno = examRollno;
    }

    public String getTentativeDateIvw() {
        return tentativeDateIvw;
    }

    public void setTentativeDateIvw(String tentativeDateIvw) {
        this.tentativeDateIvw = tentativeDateIvw;
    }

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRejoinCourse() {
        return rejoinCourse;
    }

    public void setRejoinCourse(String rejoinCourse) {
        this.rejoinCourse = rejoinCourse;
    }
}
