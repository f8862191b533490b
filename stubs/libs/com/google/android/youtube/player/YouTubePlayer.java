/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player),
 * which no registry serves. This is not the maker's code: only the members the app's
 * YoutubePlayerActivity uses (setPlayerStyle, loadVideo, PlayerStyle, Provider,
 * OnInitializedListener).
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    /** Loads the video with this YouTube video id and starts it. */
    void loadVideo(String videoId);

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    /** Something that hands out players; YouTubePlayerView is one. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
