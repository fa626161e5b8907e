/*
 * Loads a URL into a WebView from a separate thread by handing the actual load back to the view's
 * thread through post.
 */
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
        // Only a failure of the post call itself reaches the catch; an exception from loadUrl is
        // thrown later inside the posted Runnable on the view's thread, outside this block.
        try {
            // A WebView is used only on the thread that made it, so the load is posted there.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
