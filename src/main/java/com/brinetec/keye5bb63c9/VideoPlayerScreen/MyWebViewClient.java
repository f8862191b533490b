package com.brinetec.keye5bb63c9.VideoPlayerScreen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the live-class chat inside its WebView instead of handing them to a browser.
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
