// Stand-in for the Alipay SDK's pay task (billing): there is no Alipay here, so every order comes
// back unpaid ("6001", cancelled). Only a test's own call to setResultStatus makes it answer
// otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String resultStatus = "6001";

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * The activity is ignored here, while the Alipay SDK's PayTask uses it to run its payment
     * screens.
     */
    public PayTask(Activity activity) {
    }

    /** Answers "resultStatus={..};memo={..};result={..}" for the order string. */
    public String pay(String orderInfo, boolean showLoading) {
        String memo = "9000".equals(resultStatus) ? "" : "用户取消";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + orderInfo + "}";
    }
}
