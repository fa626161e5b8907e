/*
 * Builds the shared request parameters and sends GET and POST requests through the process-wide
 * OkHttpUtils client. The static initializer sets 15-second timeouts on that client before any
 * helper runs. buildCommonParams collects the member id, app version, device id and OS release
 * into a new map, using getAppVersion and getDeviceId. Callers usually pass that map to
 * doGetWithParams or doPostWithParams. Every request helper first checks connectivity and shows a
 * toast instead of sending when offline. buildEvalParams builds a separate, smaller parameter set
 * from a MyPreference.
 */
package com.dratavex.parking.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dratavex.parking.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Helper class for performing HTTP requests
 */
public class HttpHelper {

    static {
        // Runs once, when the class is first loaded, so every request sent through these helpers
        // gets 15-second connect, read and write timeouts. The settings go on the shared
        // OkHttpUtils instance, so other code that uses that instance gets them too.
        OkHttpUtils.getInstance().setConnectTimeout(15, TimeUnit.SECONDS);
        OkHttpUtils.getInstance().setReadTimeout(15, TimeUnit.SECONDS);
        OkHttpUtils.getInstance().setWriteTimeout(15, TimeUnit.SECONDS);
    }

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Get common parameters like (AppVersion,etc)
     *
     * @return the common parameter pairs
     */
    public static Map<String, String> getCommonParams(Context context) {

        // Delegates unchanged to buildCommonParams, so both methods return an equal, freshly built
        // map on each call.
        return buildCommonParams(context);
    }

    /**
     * @param context the context
     * @return a map contains the common request parameters like AppVersion
     */
    public static Map<String, String> buildCommonParams(Context context) {

        // A new HashMap on every call, so a caller may add or overwrite entries without affecting
        // any other request.
        Map<String,String> params = new HashMap<>();
        // Appending "" turns the stored mid into its string form. The key sent to the server is
        // "mid2", not "mid".
        params.put("mid2", MyPreference.getInstance(context).getMid()+"");
        params.put("appversion",getAppVersion(context));
        params.put("phonetype","android");
        // Carries whatever getDeviceId returns, which is the empty string when the context is null
        // or the lookup throws.
        params.put("pid",getDeviceId(context));
        // The OS release string, which is separate from the app's own versionName sent as
        // "appversion".
        params.put("version", Build.VERSION.RELEASE);
        return params;
    }

    public static String getAppVersion(Context context){
        // Starts empty, so a null context, a null PackageManager or a NameNotFoundException all
        // make the method return "".
        String appVersion = "";
        try {
            if (context == null)
                return "";
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Flags 0 request only the basic PackageInfo, which is enough to read versionName
                // for this app's own package.
                PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),0);
                appVersion = pinfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static String getDeviceId(Context context) {
        // Starts empty. The broad catch below means any exception, including a
        // NullPointerException from a null TelephonyManager, also leaves "" as the result.
        String imei = "";
        try {
            if (context == null) {
                return imei;
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Perform a GET request with the given URL and callback object
     *
     * @param context the context
     * @param url the request URL
     * @param callback the callback object
     */
    public static void doGet(Context context, String url, ResponseCallback callback) {

        // When offline, only a toast is shown and the callback is never invoked, so callers must
        // not rely on it to end a loading state.
        if (!NetworkUtils.isNetworkAvailable(context)) {

            ToastUtil.show(context, R.string.network_is_disabled);
        } else {

            // OkHttpUtils sends the request and reports the response or the failure to the given
            // callback.
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Perform a GET request with the given URL、PARAMETERS and callback object
     * @param context the context
     * @param url the request URL
     * @param params the request parameters
     * @param callback the callback object
     */
    public static void doGetWithParams(Context context, String url, Map<String, String> params, ResponseCallback callback) {
        // Same offline rule as doGet: no request is sent and the callback gets nothing.
        if (!NetworkUtils.isNetworkAvailable(context)) {

            ToastUtil.show(context, R.string.network_is_disabled);
        } else {

            // The params map is attached to the GET request by OkHttpUtils. A map from
            // buildCommonParams can be passed directly.
            OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Perform a POST request with the given URL and callback
     *
     * @param context the context
     * @param url the request URL
     * @param callback the callback object
     */
    public static void doPost(Context context, String url, ResponseCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {

            ToastUtil.show(context, R.string.network_is_disabled);
        } else {

            // The POST is sent with no parameters.
            OkHttpUtils
                    .post()
                    .url(url)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Perform a POST request with the given URL, parameters and callback
     *
     * @param context the context
     * @param url the request URL
     * @param params the request parameters
     * @param callback the callback object
     */
    public static void doPostWithParams(Context context, String url, Map<String, String> params, ResponseCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {

            ToastUtil.show(context, R.string.network_is_disabled);
        } else {

            // Uses OkHttpUtils' form POST builder, so the params map becomes the form fields of
            // the request.
            OkHttpUtils
                    .post()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * etype is "1" for a team estate and "2" otherwise. For example, mid 5, teid 7 and a non-team
     * estate give {mid2="5", etype="2", teid="7"}.
     */
    public static Map<String, String> buildEvalParams(MyPreference preference) {
        Map<String, String> params = new HashMap<>();
        params.put("mid2", preference.getMid() + "");
        if (preference.isTeamEstate()) {
            params.put("etype", "1");
        } else {
            params.put("etype", "2");
        }
        params.put("teid", preference.getTeid() + "");
        return params;
    }
}
