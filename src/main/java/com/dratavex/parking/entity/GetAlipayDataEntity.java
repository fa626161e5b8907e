/*
 * Holds a partner id, a seller number and a public and a private key entity, all parsed from JSON
 * by getInstance through JsonUtil. There are no setters, so these values arrive through that
 * parsing.
 */
package com.dratavex.parking.entity;

import com.dratavex.parking.utils.JsonUtil;

public class GetAlipayDataEntity {
    private String partnerid;

    private String sellerno;

    private GetAlipayKeyEntity public_key;

    private GetAlipayKeyEntity private_key;

    public static GetAlipayDataEntity getInstance(String json) {
        return JsonUtil.fromJson(json, GetAlipayDataEntity.class);
    }

    public String getPartnerid() {
        return partnerid;
    }

    public GetAlipayKeyEntity getPublic_key() {
        return public_key;
    }

    public GetAlipayKeyEntity getPrivate_key() {
        return private_key;
    }

    public String getSellerno() {
        return sellerno;
    }

}
