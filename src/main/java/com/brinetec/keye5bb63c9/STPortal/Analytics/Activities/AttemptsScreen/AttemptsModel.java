/*
 * Row values for one answered question, built in AttemptActivity.fetchData and read only through
 * getters, since the class has no setters. The constructor's parameter order differs from the
 * field order: number, correctness text, percentage, time text, status text, then the attempt,
 * perfect, super and guessed percents.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.AttemptsScreen;

public class AttemptsModel {

    private int QNo_text,percentage_value,attempt_percent,super_percent,guessed_percent,perfect_percent;

    private String timeTaken_text,yourAttempt_value,correct_value;

    /**
     * Six of the parameters are ints, so swapping two of them still compiles. Callers must follow
     * this exact order; AttemptActivity passes the correct percentage as percentage_value.
     */
    public AttemptsModel(int QNo_text, String correct_value, int percentage_value,String timeTaken_text,String yourAttempt_value,int attempt_percent,int perfect_percent,int super_percent,int guessed_percent) {
        this.timeTaken_text = timeTaken_text;
        this.correct_value = correct_value;
        this.yourAttempt_value = yourAttempt_value;
        this.percentage_value = percentage_value;
        this.QNo_text = QNo_text;
        this.attempt_percent=attempt_percent;
        this.super_percent = super_percent;
        this.perfect_percent = perfect_percent;
        this.guessed_percent = guessed_percent;

    }

    public String getTimeTaken_text() {
        return timeTaken_text;
    }

    public String getCorrect_value() {
        return correct_value;
    }


    public String getYourAttempt_value() {
        return yourAttempt_value;
    }

    public int getPercentage_value() {
        return percentage_value;
    }


    public int getQNo_text() {
        return QNo_text;
    }

    public  int getAttempt_percent() {
        return attempt_percent;
    }

    public int getSuper_percent() {
        return super_percent;
    }

    public int getPerfect_percent() {
        return perfect_percent;
    }

    public int getGuessed_percent() {
        return guessed_percent;
    }
}
