package com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces;

/**
 * Hands a search value to the implementer, which opens the store with it.
 */
public interface DashboardCallback{
    void openMahendrasStore(String searchValue);
}
