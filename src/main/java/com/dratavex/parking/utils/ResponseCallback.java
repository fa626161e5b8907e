/*
 * OkHttpUtils' StringCallback is adapted here: its four hooks are final and forward to
 * beforeRequest, onResultString, onFailure and afterRequest, so subclasses override those instead.
 * Only onFailure does something by default, logging the exception.
 */
package com.dratavex.parking.utils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The base of every request callback. All four steps run on the main thread: beforeRequest when the
 * request starts, then onResultString or onFailure, then afterRequest.
 */
public class ResponseCallback extends StringCallback {

    public void beforeRequest() {
    }

    public void onResultString(String result) {
    }

    public void afterRequest() {
    }

    public void onFailure(Call call, Exception e) {
        LogUtil.logError("ResponseCallback", String.valueOf(e));
    }

    @Override
    public final void onBefore() {
        beforeRequest();
    }

    @Override
    public final void onResponse(String response) {
        // The raw response text is passed on unparsed, and subclasses parse it.
        onResultString(response);
    }

    @Override
    public final void onError(Call call, Exception e) {
        onFailure(call, e);
    }

    @Override
    public final void onAfter() {
        afterRequest();
    }
}
