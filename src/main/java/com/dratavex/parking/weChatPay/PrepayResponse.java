/*
 * Plain JSON envelope read by UnifiedOrderCallback. A code of 0 means data already holds a
 * PrepayInfo, unlike EncryptedResponse, whose data is an encrypted string.
 */
package com.dratavex.parking.weChatPay;

import com.dratavex.parking.utils.JsonUtil;

public class PrepayResponse {

    private int code;
    private String msg;
    /**
     * UnifiedOrderCallback reads this field only when code is 0.
     */
    private PrepayInfo data;

    public static PrepayResponse parse(String json){
        return JsonUtil.fromJson(json, PrepayResponse.class);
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

    public PrepayInfo getData() {
        return data;
    }

    public void setData(PrepayInfo data) {
        this.data = data;
    }
}
