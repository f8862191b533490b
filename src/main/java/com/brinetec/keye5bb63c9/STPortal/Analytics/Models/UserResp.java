/*
 * Records one question's outcome for a user, keyed by Qid and Seqno, as Gson reads it from JSON
 * keys matching each @SerializedName exactly. Boxed fields, including the three Boolean flags,
 * stay null when their key is absent, so an if test on getIscorrect(), getReview() or getVisited()
 * throws NullPointerException for such a row; only Marks is primitive and defaults to 0.0.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResp {

    @SerializedName("Qid")
    @Expose
    private Integer qid;
    @SerializedName("Seqno")
    @Expose
    private Integer seqno;
    @SerializedName("Subject")
    @Expose
    private String subject;
    /**
     * Subjid is Integer here but float in TopicSummery, so matching rows across the two needs a
     * conversion, for example comparing subjid.floatValue() with that class's getSubjid().
     */
    @SerializedName("Subjid")
    @Expose
    private Integer subjid;
    @SerializedName("Topic")
    @Expose
    private String topic;
    /**
     * Correctans and Response are plain strings; this class does not compare them, and Iscorrect
     * arrives separately rather than being derived from them.
     */
    @SerializedName("Correctans")
    @Expose
    private String correctans;
    @SerializedName("Response")
    @Expose
    private String response;
    @SerializedName("Timetaken")
    @Expose
    private Integer timetaken;
    /**
     * Gson's Boolean adapter accepts true or false, or a string via Boolean.parseBoolean, and
     * rejects a number such as 1; Review and Visited follow the same rule.
     */
    @SerializedName("Iscorrect")
    @Expose
    private Boolean iscorrect;
    /**
     * Timestat and TimestatStr are stored independently; nothing here derives one from the other,
     * so updating one leaves the other unchanged.
     */
    @SerializedName("Timestat")
    @Expose
    private Integer timestat;
    @SerializedName("Review")
    @Expose
    private Boolean review;
    @SerializedName("Visited")
    @Expose
    private Boolean visited;
    /**
     * Primitive float, so negative or fractional marks such as -0.33 are accepted.
     */
    @SerializedName("Marks")
    @Expose
    private float marks;
    @SerializedName("TimestatStr")
    @Expose
    private String timestatStr;

    /**
     * No args constructor for use in serialization
     *
     */
    public UserResp() {
    }

    public Integer getQid() {
        return qid;
    }

    public void setQid(Integer qid) {
        this.qid = qid;
    }

    public Integer getSeqno() {
        return seqno;
    }

    public void setSeqno(Integer seqno) {
        this.seqno = seqno;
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

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCorrectans() {
        return correctans;
    }

    public void setCorrectans(String correctans) {
        this.correctans = correctans;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Integer getTimetaken() {
        return timetaken;
    }

    public void setTimetaken(Integer timetaken) {
        this.timetaken = timetaken;
    }

    public Boolean getIscorrect() {
        return iscorrect;
    }

    public void setIscorrect(Boolean iscorrect) {
        this.iscorrect = iscorrect;
    }

    public Integer getTimestat() {
        return timestat;
    }

    public void setTimestat(Integer timestat) {
        this.timestat = timestat;
    }

    public Boolean getReview() {
        return review;
    }

    public void setReview(Boolean review) {
        this.review = review;
    }

    public Boolean getVisited() {
        return visited;
    }

    public void setVisited(Boolean visited) {
        this.visited = visited;
    }

    public float getMarks() {
        return marks;
    }

    public void setMarks(float marks) {
        this.marks = marks;
    }

    public String getTimestatStr() {
        return timestatStr;
    }

    public void setTimestatStr(String timestatStr) {
        this.timestatStr = timestatStr;
    }

}
