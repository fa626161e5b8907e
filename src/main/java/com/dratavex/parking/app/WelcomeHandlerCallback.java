/*
 * Handles the splash timer message. A logged-in user triggers WelcomeActivity's bind check.
 * Otherwise the splash finishes and opens LoginActivity when getLastVersionFirstOpen is 1, or
 * GuideActivity for any other value.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dratavex.parking.utils.LogUtil;

class WelcomeHandlerCallback implements Handler.Callback {
	final WelcomeActivity activity;
	
	WelcomeHandlerCallback(WelcomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		Intent intent = new Intent();
		switch (msg.what) {
			case 0:
				LogUtil.debug("-pref.saveLastVersionFirstOpen(1)-", activity.preference.getLastVersionFirstOpen()+"");
				if (activity.preference.isLoggedIn()) {
					activity.requestCheckBind();
				} else {
					intent.setClass(activity, activity.preference.getLastVersionFirstOpen() == 1 ? LoginActivity.class : GuideActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}

				break;
			default:
				;
		}
		// Returning true marks the message handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}

}
