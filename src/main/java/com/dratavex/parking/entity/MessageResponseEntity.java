/*
 * Gson maps the answer's status and msg keys, while subclasses add their own fields and parse
 * through their own getInstance. getInstance returns null for text that fails to parse.
 */
package com.dratavex.parking.entity;

import com.dratavex.parking.utils.JsonUtil;

/**
 * The status and message every server answer carries; the base of the richer responses.
 */
public class MessageResponseEntity {
    private String status;
    private String msg;

    public static MessageResponseEntity getInstance(String json) {
        return JsonUtil.fromJson(json, MessageResponseEntity.class);
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
