/*
 * Handles the response to a registration step in AmendPayPasswordActivity. The activity's progress
 * dialog is shown in beforeRequest and dismissed in afterRequest. A status of "0" moves on to
 * checking and submitting the pay password; any other status shows the server's message.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.app.personage_centre.entity.NewRegisterResponseEntity;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

/**
 * 更改支付密码注册
 */
class AmendPayPasswordRegisterCallback extends ResponseCallback {

    final AmendPayPasswordActivity activity;

    // 注册成功，设置支付密码
    AmendPayPasswordRegisterCallback(AmendPayPasswordActivity amendPayPasswordActivity) {
        activity = amendPayPasswordActivity;
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
        activity.progressDialog.dismiss();
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();
        activity.progressDialog.show();
    }

    @Override
    public void onResultString(String result) {
        super.onResultString(result);
        LogUtil.debug("-注册返回json-", result);

        // When getInstance returns null, nothing is shown and nothing is submitted.
        final NewRegisterResponseEntity entity = NewRegisterResponseEntity.getInstance(result);

        // 注册成功
        if (entity != null) {
            // Status is compared as a string, so only "0" counts as success. Any other value,
            // including null, goes to the toast.
            if ("0".equals(entity.getStatus())) {

                /** 提交支付密码  */
                activity.checkPasswordAndSubmit();
            } else {
                ToastUtil.show(activity, entity.getMsg());

            }
        }
    }
}
