/*
 * Robolectric tests that start the video-player, YouTube and web activities with Intent extras and
 * check either what each one loads or that it finishes at once. Each activity is built with
 * setup(), which runs its lifecycle through resume, and the checks then read Robolectric shadows
 * of its VideoView or WebView. app(), latestToast(), signIn and waitFor are helpers inherited
 * through AppTestBase.
 */
package com.brinetec.keye5bb63c9.VideoPlayerScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.WebActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayersTest extends AppTestBase {

    @Test
    public void videoPlayerPlaysTheUrlAndRefusesAMissingOne() {
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, new Intent().putExtra("videoUrl", "https://www.exam-portal.example/videos/1.mp4")).setup().get();
        assertFalse(player.isFinishing());
        // The VideoView's shadow records the URI it was handed, so the URL from the extra must
        // reach it unchanged.
        assertEquals("https://www.exam-portal.example/videos/1.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        // A videoUrl of "Default" counts as no video: the player must finish during setup and show
        // the error toast.
        assertTrue(Robolectric.buildActivity(VideoPlayer.class, new Intent().putExtra("videoUrl", "Default")).setup().get().isFinishing());
        // Only the "Default" case is checked for the toast; the cases below assert just that the
        // activity finishes.
        assertEquals(app().getString(R.string.error_occurred), latestToast());
        // With no extras at all the player finishes too.
        assertTrue(Robolectric.buildActivity(VideoPlayer.class).setup().get().isFinishing());
        // MyWebview refuses an Intent that lacks "videoUrl", even when it carries other extras.
        assertTrue(Robolectric.buildActivity(MyWebview.class, new Intent().putExtra("other", "x")).setup().get().isFinishing());
    }

    @Test
    public void youtubePlayerLoadsTheVideoIdAndTheChat() {
        signIn(101);
        Intent intent = new Intent().putExtra("videoUrl", "https://youtu.be/Xy12ab").putExtra("chatUrl", "https://www.exam-portal.example/chat/77");
        YoutubePlayerActivity screen = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        YouTubePlayerView player = screen.findViewById(R.id.av_youtubePlayer);
        waitFor(() -> player.getVideoId() != null);
        assertEquals("Xy12ab", player.getVideoId());
        assertEquals(YouTubePlayer.PlayerStyle.MINIMAL, player.getPlayerStyle());
        WebView chat = screen.findViewById(R.id.av_webView);
        // The chat URL gets a "?userid=" query holding the name the test expects for the user
        // signed in as 101.
        assertEquals("https://www.exam-portal.example/chat/77?userid=Ravi", shadowOf(chat).getLastLoadedUrl());
        assertTrue(shadowOf(chat).getWebViewClient() instanceof MyWebViewClient);
        assertTrue(chat.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void webScreensLoadTheirUrl() {
        // MyWebview loads its "videoUrl" extra in the youtube_webview with JavaScript on.
        MyWebview webview = Robolectric.buildActivity(MyWebview.class, new Intent().putExtra("videoUrl", "https://www.exam-portal.example/videos/2")).setup().get();
        assertEquals("https://www.exam-portal.example/videos/2", shadowOf((WebView) webview.findViewById(R.id.youtube_webview)).getLastLoadedUrl());
        assertTrue(((WebView) webview.findViewById(R.id.youtube_webview)).getSettings().getJavaScriptEnabled());

        // WebActivity reads a "url" extra instead, and here also gets a "flag" extra of "audio".
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "https://www.exam-portal.example/audio/5").putExtra("flag", "audio")).setup().get();
        WebView view = web.findViewById(R.id.web);
        assertEquals("https://www.exam-portal.example/audio/5", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }
}
