/*
 * Pull-to-refresh handler for ParkingPayRecordFragment. It resets the fragment's page to 0 and
 * calls loadRecords(true), so the pay-record list reloads from the first page.
 */
package com.dratavex.parking.app.personage_centre;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ParkingPayRecordFragment fragment;

    PayRecordRefreshListener(ParkingPayRecordFragment parkingPayRecordFragment) {
        fragment = parkingPayRecordFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 0;
        fragment.loadRecords(true);
    }
}
