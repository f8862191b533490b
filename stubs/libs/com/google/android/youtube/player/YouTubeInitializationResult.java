/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult
 * (com.google.android.youtube.player), which no registry serves. This is not the maker's code:
 * only the results the stand-in YouTubePlayerView can report.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    /** initialize() was called with an empty developer key. */
    DEVELOPER_KEY_INVALID
}
