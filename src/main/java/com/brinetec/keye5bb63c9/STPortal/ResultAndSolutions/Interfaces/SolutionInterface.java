/*
 * Callback contract for passing a clicked question number to a listener.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Interfaces;

public interface SolutionInterface {
    void numClicked(int num);
}
