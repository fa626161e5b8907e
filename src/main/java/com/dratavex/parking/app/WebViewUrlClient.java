/*
 * Hands every link the web view would open to WebViewActivity.loadUrlInBackground. Returning true
 * stops the WebView from loading the link itself.
 */
package com.dratavex.parking.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadUrlInBackground(view,url);
        return true;
    }

}
