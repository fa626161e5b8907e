package com.dratavex.parking.app.entity;

/**
 * The answer to adding a car.
 */
public class AddCardEntity {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
