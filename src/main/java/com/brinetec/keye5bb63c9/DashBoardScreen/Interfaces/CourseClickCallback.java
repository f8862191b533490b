/*
 * Reports the position of a clicked course to whoever implements it.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces;

public interface CourseClickCallback{
    void courseClicked(int position);
}
