/*
 * Does for tag requests what AliasCallback does for aliases. On code 6002, if TagAliasUtils
 * reports a connection, it reposts message 1002 with the same tag set to the manager's handler
 * after 60 seconds, so AliasHandler sends it again.
 */
package com.dratavex.parking.jpush;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagCallback implements TagAliasCallback {

    final AliasTagManager manager;

    TagCallback(AliasTagManager manager) {
        this.manager = manager;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // Code 0 and any unlisted code end here with no further request, and a 6002 failure while
        // offline is not retried.
        switch (code) {
            case 0: // 成功
                break;
            case 6002: // 失败
                if (TagAliasUtils.isConnected(AliasTagManager.appContext)) {
                    // 60秒后重试
                    manager.handler.sendMessageDelayed(manager.handler
                            .obtainMessage(1002, tags), 1000 * 60);
                }
                break;
            default:
                String logs = "Failed with errorCode = " + code;
                break;
        }
    }

}
