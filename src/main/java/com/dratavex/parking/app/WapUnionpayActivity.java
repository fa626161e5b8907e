/*
 * Shows a payment web page in a configured WebView. It posts the order id, amount and type, read
 * from the intent extras "pid", "total_fee" and "type", to ApiUrls.consumeFormUrl. initViews finds
 * the views and configures the WebView before onCreate posts the form. When the back key is
 * pressed, it broadcasts the paySuccess flag and the order type to receivers in its own package,
 * then finishes.
 */
package com.dratavex.parking.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.ApiUrls;
import com.dratavex.parking.R;
import com.dratavex.parking.entity.PayEntity;
import com.dratavex.parking.utils.AppLogger;
import com.dratavex.parking.utils.LoggerProvider;
import com.mato.sdk.proxy.Proxy;

public class WapUnionpayActivity extends Activity {
    private ImageButton backButton;
    private WebView webView;
/*
* 前端页面需要传过来的数据
* 1.订单号，2.订单金额,3订单类型*/
    private String orderId;
    /**
     * Defaults to 0 when the "total_fee" extra is missing.
     */
    private double totalFee;
    private String orderType;
    private String payUrl;
    private AppLogger paymentStore = LoggerProvider.getLogger();
    private AppLogger paymentHelper = LoggerProvider.getLogger();
    ProgressBar progressBar;
    TextView loadingText;
    /**
     * Sent as the success extra when back is pressed; it starts as false.
     */
    boolean paySuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap_unionpay);
        // Must run first because it sets webView, which postUrl below uses.
        initViews();
        orderId = getIntent().getStringExtra("pid");
        totalFee = getIntent().getDoubleExtra("total_fee", 0);
        orderType = getIntent().getStringExtra("type");

        PayEntity payEntity = new PayEntity();
        payEntity.setWIDout_trade_no(orderId);
        payEntity.setWIDtotal_fee("" + totalFee);
        payEntity.setWIDsubject(orderType);
        payUrl = ApiUrls.consumeFormUrl;
        // Values are joined as-is into a form body. Order "A1" for 12.5 with type "park" gives
        // txnAmt=12.5&orderId=A1&reqReserved=park, and a missing fee posts 0.0 because a double
        // always prints with a decimal point.
        String postData = "txnAmt=" + totalFee + "&orderId=" + orderId + "&reqReserved=" + orderType;

        // postUrl sends the bytes as a POST body; getBytes uses the platform default charset.
        webView.postUrl(payUrl, postData.getBytes());

    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.wap_alipay_loading_pb);
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left);
        loadingText = (TextView) findViewById(R.id.wap_alipay_loading_tv);
        webView = (WebView) findViewById(R.id.wap_alipay_webview);
        Proxy.supportWebview(this);
        // configureWebView is given the webView field, so the view must be found before this call.
        configureWebView(webView);
        backButton.setOnClickListener(new WapUnionpayCloseListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setGeolocationEnabled(true);
        webView.setHapticFeedbackEnabled(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int mDensityDpi = mDisplayMetrics.densityDpi;
        // Picks a default zoom from screen density. High, extra-high and TV densities get FAR,
        // medium gets MEDIUM and low gets CLOSE; any other density keeps the WebView default.
        if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_LOW) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_XHIGH) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_TV) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new UnionpayWebViewClient(this));
        webView.setWebChromeClient(new UnionpayChromeClient(this, webView));

    }


    void sendPayResultBroadcast(boolean success) {
        // setPackage limits delivery to this app. The extras are success and orderType.
        Intent intent = new Intent("com.obtain.order.pay.back");
        intent.setPackage(getPackageName());
        intent.putExtra("success", success);
        intent.putExtra("orderType", orderType);
        sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the result broadcast and finishes, returning true to consume the key. Any
        // other key steps the WebView back if it has history and returns false, so the system
        // handles the key as well.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (paySuccess) {
                sendPayResultBroadcast(true);
            } else {
                sendPayResultBroadcast(false);
            }
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            ret = false;
        }
        return ret;
    }

}
