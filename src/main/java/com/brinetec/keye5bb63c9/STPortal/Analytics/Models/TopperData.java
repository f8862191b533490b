/*
 * Holds one ranked entry, with name, rank, marks and per-answer breakdown, as Gson reads it from
 * JSON keys matching each @SerializedName exactly. It carries the same keys as UserPerf but
 * declares Accuracy and Percentile as Integer where UserPerf uses float, so the same JSON object
 * may parse into one class and fail in the other. Absent boxed fields stay null and absent float
 * fields read 0.0.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopperData {

    @SerializedName("Userid")
    @Expose
    private Integer userid;
    /**
     * Rank is boxed and may be null if the key is missing; sorting entries by it with a comparator
     * that unboxes will throw NullPointerException on such an entry.
     */
    @SerializedName("Rank")
    @Expose
    private Integer rank;
    /**
     * The marks fields are primitive floats, so fractional and negative values such as -0.25 are
     * accepted, and a missing key silently becomes 0.0.
     */
    @SerializedName("Marks")
    @Expose
    private float marks;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("TotalQues")
    @Expose
    private Integer totalQues;
    @SerializedName("TotalMarks")
    @Expose
    private float totalMarks;
    @SerializedName("Correct")
    @Expose
    private Integer correct;
    /**
     * Attempted, Correct and Unattempted are independent fields; nothing here keeps them
     * consistent with TotalQues, so any sum check must be done by the caller.
     */
    @SerializedName("Attempted")
    @Expose
    private Integer attempted;
    @SerializedName("TimeGiven")
    @Expose
    private Integer timeGiven;
    @SerializedName("CorrectMarks")
    @Expose
    private float correctMarks;
    @SerializedName("WrongMarks")
    @Expose
    private float wrongMarks;
    @SerializedName("Unattempted")
    @Expose
    private Integer unattempted;
    @SerializedName("UnAttemptedMarks")
    @Expose
    private float unAttemptedMarks;
    /**
     * Integer here: a JSON value such as 87.5 makes Gson throw JsonSyntaxException for the whole
     * parse, while 87.0 is accepted as 87; Percentile behaves the same way.
     */
    @SerializedName("Accuracy")
    @Expose
    private Integer accuracy;
    @SerializedName("Percentile")
    @Expose
    private Integer percentile;
    /**
     * Context is an opaque string; this class neither reads nor validates it.
     */
    @SerializedName("Context")
    @Expose
    private String context;

    /**
     * No args constructor for use in serialization
     *
     */
    public TopperData() {
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public float getMarks() {
        return marks;
    }

    public void setMarks(float marks) {
        this.marks = marks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTotalQues() {
        return totalQues;
    }

    public void setTotalQues(Integer totalQues) {
        this.totalQues = totalQues;
    }

    public float getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(float totalMarks) {
        this.totalMarks = totalMarks;
    }

    public Integer getCorrect() {
        return correct;
    }

    public void setCorrect(Integer correct) {
        this.correct = correct;
    }

    public Integer getAttempted() {
        return attempted;
    }

    public void setAttempted(Integer attempted) {
        this.attempted = attempted;
    }

    public Integer getTimeGiven() {
        return timeGiven;
    }

    public void setTimeGiven(Integer timeGiven) {
        this.timeGiven = timeGiven;
    }

    public float getCorrectMarks() {
        return correctMarks;
    }

    public void setCorrectMarks(float correctMarks) {
        this.correctMarks = correctMarks;
    }

    public float getWrongMarks() {
        return wrongMarks;
    }

    public void setWrongMarks(float wrongMarks) {
        this.wrongMarks = wrongMarks;
    }

    public Integer getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(Integer unattempted) {
        this.unattempted = unattempted;
    }

    public float getUnAttemptedMarks() {
        return unAttemptedMarks;
    }

    public void setUnAttemptedMarks(float unAttemptedMarks) {
        this.unAttemptedMarks = unAttemptedMarks;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public Integer getPercentile() {
        return percentile;
    }

    public void setPercentile(Integer percentile) {
        this.percentile = percentile;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

}
