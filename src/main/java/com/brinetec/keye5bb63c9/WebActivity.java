/*
 * Opens a WebView on the address passed in the starting intent's "url" extra. It then turns on
 * JavaScript and automatic image loading in the view's settings.
 */
package com.brinetec.keye5bb63c9;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {

    WebView web;
    String url, flag = "";

    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Without extras, url stays null and flag keeps its empty-string default.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            flag = getIntent().getExtras().getString("flag");
        }

        Log.v("harsh", "webUrl == " + url);

        web = findViewById(R.id.web);

        web.loadUrl(url);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);

    }
}
