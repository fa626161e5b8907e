/*
 * Holds one response of status, message, a list of MonthDataEntity records, accepted pay types, an
 * autopay flag and a balance, all settable and read back unchanged. Getters return null for lists
 * and strings never set, so callers must check before iterating.
 */
package com.dratavex.parking.app.entity;

import java.util.ArrayList;

public class MonthRenewEntity {
    private ArrayList<MonthDataEntity> data;
    private String status;
    private String msg;
    private ArrayList<String> paytype;

    /**
     * As an int this defaults to 0 when never set, which callers cannot tell apart from an
     * explicit 0.
     */
    private int autopay;
    /**
     * Kept as text; any arithmetic on it needs parsing by the caller.
     */
    private String balance;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<MonthDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<MonthDataEntity> data) {
        this.data = data;
    }

    public ArrayList<String> getPaytype() {
        return paytype;
    }

    public void setPaytype(ArrayList<String> paytype) {
        this.paytype = paytype;
    }

    public int getAutopay() {
        return autopay;
    }

    public void setAutopay(int autopay) {
        this.autopay = autopay;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
