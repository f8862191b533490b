/*
 * Value holder for one row of a report: a name, plus score, correct, wrong and time as display
 * strings, each beside a numeric percentage, and an accuracy figure. All fields are set once in
 * the constructor and only read afterwards, since there are no setters.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

public class ReportModel {

    private String topper_name;
    private String report_score;
    private float score_percentage;
    private float report_accuracy;
    private String report_correct;
    private float correct_percentage;
    private String report_wrong;
    /**
     * The wrong and time percentages are double, while the score and correct percentages are
     * float, so a double passed to the float ones needs an explicit cast.
     */
    private double wrong_percentage;
    private String report_time;
    private double time_percentage;

    /**
     * Arguments are positional and several neighbours share a type. Swapping report_correct and
     * report_wrong, or two float percentages, still compiles, so callers must keep this exact
     * order.
     */
    public ReportModel(String topper_name, String report_score, float score_percentage, float report_accuracy, String report_correct, float correct_percentage, String report_wrong, double wrong_percentage, String report_time, double time_percentage) {
        this.topper_name = topper_name;
        this.report_score = report_score;
        this.score_percentage = score_percentage;
        this.report_accuracy = report_accuracy;
        this.report_correct = report_correct;
        this.correct_percentage = correct_percentage;
        this.report_wrong = report_wrong;
        this.wrong_percentage = wrong_percentage;
        this.report_time = report_time;
        this.time_percentage = time_percentage;
    }

    public String getTopper_name() {
        return topper_name;
    }

    public String getReport_score() {
        return report_score;
    }

    public float getScore_percentage() {
        return score_percentage;
    }

    public float getReport_accuracy() {
        return report_accuracy;
    }

    public String getReport_correct() {
        return report_correct;
    }

    public float getCorrect_percentage() {
        return correct_percentage;
    }

    public String getReport_wrong() {
        return report_wrong;
    }

    public double getWrong_percentage() {
        return wrong_percentage;
    }

    public String getReport_time() {
        return report_time;
    }

    public double getTime_percentage() {
        return time_percentage;
    }


}
