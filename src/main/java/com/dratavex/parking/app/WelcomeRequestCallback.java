/*
 * Parses the bind-check response into MessageResponseAddCarEntity and passes it to
 * WelcomeActivity.navigateByStatus. Any exception from navigation is only printed, leaving the
 * splash screen in place.
 */
package com.dratavex.parking.app;

import com.dratavex.parking.entity.MessageResponseAddCarEntity;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.ResponseCallback;

import okhttp3.Call;

class WelcomeRequestCallback extends ResponseCallback {
	final WelcomeActivity activity;
	
	WelcomeRequestCallback(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeRequest() {
		super.beforeRequest();
	}
	
	@Override
	public void onResultString(String responseString) {
		MessageResponseAddCarEntity entity = JsonUtil.fromJson(responseString, MessageResponseAddCarEntity.class);

		try {
			activity.navigateByStatus(entity);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Call call, Exception e) {
		// A failed request only runs the base handling, so no navigation happens and the splash
		// stays open.
		super.onFailure(call, e);
	}
}
