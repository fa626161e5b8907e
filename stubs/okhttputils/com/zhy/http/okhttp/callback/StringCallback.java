// Stand-in for the okhttputils library: the callback a request answers to, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /**
     * This is abstract here, as is onAfter, so every callback must implement both; in okhttputils
     * the two have empty default bodies.
     */
    public abstract void onBefore();

    public abstract void onResponse(String response);

    public abstract void onError(Call call, Exception e);

    public abstract void onAfter();
}
