/*
 * Forwards the hooks of one GET request to its RequestController: start before the call, then the
 * response text or the failure message, then finish, each after the base hook has run.
 */
package app.request;

import com.dratavex.parking.utils.ResponseCallback;

import okhttp3.Call;

/**
 * Callback used for GET. Unlike the POST callback, it shows progress before notifying start.
 */
class FetchCallback extends ResponseCallback {

	/**
	 * showProgress is read both when the request starts and when it ends, so changing it in
	 * between would leave show and hide unpaired.
	 */
	final HttpRequest request;
	
	final RequestController owner;
	
	FetchCallback(RequestController owner, HttpRequest request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void beforeRequest() {
		super.beforeRequest();
		if (request.showProgress) {
			owner.showProgress();
		}
		owner.notifyStart(request);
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
	
	@Override
	public void onFailure(Call call, Exception e) {
		super.onFailure(call, e);
		// Only the exception message is passed on, and it may be null.
		owner.notifyFailure(request, e.getMessage());
	}
}
