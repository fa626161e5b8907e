/*
 * Extends MessageResponseEntity with the member, an area list and two estate objects, all parsed
 * from a login JSON reply by getInstance.
 */
package com.dratavex.parking.entity;

import com.dratavex.parking.utils.JsonUtil;

import java.util.ArrayList;

public class LoginResponseEntity extends MessageResponseEntity {

    private LogMemberEntity member;

    private ArrayList<LogAreaEntity> qu;

    private LogEstateEntity estate;

    private LogEstateEntity ncestate;

    public static LoginResponseEntity getInstance(String json) {
        return JsonUtil.fromJson(json, LoginResponseEntity.class);
    }

    /**
     * The getter names differ from the field names: getUserInfo returns member, getArea returns
     * qu, and getUnTeamEstate returns ncestate.
     */
    public LogMemberEntity getUserInfo() {
        return member;
    }

    public ArrayList<LogAreaEntity> getArea() {
        return qu;
    }

    public LogEstateEntity getEstate() {
        return estate;
    }

    public LogEstateEntity getUnTeamEstate() {
        return ncestate;
    }

}
