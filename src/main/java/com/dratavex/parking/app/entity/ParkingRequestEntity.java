/*
 * Minimal response with only status and msg, built from JSON by getInstance and read back through
 * getters that return whatever the parse stored, null included.
 */
package com.dratavex.parking.app.entity;

import com.dratavex.parking.utils.JsonUtil;

public class ParkingRequestEntity {
    private String status;
    private String msg;
    // 解析json数据
    public static ParkingRequestEntity getInstance(String entityData) {
        return JsonUtil.fromJson(entityData, ParkingRequestEntity.class);
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
