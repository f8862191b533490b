package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One taken test in the results list: its id, title, and the links of its result and solution
 * (or a "(not submitted)" text).
 */
public class ResultExamModel {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("Solution")
    @Expose
    private String solution;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getResult() {
        return result;
    }

    public String getSolution() {
        return solution;
    }
}
