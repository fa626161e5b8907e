/*
 * Chrome client for WapUnionpayActivity's web view. It mirrors load progress in the activity's
 * progress bar and percentage label, and grants geolocation to pages that ask.
 */
package com.dratavex.parking.app;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UnionpayChromeClient extends WebChromeClient {
	final WapUnionpayActivity activity;
	final WebView view;
	
	UnionpayChromeClient(WapUnionpayActivity activity, WebView view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			// At 100 both indicators hide and network images are allowed on the stored view. Below
			// 100 the indicators reappear if hidden and the label shows the value, e.g. 42 shows
			// "42%".
			this.view.getSettings().setBlockNetworkImage(false);
		}
		else {
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.loadingText.setVisibility(View.VISIBLE);
			}
			activity.loadingText.setText(newProgress + "%");
		}
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// The third argument false means the grant is not remembered, so each prompt is answered
		// again.
		callback.invoke(origin, true, false);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
