// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the calls the
// app makes, done for real over OkHttp.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.RequestBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().readTimeout(timeout, unit).build();
    }

    public void setWriteTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().writeTimeout(timeout, unit).build();
    }

    /** A GET whose params go in the query. */
    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    /** A POST whose params go in a form body. */
    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }
}
