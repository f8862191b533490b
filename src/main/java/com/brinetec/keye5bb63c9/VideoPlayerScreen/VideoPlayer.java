/*
 * Plays a video from the "videoUrl" extra in a VideoView with standard media controls, closing
 * with an error toast if the extra is absent. A progress bar stays visible until the player
 * reports a video size. The activity finishes itself when playback completes, and the back key
 * requests portrait before a slide-down exit.
 */
package com.brinetec.keye5bb63c9.VideoPlayerScreen;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

public class VideoPlayer extends AppCompatActivity implements View.OnDragListener {
    String videoUrl;
    VideoView videoView;
    ProgressBar progressBar;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);

        if(getIntent().getExtras() == null) {
            Utility.errorToast(this);
            finish();
            return;
        }
        // Same sentinel check as the web player: a missing or null URL becomes "default" and ends
        // the screen.
        videoUrl = getIntent().getExtras().getString("videoUrl", "default");
        if(videoUrl.equalsIgnoreCase("default")) {
            Utility.errorToast(this);
            finish();
            return;
        }

        loadingDialog = new LoadingDialog(this);

        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.vp_progressBar);
        MediaController mediaController = new MediaController(this);

        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
        mediaController.setVisibility(View.VISIBLE);

        Uri myUri = Uri.parse(videoUrl);
        // Calling start() here only records the wanted state, because VideoView begins playback
        // once the stream is prepared; onPrepared below then starts it explicitly.
        videoView.setVideoURI(myUri);
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // The progress bar is hidden on the first size report, since frames are decodable
                // by then.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends the activity closes, so no replay is offered from this
                // screen.
                finish();
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Portrait is requested before finishing, and overridePendingTransition has to follow
        // finish directly to replace the default exit animation with the hold and slide-down pair.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        Log.v("appdebug", "drag " + event.toString());
        return false;
    }
}
