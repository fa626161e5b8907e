/*
 * Tests the WeChat pay flow: WxPayManager fetching a prepay order and building a PayReq, and the
 * PayActivity buttons that order and sign. payOrder starts an order on a bare activity.
 * WXAPIFactory.setInstalled decides whether WeChat counts as installed, and the @After method
 * resets it so one test's setting cannot carry into the next.
 */
package com.dratavex.parking.weChatPay;

import android.app.Activity;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import api.AppKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // Without WeChat the prepay id is still fetched, but no PayReq is built and the install
        // toast shows instead.
        awaitToast("请先安装微信");
        assertFalse(manager.prepayId.isEmpty());
        assertNull(manager.payReq);
    }

    @Test
    public void payRequestCarriesTheDecryptedPrepayOrder() {
        WXAPIFactory.setInstalled(true);
        WxPayManager manager = payOrder();
        // The PayReq is built after the order request returns, so it is awaited.
        await(() -> manager.payReq != null);
        assertFalse(manager.payReq.prepayId.isEmpty());
        assertFalse(manager.payReq.nonceStr.isEmpty());
        assertFalse(manager.payReq.sign.isEmpty());
        // appId and partnerId come from AppKeys and packageValue is fixed. extData carries the
        // second argument given to startPayOrder.
        assertEquals(AppKeys.wechatAppIdValue, manager.payReq.appId);
        assertEquals(AppKeys.qqAppIdValue, manager.payReq.partnerId);
        assertEquals("Sign=WXPay", manager.payReq.packageValue);
        assertEquals("网上充值", manager.payReq.extData);
    }

    @Test
    public void payScreenOrdersAndSigns() {
        PayActivity screen = launch(PayActivity.class);
        TextView log = screen.findViewById(R.id.editText_prepay_id);
        click(screen.findViewById(R.id.unifiedorder_btn));
        // The log view shows "prepay_id" on one line and the id on the next, so element 1 of the
        // split is the id.
        await(() -> log.getText().toString().startsWith("prepay_id\n"));
        String prepayId = log.getText().toString().split("\n")[1];

        click(screen.findViewById(R.id.appay_pre_btn));
        assertFalse(prepayId.isEmpty());
        assertEquals(prepayId, screen.payReq.prepayId);
        assertFalse(screen.payReq.sign.isEmpty());
        // Signing appends the "sign" label, the signature and a blank line to the log.
        assertTrue(log.getText().toString().endsWith("sign\n" + screen.payReq.sign + "\n\n"));
    }
}
