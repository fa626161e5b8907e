/*
 * Settings menu. Four rows open the id-safety, feedback, about-us and message-notify screens, and
 * the button shows a logout confirmation. logout clears stored user info, opens LoginActivity, and
 * broadcasts com.close.all_activity, so receivers such as PersonalCentreActivity's finish. It then
 * finishes this screen.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.dialog.MessageDialogBuilder;

import com.dratavex.parking.R;
import com.dratavex.parking.app.LoginActivity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.widget.SettingItemView;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.sv_id_safe)
	SettingItemView svIdSafe;
	@Bind(R.id.sv_feedback)
	SettingItemView svFeedBack;
	@Bind(R.id.sv_about_us)
	SettingItemView svAboutUs;
	@Bind(R.id.sv_message_notify)
	SettingItemView svMessageNotify;
	@Bind(R.id.btn_cancel_regist)
	Button btnCancelRegist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Binding must come before initItems and bindClickListeners, which dereference the bound
		// fields.
		ButterKnife.bind(this);
		initItems();
		bindClickListeners();
		setTitleBarText(getResources().getString(R.string.setting));
		initTitleLeftButton();
	}

	private void bindClickListeners() {
		svIdSafe.setOnClickListener(this);
		svFeedBack.setOnClickListener(this);
		svAboutUs.setOnClickListener(this);
		svMessageNotify.setOnClickListener(this);
        btnCancelRegist.setOnClickListener(this);
	}

	private void initItems() {

		// The id-safe row gets a title but no image from this method.
		svIdSafe.setTvTitle(getResources().getString(R.string.id_safe));

		svFeedBack.setTvTitle(getResources().getString(R.string.user_feedback));
		svFeedBack.setImageSetting(R.drawable.icon_setting_feed_back);

		svAboutUs.setTvTitle(getResources().getString(R.string.about_us));
		svAboutUs.setImageSetting(R.drawable.icon_setting_about_us);

		svMessageNotify.setTvTitle(getResources().getString(R.string.message_notify));
		svMessageNotify.setImageSetting(R.drawable.icon_setting_message_notify);
	}




	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
			case R.id.sv_id_safe:

				i.setClass(this, IdSafeActivity.class);
				startActivity(i);
				break;
			case R.id.sv_feedback:

				i.setClass(this, FeedBackActivity.class);
				startActivity(i);
				break;
			case R.id.sv_about_us:

				i.setClass(this, AboutUsActivity.class);
				startActivity(i);
				break;
			case R.id.sv_message_notify:
				i.setClass(this, MessageNotifyActivity.class);
				startActivity(i);
				break;
		case R.id.btn_cancel_regist:
			showLogoutDialog();
			break;
		case R.id.rl_title_left:
			finish();
			break;
		}
	}

	private void showLogoutDialog() {
		MessageDialogBuilder builder = new MessageDialogBuilder(this);
		builder.setMessage(R.string.logout_message);
		// The confirm handling lives in LogoutDialogListener, which is built with this activity
		// and can reach the package-private logout.
		builder.setButtonsColored(R.string.cancel, R.string.ok,
				new LogoutDialogListener(this));
		builder.create().show();
	}

	/**
	 * User info is cleared before LoginActivity starts, so login begins with no stored user. The
	 * broadcast then closes every activity registered for the action. This activity finishes
	 * itself directly, since it registers no receiver.
	 */
	final void logout() {

		preference.clearUserInfo();

		startActivity(new Intent(this, LoginActivity.class));

		// tell every open activity to close itself
		Intent i = new Intent();
		i.setAction("com.close.all_activity");
		sendBroadcast(i);
		this.finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);

	}


}
