/*
 * Callback for a ChongZhiActivity recharge request that logs the raw response, hides the progress
 * dialog and parses the body as JSON. Status "0" shows the success dialog with the returned
 * facevalue; any other status toasts msg.
 */
package com.dratavex.parking.app;

import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeFaceValueCallback extends ResponseCallback {
    final ChongZhiActivity activity;

    RechargeFaceValueCallback(ChongZhiActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResultString(String responseString) {
        super.onResultString(responseString);
        activity.logger.log("充值返回:"+responseString);
        activity.progressDialog.dismiss();
        // A non-JSON body or a missing key throws JSONException, which is only printed, so neither
        // dialog nor toast appears.
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.getString("status").equals("0")) {
                activity.showRechargeSuccessDialog(jsonObject.getString("facevalue"));

            } else {
                ToastUtil.show(activity.context, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
