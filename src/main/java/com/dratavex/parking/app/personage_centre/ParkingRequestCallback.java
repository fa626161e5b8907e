/*
 * Handles a parking request response for ParkingRecordActivity. Status "200" sends a pay or
 * parking refresh, depending on the activity's openType; any other status shows the server
 * message.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.app.entity.ParkingRequestEntity;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

class ParkingRequestCallback extends ResponseCallback {

    final ParkingRecordActivity activity;

    ParkingRequestCallback(ParkingRecordActivity parkingRecordActivity) {
        activity = parkingRecordActivity;
    }

    @Override
    public void onResultString(String result) {
        super.onResultString(result);

        ParkingRequestEntity parkingRequestEntity = ParkingRequestEntity.getInstance(result);
        if (parkingRequestEntity != null) {
            if ("200".equals(parkingRequestEntity.getStatus())) {
                // openType "0" sends a pay refresh and "1" a parking refresh. Any other value,
                // including null, sends nothing.
                if ("0".equals(activity.openType)) {
                    activity.sendPayRefresh();
                } else if ("1".equals(activity.openType)) {
                    activity.sendParkingRefresh();
                }
            } else {
                ToastUtil.show(activity, parkingRequestEntity.getMsg());
            }
        }
    }
}
