/*
 * Handles SetPasswordActivity's password-change request, showing the progress dialog while it
 * runs. On status "0" it stores the new password in preferences in storage-encoded form, toasts
 * success and closes the activity. Other statuses toast the server message.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.R;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

import okhttp3.Call;

class SetPasswordCallback extends ResponseCallback {

    final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity setPasswordActivity) {
        activity = setPasswordActivity;
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();
        activity.progressDialog.show();
    }

    @Override
    public void onResultString(String result) {
        super.onResultString(result);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(result);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                // The stored value is read and trimmed from the edit field when the response
                // arrives, so the field must still hold the submitted password at that time.
                activity.preference.setPassword(EncryptUtils.encodeForStorage(activity.newPasswordEdit.getText().toString().trim()));
                ToastUtil.show(activity, R.string.success_set_password);
                activity.finish();
            } else {
                ToastUtil.show(activity, entity.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        activity.progressDialog.dismiss();
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
        activity.progressDialog.dismiss();
    }
}
