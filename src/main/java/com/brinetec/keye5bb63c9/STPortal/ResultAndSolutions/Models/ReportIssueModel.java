/*
 * Data holder for one question issue report, mapped to and from JSON by Gson through the
 * @SerializedName key on each field. It carries question, test and user IDs, one flag per kind of
 * problem, free text for other problems, and a creation time kept as a raw string. Gson reads and
 * writes the fields directly, so the getters and setters serve app code only.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportIssueModel {
    /**
     * Gson matches JSON keys by exact string, so each annotation value must stay as written,
     * spelling and case included; the Java field name can change freely.
     */
    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("QID")
    @Expose
    private int qId;
    @SerializedName("TestID")
    @Expose
    private int testId;
    @SerializedName("UserID")
    @Expose
    private int userId;
    /**
     * Primitive flags and IDs read as false or 0 when their key is absent from the JSON, so a
     * missing value and an unset one look the same.
     */
    @SerializedName("SpellingMistake")
    @Expose
    private boolean spellingMistake;
    /**
     * The key's casing differs from the field name, which does not matter because only the
     * annotation string is matched.
     */
    @SerializedName("GraphImagenotVisible")
    @Expose
    private boolean graphImageNotVisible;
    @SerializedName("IncompleteQuestion")
    @Expose
    private boolean incompleteQuestion;
    @SerializedName("DirectionNotAvilable")
    @Expose
    private boolean directionNotAvailable;
    @SerializedName("OtherIssue")
    @Expose
    private boolean otherIssue;
    @SerializedName("OtherText")
    @Expose
    private String otherText;
    /**
     * Kept as the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isSpellingMistake() {
        return spellingMistake;
    }

    public void setSpellingMistake(boolean spellingMistake) {
        this.spellingMistake = spellingMistake;
    }

    public boolean isGraphImageNotVisible() {
        return graphImageNotVisible;
    }

    public void setGraphImageNotVisible(boolean graphImageNotVisible) {
        this.graphImageNotVisible = graphImageNotVisible;
    }

    public boolean isIncompleteQuestion() {
        return incompleteQuestion;
    }

    public void setIncompleteQuestion(boolean incompleteQuestion) {
        this.incompleteQuestion = incompleteQuestion;
    }

    public boolean isDirectionNotAvailable() {
        return directionNotAvailable;
    }

    public void setDirectionNotAvailable(boolean directionNotAvailable) {
        this.directionNotAvailable = directionNotAvailable;
    }

    public boolean isOtherIssue() {
        return otherIssue;
    }

    public void setOtherIssue(boolean otherIssue) {
        this.otherIssue = otherIssue;
    }

    public String getOtherText() {
        return otherText;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
