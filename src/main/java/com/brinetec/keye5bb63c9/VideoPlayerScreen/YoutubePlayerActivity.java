/*
 * Plays a YouTube video with the YouTube player library and, only in portrait, shows a chat page
 * in a WebView alongside it. Both URLs come from intent extras, and the chat URL is tagged with
 * the first word of the signed-in user's display name. The player is initialised asynchronously
 * with the API key, and the video is loaded in the success callback.
 */
package com.brinetec.keye5bb63c9.VideoPlayerScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

public class YoutubePlayerActivity extends YouTubeBaseActivity {
    String videoLink, chatUrl;
    YouTubePlayerView youTubePlayerView;
    YouTubePlayer.OnInitializedListener youtubeInitializer;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.youtube_player_activity);

        if(getIntent().getExtras() != null) {
            videoLink = getIntent().getExtras().getString("videoUrl");
            // A display name such as "Jane Doe" gives the suffix "?userid=Jane", because splitting
            // on a space keeps only the first word.
            chatUrl = getIntent().getExtras().getString("chatUrl") +
                    "?userid=" + MyConstants.userInfo.getDisplayName().split(" ")[0];
        }

        youTubePlayerView = findViewById(R.id.av_youtubePlayer);
        webView = findViewById(R.id.av_webView);

        // CookieManager is process-wide, so this enables cookies for every WebView in the app, not
        // just this chat view.
        CookieManager.getInstance().setAcceptCookie(true);

        // The chat is set up only when the screen is in portrait at creation; in landscape it is
        // hidden and never loaded.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setWebViewClient(new MyWebViewClient());
            webView.loadUrl(chatUrl);

            Log.v("appdebug", "portrait");
        }
        else {
            webView.setVisibility(View.GONE);
            Log.v("appdebug", "landscape");
        }

        youtubeInitializer = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                                boolean wasRestored) {
                Log.v("appdebug", "Successfully initialised youtube player");
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

                // The video id is the last path segment of the link
                String[] parts = videoLink.split("/");
                youTubePlayer.loadVideo(parts[parts.length - 1]);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult youTubeInitializationResult) {
                Log.v("appdebug", "Failed initialised youtube player");
            }
        };

        // initialize returns at once, and one of the two callbacks above runs later; on failure
        // only a log line is written.
        youTubePlayerView.initialize(MyConstants.GOOGLE_API_KEY, youtubeInitializer);
    }
}
