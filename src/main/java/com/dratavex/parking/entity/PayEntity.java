/*
 * Carries the three string values of a payment order: a unique order number, the total amount and
 * the product name. They are set and read through plain accessors with no checks or conversion.
 */
package com.dratavex.parking.entity;

public class PayEntity {
    private String WIDout_trade_no;// 唯一的订单号

    private String WIDtotal_fee;// 订单总金额

    private String WIDsubject;// 商品的名称

    public String getWIDout_trade_no() {
        return WIDout_trade_no;
    }

    public void setWIDout_trade_no(String wIDout_trade_no) {
        WIDout_trade_no = wIDout_trade_no;
    }

    public String getWIDtotal_fee() {
        return WIDtotal_fee;
    }

    public void setWIDtotal_fee(String wIDtotal_fee) {
        WIDtotal_fee = wIDtotal_fee;
    }

    public String getWIDsubject() {
        return WIDsubject;
    }

    public void setWIDsubject(String wIDsubject) {
        WIDsubject = wIDsubject;
    }

}
