/*
 * Response holding a list of parking records parsed from JSON by getInstance; getList hands back
 * the stored list itself, not a copy.
 */
package com.dratavex.parking.app.personage_centre.entity;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.JsonUtil;

import java.util.ArrayList;

public class ParkingRecordResponseEntity extends MessageResponseEntity {
    private ArrayList<ParkingRecordEntity> list;

    public static ParkingRecordResponseEntity getInstance(final String json) {
        return JsonUtil.fromJson(json, ParkingRecordResponseEntity.class);
    }

    public ArrayList<ParkingRecordEntity> getList() {
        return this.list;
    }
}
