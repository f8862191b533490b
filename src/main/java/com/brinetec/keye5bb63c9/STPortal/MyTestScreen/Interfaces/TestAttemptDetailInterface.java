package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces;

/**
 * A question of the attempt grid was tapped; pos is its question number.
 */
public interface TestAttemptDetailInterface {
    void itemClicked(int pos);
}
