/*
 * Callback for the recharge order request in ChongZhiActivity. On status "0" it stores the
 * returned price and starts payment for the order rid through AlipayPayHelper, picking the method
 * from activity.selectedPayType. Other statuses only log msg.
 */
package com.dratavex.parking.app;

import com.dratavex.parking.utils.AlipayPayHelper;
import com.dratavex.parking.utils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeOrderCallback extends ResponseCallback {
    final ChongZhiActivity activity;

    RechargeOrderCallback(ChongZhiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultString(String responseString) {
        super.onResultString(responseString);
        activity.logger.log("充值返回:"+responseString);
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.getString("status").equals("0")) {
                // pendingData lives on the activity because ChargeDialogListener reads it later,
                // either to add it to the saved balance or to return it as pay_price.
                activity.pendingData = jsonObject.getString("price");
                String rid = jsonObject.getString("rid");
                // Value 1 calls payWithLocalKey with the price parsed to a double. Value 2 calls
                // payWithWeChat and 3 calls payWithUnionpay, both with the price string. Any other
                // value starts no payment, and the progress dialog is already dismissed.
                if (activity.selectedPayType == 1) {
                    new AlipayPayHelper(activity, true).payWithLocalKey(rid, "网上充值",
                            "网上充值", Double.parseDouble(activity.pendingData));
                } else if (activity.selectedPayType == 2) {//微信支付
                    new AlipayPayHelper(activity, false).payWithWeChat(activity.pendingData, rid, "网上充值", false);
                }else if (activity.selectedPayType == 3) {//银联支付
                    new AlipayPayHelper(activity, false).payWithUnionpay(activity.pendingData, rid, "网上充值");
                }

            } else {
                activity.logger.log(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
