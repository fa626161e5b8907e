/*
 * Progress dialog with the app's progress style; touches outside it do not cancel it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.dratavex.parking.R;

public class ProgressDialog extends Dialog {
	
	public ProgressDialog(Activity activity) {
		super(activity, R.style.ProgressDialog);
		this.setContentView(R.layout.progress_dialog);
		this.setCanceledOnTouchOutside(false);
	}
}
