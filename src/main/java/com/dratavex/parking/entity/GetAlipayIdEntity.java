/*
 * Wraps a reply with status and info strings and a nested GetAlipayDataEntity under data. All
 * three are parsed from JSON in getInstance and are exposed only through getters.
 */
package com.dratavex.parking.entity;

import com.dratavex.parking.utils.JsonUtil;

public class GetAlipayIdEntity {
    private String status;

    private GetAlipayDataEntity data;

    private String info;

    public static GetAlipayIdEntity getInstance(String json) {
        return JsonUtil.fromJson(json, GetAlipayIdEntity.class);
    }

    public String getStatus() {
        return status;
    }

    public GetAlipayDataEntity getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

}
