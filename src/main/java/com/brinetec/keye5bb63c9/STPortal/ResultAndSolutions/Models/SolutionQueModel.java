/*
 * Gson-mapped per-question settings for a solution view: marks for a correct answer, negative
 * marks, cancellation marks, sequence number, question type, option numbering style, passage and
 * subject IDs, and the correct answer. Every field is boxed, so absent keys stay null rather than
 * zero.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SolutionQueModel {

    @SerializedName("QID")
    @Expose
    private Integer qID;
    /**
     * The three mark fields use Double, Float and Integer; combining them widens to double, and a
     * Float such as 0.33f becomes about 0.3300000131 once widened, so totals can carry small float
     * error.
     */
    @SerializedName("Correctmarks")
    @Expose
    private Double correctmarks;
    @SerializedName("Negativemarks")
    @Expose
    private Float negativemarks;
    @SerializedName("QCancelmarks")
    @Expose
    private Integer qCancelmarks;
    /**
     * Unboxing any of these fields while null, for example int seq = getSeqNo(), throws
     * NullPointerException.
     */
    @SerializedName("SeqNo")
    @Expose
    private Integer seqNo;
    @SerializedName("QType")
    @Expose
    private String qType;
    @SerializedName("OptionNumbering")
    @Expose
    private String optionNumbering;
    @SerializedName("PassageID")
    @Expose
    private Integer passageID;
    @SerializedName("SubjectID")
    @Expose
    private Integer subjectID;
    /**
     * Held as text exactly as it arrives in JSON, with no parsing here.
     */
    @SerializedName("CorrectAns")
    @Expose
    private String correctAns;

    public Integer getQID() {
        return qID;
    }

    public void setQID(Integer qID) {
        this.qID = qID;
    }

    public Double getCorrectmarks() {
        return correctmarks;
    }

    public void setCorrectmarks(Double correctmarks) {
        this.correctmarks = correctmarks;
    }

    public Float getNegativemarks() {
        return negativemarks;
    }

    public void setNegativemarks(Float negativemarks) {
        this.negativemarks = negativemarks;
    }

    public Integer getQCancelmarks() {
        return qCancelmarks;
    }

    public void setQCancelmarks(Integer qCancelmarks) {
        this.qCancelmarks = qCancelmarks;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public String getQType() {
        return qType;
    }

    public void setQType(String qType) {
        this.qType = qType;
    }

    public String getOptionNumbering() {
        return optionNumbering;
    }

    public void setOptionNumbering(String optionNumbering) {
        this.optionNumbering = optionNumbering;
    }

    public Integer getPassageID() {
        return passageID;
    }

    public void setPassageID(Integer passageID) {
        this.passageID = passageID;
    }

    public Integer getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(Integer subjectID) {
        this.subjectID = subjectID;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(String correctAns) {
        this.correctAns = correctAns;
    }

}
