/*
 * Shows the member's personal centre. On creation it requests member info and fills in the car
 * count, user id, head picture and the auto-lock switch; a quiet refresh follows whenever a
 * started activity returns. A tap on the switch either asks for confirmation (when it is off) or
 * sends a request to turn auto-lock off. Server replies return through onSuccess, routed by
 * request code, and update the status label and the switch. A receiver registered in onCreate and
 * removed in onDestroy finishes the screen on the close-all broadcast.
 */
package com.dratavex.parking.app.personage_centre;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiUrls;
import app.dialog.MessageDialogBuilder;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import com.dratavex.parking.R;
import com.dratavex.parking.app.UserSession;
import com.dratavex.parking.app.entity.PersonalCentreEntity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.ImageLoader;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.ToastUtil;
import com.dratavex.parking.widget.ShSwitchView;
import com.dratavex.parking.widget.ViewUtil;

import java.util.Map;

// 个人中心

public class PersonalCentreActivity extends BaseActivity implements
		View.OnClickListener, RequestListener {
	/**
	 * These request codes are set on each HttpRequest and read back in onSuccess to choose the
	 * response handler.
	 */
	public static final int REQUEST_PERSONAL_CENTRE = 0x11111123;
	public static final int REQUEST_SMARTPARK_PAY = 0x11111124;
	public static final int REQUEST_AUTO_LOCK = 0x11111125;
	@Bind(R.id.layout_personal_2)
	LinearLayout contentLayout;
	@Bind(R.id.rl_car_manager)
	RelativeLayout rlCarManager;
	@Bind(R.id.textView_car_count)
	TextView tvCarCount;
	@Bind(R.id.textView_phone_num)
	TextView tvPhoneNum;
	@Bind(R.id.iv_head_picture)
	ImageView ivHeadPicture;
	@Bind(R.id.iv_back)
	RelativeLayout ivBack;
	@Bind(R.id.rl_settting)
	RelativeLayout rlSetting;

	/**
	 * Holds this activity; it is used as the Context for the explicit intents built in onClick.
	 */
	private Activity activity;
	private RelativeLayout titleLayout;
	private LinearLayout avoidCloseLayout;
	private ShSwitchView avoidCloseSwitch;

	private TextView plateNumberView;

	private TextView warmText;


	// 恶意关闭相关
	private TextView autoLockLabel, lockStatusText, avoidCloseHint;

	private boolean hasPendingLoad = false, hasPendingToggle = false, hasPendingSetting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_centre);
		activity = this;
		// Binding must happen before initViews, which searches inside contentLayout; without it,
		// contentLayout would still be null.
		ButterKnife.bind(this);
		initViews();
		registerCloseReceiver();

		initData();
		// Listeners are attached last because titleLayout and avoidCloseSwitch are assigned only
		// in initViews.
		bindClickListeners();

	}

	private void initData() {
		requestPersonalCentre(true);


	}

	/**
	 * Sends the common parameters plus mid, the member id as a decimal string (42 becomes "42"),
	 * to appMemberInfoUrl, tagged REQUEST_PERSONAL_CENTRE. The reply reaches onSuccess or
	 * onFailure because this activity is the listener. isNeedDialog is true on the first load and
	 * false for refreshes from onActivityResult.
	 */
	private void requestPersonalCentre(boolean isNeedDialog) {
		Map<String, String> map = HttpHelper.getCommonParams(this);
		map.put("mid", UserSession.getMemberId() + "");
		RequestController requestController = new RequestController(this, this);
		HttpRequest httpRequest = new HttpRequest(ApiUrls.appMemberInfoUrl, map, isNeedDialog);
		httpRequest.setRequestCode(REQUEST_PERSONAL_CENTRE);
		requestController.submit(httpRequest);
	}

	private void bindClickListeners() {
		titleLayout.setOnClickListener(this);
		rlCarManager.setOnClickListener(this);
		avoidCloseSwitch.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		rlSetting.setOnClickListener(this);
	}

	private void initViews() {
		// Each of these views is looked up inside contentLayout rather than the whole window.
		titleLayout = ViewUtil.findById(contentLayout,
				R.id.rl_personal_layout_title);
		avoidCloseLayout = ViewUtil.findById(contentLayout,
				R.id.rl_avoid_close);
		plateNumberView = ViewUtil.findById(contentLayout,
				R.id.tv_plate_number);
		avoidCloseSwitch = ViewUtil.findById(contentLayout,
				R.id.shswitchview_avoid_close);
		// Uses the same id as plateNumberView, so both fields are looked up as the tv_plate_number
		// view. That view receives both the lock icon and the auto_lock_car text below.
		autoLockLabel = ViewUtil.findById(contentLayout,
				R.id.tv_plate_number);
		avoidCloseHint = ViewUtil.findById(contentLayout,
				R.id.tv_avoid_close_hint);
		avoidCloseHint.setText(getResources().getString(R.string.open_lock_car_hint));
		lockStatusText = ViewUtil.findById(contentLayout,
				R.id.tv_is_open_avoid_close);
		// Starts in the closed text until the member-info reply sets the real state.
		lockStatusText.setText(getResources().getString(R.string.lock_car_closed));

		warmText=ViewUtil.findById(contentLayout, R.id.textView_warm);
		warmText.setVisibility(View.VISIBLE);
		plateNumberView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_lock_car), null, null, null);
		autoLockLabel.setText(getResources().getString(R.string.auto_lock_car));
	}


	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.shswitchview_avoid_close:    //恶意关闭
			onSwitchClicked(v);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_car_manager:
			i.setClass(activity, CarManagementActivity.class);
			// Started for a result so that onActivityResult refreshes the car count when the user
			// comes back. The settings screen below is started without a result.
			startActivityForResult(i, 0);
			break;
		case R.id.rl_personal_layout_title:

			onTitleClicked(v);
			break;
        case R.id.rl_settting:
            i.setClass(activity, SettingActivity.class);
            startActivity(i);
            break;
		}
	}

	/**
	 * Reacts only when v is the switch, and reads isOn() as the state shown before the tap. When
	 * off, a confirmation dialog opens; when on, a request for status "0" of is_auto_lock_car is
	 * sent. This method does not change the switch itself; the label and switch change only after
	 * the server reply.
	 */
	private void onSwitchClicked(View v) {

        if(v==avoidCloseSwitch) {
            if (!avoidCloseSwitch.isOn()) {
                showAvoidLockDialog();
            } else {
                updateAutoSetting(false, "is_auto_lock_car");
            }
        }

	}

    private void showAvoidPayDialog() {
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(R.string.avoid_open_pay_open_with_the_balance_payment_without_input_passwork);
        builder.setButtonsColored(R.string.cancel, R.string.ok,
                new AutoPayDialogListener(this));
        builder.create().show();
    }


	/**
	 * Confirmation before auto-lock is enabled. The button handling lives in
	 * AutoLockDialogListener, which is built with this activity.
	 */
	private void showAvoidLockDialog() {
		MessageDialogBuilder builder = new MessageDialogBuilder(this);
		builder.setMessage(R.string.avoid_open_lock_open_with_the_balance_payment_without_input_passwork);
		builder.setButtonsColored(R.string.cancel, R.string.ok,
				new AutoLockDialogListener(this));
		builder.create().show();
	}

	/**
	 * Sends status "1" when isOpen is true and "0" otherwise, with type naming the setting. The
	 * request code depends on type: "is_smartpark_auto_pay" gives REQUEST_SMARTPARK_PAY and
	 * "is_auto_lock_car" gives REQUEST_AUTO_LOCK; any other type keeps the HttpRequest's default
	 * code. The method is package-private, so listeners in this package can call it.
	 */
	void updateAutoSetting(boolean isOpen,String type) {
        Map<String, String> map = HttpHelper.getCommonParams(this);
		map.put("mid",UserSession.getMemberId()+"");
        if(isOpen){
            map.put("status", "1");
        }else{
            map.put("status", "0");
        }
        map.put("type",type);
		RequestController requestController = new RequestController(this, this);
		HttpRequest httpRequest = new HttpRequest(ApiUrls.statusSwitchUrl, map, true);
		if("is_smartpark_auto_pay".equals(type)){
			httpRequest.setRequestCode(REQUEST_SMARTPARK_PAY);
		}
		if("is_auto_lock_car".equals(type)){
			httpRequest.setRequestCode(REQUEST_AUTO_LOCK);
		}
		requestController.submit(httpRequest);
	}
	private void onTitleClicked(View v) {
	}

	/**
	 * Removes the receiver registered in onCreate; the null check skips the call if registration
	 * never happened.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

    /**
     * Any returning activity triggers a refresh without the dialog, whatever its request or result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        requestPersonalCentre(false);
    }

    /**
     * Shows a fixed message; e_msg is not displayed.
     */
    @Override
	public void onFailure(HttpRequest request, String e_msg) {
		ToastUtil.show(this, "请求数据失败");
	}

	/**
	 * Routes replies by request code. A parse failure or a missing field is only printed, and the
	 * views stay as they were. Replies with any other code, including REQUEST_SMARTPARK_PAY, fall
	 * through with no action.
	 */
	@Override
	public void onSuccess(HttpRequest request, String string) {
		int requestCode = request.getRequestCode();
		switch (requestCode) {
		case REQUEST_PERSONAL_CENTRE:
			try {
				handlePersonalCentreResponse(string);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_AUTO_LOCK:
			try {
				handleAutoLockResponse(string);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Status "200" means the change was accepted, and the displayed state is then flipped: on
	 * becomes closed, off becomes opened. This matches onSwitchClicked, which requested the
	 * opposite of what was shown. Any other status shows the server's msg.
	 */
	private void handleAutoLockResponse(String string) throws Exception {
		MessageResponseEntity entity = JsonUtil.parse(string, MessageResponseEntity.class);
		if ("200".equals(entity.getStatus())) {
			if (avoidCloseSwitch.isOn()) {
				setLockClosed();
			} else {
				setLockOpened();
			}
		} else {
			ToastUtil.show(this, entity.getMsg());
		}
	}

	private void handleSmartparkResponse(String string) throws Exception {
		MessageResponseEntity entity = JsonUtil.parse(string, MessageResponseEntity.class);
	}

	/**
	 * The loud pair passes true as the second setOn argument after a user-driven change. The
	 * Silently pair passes false when loaded state is applied.
	 */
	private void setLockClosed() {
		lockStatusText.setText(getResources().getString(R.string.lock_car_closed));
		avoidCloseSwitch.setOn(false,true);
	}

	private void setLockOpened() {
		lockStatusText.setText(getResources().getString(R.string.lock_car_opened));
		avoidCloseSwitch.setOn(true,true);
	}

	private void setLockClosedSilently() {
		lockStatusText.setText(getResources().getString(R.string.lock_car_closed));
		avoidCloseSwitch.setOn(false,false);
	}

	private void setLockOpenedSilently() {
		lockStatusText.setText(getResources().getString(R.string.lock_car_opened));
		avoidCloseSwitch.setOn(true,false);
	}

	/**
	 * Under status "200", is_auto_lock_car "0" turns the switch off. Any other value, null
	 * included, turns it on, because "0".equals(null) is false.
	 */
	private void handlePersonalCentreResponse(String string) throws Exception {
		PersonalCentreEntity entity = JsonUtil.parse(string, PersonalCentreEntity.class);
		if ("200".equals(entity.getStatus())) {
			if ("0".equals(entity.getUserinfo().getIs_auto_lock_car())) {
                setLockClosedSilently();
			} else {
                setLockOpenedSilently();
			}
			tvCarCount.setText(entity.getMycarcount());
			tvPhoneNum.setText(entity.getUserinfo().getUserid());
			ImageLoader.getInstance().displayImage(ivHeadPicture, entity.getUserinfo().getS_comface());
		} else {
			ToastUtil.show(this, entity.getMsg());
		}
	}

	/**
	 * Kept in a field so onDestroy can unregister the same instance.
	 */
	CloseAllReceiver receiver;

	private void registerCloseReceiver() {
		receiver = new CloseAllReceiver();
		IntentFilter filter = new IntentFilter();
		// Both actions are registered, but only the close-all action has a case.
		// com.obtain.mycar.back reaches onReceive and does nothing.
		filter.addAction("com.obtain.mycar.back");
		filter.addAction("com.close.all_activity");
		this.registerReceiver(receiver, filter);
	}

	private class CloseAllReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
			case "com.close.all_activity":
				// Matches the action that SettingActivity.logout broadcasts.
				PersonalCentreActivity.this.finish();
				break;

			}
		}
	}


}
