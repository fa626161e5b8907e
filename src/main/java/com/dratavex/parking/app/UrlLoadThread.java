package com.dratavex.parking.app;

import android.webkit.WebView;

class UrlLoadThread extends Thread {

    final WebViewActivity activity;
    final WebView webView;
    final String url;

    UrlLoadThread(WebViewActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
