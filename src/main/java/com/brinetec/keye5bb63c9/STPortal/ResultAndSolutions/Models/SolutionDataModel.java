/*
 * Gson-mapped bundle holding what a solution view of a test receives in one response: language
 * data, passages, question settings, per-language question content, solutions, test info,
 * per-subject summaries, per-question analytics and the user's responses. Every list starts as
 * null and stays null when its key is absent, so each needs a null check. Entries in ques and
 * qdata both carry a QID field, the shared value for matching them.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.QuesAnalitic;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.SubjectSummery;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TestInfo;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.UserResp;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.SolutionModel;

import java.util.List;

public class SolutionDataModel {

    @SerializedName("Deflang")
    @Expose
    private String deflang;
    @SerializedName("Langs")
    @Expose
    private List<SolutionLangModel> langs = null;
    /**
     * Typed as Object, so Gson fills it with its generic form: a map for a JSON object, a list for
     * an array, a Double for a number, a String for text, or null; callers must check the type
     * before casting.
     */
    @SerializedName("Passages")
    @Expose
    private Object passages;
    @SerializedName("Ques")
    @Expose
    private List<SolutionQueModel> ques = null;
    /**
     * Each entry has its own LangCode and SeqNo, so several entries may share one QID across
     * languages or sequence positions.
     */
    @SerializedName("Qdata")
    @Expose
    private List<SolutionQdatumModel> qdata = null;
    /**
     * The element type lives in another package, so changing its JSON keys there changes how this
     * list parses too.
     */
    @SerializedName("Solutions")
    @Expose
    private List<SolutionModel> solutions = null;
    @SerializedName("Testinfo")
    @Expose
    private TestInfo testinfo;
    @SerializedName("SubjectSummery")
    @Expose
    private List<SubjectSummery> subjectSummery = null;
    @SerializedName("QuesAnalitics")
    @Expose
    private List<QuesAnalitic> quesAnalitics = null;
    @SerializedName("UserResp")
    @Expose
    private List<UserResp> userResp = null;

    public String getDeflang() {
        return deflang;
    }

    public void setDeflang(String deflang) {
        this.deflang = deflang;
    }

    public List<SolutionLangModel> getLangs() {
        return langs;
    }

    public void setLangs(List<SolutionLangModel> langs) {
        this.langs = langs;
    }

    public Object getPassages() {
        return passages;
    }

    public void setPassages(Object passages) {
        this.passages = passages;
    }

    public List<SolutionQueModel> getQues() {
        return ques;
    }

    public void setQues(List<SolutionQueModel> ques) {
        this.ques = ques;
    }

    public List<SolutionQdatumModel> getQdata() {
        return qdata;
    }

    public void setQdata(List<SolutionQdatumModel> qdata) {
        this.qdata = qdata;
    }

    public List<SolutionModel> getSolutions() {
        return solutions;
    }

    public void setSolutions(List<SolutionModel> solutions) {
        this.solutions = solutions;
    }

    public TestInfo getTestinfo() {
        return testinfo;
    }

    public void setTestinfo(TestInfo testinfo) {
        this.testinfo = testinfo;
    }

    public List<SubjectSummery> getSubjectSummery() {
        return subjectSummery;
    }

    public void setSubjectSummery(List<SubjectSummery> subjectSummery) {
        this.subjectSummery = subjectSummery;
    }

    public List<QuesAnalitic> getQuesAnalitics() {
        return quesAnalitics;
    }

    public void setQuesAnalitics(List<QuesAnalitic> quesAnalitics) {
        this.quesAnalitics = quesAnalitics;
    }

    public List<UserResp> getUserResp() {
        return userResp;
    }

    public void setUserResp(List<UserResp> userResp) {
        this.userResp = userResp;
    }

}
