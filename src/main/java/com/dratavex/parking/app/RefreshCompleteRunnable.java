/*
 * Posted by ParkingRefreshListener when offline. On run it ends the pull-to-refresh state of
 * ParkingActivity's list, and skips the call if refreshing has already stopped.
 */
package com.dratavex.parking.app;

class RefreshCompleteRunnable implements Runnable {
	final ParkingRefreshListener refreshListener;
	
	RefreshCompleteRunnable(ParkingRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	@Override
	public void run() {
		// 如果仍在刷新，结束刷新状态
		if (refreshListener.activity.pullRefreshList.isRefreshing()) {
			refreshListener.activity.pullRefreshList.onRefreshComplete();
		}
	}
}
