/*
 * Gson-mapped statistics for one question: its id, average time, attempt and correct percentages,
 * and the correct percentage split into on-time, overtime and quick answers.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuesAnalitic {

    @SerializedName("Qid")
    @Expose
    private Integer qid;
    /**
     * All fields are Integer, so absent keys stay null. Gson also rejects a fractional JSON number
     * such as 12.5 for these fields with a parse error.
     */
    @SerializedName("AvgTime")
    @Expose
    private Integer avgTime;
    @SerializedName("AttemptPer")
    @Expose
    private Integer attemptPer;
    /**
     * Values are stored as sent. Nothing checks their range or whether the three split values
     * relate to CorrectPer.
     */
    @SerializedName("CorrectPer")
    @Expose
    private Integer correctPer;
    @SerializedName("OntimeCper")
    @Expose
    private Integer ontimeCper;
    @SerializedName("OvertimeCper")
    @Expose
    private Integer overtimeCper;
    @SerializedName("QuickCper")
    @Expose
    private Integer quickCper;

    public Integer getQid() {
        return qid;
    }

    public void setQid(Integer qid) {
        this.qid = qid;
    }

    public Integer getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(Integer avgTime) {
        this.avgTime = avgTime;
    }

    public Integer getAttemptPer() {
        return attemptPer;
    }

    public void setAttemptPer(Integer attemptPer) {
        this.attemptPer = attemptPer;
    }

    public Integer getCorrectPer() {
        return correctPer;
    }

    public void setCorrectPer(Integer correctPer) {
        this.correctPer = correctPer;
    }

    public Integer getOntimeCper() {
        return ontimeCper;
    }

    public void setOntimeCper(Integer ontimeCper) {
        this.ontimeCper = ontimeCper;
    }

    public Integer getOvertimeCper() {
        return overtimeCper;
    }

    public void setOvertimeCper(Integer overtimeCper) {
        this.overtimeCper = overtimeCper;
    }

    public Integer getQuickCper() {
        return quickCper;
    }

    public void setQuickCper(Integer quickCper) {
        this.quickCper = quickCper;
    }

}
