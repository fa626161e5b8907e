/*
 * Response callback for AmendPayPasswordActivity requests that writes the raw response body to
 * AppLogger, with no UI feedback on success or failure.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.utils.AppLogger;
import com.dratavex.parking.utils.ResponseCallback;

class LogResponseCallback extends ResponseCallback {

    final AmendPayPasswordActivity activity;

    LogResponseCallback(AmendPayPasswordActivity amendPayPasswordActivity) {
        activity = amendPayPasswordActivity;
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
    }

    @Override
    public void onResultString(String result) {
        super.onResultString(result);
        AppLogger.log(result);

    }
}
