/*
 * Reports the outcome of asking for a voice code on SettingPayPasswordActivity. The dialog is
 * shown before the request and dismissed afterwards; success toasts a prompt to watch for the
 * call, and a failed request toasts a retry message.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

import okhttp3.Call;

/**
 * Callback that shows progressDialog around the request. progressDialog must be non-null, because
 * it is used here without a check.
 */
class VoiceCodeCallback extends ResponseCallback {
    final SettingPayPasswordActivity activity;

    VoiceCodeCallback(final SettingPayPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();
        this.activity.progressDialog.show();
    }

    @Override
    public void onFailure(final Call call, final Exception e) {
        super.onFailure(call, e);
        // Only a toast is given here; the dialog is left for afterRequest to close.
        ToastUtil.show(this.activity, "获取失败请重试", 1);
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onResultString(final String result) {
        super.onResultString(result);
        // A null entity matches neither branch, so nothing is shown.
        final MessageResponseEntity entity = MessageResponseEntity.getInstance(result);
        // Status "0" is success. Any other status shows the server message.
        if (entity != null && "0".equals(entity.getStatus())) {
            // The dialog is closed here before the toast, as well as in afterRequest.
            this.activity.progressDialog.dismiss();
            ToastUtil.show(this.activity, "获取成功，请留意电话！", 1);
        } else if (entity != null) {
            // Appending "" passes a String; a null message becomes the text "null".
            ToastUtil.show(this.activity, entity.getMsg() + "", 1);
        }
    }
}
