/*
 * Response wrapping one UserInfoEntity in the field vo, parsed from JSON by getInstance. Both
 * classes implement Serializable, and getVo returns null while vo is unset.
 */
package com.dratavex.parking.app.personage_centre.entity;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.JsonUtil;

import java.io.Serializable;

public class UserInfoResponseEntity extends MessageResponseEntity implements Serializable {
    private UserInfoEntity vo;

    public static UserInfoResponseEntity getInstance(final String json) {
        return JsonUtil.fromJson(json, UserInfoResponseEntity.class);
    }

    public UserInfoEntity getVo() {
        return this.vo;
    }

    public void setVo(final UserInfoEntity vo) {
        this.vo = vo;
    }
}
