/*
 * Carries one row of subject and topic results for a user in a test, read by Gson from JSON keys
 * that must match each @SerializedName exactly, including case such as Userid versus TotalQues.
 * Gson writes the fields directly; the setters are only for code building or altering a row by
 * hand. Most counts are boxed Integer and stay null when their key is absent, so unboxing them,
 * for instance in arithmetic, throws NullPointerException; the three float fields instead default
 * to 0.0.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicSummery {

    @SerializedName("Userid")
    @Expose
    private Integer userid;
    @SerializedName("Testid")
    @Expose
    private Integer testid;
    @SerializedName("Subject")
    @Expose
    private String subject;
    /**
     * Declared float, unlike the Integer Topicid and unlike the Integer Subjid in UserResp, so a
     * whole-number id such as 4 arrives as 4.0; compare it with an Integer id only after
     * converting one side.
     */
    @SerializedName("Subjid")
    @Expose
    private float subjid;
    /**
     * Primitive: a missing Score reads as 0.0, the same as a genuine zero, and negative or
     * fractional values such as -1.25 are stored as sent.
     */
    @SerializedName("Score")
    @Expose
    private float score;
    /**
     * Each count below is an Integer, so a JSON value with a fractional part such as 2.5 makes the
     * whole fromJson call fail, while 2.0 is accepted as 2.
     */
    @SerializedName("Answered")
    @Expose
    private Integer answered;
    @SerializedName("Correct")
    @Expose
    private Integer correct;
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
    /**
     * Giventime and the timing counts that follow are whole numbers only; this class applies no
     * unit or conversion to them, so check the producing side before converting them.
     */
    @SerializedName("Giventime")
    @Expose
    private Integer giventime;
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
     * SubjSequence below is only stored; nothing here sorts rows by it, so any ordering must be
     * applied by the caller.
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
    /**
     * Another primitive float; with TotalMarks defaulting to 0.0 when absent, a ratio such as
     * score / totalMarks yields NaN or Infinity instead of throwing.
     */
    @SerializedName("TotalMarks")
    @Expose
    private float totalMarks;
    @SerializedName("Topic")
    @Expose
    private String topic;
    @SerializedName("Topicid")
    @Expose
    private Integer topicid;
    /**
     * Stored as received; no URL parsing or validation happens here, so an empty or malformed
     * string passes through unchanged.
     */
    @SerializedName("VideoImgUrl")
    @Expose
    private String videoImgUrl;

    /**
     * No args constructor for use in serialization
     *
     */
    public TopicSummery() {
    }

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

    public float getSubjid() {
        return subjid;
    }

    public void setSubjid(float subjid) {
        this.subjid = subjid;
    }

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

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Integer getTopicid() {
        return topicid;
    }

    public void setTopicid(Integer topicid) {
        this.topicid = topicid;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

}
