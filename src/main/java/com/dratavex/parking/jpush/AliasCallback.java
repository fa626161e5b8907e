/*
 * Receives the result of an alias request made by AliasHandler. On code 6002, if TagAliasUtils
 * reports a connection, it posts message 1001 with the same alias back to the manager's handler
 * after 60 seconds, which repeats the request.
 */
package com.dratavex.parking.jpush;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

    final AliasTagManager manager;

    AliasCallback(AliasTagManager manager) {
        this.manager = manager;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0: // 成功
                break;
            case 6002: // 失败
                if (TagAliasUtils.isConnected(AliasTagManager.appContext)) {
                    // 60秒后重试
                    manager.handler.sendMessageDelayed(manager.handler
                            .obtainMessage(1001, alias), 1000 * 60);
                }
                break;
            default:
                // Any other non-zero code only builds a log string here; no retry is scheduled.
                String logs = "Failed with errorCode = " + code;
                break;
        }
    }

}
