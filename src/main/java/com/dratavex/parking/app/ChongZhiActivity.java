/*
 * Balance top-up screen: it fetches the allowed payment types, shows the matching rows, and sends
 * an encrypted recharge order for the chosen type and amount. onCreate builds the views, requests
 * the pay types, wires clicks and registers a receiver for the order-pay broadcast. Picking a row
 * stores selectedPayType, which submitRecharge maps back to a server code before checking the
 * amount and posting through HttpHelper, with callback classes handling the responses. The outcome
 * arrives either through onActivityResult, which shows a result dialog, or through the receiver,
 * which announces a balance update and closes the screen.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiUrls;
import com.dratavex.parking.R;
import app.dialog.MessageDialogBuilder;
import app.dialog.ProgressDialog;
import com.dratavex.parking.entity.RechargeEntity;
import com.dratavex.parking.entity.RechargeWithCardEntity;
import com.dratavex.parking.utils.AppLogger;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.JsonResponseParser;
import com.dratavex.parking.utils.LoggerProvider;
import com.dratavex.parking.utils.MyPreference;
import com.dratavex.parking.utils.RsaUtils;
import com.dratavex.parking.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**
 * 余额充值界面
 * 
 */
public class ChongZhiActivity extends Activity implements View.OnClickListener {
	private RelativeLayout titleBackLayout;
	private Button rechargeButton;
	private TextView titleText;
	private LinearLayout payType1Layout;
	private LinearLayout payType2Layout;
	private LinearLayout payType3Layout;
	private ImageView payType1Icon;
	private ImageView payType2Icon;
	private ImageView payType3Icon;
	private LinearLayout lifeItemLayout;
	private LinearLayout healthyItemLayout;
	private EditText amountEdit;
	private EditText cardNumEdit;
	private EditText cardPwdEdit;
	ProgressDialog progressDialog;
	Context context;
	MyPreference preference;
	AppLogger logger = LoggerProvider.getLogger();
	int payTypeCount;
	/**
	 * Server pay-type codes as strings; while it is null, updatePayTypeVisibility leaves the rows
	 * untouched.
	 */
	ArrayList<String> payTypeList;
	/**
	 * -1 means no row is chosen. Values 1 to 3 are the row numbers, which submitRecharge maps to
	 * server codes "2", "4" and "5".
	 */
	int selectedPayType = -1;
	private PayResultReceiver payResultReceiver;
	private RechargeEntity rechargeEntity;
	private RechargeWithCardEntity cardRechargeEntity;
	Activity activity = this;
	String pendingData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		preference = MyPreference.getInstance(this);
		progressDialog = new ProgressDialog(this);
		context = this;

		// initViews must run before initPageData writes titleText and before setClickListeners
		// uses the views. The receiver registered last is released in onDestroy.
		initViews();
		initPageData();
		setClickListeners();
		registerPayReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the exception is caught and printed.
			unregisterReceiver(payResultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initViews() {
		lifeItemLayout = (LinearLayout) findViewById(R.id.view_lifeItem0);
		healthyItemLayout = (LinearLayout) findViewById(R.id.view_healthyItem2);
		cardNumEdit = (EditText) findViewById(R.id.editText_cardNum);
		cardPwdEdit = (EditText) findViewById(R.id.editText_cardPwd);

		titleBackLayout = (RelativeLayout) findViewById(R.id.rl_title_left);
		rechargeButton = (Button) findViewById(R.id.btn_chongzhi);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);

		payType1Layout = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type1);
		payType2Layout = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type2);
		payType3Layout = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type3);

		payType1Icon = (ImageView) findViewById(R.id.imageView_chongzhi_confirm_pay_type1);
		payType2Icon = (ImageView) findViewById(R.id.imageView_chongzhi_confirm_pay_type2);
		payType3Icon = (ImageView) findViewById(R.id.imageView_chongzhi_confirm_pay_type3);

		amountEdit = (EditText) findViewById(R.id.ed_chongzhi_jine);
	}

	public void showLifeItemView(int deleteFlag) {
		// Always shows lifeItemLayout and hides healthyItemLayout, whatever the argument.
		lifeItemLayout.setVisibility(View.VISIBLE);
		healthyItemLayout.setVisibility(View.GONE);
	}

	public void initPageData() {
		titleText.setText("余额充值");
		loadRechargeConfig();
	}

	private void loadRechargeConfig() {
		// Asks for the pay types of module "recharge" under the stored condition;
		// PayTypeRequestCallback handles the reply.
		Map<String, String> map = HttpHelper.getCommonParams(this);
		map.put("module", "recharge");
		map.put("condition", preference.getCondition() + "");
		HttpHelper.doPostWithParams(this, ApiUrls.payTypeUrl, map, new PayTypeRequestCallback(this));
	}

	/**
	 * 支付方式布局显示与隐藏
	 * 
	 * @param payTypeCount
	 *            支付方式的个数
	 */
	final void updatePayTypeVisibility(int payTypeCount) {
		// All rows are hidden first so only listed codes show. Codes 2, 4 and 5 reveal rows 1, 2
		// and 3, while unknown codes and duplicates change nothing; for example ["4","5"] shows
		// rows 2 and 3. Integer.valueOf throws NumberFormatException on a non-numeric entry.
		if (payTypeList != null) {
			payType1Layout.setVisibility(View.GONE);
			payType2Layout.setVisibility(View.GONE);
			payType3Layout.setVisibility(View.GONE);
			for (String payTypes : payTypeList) {
				switch (Integer.valueOf(payTypes)) {
				case 2:
					payType1Layout.setVisibility(View.VISIBLE);
					break;
				case 4:
					payType2Layout.setVisibility(View.VISIBLE);
					break;
				case 5:
					payType3Layout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
	}

	public void setClickListeners() {
		payType1Layout.setOnClickListener(this);
		payType2Layout.setOnClickListener(this);
		payType3Layout.setOnClickListener(this);

		payType1Icon.setOnClickListener(this);
		payType2Icon.setOnClickListener(this);
		payType3Icon.setOnClickListener(this);

		titleBackLayout.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A row's layout and its icon behave the same: the chosen icon gets xuanze, the other two
		// get no_xuanze, and the row number is recorded.
		case R.id.linearLayout_chongzhi_confirm_pay_type1:
			payType1Icon.setBackgroundResource(R.drawable.xuanze);
			payType2Icon.setBackgroundResource(R.drawable.no_xuanze);
			payType3Icon.setBackgroundResource(R.drawable.no_xuanze);
			selectedPayType = 1;
			break;
		case R.id.imageView_chongzhi_confirm_pay_type1:
			payType1Icon.setBackgroundResource(R.drawable.xuanze);
			payType2Icon.setBackgroundResource(R.drawable.no_xuanze);
			payType3Icon.setBackgroundResource(R.drawable.no_xuanze);
			selectedPayType = 1;
			break;
		case R.id.linearLayout_chongzhi_confirm_pay_type2:
			payType1Icon.setBackgroundResource(R.drawable.no_xuanze);
			payType2Icon.setBackgroundResource(R.drawable.xuanze);
			payType3Icon.setBackgroundResource(R.drawable.no_xuanze);
			selectedPayType = 2;
			break;
		case R.id.imageView_chongzhi_confirm_pay_type2:
			payType1Icon.setBackgroundResource(R.drawable.no_xuanze);
			payType2Icon.setBackgroundResource(R.drawable.xuanze);
			payType3Icon.setBackgroundResource(R.drawable.no_xuanze);
			selectedPayType = 2;
			break;
		case R.id.linearLayout_chongzhi_confirm_pay_type3:
			payType1Icon.setBackgroundResource(R.drawable.no_xuanze);
			payType2Icon.setBackgroundResource(R.drawable.no_xuanze);
			payType3Icon.setBackgroundResource(R.drawable.xuanze);
			selectedPayType = 3;
			break;
		case R.id.imageView_chongzhi_confirm_pay_type3:
			payType1Icon.setBackgroundResource(R.drawable.no_xuanze);
			payType2Icon.setBackgroundResource(R.drawable.no_xuanze);
			payType3Icon.setBackgroundResource(R.drawable.xuanze);
			selectedPayType = 3;
			break;
		case R.id.btn_chongzhi:
			// The dialog is shown before validation, and submitRecharge dismisses it on each
			// validation failure.
			progressDialog.show();
			submitRecharge();
			break;
		case R.id.rl_title_left:
			finish();
			break;
		}
	}

	public void submitRecharge() {
		rechargeEntity = new RechargeEntity();
		rechargeEntity.setMid(preference.getMid() + "");
		// Reverses the row mapping in updatePayTypeVisibility, turning the row number back into
		// the server code.
		if (selectedPayType == 1) {
			rechargeEntity.setPaytype("2");
		} else if (selectedPayType == 2) {
			rechargeEntity.setPaytype("4");
		} else if (selectedPayType == 3) {
			rechargeEntity.setPaytype("5");
		} else {
			progressDialog.dismiss();
			ToastUtil.show(context,
					context.getString(R.string.please_choose_paytype));
			return;
		}
		String amount = amountEdit.getText().toString().trim();
		// Rejects an empty amount, a lone ".", or any value equal to zero; for example "0.00" is
		// rejected while "12.5" passes and is sent as the trimmed string.
		if (amount.equals("") || amount.equals(".") || Double.valueOf(amount) == 0) {
			progressDialog.dismiss();
			ToastUtil.show(context, context.getString(R.string.please_input_amount));
			return;
		}
		rechargeEntity.setPrice(amount);
		rechargeEntity.setType("1");
		try {
			// A JSONException from building the order is only printed.
			submitOnlineRecharge(rechargeEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void submitCardRecharge(String cardNum, String password) {
		cardRechargeEntity = new RechargeWithCardEntity();
		cardRechargeEntity.setMid(preference.getMid() + "");
		cardRechargeEntity.setCardid(cardNum);
		cardRechargeEntity.setPassword(password);
		// The member id, card number and password are serialised to JSON and RSA-encrypted with
		// the public key resource, then sent only as token. Unlike the online path, it is not
		// URI-encoded and has no plain data field. RechargeFaceValueCallback handles the reply.
		String preToken = JsonResponseParser.toJson(cardRechargeEntity);
		String getToken = RsaUtils.encryptByPublicKey(
				getString(R.string.rsa_public_key), preToken);
		Map<String, String> map = HttpHelper.getCommonParams(this);
		map.put("token", getToken);
		logger.debug("充值密文:" + getToken);
		HttpHelper.doPostWithParams(context, ApiUrls.rechargeCardUrl, map, new RechargeFaceValueCallback(this));
	}

	public void submitOnlineRecharge(RechargeEntity entity) throws JSONException {
		// The plain order JSON goes out as data. The same JSON is passed through
		// EncryptUtils.encrypt, then RSA with the public key resource, then Uri.encode, and sent
		// as token; RechargeOrderCallback handles the reply.
		String rechargeString = JsonResponseParser.toJson(entity);
		String rechargeEncrypt = EncryptUtils.encrypt(JsonResponseParser
				.toJson(entity));
		String rechargeData = Uri.encode(RsaUtils.encryptByPublicKey(
				getString(R.string.rsa_public_key), rechargeEncrypt));
		Map<String, String> map = HttpHelper.getCommonParams(this);
		map.put("data", rechargeString);
		map.put("token", rechargeData);
		logger.debug("充值明文：" + rechargeString);
		HttpHelper.doPostWithParams(context, ApiUrls.rechargeBalanceUrl, map, new RechargeOrderCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 0 and 1 are handled, and null data is ignored. A missing or false
		// pay_result extra shows the failure dialog.
		if (resultCode == 0 || resultCode == 1) {
			if (data == null) {
				return;
			}
			if (data.getBooleanExtra("pay_result", false)) {
				showPayResultDialog(true);
			} else {
				showPayResultDialog(false);
			}
		}
	}

	public void showRechargeSuccessDialog(String cardValue) {
		MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(this);
		dialogBuilder.setTitle(R.string.title_tip);
		// The message is the recharge_success text followed directly by cardValue, and the same
		// value is handed to the button's listener.
		dialogBuilder.setMessage(context
				.getString(R.string.recharge_success) + cardValue);
		dialogBuilder.setSingleButton(context.getString(R.string.sure),
				new ChargeResultListener(this, cardValue));
		dialogBuilder.create().show();
	}

	public void showPayResultDialog(boolean isSuccess) {
		MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(this);
		dialogBuilder.setTitle(context.getString(R.string.title_tip));
		if (isSuccess) {
			dialogBuilder.setMessage(context.getString(R.string.pay_success));
		} else {
			dialogBuilder.setMessage(context.getString(R.string.pay_failed));
		}
		// The button listener receives isSuccess, so it can act differently on success and on
		// failure.
		dialogBuilder.setSingleButton(context.getString(R.string.sure),
				new ChargeDialogListener(this, isSuccess));
		dialogBuilder.create().show();
	}

	private void registerPayReceiver() {
		payResultReceiver = new PayResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obtain.order.pay.back");
		// The flag-taking overload is used from API 33 (TIRAMISU) on, where RECEIVER_NOT_EXPORTED
		// keeps broadcasts from other apps away from this receiver; older releases use the
		// two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(payResultReceiver, filter);
		}
	}
	
	private void broadcastBalanceUpdate() {
		// Announces the new balance by action only, with no extras, for any screen listening for
		// it.
		Intent updateBalanceIntent = new Intent("com.update.balance");
		sendBroadcast(updateBalanceIntent);
	}

	private class PayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// A null action is ignored. For the pay-back action, a missing or false success extra
			// shows a failure toast and keeps the screen open; otherwise it broadcasts the balance
			// update, shows a success toast and closes.
			String action = intent.getAction();
			boolean success = intent.getBooleanExtra("success", false);
			if (action == null){
				return ;
			}
			switch (action) {
			case "com.obtain.order.pay.back":
				if (!success) {
					ToastUtil.show(ChongZhiActivity.this, "支付失败");
					return;
				}
				broadcastBalanceUpdate();
				ToastUtil.show(ChongZhiActivity.this, "充值成功");
				ChongZhiActivity.this.finish();
				break;
			}
		}
	}
	
	
}
