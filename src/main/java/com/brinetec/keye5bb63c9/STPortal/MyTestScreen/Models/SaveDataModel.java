/*
 * A mutable snapshot the device writes and reads back through Gson to restore a test's position
 * and timer.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a test in progress stands, saved with it on the device to resume it.
 */
public class SaveDataModel {

    /**
     * A long, so large millisecond-style counts fit without overflow.
     */
    @SerializedName("TimeLeft")
    @Expose
    private long timeLeft;
    @SerializedName("TimeBound")
    @Expose
    private boolean timeBound;
    /**
     * CurrentQuestion and CurrentSection are plain ints that restore as 0 when the saved JSON
     * lacks them.
     */
    @SerializedName("CurrentQuestion")
    @Expose
    private int currentQuestion;
    @SerializedName("CurrentSection")
    @Expose
    private int currentSection;

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    /**
     * Named getTimeBound rather than isTimeBound; Gson reads the field directly, so the name does
     * not affect the JSON.
     */
    public boolean getTimeBound() {
        return timeBound;
    }

    public void setTimeBound(boolean timeBound) {
        this.timeBound = timeBound;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public int getCurrentSection() {
        return currentSection;
    }

    public void setCurrentSection(int currentSection) {
        this.currentSection = currentSection;
    }
}
