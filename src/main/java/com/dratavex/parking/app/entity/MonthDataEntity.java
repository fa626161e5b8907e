/*
 * Holds one renewal option's strings. toString returns the month label, which is what
 * BaseListAdapter shows for each item in its grid.
 */
package com.dratavex.parking.app.entity;

/**
 * One month-card renewal option: its id, its price and the label the grid shows.
 */
public class MonthDataEntity {
    private String id;
    private String money;
    private String month;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    @Override
    public String toString() {
        return month;
    }
}
