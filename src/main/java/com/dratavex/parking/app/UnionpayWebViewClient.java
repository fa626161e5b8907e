/*
 * Web view client for WapUnionpayActivity that loads every requested URL in the same view and logs
 * it. When a URL starts with the fixed callback prefix, it sets paySuccess, returns RESULT_OK with
 * pay_result true, broadcasts the result and finishes the activity.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.parking.utils.LogUtil;

class UnionpayWebViewClient extends WebViewClient {
	final WapUnionpayActivity activity;
	
	UnionpayWebViewClient(WapUnionpayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		
		LogUtil.debug("-url-", url);
		
		if (url.startsWith(url)) {
			String trade_no = null, result = null;
			
			String urlParams = url.substring(url.indexOf("?")+1);
			System.out.println(urlParams);

			String[] params = urlParams.split("&");
			
			for (int i = 0; i < params.length; i++) {
				// The limit of 2 keeps any '=' inside a value, so "result=a=b" gives key "result"
				// and value "a=b".
				String[] resultStrings = params[i].split("=", 2);
				if (resultStrings[0].equals("out_trade_no")) {
					trade_no = resultStrings[1];
				}
				else if (resultStrings[0].equals("result")) {
					result = resultStrings[1];
				}
			}
			
			if (url.startsWith("https://mcashier.95516.com/mobile/callback.action?")) {
				activity.paySuccess = true;
				Intent intent = new Intent();
				intent.putExtra("pay_result", true);
				activity.setResult(Activity.RESULT_OK, intent);
				LogUtil.debug("-success-", "银联支付成功");
				activity.sendPayResultBroadcast(true);
				activity.finish();
			}
		}
		
		return true;
	}
}
