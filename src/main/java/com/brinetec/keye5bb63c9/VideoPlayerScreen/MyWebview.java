/*
 * Shows a full-screen, title-less WebView that loads the URL from the "videoUrl" extra; with no
 * extras or no usable URL it shows an error toast and closes.
 */
package com.brinetec.keye5bb63c9.VideoPlayerScreen;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.Utility;

public class MyWebview extends AppCompatActivity {
    WebView webView;
    String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this step has to stay ahead
        // of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.my_webview);

        if(getIntent().getExtras() == null) {
            Utility.errorToast(this);
            finish();
            return;
        }

        // getString returns "default" when the key is missing or mapped to null, so the check
        // below covers both; any casing of "default" is also rejected.
        videoUrl = getIntent().getExtras().getString("videoUrl", "default");
        if(videoUrl.equalsIgnoreCase("default")) {
            Utility.errorToast(this);
            finish();
            return;
        }

        webView = findViewById(R.id.youtube_webview);
        // Embedded video players run on JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(videoUrl);
    }
}
