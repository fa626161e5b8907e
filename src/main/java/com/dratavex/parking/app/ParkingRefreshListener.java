/*
 * Pull-to-refresh handler for ParkingActivity's list. With no network it shows a toast and ends
 * the refresh; otherwise it asks the activity to request the parking data again.
 */
package com.dratavex.parking.app;

import android.widget.ListView;

import com.dratavex.parking.R;
import com.dratavex.parking.utils.NetworkUtils;
import com.dratavex.parking.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ParkingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ParkingActivity activity;
	
	ParkingRefreshListener(ParkingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 如果没有网络，直接完成刷新状态，无需加载
		if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
			ToastUtil.show(activity.activity, R.string.network_is_disabled);
            // Completion is posted to the view's message queue and runs after onRefresh returns.
            // RefreshCompleteRunnable checks isRefreshing before resetting.
            refreshView.post(new RefreshCompleteRunnable(this));
		}
		else {
			// 请求网络
			activity.requestParking(false);
		}
		
	}
}
