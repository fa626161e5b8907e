/*
 * Tests for the recharge screen, ChongZhiActivity, and for the UnionPay web page it can open. They
 * cover the required pay type and amount, the route to Alipay or to UnionPay, the form the page
 * posts, in-page navigation, and the result broadcast when the user backs out. The recharge helper
 * signs in, waits for the pay types loaded from the server, types an amount, picks a pay row if
 * one is given and presses recharge.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestSupport {

    /** Records the page a WebView posts to, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static so a test can read them after the activity has posted. They hold only the most
         * recent post.
         */
        static String url;
        static String body;

        @Implementation
        protected void postUrl(String postedUrl, byte[] postData) {
            url = postedUrl;
            // The form bytes are decoded as UTF-8, so the Chinese reserved field can be compared
            // as text.
            body = new String(postData, StandardCharsets.UTF_8);
        }
    }

    private static ChongZhiActivity recharge(String amount, int payRow) {
        signedIn(PHONE);
        ChongZhiActivity screen = launch(ChongZhiActivity.class);
        // The pay rows depend on the server's pay-type list, so clicking before it arrives could
        // hit a row that is not set up yet.
        await(() -> screen.payTypeList != null);
        ((EditText) screen.findViewById(R.id.ed_chongzhi_jine)).setText(amount);
        // Passing 0 leaves the pay type unchosen.
        if (payRow != 0) {
            click(screen.findViewById(payRow));
        }
        click(screen.findViewById(R.id.btn_chongzhi));
        return screen;
    }

    @Test
    public void unpaidAlipayRechargeToastsFailure() {
        // With the default unpaid Alipay status, the first row's route toasts a failure. The
        // screen stays open and the balance stays 0.00.
        ChongZhiActivity screen = recharge("50", R.id.linearLayout_chongzhi_confirm_pay_type1);
        awaitToast("支付失败");
        assertFalse(screen.isFinishing());
        assertEquals("0.00", server.member(PHONE).balance.toPlainString());
    }

    @Test
    public void unionPayRechargeOpensTheUnionPayPage() {
        // The third row opens the UnionPay page with the typed 50 as a 50.0 fee and "网上充值" as the
        // type.
        ChongZhiActivity screen = recharge("50", R.id.linearLayout_chongzhi_confirm_pay_type3);
        Intent union = awaitStarted(screen);
        assertEquals(WapUnionpayActivity.class.getName(), startedClass(union));
        assertTrue(union.getStringExtra("pid").matches("\\d+"));
        assertEquals(50.0, union.getDoubleExtra("total_fee", 0), 0.001);
        assertEquals("网上充值", union.getStringExtra("type"));
    }

    @Test
    public void payTypeAndAmountAreRequired() {
        ChongZhiActivity screen = recharge("50", 0);
        assertEquals(string(R.string.please_choose_paytype), ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.linearLayout_chongzhi_confirm_pay_type1));
        // Empty text, "0" and a lone "." are each refused as a missing amount. The toast is reset
        // on every pass so an earlier toast cannot satisfy the check.
        for (String amount : new String[] {"", "0", "."}) {
            ShadowToast.reset();
            ((EditText) screen.findViewById(R.id.ed_chongzhi_jine)).setText(amount);
            click(screen.findViewById(R.id.btn_chongzhi));
            assertEquals(string(R.string.please_input_amount), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void payTypesFromTheServerShowTheirRows() {
        signedIn(PHONE);
        ChongZhiActivity screen = launch(ChongZhiActivity.class);
        await(() -> screen.payTypeList != null);
        // The server answers the three pay types "2", "4" and "5", and each of the three rows is
        // shown.
        assertEquals(List.of("2", "4", "5"), screen.payTypeList);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout_chongzhi_confirm_pay_type1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout_chongzhi_confirm_pay_type2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout_chongzhi_confirm_pay_type3).getVisibility());
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void unionPayPagePostsTheOrderAndBackReportsItUnpaid() {
        WapUnionpayActivity page = launch(WapUnionpayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WapUnionpayActivity.class).putExtra("pid", "A1").putExtra("total_fee", 12.0).putExtra("type", "网上充值"));
        // The fee extra 12.0 appears in the body as "12.0", and the raw Chinese type appears
        // without URL encoding.
        assertEquals(ApiUrls.consumeFormUrl, PostRecordingWebView.url);
        assertEquals("txnAmt=12.0&orderId=A1&reqReserved=网上充值", PostRecordingWebView.body);
        // A page of the gateway whose address carries an empty parameter opens in the same view.
        WebView web = page.findViewById(R.id.wap_alipay_webview);
        String next = ApiUrls.consumeFormUrl + "?out_trade_no=A1&result=";
        // Returning true means the client handles the address itself by loading it in the same
        // WebView, so the page does not finish.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // The back key is consumed and finishes the page. The last broadcast reports the order as
        // not successful.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals("com.obtain.order.pay.back", result.getAction());
        assertFalse(result.getBooleanExtra("success", true));
    }
}
