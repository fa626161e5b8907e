/*
 * Record of one parking entry, with card, park name, amounts, times and status all kept as
 * strings, offering getters only and no setters or defaults. Callers must parse money and times
 * themselves and expect null for any field that was never filled.
 */
package com.dratavex.parking.app.personage_centre.entity;

/**
 * The constructor does nothing, so a new instance has every field null.
 */
public class ParkingRecordEntity {
    private String card;
    private String cardtype;
    private String createtime;
    private String eid;
    private String id;
    private String money;
    private String month;
    private String number;
    private String parkname;
    private String paymoney;
    private String paytime;
    private String payway;
    private String renewaltime_end;
    private String renewaltime_star;
    private String status;
    private String stime;
    private String type;

    public ParkingRecordEntity() {
    }

    /**
     * Returned exactly as stored, with no formatting or date parsing.
     */
    public String getRenewaltime_end() {
        return this.renewaltime_end;
    }

    public String getRenewaltime_star() {
        return this.renewaltime_star;
    }

    public String getNumber() {
        return this.number;
    }

    public String getStatus() {
        return this.status;
    }

    public String getPaymoney() {
        return this.paymoney;
    }

    public String getEid() {
        return this.eid;
    }

    public String getId() {
        return this.id;
    }

    public String getParkname() {
        return this.parkname;
    }

    public String getStime() {
        return this.stime;
    }

    public String getPaytime() {
        return this.paytime;
    }

    public String getCard() {
        return this.card;
    }

    public String getType() {
        return this.type;
    }

    public String getMonth() {
        return this.month;
    }

    public String getMoney() {
        return this.money;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public String getCardtype() {
        return this.cardtype;
    }

    public String getPayway() {
        return this.payway;
    }
}
