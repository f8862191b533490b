/*
 * Write-only student record. The submit flow fills it through setters and places it in
 * SubmitTestModel.userDetail, so Gson writes it as the nested UserDetail object. Nothing is
 * checked or reformatted here: dateOfBirth, mobile and email go out exactly as the strings passed
 * in.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student's record sent with a submission.
 */
public class UserDetailModel {

    /**
     * String fields left unset stay null, and Gson with default settings leaves null fields out of
     * the JSON instead of writing "null".
     */
    @SerializedName("Branch")
    @Expose
    private String branch;
    @SerializedName("CardType")
    @Expose
    private String cardType;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * inquiryNo, remExams and remTests are primitive ints, so any the caller leaves unset are
     * still sent, as 0.
     */
    @SerializedName("InquiryNo")
    @Expose
    private int inquiryNo;
    @SerializedName("MibsRollNo")
    @Expose
    private String mibsRollNo;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("RemExams")
    @Expose
    private int remExams;
    @SerializedName("RemTests")
    @Expose
    private int remTests;

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInquiryNo(int inquiryNo) {
        this.inquiryNo = inquiryNo;
    }

    public void setMibsRollNo(String mibsRollNo) {
        this.mibsRollNo = mibsRollNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the count as given; nothing here decrements it when a test is submitted.
     */
    public void setRemExams(int remExams) {
        this.remExams = remExams;
    }

    public void setRemTests(int remTests) {
        this.remTests = remTests;
    }
}
