/*
 * Shows a fixed H5 page under a title bar, loading ApiUrls.parkDealH5Url into a configured web
 * view on create. Link clicks go through WebViewUrlClient to loadUrlInBackground, which starts an
 * UrlLoadThread. WebViewProgressClient shares progressDialog with this activity to show it during
 * page loads. Tapping the left title area finishes the screen.
 */
package com.dratavex.parking.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiUrls;
import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;
import app.dialog.MessageDialogBuilder;
import app.dialog.ProgressDialog;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
    /**
     * Package-private so WebViewProgressClient can create it on first use and show or dismiss it.
     */
    ProgressDialog progressDialog;
    private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);

        this.webView = (WebView) findViewById(R.id.webView_smart_watch);
        this.configureWebView(this.webView);

        RelativeLayout titleLeftLayout = (RelativeLayout) findViewById(R.id.rl_title_left);

        TextView textViewTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
        textViewTitle.setText("服务条款");
        titleLeftLayout.setOnClickListener(new CloseClickListener());

        try {
            // Always loads the same URL; nothing from the intent selects the page.
            url = ApiUrls.parkDealH5Url;
            webView.loadUrl(url);
        }catch (Exception e){

        }

	}

    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // 设置支持JS
        settings.setJavaScriptEnabled(true);
        // 设置可以支持定位
        settings.setGeolocationEnabled(true);
        // 滚动条覆盖在内容区域内
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setAllowFileAccess(true);
        webView.setHapticFeedbackEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        //页面自适应
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // High, xhigh and TV densities get FAR, medium gets MEDIUM and low gets CLOSE. Any other
        // density, such as xxhigh, keeps the WebView default zoom.
        int mDensity = metrics.densityDpi;
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if(mDensity==DisplayMetrics.DENSITY_LOW){
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if(mDensity==DisplayMetrics.DENSITY_XHIGH){
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if(mDensity==DisplayMetrics.DENSITY_TV){
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Only the client set last stays installed. WebViewProgressClient extends
        // WebViewUrlClient, so link clicks still reach loadUrlInBackground.
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebViewClient(new WebViewProgressClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
    }
    /**
     * Each call starts a separate UrlLoadThread for the given view and URL, so repeated clicks
     * start several threads.
     */
    public void loadUrlInBackground(WebView webView,String url){
        UrlLoadThread thread = new UrlLoadThread(this, webView, url);
        thread.start();
    }

	@Override
	public void onClick(View v) {
        MessageDialogBuilder builder = new MessageDialogBuilder(WebViewActivity.this);
        builder.setTitle(R.string.title_tip);
        builder.setMessage("如需解绑手环,请联系小区管家客服!4000-000-000");
        builder.setSingleButton("确定", new DismissDialogListener(this));
        builder.create().show();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes the activity when the title bar's left area is tapped.
     */
    class CloseClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            finish();

        }

    }
}
