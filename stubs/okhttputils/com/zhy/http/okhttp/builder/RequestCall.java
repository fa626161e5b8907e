// Stand-in for the okhttputils library: runs a request on OkHttp's threads and answers on the main
// thread: onBefore at once, then onResponse or onError, then onAfter.
package com.zhy.http.okhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /**
     * A null callback fails here with a NullPointerException; okhttputils instead checks for null
     * and swaps in a default callback that does nothing.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                        callback.onAfter();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                String body = null;
                Exception error = null;
                try {
                    body = response.body().string();
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                final String text = body;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onResponse(text);
                        } else {
                            callback.onError(call, failure);
                        }
                        callback.onAfter();
                    }
                });
            }
        });
    }
}
