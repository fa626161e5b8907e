/*
 * Chrome client for the web view of a WebViewActivity; progress updates go straight to the default
 * WebChromeClient handling, and three selectFile overloads take a Uri callback with optional
 * accept type and capture strings.
 */
package com.dratavex.parking.app;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    public void selectFile(ValueCallback<Uri> uri, String acceptType, String capture) {
    }

    public void selectFile(ValueCallback<Uri> uri, String acceptType) {
    }

    public void selectFile(ValueCallback<Uri> uri) {
    }

}
