/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView
 * (com.google.android.youtube.player), which no registry serves. This is not the maker's code: it
 * is written from the app's calls (a view in the layout, initialize(key, listener)).
 *
 * There is no YouTube service here, so the view is a plain black panel with one line of text
 * that tells what the player holds. initialize(key, listener) answers on the main thread:
 * onInitializationSuccess with this view's player, or onInitializationFailure with
 * DEVELOPER_KEY_INVALID when the key is empty. The player records the style and the video id it
 * is given (getPlayerStyle(), getVideoId()) and shows them, e.g. "YouTube video abc123 (MINIMAL)".
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView status;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.showState();
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final boolean keyGiven = developerKey != null && !developerKey.trim().isEmpty();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (keyGiven) {
                    listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
                } else {
                    status.setText("YouTube player: no developer key");
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                }
            }
        });
    }

    /** The id of the last video loaded into this view's player, or null. */
    public String getVideoId() {
        return player.videoId;
    }

    /** The style last set on this view's player. */
    public YouTubePlayer.PlayerStyle getPlayerStyle() {
        return player.style;
    }

    private final class Player implements YouTubePlayer {
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private String videoId;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style == null ? PlayerStyle.DEFAULT : style;
            showState();
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            showState();
        }

        void showState() {
            status.setText(videoId == null
                    ? "YouTube player (" + style + ")"
                    : "YouTube video " + videoId + " (" + style + ")");
        }
    }
}
