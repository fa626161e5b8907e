/*
 * Turns the messages queued by AliasTagManager into JPush calls on the thread whose Looper was
 * current when it was created. Message 1001 sets the alias taken from obj, and message 1002 sets
 * the tags taken from obj; each passes the matching callback held by the manager.
 */
package com.dratavex.parking.jpush;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class AliasHandler extends Handler {

    final AliasTagManager manager;

    AliasHandler(AliasTagManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1001: // 设置别名
                JPushInterface.setAliasAndTags(AliasTagManager.appContext,
                        (String) msg.obj, null, manager.aliasCallback);
                break;

            case 1002: // 设置标签
                // This unchecked cast holds because both senders of message 1002, queueTags and
                // TagCallback, put a Set<String> into obj.
                JPushInterface.setAliasAndTags(AliasTagManager.appContext, null,
                        (Set<String>) msg.obj, manager.tagCallback);
                break;
        }
    }

}
