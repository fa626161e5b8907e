/*
 * Broadcast receiver that, each time it fires, creates a WeChat API handle with the app id
 * currently held in AppKeys, registers the app with WeChat, and passes the intent to the SDK so it
 * can call onReq or onResp on this object. Those callbacks only show toasts for two request kinds
 * and two response kinds and ignore all others. The receiving context is stored in a field because
 * the callbacks need it for their toasts.
 */
package com.dratavex.parking.weChatPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import api.AppKeys;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver implements IWXAPIEventHandler {

    /**
     * Assigned in onReceive before handleIntent, so it is ready when the SDK dispatches the
     * callbacks.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppKeys.wechatAppIdValue);
        // 将该app注册到微信
        api.registerApp(AppKeys.wechatAppIdValue);

        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Toast.makeText(context, "get message from wx, processed here", Toast.LENGTH_LONG).show();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Toast.makeText(context, "show message from wx, processed here", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                Toast.makeText(context, "get auth resp, processed here", Toast.LENGTH_LONG).show();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                Toast.makeText(context, "send messsage to wx resp, processed here", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

    }
}
