/*
 * Listener for pull events on a ParkingRecordFragment list. Each call gets the pull view, its new
 * state and mode, and the handler takes no action on them.
 */
package com.dratavex.parking.app.personage_centre;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ParkingRecordPullListener implements PullToRefreshBase.OnPullEventListener<ListView> {

    final ParkingRecordFragment fragment;

    ParkingRecordPullListener(ParkingRecordFragment parkingRecordFragment) {
        fragment = parkingRecordFragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> pullToRefreshBase, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
    }
}
