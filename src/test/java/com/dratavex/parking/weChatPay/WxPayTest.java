package com.dratavex.parking.weChatPay;

import android.app.Activity;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WxPayTest extends AppTestSupport {

    @After
    public void notInstalled() {
        WXAPIFactory.setInstalled(false);
    }

    private static WxPayManager payOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WxPayManager manager = new WxPayManager(activity, false);
        manager.startPayOrder("R1", "网上充值", "50.00");
        return manager;
    }

    @Test
    public void withoutWeChatThePrepaidOrderAsksToInstallIt() {
        WxPayManager manager = payOrder();
        awaitToast("请先安装微信");
        assertTrue(manager.prepayId.matches("wx[0-9a-f]{28}"));
        assertNull(manager.payReq);
    }

    @Test
    public void payRequestCarriesTheDecryptedPrepayOrder() {
        WXAPIFactory.setInstalled(true);
        WxPayManager manager = payOrder();
        await(() -> manager.payReq != null);
        assertTrue(manager.payReq.prepayId.matches("wx[0-9a-f]{28}"));
        assertEquals("YOUR_WECHAT_APP_ID", manager.payReq.appId);
        assertEquals("YOUR_WECHAT_PARTNER_ID", manager.payReq.partnerId);
        assertEquals("Sign=WXPay", manager.payReq.packageValue);
        assertTrue(manager.payReq.nonceStr.matches("[0-9a-f]{16}"));
        assertTrue(manager.payReq.timeStamp.matches("\\d{10}"));
        assertTrue(manager.payReq.sign.matches("[0-9A-F]{32}"));
        assertEquals("网上充值", manager.payReq.extData);
    }

    @Test
    public void payScreenOrdersSignsAndPays() {
        PayActivity screen = launch(PayActivity.class);
        TextView log = screen.findViewById(R.id.editText_prepay_id);
        click(screen.findViewById(R.id.unifiedorder_btn));
        await(() -> log.getText().toString().startsWith("prepay_id\nwx"));
        String prepayId = log.getText().toString().split("\n")[1];

        click(screen.findViewById(R.id.appay_pre_btn));
        assertEquals(prepayId, screen.payReq.prepayId);
        assertTrue(screen.payReq.sign.matches("[0-9A-F]{32}"));
        assertTrue(log.getText().toString().endsWith("sign\n" + screen.payReq.sign + "\n\n"));
        click(screen.findViewById(R.id.appay_btn));
    }
}
