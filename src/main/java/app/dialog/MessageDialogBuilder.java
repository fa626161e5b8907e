/*
 * Builds a styled message dialog: the constructor inflates a fixed layout into a Dialog and caches
 * its header, message and divider views, and each setter edits those views and returns the builder
 * for chaining. Button setters register this object as the click handler and store a
 * DialogInterface.OnClickListener. create() drops the button bar when no button was set up and
 * returns the same Dialog. A button click dismisses the dialog unless that is turned off, then
 * reports LEFT_BUTTON or RIGHT_BUTTON to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.parking.R;

public class MessageDialogBuilder implements View.OnClickListener {

	public static final int LEFT_BUTTON = 1;

	public static final int RIGHT_BUTTON = 2;

	private Context context;

	private Button leftButton;

	private Button rightButton;

	private DialogInterface.OnClickListener clickListener;

	/**
	 * When true, any button click dismisses the dialog before the listener runs.
	 */
	private boolean dismissOnClick = true;

	private Dialog dialog;

	public MessageDialogBuilder(Context context) {
		this.context = context;
		// The views below exist only after setContentView, so the lookups must follow it.
		dialog = new Dialog(context, R.style.TipDialog);
		dialog.setContentView(R.layout.default_dialog);

		verticalLine = findView(R.id.view_vertical_line);
		titleView = findView(R.id.textView_title);
		iconView = findView(R.id.imageView_icon);
		messageView = findView(R.id.textView_message);
	}

	/**
	 * Title and icon share the header: showing the title hides the icon and setIcon does the
	 * reverse, so the last call wins.
	 */
	public MessageDialogBuilder setTitle(String title) {
		titleView.setText(resolveText(title));
		titleView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		return this;
	}

	public MessageDialogBuilder setTitle(int resId) {
		titleView.setText(resolveText(resId));
		titleView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		return this;
	}

	public MessageDialogBuilder setTitleVisible(boolean visible) {
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
		iconView.setVisibility(View.GONE);
		return this;
	}

	public MessageDialogBuilder setIcon(int drawableResId) {
		titleView.setVisibility(View.GONE);
		iconView.setBackgroundResource(drawableResId);
		iconView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Looks the default text view up again, so it must run before setMessageView or
	 * setMessageLayout removes that view from the message area.
	 */
	public MessageDialogBuilder setMessage(String message) {
		TextView messageView = findView(R.id.textView_message);
		messageView.setText(resolveText(message));
		return this;
	}

	public MessageDialogBuilder setMessage(int messageResId) {
		TextView messageView = findView(R.id.textView_message);
		messageView.setText(resolveText(messageResId));
		return this;
	}

	public MessageDialogBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public MessageDialogBuilder setMessageView(View messageView) {
		LinearLayout messageLayout = findView(R.id.message_layout);
		TextView defaultMessageView = findView(R.id.textView_message);
		messageLayout.removeView(defaultMessageView);
		messageLayout.addView(messageView);

		return this;
	}

	public MessageDialogBuilder setMessageLayout(int resId) {
		LinearLayout messageLayout = findView(R.id.message_layout);
		TextView defaultMessageView = findView(R.id.textView_message);
		messageLayout.removeView(defaultMessageView);
		
		// Inflating with the message area as parent also attaches the new views to it.
		LayoutInflater.from(context).inflate(resId, messageLayout);
		
		return this;
	}

	/**
	 * Showing the right button and the divider makes a two-button bar; setting leftButton is what
	 * keeps the bar in create().
	 */
	public MessageDialogBuilder setButtons(int leftTextResId,
			int rightTextResId, DialogInterface.OnClickListener listener) {
		this.clickListener = listener;
		leftButton = bindButton(R.id.button_left, leftTextResId);
		bindButton(R.id.button_right, rightTextResId).setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Like the resource setButtons, but also colors both labels blue and keeps the right button in
	 * rightButton.
	 */
	public MessageDialogBuilder setButtonsColored(int leftTextResId, int rightTextResId,
			DialogInterface.OnClickListener listener) {
		this.clickListener = listener;
		leftButton = styleButton(R.id.button_left, leftTextResId);
		rightButton = styleButton(R.id.button_right, rightTextResId);
		rightButton.setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		return this;
	}

	@SuppressWarnings("deprecation")
	private Button styleButton(int buttonId, Object buttonName) {
		Button btn = findView(buttonId);
		btn.setText(resolveText(buttonName));
		btn.setTextColor(context.getResources().getColor(R.color.blue));
		btn.setOnClickListener(this);
		return btn;
	}

	public MessageDialogBuilder setButtons(String leftText, String rightText,
			DialogInterface.OnClickListener listener) {
		this.clickListener = listener;
		leftButton = bindButton(R.id.button_left, leftText);
		bindButton(R.id.button_right, rightText).setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		return this;
	}

	@SuppressWarnings("deprecation")
	public MessageDialogBuilder setSingleButton(String singleText,
			DialogInterface.OnClickListener listener) {
		leftButton = bindButton(R.id.button_left, singleText);
		// A single button spans the bar, so it gets the middle background and the divider and
		// right button are hidden.
		leftButton.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.clickListener = listener;
		verticalLine.setVisibility(View.GONE);
		findView(R.id.button_right).setVisibility(View.GONE);
		
		return this;
	}
	
	private View	verticalLine;
	private TextView	titleView;
	private ImageView	iconView;
	private TextView	messageView;
	
	/**设置显示的内容的显示位置
	 * @param gravity
	 * @return
	 */
	public MessageDialogBuilder setMessageGravity(int gravity){
		messageView.setGravity(gravity);
		return this;
	}

	@SuppressWarnings("deprecation")
	public MessageDialogBuilder setSingleButton(int buttonNameResId, DialogInterface.OnClickListener listener) {
		leftButton = bindButton(R.id.button_left, buttonNameResId);
		leftButton.setBackgroundResource(R.drawable.dialog_button_middle_selector);
		this.clickListener = listener;
		verticalLine.setVisibility(View.GONE);
		findView(R.id.button_right).setVisibility(View.GONE);
		return this;
	}

	/**
	 * Routes the click to onClick here, which tells left from right by view id.
	 */
	private Button bindButton(int buttonId, Object buttonName) {
		Button btn = findView(buttonId);
		btn.setText(resolveText(buttonName));
		btn.setOnClickListener(this);
		return btn;
	}

	public Dialog create() {
		// No button setter ran, so the whole button bar is removed from the root layout.
		if (leftButton == null) {
			((LinearLayout) findView(R.id.root)).removeView(findView(R.id.relativeLayout_button));
		}
		return dialog;
	}

	/**
	 * Resource ids arrive boxed as Integer and are looked up in the context, and strings pass
	 * through. Any other value, null included, yields null, which TextView shows as empty text.
	 */
	private String resolveText(Object res) {
		if (res instanceof Integer) {
			return context.getString((Integer) res);
		}
		if (res instanceof String) {
			return res.toString();
		}
		return null;
	}

	public MessageDialogBuilder setDismissOnClick(boolean autoDismiss) {
		this.dismissOnClick = autoDismiss;
		return this;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener is called. With setDismissOnClick(false),
		// the listener has to dismiss it if it should close.
		if (dismissOnClick) {
			dialog.dismiss();
		}
		if (clickListener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.button_left:
			clickListener.onClick(dialog, MessageDialogBuilder.LEFT_BUTTON);
			break;
		case R.id.button_right:
			clickListener.onClick(dialog, MessageDialogBuilder.RIGHT_BUTTON);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) dialog.findViewById(id);
	}
}
