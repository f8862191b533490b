package com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces;

/**
 * Hands a URL to the implementer, which decides how to open it.
 */
public interface DashboardCallback{
    void openMahendrasStore(String url);
}
