/*
 * Gson-filled, read-only pair of a title and an HTML instruction text; either one reads null when
 * its key is absent from the bundle JSON.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test's instructions from its bundle: title and HTML.
 */
public class TestInstructionModel {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Instruction")
    @Expose
    private String instruction;

    public String getTitle() {
        return title;
    }

    public String getInstruction() {
        return instruction;
    }
}
