/*
 * Callbacks for a request's outcome; the nested interface adds start and finish notifications.
 */
package app.request;

public interface RequestListener {

	void onSuccess(HttpRequest request, String data);

	void onFailure(HttpRequest request, String data);

	interface RequestStatusListener extends RequestListener {

		void onStart(HttpRequest request);

		void onFinish(HttpRequest request);
	}
}
