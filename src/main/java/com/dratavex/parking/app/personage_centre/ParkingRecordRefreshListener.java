/*
 * Pull-to-refresh handler for ParkingRecordFragment. It resets the fragment's page to 0 before
 * calling loadRecords(false), so the list reloads from the first page.
 */
package com.dratavex.parking.app.personage_centre;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ParkingRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ParkingRecordFragment fragment;

    ParkingRecordRefreshListener(ParkingRecordFragment parkingRecordFragment) {
        fragment = parkingRecordFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 0;
        fragment.loadRecords(false);
    }
}
