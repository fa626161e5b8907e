/*
 * Response callback for SettingPayPasswordActivity that keeps the base ResponseCallback behaviour
 * and adds only a log of the raw result string, showing nothing to the user itself.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.utils.AppLogger;
import com.dratavex.parking.utils.ResponseCallback;

class SilentCallback extends ResponseCallback {
    final SettingPayPasswordActivity activity;

    SilentCallback(final SettingPayPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
    }

    @Override
    public void onResultString(final String result) {
        super.onResultString(result);
        AppLogger.log(result);
    }
}
