/*
 * Wraps the province list of a MessageResponseEntity response; getIntance parses JSON into it, and
 * getList, unlike the nested getters, may return null.
 */
package com.dratavex.parking.app.entity;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.JsonUtil;

import java.util.ArrayList;

public class ProvinceResponseEntity extends MessageResponseEntity {

    private ArrayList<ProvinceEntity> list;

    public static ProvinceResponseEntity getIntance(String entityData) {
        return JsonUtil.fromJson(entityData, ProvinceResponseEntity.class);
    }

    public ArrayList<ProvinceEntity> getList() {
        return list;
    }


}
