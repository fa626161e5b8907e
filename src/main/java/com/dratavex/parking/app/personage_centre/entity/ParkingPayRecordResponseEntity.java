/*
 * Response holding a list of monthly parking payment records, parsed from JSON by getInstance.
 * getData returns the stored list itself, so changes made through it change this response.
 */
package com.dratavex.parking.app.personage_centre.entity;

import com.dratavex.parking.app.entity.ParkMonthPayRecordEntity;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.JsonUtil;

import java.util.ArrayList;

public class ParkingPayRecordResponseEntity extends MessageResponseEntity {
    private ArrayList<ParkMonthPayRecordEntity> list;

    public static ParkingPayRecordResponseEntity getInstance(final String json) {
        return JsonUtil.fromJson(json, ParkingPayRecordResponseEntity.class);
    }

    public ArrayList<ParkMonthPayRecordEntity> getData() {
        return this.list;
    }
}
