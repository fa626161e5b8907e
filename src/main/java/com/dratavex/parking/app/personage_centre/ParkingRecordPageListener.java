/*
 * Keeps ParkingRecordActivity's tab cursor in step with its ViewPager. It writes the activity's
 * scroll state, cursor index, start index and offset fields, and asks the activity to move the
 * cursor or select a tab.
 */
package com.dratavex.parking.app.personage_centre;

import android.support.v4.view.ViewPager;

/**
 * 记录切换监听
 */
class ParkingRecordPageListener implements ViewPager.OnPageChangeListener {

    final ParkingRecordActivity activity;

    ParkingRecordPageListener(ParkingRecordActivity parkingRecordActivity) {
        activity = parkingRecordActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels != 0) {
            if (activity.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {

                // While dragging, direction is judged from the current cursor index. While
                // settling, it is judged from the index saved at the last state change, because
                // onPageSelected can update cursorIndex before settling ends.
                activity.moveCursor((activity.cursorIndex == position), positionOffsetPixels);
            } else if (activity.scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                activity.moveCursor((activity.scrollStartIndex == position), positionOffsetPixels);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.cursorIndex = position;
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Each state change rebases the offset to the selected tab; for example, index 2 with
        // cursorWidth 120 gives 240.
        activity.cursorOffset = activity.cursorIndex * activity.cursorWidth;
        activity.scrollState = state;
        activity.scrollStartIndex = activity.cursorIndex;
    }
}
