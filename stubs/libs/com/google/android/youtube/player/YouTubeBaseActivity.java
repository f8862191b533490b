/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity
 * (com.google.android.youtube.player), which no registry serves. This is not the maker's code.
 * The app's YoutubePlayerActivity extends it; here it is a plain Activity, as the stand-in player
 * views need no help from their activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
