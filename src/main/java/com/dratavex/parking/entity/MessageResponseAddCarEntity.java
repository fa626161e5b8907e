/*
 * Parsed reply to an add-car request, with status, msg, card and eid. The getters turn missing
 * values into defaults, so callers can compare the results without null checks.
 */
package com.dratavex.parking.entity;

import com.dratavex.parking.utils.JsonUtil;

public class MessageResponseAddCarEntity {
    private String status;
    private String msg;
    private String card;
    private String eid;

    public static MessageResponseAddCarEntity getInstance(String json) {
        return JsonUtil.fromJson(json, MessageResponseAddCarEntity.class);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getCard() {
        // A missing card reads as "0", while a missing status or msg reads as "".
        return card == null ? "0" : card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
