package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces;

/**
 * Called on the main thread when a DownloadTask ends: fileDownloaded for a test bundle
 * (alternateBundle is the one given to the task), fileDownloadedSolution for a solution bundle.
 */
public interface DownloadInterface {
    void fileDownloaded(boolean success, boolean alternateBundle);

    void fileDownloadedSolution(boolean success);
}
