/*
 * Maps one student record from JSON into typed fields for Gson. Each @SerializedName gives the
 * exact JSON key, so the Java name can differ from it; for example, the key Batch_Name fills
 * batchName. @Expose marks every field for inclusion when Gson is built to skip fields that lack
 * that annotation. Values are kept as received: dates, the banned flag and the roll number stay
 * strings, and nothing is parsed or checked.
 */
package com.brinetec.keye5bb63c9.LoginScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MIBSModel {
    /**
     * The student ID is held as a String, so a value containing letters is kept exactly as sent.
     */
    @SerializedName("StudentID")
    @Expose
    private String studentID;
    @SerializedName("InquiryFormNo")
    @Expose
    private String inquiryFormNo;
    @SerializedName("DOA")
    @Expose
    private String dOA;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Course")
    @Expose
    private String course;
    @SerializedName("CardType")
    @Expose
    private String cardType;
    /**
     * Banned stays the raw string from the JSON; no boolean is derived from it, so the caller has
     * to read its meaning.
     */
    @SerializedName("Banned")
    @Expose
    private String banned;
    @SerializedName("RollNo")
    @Expose
    private String rollNo;
    @SerializedName("Batch_Name")
    @Expose
    private String batchName;
    @SerializedName("Center")
    @Expose
    private String center;
    @SerializedName("EnqCenter")
    @Expose
    private String enqCenter;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("StudImg")
    @Expose
    private String studImg;
    /**
     * CenterID and ICardID are boxed Integers. A key that is missing from the JSON, or sent as
     * null, leaves the field null rather than 0. Unboxing either getter's result into an int then
     * throws a NullPointerException.
     */
    @SerializedName("CenterID")
    @Expose
    private Integer centerID;
    @SerializedName("ICardID")
    @Expose
    private Integer iCardID;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("Category")
    @Expose
    private String category;
    /**
     * Like DOA, the birth date stays as the server's text; no date format is assumed or enforced.
     */
    @SerializedName("DOB")
    @Expose
    private String dOB;

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getInquiryFormNo() {
        return inquiryFormNo;
    }

    public void setInquiryFormNo(String inquiryFormNo) {
        this.inquiryFormNo = inquiryFormNo;
    }

    /**
     * The getter names mirror the upper-case field spellings, as in getDOA, getDOB and getICardID;
     * the setters accept any value, including null.
     */
    public String getDOA() {
        return dOA;
    }

    public void setDOA(String dOA) {
        this.dOA = dOA;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBanned() {
        return banned;
    }

    public void setBanned(String banned) {
        this.banned = banned;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getEnqCenter() {
        return enqCenter;
    }

    public void setEnqCenter(String enqCenter) {
        this.enqCenter = enqCenter;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStudImg() {
        return studImg;
    }

    public void setStudImg(String studImg) {
        this.studImg = studImg;
    }

    public Integer getCenterID() {
        return centerID;
    }

    public void setCenterID(Integer centerID) {
        this.centerID = centerID;
    }

    public Integer getICardID() {
        return iCardID;
    }

    public void setICardID(Integer iCardID) {
        this.iCardID = iCardID;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }
}
