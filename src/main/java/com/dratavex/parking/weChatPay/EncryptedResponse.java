/*
 * JSON envelope returned by the encrypted prepay endpoint. A code of 0 means success; otherwise
 * msg holds the text PrepayCallback shows to the user.
 */
package com.dratavex.parking.weChatPay;

import com.dratavex.parking.utils.JsonUtil;

public class EncryptedResponse {

    private int code;
    private String msg;
    /**
     * URL-encoded, RSA-encrypted text that PrepayCallback decodes and decrypts into a PrepayInfo.
     */
    private String data;

    public static EncryptedResponse parse(String json){
        return JsonUtil.fromJson(json, EncryptedResponse.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
