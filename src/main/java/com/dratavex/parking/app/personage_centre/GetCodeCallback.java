/*
 * Handles a verification-code request from AmendPayPasswordActivity. The progress dialog is shown
 * before the request and hidden afterwards, and a network failure toasts a retry prompt. A
 * response toasts either a success notice telling the user to watch their phone or the server's
 * message.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

import okhttp3.Call;

/**
 * 获取验证码回调
 */
class GetCodeCallback extends ResponseCallback {

    final AmendPayPasswordActivity activity;

    //获取 验证码
    GetCodeCallback(AmendPayPasswordActivity amendPayPasswordActivity) {
        activity = amendPayPasswordActivity;
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();
        activity.progressDialog.show();
    }


    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        ToastUtil.show(activity, "获取失败请重试", 1);
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResultString(String result) {
        super.onResultString(result);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(result);
        // Success needs a parsed entity with status "0". A non-null entity with any other status
        // shows its message, and a null entity shows nothing at all.
        if (entity != null && "0".equals(entity.getStatus())) {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, "获取成功，请留意电话！", 1);

        } else if (entity != null) {
            ToastUtil.show(activity, "" + entity.getMsg(), 1);
        }
    }
}
