/*
 * Holds one user's result in a test, with rank, marks and answer counts, as Gson reads it from
 * JSON keys matching each @SerializedName exactly. Its keys match TopperData's, but Accuracy and
 * Percentile are float here, so fractional values like 87.5 parse without error and a missing
 * value reads 0.0 rather than null. Boxed fields such as Rank and TotalQues stay null when absent
 * and must be checked before unboxing.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPerf {

    @SerializedName("Userid")
    @Expose
    private Integer userid;
    /**
     * A null Rank, from an absent key, is distinct from any real rank; code that compares it with
     * == or unboxes it needs a null check first, since == on Integer compares references.
     */
    @SerializedName("Rank")
    @Expose
    private Integer rank;
    @SerializedName("Marks")
    @Expose
    private float marks;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("TotalQues")
    @Expose
    private Integer totalQues;
    /**
     * TotalMarks is a primitive float: when absent it is 0.0, so a percentage such as marks /
     * totalMarks * 100 becomes NaN or Infinity rather than throwing.
     */
    @SerializedName("TotalMarks")
    @Expose
    private float totalMarks;
    @SerializedName("Correct")
    @Expose
    private Integer correct;
    @SerializedName("Attempted")
    @Expose
    private Integer attempted;
    /**
     * TimeGiven must be a whole number; a value like 12.5 fails the parse, while 12.0 is accepted
     * as 12.
     */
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
     * Float here, so both Accuracy and Percentile keep decimals such as 87.5; copying values from
     * TopperData's Integer fields needs a widening conversion, and the reverse needs rounding or
     * truncation.
     */
    @SerializedName("Accuracy")
    @Expose
    private float accuracy;
    @SerializedName("Percentile")
    @Expose
    private float percentile;
    /**
     * Context is kept as received and not interpreted anywhere in this class.
     */
    @SerializedName("Context")
    @Expose
    private String context;

    /**
     * No args constructor for use in serialization
     *
     */
    public UserPerf() {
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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getPercentile() {
        return percentile;
    }

    public void setPercentile(float percentile) {
        this.percentile = percentile;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

}
