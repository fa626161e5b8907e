/*
 * Mutable holder for partnerid, sellerno and two key strings, each with a plain getter and setter;
 * unlike the entities with null-safe getters, these return null for any value never set.
 */
package com.dratavex.parking.app.entity;

public class GetAlipayInfoEntity {
    private String partnerid;
    private String sellerno;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public void setPrivate_key(String private_key) {
        this.private_key = private_key;
    }

    public String getSellerno() {
        return sellerno;
    }

    public void setSellerno(String sellerno) {
        this.sellerno = sellerno;
    }

    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    private String private_key;
    private String public_key;

}
