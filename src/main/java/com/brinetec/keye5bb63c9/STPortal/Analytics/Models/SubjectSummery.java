/*
 * Gson-mapped summary of one subject within a user's test. It holds test, user and subject ids,
 * the subject name, score against total marks, counts by answer status, and timing buckets split
 * into correct and wrong. It also holds duration, sequence, total questions and time, and four
 * further whole-number counts. Fields are reached through getters and setters, and four of them
 * are also public.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectSummery {

    @SerializedName("Testid")
    @Expose
    private Integer testid;
    @SerializedName("Userid")
    @Expose
    private Integer userid;
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("Subjid")
    @Expose
    private Integer subjid;
    /**
     * score and totalMarks are primitive float, so a missing key reads 0.0, and fractional marks
     * are kept.
     */
    @SerializedName("Score")
    @Expose
    private float score;
    /**
     * Counts are Integer wrappers, null when the key is absent, and unboxing them in arithmetic
     * throws NullPointerException.
     */
    @SerializedName("Answered")
    @Expose
    private Integer answered;
    @SerializedName("Correct")
    @Expose
    private Integer correct;
    /**
     * Review and Reviewanswered are separate keys. Nothing here reconciles them with each other or
     * with Answered.
     */
    @SerializedName("Review")
    @Expose
    private Integer review;
    @SerializedName("Reviewanswered")
    @Expose
    private Integer reviewanswered;
    @SerializedName("Notanswered")
    @Expose
    private Integer notanswered;
    @SerializedName("Notvisited")
    @Expose
    private Integer notvisited;
    @SerializedName("Giventime")
    @Expose
    private Integer giventime;
    /**
     * Timing buckets come in C and W pairs for on-time, overtime and quick answers. Each is stored
     * exactly as sent, with no check that a pair adds up to any other total.
     */
    @SerializedName("OntimeC")
    @Expose
    private Integer ontimeC;
    @SerializedName("OntimeW")
    @Expose
    private Integer ontimeW;
    @SerializedName("OvertimeC")
    @Expose
    private Integer overtimeC;
    @SerializedName("OvertimeW")
    @Expose
    private Integer overtimeW;
    @SerializedName("QuickC")
    @Expose
    private Integer quickC;
    @SerializedName("QuickW")
    @Expose
    private Integer quickW;
    /**
     * SubjDuration and SubjSequence are stored as sent, and any ordering of subjects by sequence
     * is left to the caller.
     */
    @SerializedName("SubjDuration")
    @Expose
    private Integer subjDuration;
    @SerializedName("SubjSequence")
    @Expose
    private Integer subjSequence;
    @SerializedName("TotalQues")
    @Expose
    private Integer totalQues;
    @SerializedName("TotalTime")
    @Expose
    private Integer totalTime;
    @SerializedName("TotalMarks")
    @Expose
    private float totalMarks;
    /**
     * Revie is a distinct JSON key from Review. Both fields are filled independently, so changing
     * either string changes which value is read.
     */
    @SerializedName("Revie")
    @Expose
    private Integer revie;

    /**
     * These four are public primitive int fields. Code can bypass the setters, and a missing key
     * reads 0 rather than null, so absent and zero look the same.
     */
    @SerializedName("Wasted")
    @Expose
    public int wasted;
    @SerializedName("Guessed")
    @Expose
    public int guessed;
    /**
     * Key Ontime differs from OntimeC above, and the two bind to different fields.
     */
    @SerializedName("Ontime")
    @Expose
    public int onTime;
    @SerializedName("Overtime")
    @Expose
    public int overTime;

    /**
     * Getters for Integer fields may return null, and comparing two of them with == compares
     * references rather than values.
     */
    public Integer getTestid() {
        return testid;
    }

    public void setTestid(Integer testid) {
        this.testid = testid;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getSubjid() {
        return subjid;
    }

    public void setSubjid(Integer subjid) {
        this.subjid = subjid;
    }

    /**
     * Returns a primitive float, so it never yields null.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public Integer getAnswered() {
        return answered;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    public Integer getCorrect() {
        return correct;
    }

    public void setCorrect(Integer correct) {
        this.correct = correct;
    }

    public Integer getReview() {
        return review;
    }

    public void setReview(Integer review) {
        this.review = review;
    }

    public Integer getReviewanswered() {
        return reviewanswered;
    }

    public void setReviewanswered(Integer reviewanswered) {
        this.reviewanswered = reviewanswered;
    }

    public Integer getNotanswered() {
        return notanswered;
    }

    public void setNotanswered(Integer notanswered) {
        this.notanswered = notanswered;
    }

    public Integer getNotvisited() {
        return notvisited;
    }

    public void setNotvisited(Integer notvisited) {
        this.notvisited = notvisited;
    }

    public Integer getGiventime() {
        return giventime;
    }

    public void setGiventime(Integer giventime) {
        this.giventime = giventime;
    }

    public Integer getOntimeC() {
        return ontimeC;
    }

    public void setOntimeC(Integer ontimeC) {
        this.ontimeC = ontimeC;
    }

    public Integer getOntimeW() {
        return ontimeW;
    }

    public void setOntimeW(Integer ontimeW) {
        this.ontimeW = ontimeW;
    }

    public Integer getOvertimeC() {
        return overtimeC;
    }

    public void setOvertimeC(Integer overtimeC) {
        this.overtimeC = overtimeC;
    }

    public Integer getOvertimeW() {
        return overtimeW;
    }

    public void setOvertimeW(Integer overtimeW) {
        this.overtimeW = overtimeW;
    }

    public Integer getQuickC() {
        return quickC;
    }

    public void setQuickC(Integer quickC) {
        this.quickC = quickC;
    }

    public Integer getQuickW() {
        return quickW;
    }

    public void setQuickW(Integer quickW) {
        this.quickW = quickW;
    }

    public Integer getSubjDuration() {
        return subjDuration;
    }

    public void setSubjDuration(Integer subjDuration) {
        this.subjDuration = subjDuration;
    }

    public Integer getSubjSequence() {
        return subjSequence;
    }

    public void setSubjSequence(Integer subjSequence) {
        this.subjSequence = subjSequence;
    }

    public Integer getTotalQues() {
        return totalQues;
    }

    public void setTotalQues(Integer totalQues) {
        this.totalQues = totalQues;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public float getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(float totalMarks) {
        this.totalMarks = totalMarks;
    }

    public Integer getRevie() {
        return revie;
    }

    public void setRevie(Integer revie) {
        this.revie = revie;
    }

    /**
     * These accessors read and write the public fields directly, so they always agree with direct
     * field access.
     */
    public int getWasted() {
        return wasted;
    }

    public void setWasted(int wasted) {
        this.wasted = wasted;
    }

    public int getGuessed() {
        return guessed;
    }

    public void setGuessed(int guessed) {
        this.guessed = guessed;
    }

    /**
     * getOnTime returns the Ontime count, not ontimeC, so choose the accessor by its JSON key.
     */
    public int getOnTime() {
        return onTime;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }
}
