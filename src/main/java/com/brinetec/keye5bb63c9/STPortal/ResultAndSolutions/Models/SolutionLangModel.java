package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A language a test's solutions come in: display title and code.
 */
public class SolutionLangModel {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("LangCode")
    @Expose
    private String langCode;

    public String getTitle() {
        return title;
    }

    public String getLangCode() {
        return langCode;
    }
}
