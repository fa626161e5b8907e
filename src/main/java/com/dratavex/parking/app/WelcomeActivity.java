/*
 * Splash screen that starts Proxy and records screen height, width and density in MyPreference.
 * After 1.5 seconds, WelcomeHandlerCallback decides where to go. Logged-in users trigger
 * requestCheckBind, whose response WelcomeRequestCallback passes to navigateByStatus; others go
 * straight to login or the guide. JPush is told about resume and pause.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jpush.android.api.JPushInterface;

import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.MessageResponseAddCarEntity;
import com.dratavex.parking.utils.AppLogger;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.MyPreference;
import com.mato.sdk.proxy.Proxy;

import java.util.Map;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Proxy.start(this);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // preference is assigned before the delayed message fires, because WelcomeHandlerCallback
        // and requestCheckBind both read it.
        preference = MyPreference.getInstance(this);
        AppLogger.log("IntoActivity:Display.Height--->" + display.getHeight());
        AppLogger.log("IntoActivity:Display.Width---->" + display.getWidth());
        preference.setScreenHeight(display.getHeight());
        preference.setScreenWidth(display.getWidth());
        // densityDpi divided by 160 gives the scale factor, e.g. 480 dpi stores 3.0 and 240 dpi
        // stores 1.5.
        float density = dm.densityDpi / 160.0f;
        preference.setDensity(density);//获取density的倍数


        // 使用自定义Handler
        Handler welcomeHandler = new Handler(new WelcomeHandlerCallback(this));
        // The callback only handles what 0. The 1500 ms delay keeps the splash visible before
        // navigating.
        welcomeHandler.sendEmptyMessageDelayed(0, 1500);


    }

    /**
     * Posts the common params plus "code" set to the stored user id to appCheckBindUrl; the
     * response arrives in WelcomeRequestCallback.
     */
    final void requestCheckBind() {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("code", "" + preference.getUserId());
        HttpHelper.doPostWithParams(this, ApiUrls.appCheckBindUrl, params, new WelcomeRequestCallback(this));

    }


    /**
     * Status "402" opens AddCarActivity with is_login, plus eid when present. "403" opens
     * ParkingListActivity with is_login and the card, and "200" opens ParkingActivity. Any other
     * or null status starts nothing and leaves the splash open.
     */
    void navigateByStatus(MessageResponseAddCarEntity responseMessageEntity) throws Exception {
        Intent intent = new Intent();

        if ("402".equals(responseMessageEntity.getStatus())) {//判断是什么状态对应跳转到下个页面
            intent.setClass(WelcomeActivity.this, AddCarActivity.class);
            intent.putExtra("is_login", true);
            if (responseMessageEntity.getEid() != null) {
                intent.putExtra("eid", responseMessageEntity.getEid());

            }
            startActivity(intent);
            finish();
        }
        else if ("403".equals(responseMessageEntity.getStatus())) {
            intent.setClass(WelcomeActivity.this, ParkingListActivity.class);
            intent.putExtra("is_login", true);
            intent.putExtra(AppKeys.cardValue, responseMessageEntity.getCard());
            startActivity(intent);
            finish();
        }
        else if ("200".equals(responseMessageEntity.getStatus())) {
            intent.setClass(WelcomeActivity.this, ParkingActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
