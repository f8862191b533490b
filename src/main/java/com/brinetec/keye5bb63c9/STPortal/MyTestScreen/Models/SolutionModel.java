/*
 * Gson fills this read-only holder of one question's solution text in one language. qid is an
 * Integer, so it reads null, not 0, when the Qid key is absent.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question's solution (HTML) in one language.
 */
public class SolutionModel {

    @SerializedName("Qid")
    @Expose
    private Integer qid;
    @SerializedName("LangCode")
    @Expose
    private String langCode;
    @SerializedName("Solution")
    @Expose
    private String solution;

    public Integer getQid() {
        return qid;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getSolution() {
        return solution;
    }
}
