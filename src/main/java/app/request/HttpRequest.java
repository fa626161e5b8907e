package app.request;

import android.os.Bundle;

import com.dratavex.parking.utils.AppUtils;

import java.util.Map;

/**
 * {@link HttpRequest} is a simple encapsulation of a parameters map with a corresponding URL
 * <p>
 * When passed to a {@link RequestController}, a progress dialog is shown while it runs
 * if {@link #showProgress} is set
 * 
 */
public class HttpRequest {

	/**
	 * Defaults to 0 until set. It travels with the request, so listeners can tell requests apart.
	 */
	private int requestCode;
	
	public String url;

	public Map<String, String> params;
	
	private Bundle extras;
	
	public boolean showProgress;

	public HttpRequest(String url, Map<String, String> params) {
		// Progress is shown by default.
		this(url, params, true);
	}

	public HttpRequest(String url, Map<String, String> params,
			boolean showProgress) {
		this.url = url;
		this.params = params;
		this.showProgress = showProgress;
	}

	/**
	 * A request needs a non-blank URL and a non-null params map. An empty map still counts as
	 * valid.
	 */
	public boolean isValid() {
		return !AppUtils.isBlank(url) && params != null;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public Bundle getExtras() {
		return extras;
	}
}
