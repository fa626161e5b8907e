/*
 * Response of a registration request, parsed from JSON through JsonUtil.fromJson, carrying a
 * member, an estate and an ncestate part on top of the shared message fields. Each part has a
 * getter and a setter that return or replace the stored object directly, and a part stays null
 * until something sets it.
 */
package com.dratavex.parking.app.personage_centre.entity;

import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.JsonUtil;

public class NewRegisterResponseEntity extends MessageResponseEntity {
    private NewRegisterEstateEntity estate;
    private NewRegisterMember member;
    private NewRegisterNcestate ncestate;

    public static NewRegisterResponseEntity getInstance(final String json) {
        return (NewRegisterResponseEntity) JsonUtil.fromJson(json, NewRegisterResponseEntity.class);
    }

    public NewRegisterMember getMember() {
        return this.member;
    }

    public void setMember(final NewRegisterMember member) {
        this.member = member;
    }

    public NewRegisterEstateEntity getEstate() {
        return this.estate;
    }

    public void setEstate(final NewRegisterEstateEntity estate) {
        this.estate = estate;
    }

    public NewRegisterNcestate getNcestate() {
        return this.ncestate;
    }

    public void setNcestate(final NewRegisterNcestate ncestate) {
        this.ncestate = ncestate;
    }
}
