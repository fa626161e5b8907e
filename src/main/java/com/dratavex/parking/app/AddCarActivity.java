/*
 * Lets the user enter a seven-character licence plate one slot at a time on a custom keyboard and
 * submit it to the server. Each MyKeyBoard key press goes to onKeyClick, which writes the key's
 * tag into the slot at selectedIndex, moves the highlight and the keyboard mode, and rebuilds
 * plateNumber from the seven button texts. Confirming sends a bind request when logged in or an
 * add request as a guest, and onSuccess routes each response by its request code. The logged-in
 * path chains a second status request and opens a parking screen based on its status; the guest
 * path returns a result and broadcasts before closing.
 */
package com.dratavex.parking.app;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.R;
import app.dialog.ProgressDialog;
import com.dratavex.parking.app.entity.AddCardEntity;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;
import app.ui.OnKeyClickListener;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.MessageResponseAddCarEntity;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.ToastUtil;
import com.dratavex.parking.widget.MyKeyBoard;

import java.util.Map;

public class AddCarActivity extends BaseActivity implements View.OnClickListener, OnKeyClickListener,
		RequestListener {
	/** 登录状态提交车牌请求码 */
	public static final int REQUEST_ADD_CAR_WITH_LOGIN = 0x11111123; 
	/** 未登录状态提交车牌请求码 */
	public static final int REQUEST_ADD_CAR_GUEST = 0x11111124;
	/** 请求车位状态请求码 */
	public static final int REQUEST_CAR_STATUS = 0x11111125;
	
	private TextView titleText;
	private Button confirmButton;
	private Button plateButton1;
	private Button plateButton2;
	private Button plateButton3;
	private Button plateButton4;
	private Button plateButton5;
	private Button plateButton6;
	private Button plateButton7;
	/**
	 * Seven slots in on-screen order: slot k (1-based) is plateButtons[k - 1], and plateNumber is
	 * the concatenation of their texts.
	 */
	private Button[] plateButtons;
	
	private TextView plateText1;
	private TextView plateText2;
	private TextView plateText3;
	private TextView plateText4;
	private TextView plateText5;
	private TextView plateText6;
	private TextView plateText7;
	/**
	 * Mirrors each button's text in step with plateButtons, but plateNumber is read only from the
	 * buttons.
	 */
	private TextView[] plateTexts;
	
	MyKeyBoard keyboard;
	private Button extraButton;
	
	private ProgressDialog progressDialog;
	/** 车牌号码*/
	private String plateNumber = "";
	/** 字符串当前索引*/
	private int selectedIndex = 1;
	
	/** 是否从车位界面跳转过来的 */
	private boolean fromParking = false;
	/** 是否已登录*/
	private boolean loggedIn = false;
	/** 项目ID*/
	private String estateId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cart);
		// Absent extras leave the defaults in place: fromParking false, loggedIn false and
		// estateId null. fromParking is set only when the extra is exactly "1".
		if (getIntent().hasExtra("parking_to_add")) {
			String extra = getIntent().getStringExtra("parking_to_add");
			if("1".equals(extra)) {
				fromParking = true;
			}
		}
		if (getIntent().hasExtra("is_login")) {
			loggedIn = getIntent().getBooleanExtra("is_login", false);
		}
		if (getIntent().hasExtra("eid")) {
			estateId = getIntent().getStringExtra("eid");
		}
		// findViews must run first because setClickListeners attaches listeners to the fields it
		// assigns, and the slot arrays are built there too.
		findViews();
		initTitleRightButton();
		setClickListeners();
	}

	private void initTitleRightButton() {
	}

	private void setClickListeners() {
		findView(R.id.rl_title_left).setOnClickListener(this);
		plateButton1.setOnClickListener(this);
		plateButton2.setOnClickListener(this);
		plateButton3.setOnClickListener(this);
		plateButton4.setOnClickListener(this);
		plateButton5.setOnClickListener(this);
		plateButton6.setOnClickListener(this);
		plateButton7.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		keyboard.setOnKeyClickListener(this);
	}

	private void findViews() {
		titleText = findView(R.id.textView_titleBarTitle);
		titleText.setText(getString(R.string.add_cart));

		plateButton1 = findView(R.id.button_add_cart1);
		plateButton2 = findView(R.id.button_add_cart2);
		plateButton3 = findView(R.id.button_add_cart3);
		plateButton4 = findView(R.id.button_add_cart4);
		plateButton5 = findView(R.id.button_add_cart5);
		plateButton6 = findView(R.id.button_add_cart6);
		plateButton7 = findView(R.id.button_add_cart7);
		confirmButton = findView(R.id.button_cart_confirm);
		
		keyboard = findView(R.id.keyboard);
		plateText1 = findView(R.id.button_cart_text1);
		plateText2 = findView(R.id.button_cart_text2);
		plateText3 = findView(R.id.button_cart_text3);
		plateText4 = findView(R.id.button_cart_text4);
		plateText5 = findView(R.id.button_cart_text5);
		plateText6 = findView(R.id.button_cart_text6);
		plateText7 = findView(R.id.button_cart_text7);
		
		plateTexts = new TextView[] {plateText1, plateText2, plateText3, plateText4, plateText5, plateText6, plateText7};
		plateButtons = new Button[]{plateButton1, plateButton2, plateButton3, plateButton4,
				plateButton5, plateButton6, plateButton7};
	}

	@Override
	public void onClick(View v) {
		// Every click first clears all slot highlights, so only the slot chosen below stays
		// highlighted; back and confirm leave none highlighted.
		resetPlateButtons();
		switch (v.getId()) {
		case R.id.rl_title_left:
			finish();
			break;
		case R.id.button_add_cart1:
			// Slots 1 and 2 always switch the keyboard to the mode equal to the slot number and
			// replay the slide-up animation.
			selectedIndex = 1;
			
			keyboard.setVisibility(View.VISIBLE);
			keyboard.setMode(1);
			
			plateButtons[selectedIndex - 1].setBackground(getResources().getDrawable(
					R.drawable.bg_add_cart_choose));
			animateKeyboardUp();
			break;
		case R.id.button_add_cart2:
			selectedIndex = 2;
			keyboard.setVisibility(View.VISIBLE);
			keyboard.setMode(2);
			
			plateButtons[selectedIndex - 1].setBackground(getResources().getDrawable(
					R.drawable.bg_add_cart_choose));
			animateKeyboardUp();
			break;
		case R.id.button_add_cart3:
			// Slots 3 to 7 share mode 3. The keyboard is re-shown and animated only if it is
			// hidden or in another mode, so moving between these slots does not replay the
			// animation.
			selectedIndex = 3;
			
			plateButtons[selectedIndex - 1].setBackground(getResources().getDrawable(
					R.drawable.bg_add_cart_choose));
			
			if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
				keyboard.setVisibility(View.VISIBLE);
				keyboard.setMode(3);
				animateKeyboardUp();
			}
			break;
		case R.id.button_add_cart4:
			selectedIndex = 4;
			
			plateButtons[selectedIndex - 1].setBackground(getResources().getDrawable(
					R.drawable.bg_add_cart_choose));
			
			if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
				keyboard.setVisibility(View.VISIBLE);
				keyboard.setMode(3);
				animateKeyboardUp();
			}
			
			break;
		case R.id.button_add_cart5:
			selectedIndex = 5;
			
			plateButtons[selectedIndex - 1].setBackground(getResources().getDrawable(
					R.drawable.bg_add_cart_choose));
			
			if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
				keyboard.setVisibility(View.VISIBLE);
				keyboard.setMode(3);
				animateKeyboardUp();
			}
			
			break;
		case R.id.button_add_cart6:
			selectedIndex = 6;
			
			plateButtons[selectedIndex - 1].setBackground(getResources().getDrawable(
					R.drawable.bg_add_cart_choose));
			
			if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
				keyboard.setVisibility(View.VISIBLE);
				keyboard.setMode(3);
				animateKeyboardUp();
			}
			break;
		case R.id.button_add_cart7:
			selectedIndex = 7;
			
			plateButtons[selectedIndex - 1].setBackground(getResources().getDrawable(
					R.drawable.bg_add_cart_choose));
			
			if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
				keyboard.setVisibility(View.VISIBLE);
				keyboard.setMode(3);
				animateKeyboardUp();
			}
			
			break;
		case R.id.button_cart_confirm:
			// A plate counts as complete only at exactly 7 characters, for example one
			// single-character key in each slot. Anything shorter shows the format-error toast and
			// sends nothing.
			if (plateNumber.length() != 7) {
				ToastUtil.show(this, getString(R.string.cart_num_format_err));
				return;
			}
			// loggedIn picks the bind endpoint over the guest add endpoint; the response is routed
			// by its request code in onSuccess.
			if (loggedIn) {
				submitAddCarWithLogin();
			} else {
				submitAddCarGuest();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 登录情况下加车牌
	 */
	private void submitAddCarWithLogin() {
		// Common params plus eid (only when the extra supplied one), the session code and the
		// plate under AppKeys.cardValue. A success continues in handleLoginCheckResult.
		Map<String, String> params = HttpHelper.getCommonParams(this);
		if (estateId != null) {
			params.put("eid", "" + estateId);
		}
		params.put("code", "" + UserSession.getCode());
		params.put(AppKeys.cardValue, plateNumber);
		
		RequestController controller = new RequestController(this, this);
		HttpRequest request = new HttpRequest(ApiUrls.appBindCarUrl, params, false);
		request.setRequestCode(REQUEST_ADD_CAR_WITH_LOGIN);
		controller.submit(request);
	}

	/**
	 * 游客情况下加车牌
	 */
	private void submitAddCarGuest() {
		// Unlike the logged-in path, eid here comes from UserSession rather than the estateId
		// extra, and the response goes to handleAddCarResult.
		Map<String, String> params = HttpHelper.getCommonParams(this);
		params.put("eid", "" + UserSession.getEid());
		params.put("code", "" + UserSession.getCode());
		params.put(AppKeys.cardValue, plateNumber);
		
		RequestController controller = new RequestController(this, this);
		HttpRequest request = new HttpRequest(ApiUrls.appAddCarUrl, params, false);
		request.setRequestCode(REQUEST_ADD_CAR_GUEST);
		controller.submit(request);
	}

	/** 重置车牌按钮的背景*/
	private void resetPlateButtons() {
		// bg_while is the unselected look; callers then highlight one slot with
		// bg_add_cart_choose.
		for (Button button : plateButtons) {
			button.setBackground(getResources().getDrawable(R.drawable.bg_while));
		}
	}

	/**
	 * 动画效果: 键盘向上移动
	 */
	private void animateKeyboardUp() {
		// Animates from the page height upward by the keyboard's initial height over 300 ms. For
		// example, a height of 1920 and a keyboard of 600 produce values from 1920 down to 1320,
		// each passed to ValueAnimListener.
		final float currY = UserSession.getPageHeight();
		ValueAnimator animator = ValueAnimator
				.ofFloat(currY, currY - keyboard.getInitHeight());
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimListener(this));
		animator.start();
	}

	@Override
	public void onKeyClick(View view) {
		// The pressed key's tag decides the action: cancel, confirm, delete, or any other tag,
		// which is the character to enter.
		resetPlateButtons();
		if ("cancle".equals((String) view.getTag())) {
			// Hiding the keyboard keeps every entered character and plateNumber as they are.
			keyboard.setVisibility(View.GONE);
		} else if ("confirm".equals((String) view.getTag())) {
			// Same validation and endpoint choice as the confirm button; the keyboard is hidden
			// only once a request has been sent.
			if (plateNumber.length() != 7) {
				ToastUtil.show(this, getString(R.string.cart_num_format_err));
				return;
			}
			if (loggedIn) {
				submitAddCarWithLogin();
			} else {
				submitAddCarGuest();
			}
			
			keyboard.setVisibility(View.GONE);
		} else if ("删".equals((String) view.getTag())) {
			// Delete clears the slot at selectedIndex, highlights the one before it and steps back
			// one, never below 1. For example, at 5 it clears slot 5, highlights slot 4 and leaves
			// selectedIndex at 4; at 1 it clears slot 1 and keeps it highlighted.
			if (selectedIndex <= 7) {
				if (selectedIndex > 0) {
					plateButtons[selectedIndex - 1].setText("");
					plateTexts[selectedIndex - 1].setText("");
					
					if (selectedIndex > 1) {
						plateButtons[selectedIndex - 2].setBackground(getResources().getDrawable(
								R.drawable.bg_add_cart_choose));
					} else {
						plateButtons[selectedIndex - 1].setBackground(getResources().getDrawable(
								R.drawable.bg_add_cart_choose));
					}
				}
				
				if (selectedIndex > 1) {
					selectedIndex --;
				}
				// Stepping back into slot 1 or 2 restores that slot's keyboard mode, unless the
				// mode is already 1. For example, going from 3 to 2 while in mode 3 sets mode 2
				// and animates.
				if (selectedIndex < 3 && keyboard.getMode() != 1) {
					keyboard.setMode(selectedIndex);
					if (selectedIndex > 0) {
						animateKeyboardUp();
					}
				}
			}
		} else {
			// Below slot 7, the key's tag is written into the current slot, the next slot is
			// highlighted, and selectedIndex advances. For example, at 2 it fills slot 2,
			// highlights slot 3, moves to 3, and switches to mode 3 with animation; from 4 onward
			// the mode is left unchanged.
			if (selectedIndex < 7) {
				if (selectedIndex > 0) {
					plateButtons[selectedIndex - 1].setText((String) view.getTag());
					plateTexts[selectedIndex - 1].setText((String) view.getTag());
					plateButtons[selectedIndex].setBackground(getResources().getDrawable(
							R.drawable.bg_add_cart_choose));
				}
				selectedIndex ++;
				if (selectedIndex <= 3) {
					keyboard.setMode(selectedIndex);
					animateKeyboardUp();
				}
			} else {
				// At slot 7 the key fills the last slot and hides the keyboard. selectedIndex
				// stays 7, so any further key overwrites slot 7.
				plateButtons[selectedIndex - 1].setText((String) view.getTag());
				plateTexts[selectedIndex - 1].setText((String) view.getTag());
				keyboard.setVisibility(View.GONE);
			}
			
		}
		// plateNumber is rebuilt from scratch after every key from the button texts, so it always
		// matches the display; empty slots add nothing and make it shorter than 7.
		plateNumber = "";
		for (Button button : plateButtons) {
			plateNumber += button.getText();
		}

	}

	/**
	 * 发送刷新车牌的广播
	 */
	private void sendCarBackBroadcast() {
		// A bare action broadcast with no extras; any receiver registered for this action can
		// refresh its plate list.
		Intent intent = new Intent("com.obtain.mycar.back");
		sendBroadcast(intent);
	}
	
	@Override
	public void onFailure(HttpRequest request, String error) {
		// Every request code ends up here on failure and gets the same toast, with no retry.
		ToastUtil.show(this, "失败");
	}

	@Override
	public void onSuccess(HttpRequest request, String result) {
		// Parsing or handling errors are only printed, so a malformed response leaves the screen
		// as it is.
		switch (request.getRequestCode()) {
		case REQUEST_ADD_CAR_WITH_LOGIN:
			try {
				handleLoginCheckResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_ADD_CAR_GUEST:
			try {
				handleAddCarResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_CAR_STATUS:
			try {
				MessageResponseAddCarEntity entity = JsonUtil.fromJson(result,
						MessageResponseAddCarEntity.class);
				handleCarStatusResult(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 游客登录：处理添加车牌结果 
	 * @param result 返回报文
	 * @throws Exception 异常
	 */
	private void handleAddCarResult(String result) throws Exception {
		// Status "200" closes the screen. Unless it was opened from the parking screen, it first
		// returns result code 111 on the launching intent, carrying the plate and isRefresh=true.
		// Any other status shows the server's message.
		AddCardEntity entity = JsonUtil.fromJson(result, AddCardEntity.class);
		if (entity != null && "200".equals(entity.getStatus())) {
			if (!fromParking) {
				Intent intent = getIntent();
				intent.putExtra("parkingcartnum", plateNumber);
				intent.putExtra("isRefresh", true);
				AddCarActivity.this.setResult(111, intent);
			}
			// finish only schedules the close, so the broadcast after it is still sent.
			AddCarActivity.this.finish();
			sendCarBackBroadcast();
		} else {
			ToastUtil.show(this, entity.getMsg());
		}
	}
	
	
	/**
	 * 登录：处理车位状态结果
	 * @param entity 车位实体 
	 * @throws Exception 异常
	 */
	private void handleCarStatusResult(MessageResponseAddCarEntity entity) throws Exception {
		Intent intent = new Intent();
		// "403" opens ParkingListActivity as logged in with the plate; "200" opens
		// ParkingActivity. Both close this screen, while any other status leaves it open with no
		// feedback.
		if ("403".equals(entity.getStatus())) {
			intent.setClass(this, ParkingListActivity.class);
			intent.putExtra("is_login", true);
			intent.putExtra(AppKeys.cardValue, plateNumber);
			startActivity(intent);
			finish();
		} else if ("200".equals(entity.getStatus())) {
			intent.setClass(this, ParkingActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 请求车位状态
	 */
	private void requestCarStatus () {
		// The status check sends only the common params and session code, not the plate.
		Map<String, String> params = HttpHelper.getCommonParams(this);
		params.put("code", "" + UserSession.getCode());
		
		RequestController controller = new RequestController(this, this);
		HttpRequest request = new HttpRequest(ApiUrls.appCheckBindUrl, params, false);
		request.setRequestCode(REQUEST_CAR_STATUS);
		controller.submit(request);
	}
	
	/**
	 * 登录状态下处理添加车牌结果
	 * @param result 返回报文
	 * @throws Exception 异常
	 */
	private void handleLoginCheckResult(String result) throws Exception {
		// Second step of the logged-in flow: only a "200" bind result triggers the status request,
		// and any other status is silently ignored.
		MessageResponseEntity entity = JsonUtil.fromJson(result, MessageResponseEntity.class);
		if ("200".equals(entity.getStatus())) {
			requestCarStatus();
		}
		
	}
	
	
	
}
