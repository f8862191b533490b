/*
 * Callback contract for a click on a subject name, passing the clicked item's adapter position and
 * a tag naming its list.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Interfaces;

public interface AnalyticsInterfaces {
    public String test="";

    void subjectNameClick(int adapterPosition ,String listTag);
}
