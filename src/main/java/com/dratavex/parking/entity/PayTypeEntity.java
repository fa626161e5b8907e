/*
 * Gson fills code, message and data from the answer, and data lists the offered pay type codes as
 * strings. getInstance yields null for unparseable text, and data is null when the key is absent.
 */
package com.dratavex.parking.entity;

import com.dratavex.parking.utils.JsonUtil;

import java.util.ArrayList;

/**
 * The pay types the server offers: "2" Alipay, "4" WeChat, "5" UnionPay.
 */
public class PayTypeEntity {
    private String code;
    private String message;
    private ArrayList<String> data;

    public static PayTypeEntity getInstance(String json) {
        return JsonUtil.fromJson(json, PayTypeEntity.class);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
