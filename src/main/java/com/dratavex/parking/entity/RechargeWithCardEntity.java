/*
 * Setters fill the member id, the card id and the card password. There are no getters; the object
 * exists to be serialized.
 */
package com.dratavex.parking.entity;

/**
 * A recharge with a prepaid card; sent as JSON, so the field names are the server's.
 */
public class RechargeWithCardEntity {
    private String mid;
    private String cardid;
    private String password;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
