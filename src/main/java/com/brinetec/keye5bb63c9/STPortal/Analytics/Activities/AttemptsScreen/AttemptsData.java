/*
 * Gson model for one solution entry: question HTML, solution HTML, passage and concepts, each
 * mapped from its capitalised JSON key. AttemptActivity reads only the first entry of the list and
 * loads QData, Solution and Concepts into web views. A key missing from the JSON leaves its field
 * null.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.AttemptsScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttemptsData {


    @SerializedName("QData")
    @Expose
    private String qData;
    @SerializedName("Solution")
    @Expose
    private String solution;
    @SerializedName("Passage")
    @Expose
    private String passage;
    @SerializedName("Concepts")
    @Expose
    private String concepts;

    public String getQData() {
        return qData;
    }

    public void setQData(String qData) {
        this.qData = qData;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getConcepts() {
        return concepts;
    }

    public void setConcepts(String concepts) {
        this.concepts = concepts;
    }

    public String getPassage() {
        return passage;
    }

    public void setPassage(String passage) {
        this.passage = passage;
    }

}
