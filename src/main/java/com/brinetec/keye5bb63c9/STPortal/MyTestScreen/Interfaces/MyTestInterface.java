package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces;

/**
 * A row of a test or result list was tapped; position is in the list the adapter holds.
 */
public interface MyTestInterface {
    void testClicked(int position);
}
