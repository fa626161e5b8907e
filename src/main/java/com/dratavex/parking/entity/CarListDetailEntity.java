/*
 * Holds one car-list detail record as five strings (id, parkspaceNumber, parkspace, parkname,
 * eid). It is filled either through the setters or by getInstance, which hands the JSON text and
 * this class to JsonUtil.fromJson.
 */
package com.dratavex.parking.entity;

import com.dratavex.parking.utils.JsonUtil;

public class CarListDetailEntity {



    private String id;
    private String parkspaceNumber;
    private String parkspace;
    private String parkname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParkspaceNumber() {
        return parkspaceNumber;
    }

    public void setParkspaceNumber(String parkspaceNumber) {
        this.parkspaceNumber = parkspaceNumber;
    }

    public String getParkspace() {
        return parkspace;
    }

    public void setParkspace(String parkspace) {
        this.parkspace = parkspace;
    }

    public String getParkname() {
        return parkname;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Declared after its accessors; where the field sits makes no difference to what getEid and
     * setEid read or write.
     */
    private String eid;

    /**
     * Built from a JSON string through JsonUtil.
     */
    public static CarListDetailEntity getInstance(String json) {
        return JsonUtil.fromJson(json, CarListDetailEntity.class);
    }


}
