/*
 * Handles the answer to setting the pay password for AmendPayPasswordActivity. The activity's
 * progress dialog is shown before the request and dismissed after it or on failure. A status of
 * "0" shows a success toast, records is_set_pay_pwd as "1" and closes the screen; any other status
 * shows the server's message.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

import okhttp3.Call;

/**
 * 设置支付密码
 */
class AmendPayPasswordSubmitCallback extends ResponseCallback {

    final AmendPayPasswordActivity activity;

    AmendPayPasswordSubmitCallback(AmendPayPasswordActivity amendPayPasswordActivity) {
        activity = amendPayPasswordActivity;
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();
        // Every dialog call checks for null, so the callback also works on a screen without a
        // dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onResultString(String result) {
        super.onResultString(result);
        LogUtil.debug("-V5.1版本 设置 或 忘记 支付密码-", result);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(result);
        // When getInstance returns null, nothing is shown and the screen stays open.
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                ToastUtil.show(activity, "支付密码设置成功");
                activity.preference.putString("is_set_pay_pwd", "1");
                activity.finish();
            } else {
                ToastUtil.show(activity, entity.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
