/*
 * Extends WebViewUrlClient to show WebViewActivity's shared progress dialog while a page loads. It
 * creates the dialog on first use and dismisses it when the page finishes.
 */
package com.dratavex.parking.app;

import android.graphics.Bitmap;
import android.webkit.WebView;

import app.dialog.ProgressDialog;

class WebViewProgressClient extends WebViewUrlClient {
    final WebViewActivity activity;

    WebViewProgressClient(WebViewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.progressDialog == null)
            activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismisses the same instance that onPageStarted stored on the activity.
        activity.progressDialog.dismiss();
    }

}
