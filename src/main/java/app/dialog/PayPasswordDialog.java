/*
 * Wraps a Dialog that holds a secure password field and one or two buttons, set up through
 * chainable setters. A button click disables password input and posts a PasswordClickTask on a
 * Handler after 800 ms. That task reads the package-level dialog, listener, dismissOnClick and
 * passwordEdit fields, dismisses the dialog if asked, and reports the button with the password.
 * create() removes the button bar when no button was set and resets the password field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.parking.R;
import com.dratavex.parking.widget.SecurityPasswordEditText;

public class PayPasswordDialog implements View.OnClickListener {

	public static final int LEFT_BUTTON = 1;

	public static final int RIGHT_BUTTON = 2;

	private Context context;

	private Button leftButton;

	private Handler handler;

	/**
	 * These fields are package-level so PasswordClickTask can reach them; the listener is read
	 * when the task runs, not at click time.
	 */
	PasswordConfirmListener listener;
	
	boolean dismissOnClick = true;

	Dialog dialog;
	private View verticalLine;
	private TextView titleView;
	private ImageView iconView;

	SecurityPasswordEditText passwordEdit;

	public SecurityPasswordEditText getPasswordEdit() {
		return passwordEdit;
	}

	public PayPasswordDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.TipDialog);
		dialog.setContentView(R.layout.dialog_pay_password);

		verticalLine = findView(R.id.view_vertical_line);
		titleView = findView(R.id.textView_title);
		iconView = findView(R.id.imageView_icon);

		passwordEdit = findView(R.id.view_password);
	}

	public PayPasswordDialog setTitle(String title) {
		titleView.setText(resolveText(title));
		titleView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		return this;
	}

	public PayPasswordDialog setIcon(int drawableResId) {
		titleView.setVisibility(View.GONE);
		iconView.setBackgroundResource(drawableResId);
		iconView.setVisibility(View.VISIBLE);
		return this;
	}

	public PayPasswordDialog setButtons(int leftTextResId, int rightTextResId,
			PasswordConfirmListener listener) {
		this.listener = listener;
		leftButton = styleButton(R.id.button_left, leftTextResId);
		styleButton(R.id.button_right, rightTextResId).setVisibility(
				View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		return this;
	}

	public PayPasswordDialog setButtons(String leftText, String rightText,
			PasswordConfirmListener listener) {
		this.listener = listener;
		leftButton = styleButton(R.id.button_left, leftText);
		styleButton(R.id.button_right, rightText).setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		return this;
	}

	public PayPasswordDialog setSingleButton(String singleText,
			PasswordConfirmListener listener) {
		// The single button spans the bar, so it takes the middle background and the divider and
		// right button are hidden.
		leftButton = styleButton(R.id.button_left, singleText);
		leftButton
				.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.listener = listener;
		verticalLine.setVisibility(View.GONE);
		findView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	public PayPasswordDialog setSingleButton(int buttonNameResId,
			PasswordConfirmListener listener) {
		leftButton = styleButton(R.id.button_left, buttonNameResId);
		leftButton
				.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.listener = listener;
		verticalLine.setVisibility(View.GONE);
		findView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	private Button styleButton(int buttonId, Object buttonName) {
		Button btn = findView(buttonId);
		btn.setText(resolveText(buttonName));
		btn.setOnClickListener(this);
		return btn;
	}

	public Dialog create() {
		// No button setter ran, so the button bar is removed from the root layout.
		if (leftButton == null) {
			((LinearLayout) findView(R.id.root))
					.removeView(findView(R.id.relativeLayout_button));
		}

		// The password field is reset on every create() call, including for a reused instance.
		if (passwordEdit != null) {
			passwordEdit.reset();
		}
		return dialog;
	}

	private String resolveText(Object res) {
		if (res instanceof Integer) {
			return context.getString((Integer) res);
		}
		if (res instanceof String) {
			return res.toString();
		}
		return null;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot be chained.
	 */
	public void setDismissOnClick(boolean autoDismiss) {
		this.dismissOnClick = autoDismiss;
	}

	@Override
	public void onClick(View v) {
		try {
			// Without a listener a click does nothing, not even a dismiss.
			if (listener != null) {
				// Input is locked during the delay so the password cannot change before the task
				// reads it.
				passwordEdit.setInputEnabled(false);
				// Created on the first click, on the thread that delivers clicks, so the task
				// later runs on that thread's looper.
				if (handler == null) {
					handler = new Handler();
				}
				// hands the click to the listener after a short delay
				handler.postDelayed(new PasswordClickTask(this, v), 800L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) dialog.findViewById(id);
	}

	/**
	 * Receives the dialog, LEFT_BUTTON or RIGHT_BUTTON, and the entered password string.
	 */
	public interface PasswordConfirmListener {
		void onConfirm(Dialog dialog, int which, String password);
	}
}
