/*
 * Holds one car's values as raw strings. EntryAdapter compares type and status with equals on the
 * literal, so a missing value reads as a temporary, unlocked car.
 */
package com.dratavex.parking.app.entity;

/**
 * A car on the main page. type "1" is a temporary car, "0" a month-card car; status "3" is a
 * locked car.
 */
public class ParkingMainListEntity {
    private String status;
    private String type;
    private String card;
    private String cardtype;
    private String expir;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getCard() {
        return card;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getExpir() {
        return expir;
    }
}
