/*
 * Delayed step of a password dialog click: it dismisses the owner's dialog if its flag is set,
 * then passes the button constant and the typed password to the owner's listener.
 */
package app.dialog;

import android.view.View;

import com.dratavex.parking.R;

class PasswordClickTask implements Runnable {
	
	final View view;

	final PayPasswordDialog owner;
	
	PasswordClickTask(PayPasswordDialog owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void run() {
		if (owner.dismissOnClick) {
			owner.dialog.dismiss();
		}
		switch (view.getId()) {
		case R.id.button_left:
			owner.listener.onConfirm(owner.dialog,
					PayPasswordDialog.LEFT_BUTTON,
					owner.passwordEdit.getPasswordStr());
			break;
		case R.id.button_right:
			owner.listener.onConfirm(owner.dialog,
					PayPasswordDialog.RIGHT_BUTTON,
					owner.passwordEdit.getPasswordStr());
			break;
		}
	}
}
