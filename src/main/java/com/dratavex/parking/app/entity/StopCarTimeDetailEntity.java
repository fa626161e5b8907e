/*
 * Keeps every value as the raw string the server sent, so callers parse them. The times count
 * seconds and need multiplying by 1000 for Java's millisecond clocks: "60" becomes 60000.
 */
package com.dratavex.parking.app.entity;

/**
 * A temporary car's stay: entry and pay times (Unix seconds), the fee, the balance and the order
 * number.
 */
public class StopCarTimeDetailEntity {
    private String balance;
    private String money;
    private String stime;
    private String paytime;
    private String autopay;
    private String number;

    public String getBalance() {
        return balance;
    }

    public String getMoney() {
        return money;
    }

    public String getStime() {
        return stime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getAutopay() {
        return autopay;
    }

    public String getNumber() {
        return number;
    }
}
