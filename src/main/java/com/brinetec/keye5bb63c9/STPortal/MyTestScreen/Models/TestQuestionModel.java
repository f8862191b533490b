/*
 * Gson maps each row of a test bundle's question file onto this class, and the test and solution
 * screens then keep changing the same objects through the setters as the student answers, marks
 * for review and moves between questions. Rows that share a QID belong to one question; dataType
 * tells them apart, and each row carries seqno and optionSeqno. passageId links a row to the
 * TestPassageModel whose groupId matches. Gson reads and writes fields directly, so JSON keys come
 * from @SerializedName and never from the getter names.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a test bundle's question file: the question text (DataType 1) or one option of
 * question QID, plus the state the test and solution screens keep on it. ayaTha (visited) starts
 * true; the solution screen clears it for questions never visited.
 */
public class TestQuestionModel {

    @SerializedName("ID")
    @Expose
    private int id;
    /**
     * qId is an Integer rather than an int, so getqId() returns null when the row has no QID key,
     * and unboxing that null into an int throws.
     */
    @SerializedName("QID")
    @Expose
    private Integer qId;
    @SerializedName("DataType")
    @Expose
    private int dataType;
    @SerializedName("SeqNo")
    @Expose
    private int seqno;
    @SerializedName("OptionSeqNo")
    @Expose
    private int optionSeqno;
    @SerializedName("QData")
    @Expose
    private String qdata;
    @SerializedName("PassageID")
    @Expose
    private int passageId;
    @SerializedName("CorrectAns")
    @Expose
    private String correctAns;
    /**
     * The key is spelled "Correctmarks" with a lower-case m, unlike "CorrectMarks" in
     * TestInfoModel. Gson matches keys case-sensitively, so this spelling must follow the
     * server's.
     */
    @SerializedName("Correctmarks")
    @Expose
    private float correctMarks;
    /**
     * Starts at 0 when the JSON carries no SelectedOption and stays there until setSelectedOption
     * runs.
     */
    @SerializedName("SelectedOption")
    @Expose
    private int selectedOption;
    @SerializedName("MarkForReview")
    @Expose
    private int markForReview;
    @SerializedName("Visited")
    @Expose
    private boolean visited;
    @SerializedName("TimeTaken")
    @Expose
    private int timeTaken;
    /**
     * The statistics fields start at 0, so their getters return 0 instead of null when a row omits
     * the key. An explicit null in the JSON still overwrites the default with null.
     */
    @SerializedName("AvgTime")
    @Expose
    private Integer avgTime = 0;
    @SerializedName("AttemptPer")
    @Expose
    private Integer attemptPer = 0;
    @SerializedName("CorrectPer")
    @Expose
    private Integer correctPer = 0;
    @SerializedName("QuickCper")
    @Expose
    private Integer quickCper = 0;
    @SerializedName("OntimeCper")
    @Expose
    private Integer ontimeCper = 0;
    @SerializedName("OvertimeCper")
    @Expose
    private Integer overtimeCper = 0;
    @SerializedName("Solution")
    @Expose
    private String solution;
    /**
     * Starts empty rather than null, so callers can treat it as text before any speed indicator is
     * set.
     */
    @SerializedName("SpeedIndicator")
    @Expose
    private String speedIndicator = "";
    @SerializedName("Marks")
    @Expose
    private float marks;
    /**
     * Starts true on every parsed row unless the JSON carries an AyaTha key; after parsing, only
     * setAyaTha changes it.
     */
    @SerializedName("AyaTha")
    @Expose
    private boolean ayaTha = true;
    /**
     * Each row starts as "white" until setBagColor or a BagColor key replaces it.
     */
    @SerializedName("BagColor")
    @Expose
    private String bagColor = "white";

    public int getId() {
        return id;
    }

    public Integer getqId() {
        return qId;
    }

    public int getDataType() {
        return dataType;
    }

    public int getSeqno() {
        return seqno;
    }

    public int getOptionSeqno() {
        return optionSeqno;
    }

    public String getQdata() {
        return qdata;
    }

    public int getPassageId() {
        return passageId;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public float getCorrectMarks() {
        return correctMarks;
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    /**
     * No range check: whatever int is passed is stored and later serialized as SelectedOption.
     */
    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    public int getMarkForReview() {
        return markForReview;
    }

    public void setMarkForReview(int markForReview) {
        this.markForReview = markForReview;
    }

    /**
     * The getter is named getVisited rather than isVisited; Gson ignores accessors, so the name
     * has no effect on the JSON key.
     */
    public boolean getVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    /**
     * Stores the value as given; nothing here adds it to an earlier total.
     */
    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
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

    public Integer getQuickCper() {
        return quickCper;
    }

    public void setQuickCper(Integer quickCper) {
        this.quickCper = quickCper;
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

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getSpeedIndicator() {
        return speedIndicator;
    }

    public void setSpeedIndicator(String speedIndicator) {
        this.speedIndicator = speedIndicator;
    }

    public float getMarks() {
        return marks;
    }

    public void setMarks(float marks) {
        this.marks = marks;
    }

    public boolean ayaTha() {
        return ayaTha;
    }

    public void setAyaTha(boolean ayaTha) {
        this.ayaTha = ayaTha;
    }

    public String getBagColor() {
        return bagColor;
    }

    public void setBagColor(String bagColor) {
        this.bagColor = bagColor;
    }
}
