/*
 * Handles the signed-in state. requireLogin checks the stored flag and opens LoginActivity when
 * needed. executeRequest sends the login parameters through the request controller, tagged with
 * REQUEST_CODE_LOGIN. After a reply, saveLoginInfo copies the returned user fields into
 * MyPreference, then registers the push alias from the stored mid. That alias step depends on the
 * mid having been saved first.
 */
package com.dratavex.parking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratavex.parking.app.LoginActivity;
import com.dratavex.parking.entity.LogMemberEntity;
import com.dratavex.parking.entity.LoginResponseEntity;
import com.dratavex.parking.jpush.AliasTagManager;

import java.util.Map;

public class LoginHelper {

    /**
     * Set on the login request so the listener passed to executeRequest can recognise which
     * request a result belongs to.
     */
    public static final int REQUEST_CODE_LOGIN = 0x11111123;
    public static final int REQUEST_CODE_SECONDARY = 0x11111124;

    /**
     * @param context the context
     * @return true if the user hasn't logged in，launch LoginActivity
     */
    public static boolean requireLogin(Context context) {

        boolean need = true;
        MyPreference preference = MyPreference.getInstance(context);
        // A null preference counts as not logged in, so the login screen is opened.
        if (preference != null) {
            need = !preference.isLoggedIn();
        }

        if (need) {
            // Callers should stop their current action when this returns true, because the login
            // screen has already been started.
            context.startActivity(new Intent(context, LoginActivity.class));
        }

        return need;
    }

    /**
     * Execute the login request
     *
     * @param activityContext the activity context
     * @param needProgressDialog flag passed on to the request
     * @param params all parameters
     * @param listener the listener handed to the request controller
     */
    public static void executeRequest(Activity activityContext,
                                      boolean needProgressDialog,
                                      Map<String, String> params,
                                      app.request.RequestListener listener) {

        app.request.RequestController controller = new app.request.RequestController(activityContext, listener);
        // The request always goes to api.ApiUrls.loginUrl. Whether a progress dialog appears is
        // left to the needProgressDialog flag.
        app.request.HttpRequest request = new app.request.HttpRequest(api.ApiUrls.loginUrl, params, needProgressDialog);
        request.setRequestCode(REQUEST_CODE_LOGIN);
        controller.submit(request);
    }

    /**
     * Save the information of current user
     *
     * @param context the context
     * @param response the response entity which is returned from the web service
     * @param password the password to store
     * @return true if succeeded, otherwise false
     */
    public static boolean saveLoginInfo(Context context,
                                        LoginResponseEntity response,
                                        String password) {

        try {

            MyPreference preference = MyPreference.getInstance(context);
            // A null response returns false before anything is stored.
            if (response == null)
                return false;

            boolean isManager = preference.getManagerFlag() == 1;
            boolean needComfirm = preference.getConfirmFlag() == 1;
            response.getEstate();
            response.getUnTeamEstate();
            LogMemberEntity mEntity = response.getUserInfo();

            if (mEntity != null) {
                preference.setUserId(mEntity.getUserid());
                preference.setPassword(password);
                // A non-numeric id throws NumberFormatException. It is caught below and returns
                // false, but the user id and password stored just before it remain saved.
                preference.setMid(Integer.parseInt(mEntity.getId()));
                preference.setNickname(mEntity.getNickname());
                preference.setName(mEntity.getName());
                preference.setMComface(mEntity.getM_comface());
                preference.setSComface(mEntity.getS_comface());
                LogUtil.log("LogActivity类保存示范业主认证Ok信息===>", "mEntity.getEid()===>" + mEntity.getEid() + "=======>mEntity.getUid()===>" + mEntity.getUid() +
                        "=======>mEntity.getHid()===>" + mEntity.getHid());
            }

            // Runs even when the response has no user info. In that case the alias comes from
            // whatever mid was stored earlier.
            AliasTagManager.getInstance(context).setAlias(String.valueOf(preference.getMid()));
            LogUtil.log("login mid:",preference.getMid()+"");
            return true;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }
}
