/*
 * Carries the main page answer. The status and the auto-pay flag are kept as raw strings, so
 * callers compare them as text; the park details sit in a nested entity and the cars in a list of
 * ParkingMainListEntity.
 */
package com.dratavex.parking.app.entity;

import java.util.List;

/**
 * The main page answer: the chosen park and the member's cars.
 */
public class ParkingMainEntity {
    private String status;
    private String is_smartpark_auto_pay;
    private ParkingMainParkInfoEntity parkinfo;
    private List<ParkingMainListEntity> data;

    public String getStatus() {
        return status;
    }

    public String getIs_smartpark_auto_pay() {
        return is_smartpark_auto_pay;
    }

    public ParkingMainParkInfoEntity getParkinfo() {
        return parkinfo;
    }

    public List<ParkingMainListEntity> getData() {
        return data;
    }
}
