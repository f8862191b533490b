/*
 * Groups three question lists from one JSON response, each keyed by its exact @SerializedName and
 * each holding the same Tricky element type. The null initialisers mean a key absent from the JSON
 * leaves that getter returning null rather than an empty list, so callers must check before
 * iterating.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopQuestions {

    @SerializedName("Tricky")
    @Expose
    private List<Tricky> tricky = null;
    @SerializedName("Tough")
    @Expose
    private List<Tricky> tough = null;
    @SerializedName("Easy")
    @Expose
    private List<Tricky> easy = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public TopQuestions() {
    }

    public List<Tricky> getTricky() {
        return tricky;
    }

    public void setTricky(List<Tricky> tricky) {
        this.tricky = tricky;
    }

    public List<Tricky> getTough() {
        return tough;
    }

    public void setTough(List<Tricky> tough) {
        this.tough = tough;
    }

    public List<Tricky> getEasy() {
        return easy;
    }

    public void setEasy(List<Tricky> easy) {
        this.easy = easy;
    }
}
