/*
 * Runs HTTP requests for an activity through HttpHelper: submit posts the params and fetch issues
 * a GET, each with a callback that holds this controller and the request. The package-level
 * methods show or hide one reused ProgressDialog and forward start, finish, success and failure to
 * the listener. After release() hides the dialog and drops all references, those methods do
 * nothing.
 */
package app.request;

import android.app.Activity;

import app.dialog.ProgressDialog;
import app.request.RequestListener.RequestStatusListener;

import com.dratavex.parking.utils.HttpHelper;

/**
 * {@link RequestController} makes it simpler to start a http request bound to an UI activity
 * <p>
 * Results are passed to the {@link RequestListener} given to the {@link RequestController}
 * 
 */
public class RequestController {

	private Activity activity;

	private RequestListener listener;

	private ProgressDialog progressDialog;

	public RequestController(Activity activity, RequestListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void submit(HttpRequest request) {
		// Invalid requests (blank url or null params) are dropped with no callback.
		if (request.isValid()) {
			HttpHelper.doPostWithParams(activity, request.url, request.params,
					new SubmitCallback(this, request));
		}
	}

	/**
	 * There is no isValid check here, and params are not sent.
	 */
	public void fetch(HttpRequest request) {
		HttpHelper.doGet(activity, request.url, new FetchCallback(this, request));
	}

	final void showProgress() {
		// Skipped after release or once the activity is finishing.
		if (activity != null && !activity.isFinishing()) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void notifyStart(HttpRequest request) {
		// Only listeners that implement RequestStatusListener get start and finish events.
		if (listener != null && listener instanceof RequestStatusListener) {
			((RequestStatusListener) listener).onStart(request);
		}
	}

	final void notifyFinish(HttpRequest request) {
		if (listener != null && listener instanceof RequestStatusListener) {
			((RequestStatusListener) listener).onFinish(request);
		}
	}

	final void notifyFailure(HttpRequest request, String data) {
		if (listener != null) {
			listener.onFailure(request, data);
		}
	}

	final void notifySuccess(HttpRequest request, String data) {
		if (listener != null) {
			listener.onSuccess(request, data);
		}
	}
	
	public void release() {
		hideProgress();
		progressDialog = null;
		activity = null;
		listener = null;
	}
}
