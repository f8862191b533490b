/*
 * Holds three values for one item as a plain mutable bean; unlike the Gson-annotated models beside
 * it, its fields carry no @SerializedName, so any JSON mapping would use the Java field names
 * verbatim.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Models;

public class TestBottomTabModels {
    private String tricky_webView_data;
    private String tricky_circle_color;
    /**
     * Primitive, so it reads 0 until set rather than null.
     */
    private int tricky_circle_num;

    public String getTricky_webView_data() {
        return tricky_webView_data;
    }

    public void setTricky_webView_data(String tricky_webView_data) {
        this.tricky_webView_data = tricky_webView_data;
    }

    public String getTricky_circle_color() {
        return tricky_circle_color;
    }

    public void setTricky_circle_color(String tricky_circle_color) {
        this.tricky_circle_color = tricky_circle_color;
    }

    public int getTricky_circle_num() {
        return tricky_circle_num;
    }

    public void setTricky_circle_num(int tricky_circle_num) {
        this.tricky_circle_num = tricky_circle_num;
    }
}
