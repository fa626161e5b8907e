/*
 * The caller fills mid, paytype, price and type through setters before the object is sent. Price
 * stays text, so the amount goes out exactly as it was entered.
 */
package com.dratavex.parking.entity;

/**
 * A recharge order; sent as JSON, so the field names are the server's.
 */
public class RechargeEntity {
    private String mid;
    private String paytype;
    private String price;
    private String type;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }
}
