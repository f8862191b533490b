package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A passage of a test bundle; questions point at it by its group id.
 */
public class TestPassageModel {

    @SerializedName("GroupId")
    @Expose
    private int groupId;
    @SerializedName("Passage")
    @Expose
    private String passage;

    public int getGroupId() {
        return groupId;
    }

    public String getPassage() {
        return passage;
    }
}
