/*
 * Groups result entries into two Gson-mapped lists, one under the JSON key Exams and one under
 * Mocks.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultModel {

    /**
     * Stays null, not empty, when the key is missing, so callers must null-check before iterating.
     */
    @SerializedName("Exams")
    @Expose
    private List<ResultExamModel> exams = null;
    @SerializedName("Mocks")
    @Expose
    private List<ResultExamModel> mocks = null;

    public List<ResultExamModel> getExams() {
        return exams;
    }

    public void setExams(List<ResultExamModel> exams) {
        this.exams = exams;
    }

    public List<ResultExamModel> getMocks() {
        return mocks;
    }

    public void setMocks(List<ResultExamModel> mocks) {
        this.mocks = mocks;
    }

}
