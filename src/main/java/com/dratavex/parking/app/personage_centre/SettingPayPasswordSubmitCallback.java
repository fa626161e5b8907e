/*
 * Drives SettingPayPasswordActivity through one pay password request. beforeRequest shows the
 * activity's dialog, onResultString reads the answer as a MessageResponseEntity, and afterRequest
 * or onFailure dismisses the dialog. Its steps match AmendPayPasswordSubmitCallback, except that
 * it logs with LogUtil.log and serves the other screen.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

import okhttp3.Call;

/**
 * Callback for the request that sets or resets the pay password; shows the activity's progress
 * dialog while it runs.
 */
class SettingPayPasswordSubmitCallback extends ResponseCallback {
    /**
     * The activity's progressDialog and preference are read straight from its fields, so both must
     * be visible in this package.
     */
    final SettingPayPasswordActivity activity;

    SettingPayPasswordSubmitCallback(final SettingPayPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.show();
        }
    }

    @Override
    public void onResultString(final String result) {
        super.onResultString(result);
        // The whole response text is logged before it is parsed.
        LogUtil.log("-V5.1版本 设置 或 忘记 支付密码-", result);
        final MessageResponseEntity entity = MessageResponseEntity.getInstance(result);
        if (entity != null) {
            // Only status "0" counts as success. It records is_set_pay_pwd as "1" in preference
            // before closing the screen. A null entity shows nothing.
            if ("0".equals(entity.getStatus())) {
                ToastUtil.show(this.activity, "支付密码设置成功");
                this.activity.preference.putString("is_set_pay_pwd", "1");
                this.activity.finish();
            } else {
                ToastUtil.show(this.activity, entity.getMsg());
            }
        }
    }

    @Override
    public void onFailure(final Call call, final Exception e) {
        super.onFailure(call, e);
        // The dialog is closed on failure as well as in afterRequest.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
        // The null check lets the callback run on a screen whose dialog was never created.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
