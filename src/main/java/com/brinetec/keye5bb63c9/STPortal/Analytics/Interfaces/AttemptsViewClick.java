/*
 * Callback contract passing the number of the question whose view was clicked.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Interfaces;

public interface AttemptsViewClick {
    void viewClicked(int quesNumber);
}
