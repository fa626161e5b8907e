// Stand-in for the okhttputils library: builds a GET with a query or a POST with a form.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * One class serves both get() and post() here, where okhttputils hands out a GetBuilder and a
 * PostFormBuilder.
 */
public class RequestBuilder {

    private final boolean post;
    private String url;
    private Map<String, String> params;

    public RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /** Parameters whose value is null are left out. */
    public RequestCall build() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                if (post) {
                    form.add(param.getKey(), param.getValue());
                } else {
                    query.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(query.build());
        if (post) {
            request.post(form.build());
        }
        return new RequestCall(request.build());
    }
}
