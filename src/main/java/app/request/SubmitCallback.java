/*
 * Relays one POST request's progress to its RequestController. Every method calls the base hook
 * first and then the matching controller notification, and progress is shown and hidden only when
 * the request asks for it.
 */
package app.request;

import com.dratavex.parking.utils.ResponseCallback;

import okhttp3.Call;

/**
 * Callback used for POST. It notifies start before showing progress, and notifies finish before
 * hiding it.
 */
class SubmitCallback extends ResponseCallback {

	/**
	 * Its showProgress must not change while the request runs, or the progress may stay up, or a
	 * hide may come without a show.
	 */
	final HttpRequest request;
	
	final RequestController owner;
	
	SubmitCallback(RequestController owner, HttpRequest request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void beforeRequest() {
		super.beforeRequest();
		owner.notifyStart(request);
		if (request.showProgress) {
			owner.showProgress();
		}
	}
	
	@Override
	public void onFailure(Call call, Exception e) {
		super.onFailure(call, e);
		// The listener gets only the exception message, which may be null.
		owner.notifyFailure(request, e.getMessage());
	}
	
	@Override
	public void onResultString(String res) {
		super.onResultString(res);
		owner.notifySuccess(request, res);
	}

	@Override
	public void afterRequest() {
		super.afterRequest();
		owner.notifyFinish(request);
		if (request.showProgress) {
			owner.hideProgress();
		}
	}
}
