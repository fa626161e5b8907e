/*
 * Callback for ChongZhiActivity's pay-type request that shows a progress dialog before the request
 * and hides it afterwards. On code "200" it stores the returned pay types and refreshes their
 * visibility. On any other code it toasts the server message.
 */
package com.dratavex.parking.app;

import com.dratavex.parking.entity.PayTypeEntity;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

import app.dialog.ProgressDialog;
import okhttp3.Call;

class PayTypeRequestCallback extends ResponseCallback {
	final ChongZhiActivity activity;
	
	PayTypeRequestCallback(ChongZhiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeRequest() {
		super.beforeRequest();
		
		// The dialog is created on first use and kept on the activity. This lets afterRequest
		// dismiss the same instance, so beforeRequest must run before afterRequest.
		if (activity.progressDialog == null)
			activity.progressDialog = new ProgressDialog(activity.activity);
		activity.progressDialog.show();
	}
	
	@Override
	public void onResultString(String responseString) {
		super.onResultString(responseString);
		try {
			PayTypeEntity entity = PayTypeEntity.getInstance(responseString);
			
			if ("200".equals(entity.getCode())) {
				activity.payTypeList = entity.getData();
				activity.updatePayTypeVisibility(activity.payTypeCount);
			}
			else {
				ToastUtil.show(activity, entity.getMessage());
			}
		}
		catch (Exception e) {
		}
	}
	
	@Override
	public void afterRequest() {
		super.afterRequest();
		
		activity.progressDialog.dismiss();
	}
	
	@Override
	public void onFailure(Call call, Exception e) {
		super.onFailure(call, e);
		ToastUtil.show(activity.getApplicationContext(),"网络连接失败");
	}
}
