/*
 * Plain holder for one section's performance: its name, score against total score, attempted
 * against total attempted, time against total time, accuracy and three percentages. Nothing here
 * derives one value from another. Whoever fills it must keep the percentages consistent with the
 * raw counts.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

public class PerformanceModel {

    private String perf_section_name;
    /**
     * Scores are float so fractional marks survive, while counts and times are int.
     */
    private float perf_score,perf_totalScore;
    private int perf_attempted,perf_totalAttempted,perf_time,perf_totalTime;
    /**
     * Accuracy and the percentages are double and are stored exactly as passed. The class fixes
     * neither their scale nor any rounding. For example, a caller recording 30 of 40 attempted
     * must compute 75.0 or 0.75 itself and read it back on the same scale everywhere.
     */
    private double perf_accuracy,perf_timePercentage,perf_scorePercentage,perf_attemptedPercentage;

    public String getPerf_section_name() {
        return perf_section_name;
    }

    public void setPerf_section_name(String perf_section_name) {
        this.perf_section_name = perf_section_name;
    }

    public float getPerf_score() {
        return perf_score;
    }

    public void setPerf_score(float perf_score) {
        this.perf_score = perf_score;
    }

    public float getPerf_totalScore() {
        return perf_totalScore;
    }

    public void setPerf_totalScore(float perf_totalScore) {
        this.perf_totalScore = perf_totalScore;
    }

    public int getPerf_attempted() {
        return perf_attempted;
    }

    public void setPerf_attempted(int perf_attempted) {
        this.perf_attempted = perf_attempted;
    }

    public int getPerf_totalAttempted() {
        return perf_totalAttempted;
    }

    public void setPerf_totalAttempted(int perf_totalAttempted) {
        this.perf_totalAttempted = perf_totalAttempted;
    }

    public double getPerf_accuracy() {
        return perf_accuracy;
    }

    public void setPerf_accuracy(double perf_accuracy) {
        this.perf_accuracy = perf_accuracy;
    }

    public int getPerf_time() {
        return perf_time;
    }

    public void setPerf_time(int perf_time) {
        this.perf_time = perf_time;
    }

    public int getPerf_totalTime() {
        return perf_totalTime;
    }

    public void setPerf_totalTime(int perf_totalTime) {
        this.perf_totalTime = perf_totalTime;
    }

    public double getPerf_timePercentage() {
        return perf_timePercentage;
    }

    public void setPerf_timePercentage(double perf_timePercentage) {
        this.perf_timePercentage = perf_timePercentage;
    }

    public double getPerf_scorePercentage() {
        return perf_scorePercentage;
    }

    public void setPerf_scorePercentage(double perf_scorePercentage) {
        this.perf_scorePercentage = perf_scorePercentage;
    }

    public double getPerf_attemptedPercentage() {
        return perf_attemptedPercentage;
    }

    public void setPerf_attemptedPercentage(double perf_attemptedPercentage) {
        this.perf_attemptedPercentage = perf_attemptedPercentage;
    }
}
