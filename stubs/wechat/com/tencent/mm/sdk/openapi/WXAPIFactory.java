// Stand-in for the WeChat SDK (billing): WeChat is not installed here, so no request reaches it and
// nothing is paid. Only a test's own call to setInstalled makes it answer as installed; even then a
// request is only accepted, never paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static boolean installed;

    public static void setInstalled(boolean wechatInstalled) {
        installed = wechatInstalled;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return installed;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Unlike the SDK, this ignores the intent and never calls the handler's onReq or
                // onResp.
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return installed;
            }
        };
    }
}
