/*
 * Holds a park's eid, charge intro, name, space text and a separate space-number string;
 * getInstance parses JSON into it through JsonUtil, and the setters let callers change or fill
 * values afterwards. parkspace and parkspaceNumber are independent fields, so updating one never
 * changes the other.
 */
package com.dratavex.parking.app.entity;

import com.dratavex.parking.utils.JsonUtil;

public class ParkingMainParkInfoEntity {
    private String eid;
    private String charge_intro;
    private String parkname;
    private String parkspace;

    public String getParkspaceNumber() {
        return parkspaceNumber;
    }

    public void setParkspaceNumber(String parkspaceNumber) {
        this.parkspaceNumber = parkspaceNumber;
    }

    private String parkspaceNumber;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCharge_intro() {
        return charge_intro;
    }

    public void setCharge_intro(String charge_intro) {
        this.charge_intro = charge_intro;
    }

    public String getParkname() {
        return parkname;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    public String getParkspace() {
        return parkspace;
    }

    public void setParkspace(String parkspace) {
        this.parkspace = parkspace;
    }

    // 解析json数据
    public static ParkingMainParkInfoEntity getInstance(String entityData) {
        // Any handling of malformed or empty input happens inside JsonUtil.fromJson; its result is
        // returned unchanged.
        return JsonUtil.fromJson(entityData, ParkingMainParkInfoEntity.class);
    }

}
