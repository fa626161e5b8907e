/*
 * Holds one car record with its flags kept as strings, and flips the lock and autopay flags in
 * place so a caller can show the new state without reloading the record.
 */
package com.dratavex.parking.app.personage_centre.entity;

public class MyCarEntity {
    private String autopay;
    private String card;
    private String cardtype;
    private String eid;
    private String id;
    private String lock;
    private String status;
    private int type;

    public MyCarEntity() {
    }

    public String getCardtype() {
        return this.cardtype;
    }

    public String getEid() {
        return this.eid;
    }

    public String getId() {
        return this.id;
    }

    public String getCard() {
        return this.card;
    }

    public String getAutopay() {
        return this.autopay;
    }

    public String getLock() {
        return this.lock;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Any value other than "0" becomes "0", so "0" flips to "1" and "1" flips to "0"; a null lock
     * throws here.
     */
    public void exchangeLockStatus() {
        this.lock = this.lock.equals("0") ? "1" : "0";
    }

    public void exchangeAutoPayStatus() {
        this.autopay = this.autopay.equals("0") ? "1" : "0";
    }

    public int getType() {
        return this.type;
    }

    /**
     * eid and type are left out of the text.
     */
    @Override
    public String toString() {
        return "MyCarEntity{id='" + this.id + '\'' + ", card='" + this.card + '\'' + ", autopay='" + this.autopay + '\'' + ", lock='" + this.lock + '\'' + ", status='" + this.status + '\'' + ", cardtype='" + this.cardtype + '\'' + '}';
    }
}
