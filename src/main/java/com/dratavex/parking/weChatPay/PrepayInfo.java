/*
 * Decrypted prepay payload: app id, partner id, prepay id, nonce, timestamp and sign, which
 * WxPayManager copies unchanged into a WeChat PayReq. parse returns whatever JsonUtil.fromJson
 * produces for this class.
 */
package com.dratavex.parking.weChatPay;

import com.dratavex.parking.utils.JsonUtil;

public class PrepayInfo {

    private String appId;
    private String nonceStr;
    private String prepayId;
    /**
     * Copied as received into PayReq.sign; the client never computes or checks it.
     */
    private String sign;

    private String partnerId;
    /**
     * Kept as text and passed through to PayReq.timeStamp, which is also a string.
     */
    private String timeStamp;

    public static PrepayInfo parse(String json){
        return JsonUtil.fromJson(json, PrepayInfo.class);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
