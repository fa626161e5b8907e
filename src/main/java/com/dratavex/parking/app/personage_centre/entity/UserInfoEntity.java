/*
 * User info telling whether a pay password is set, as a string flag that reads as "0" whenever
 * nothing was stored.
 */
package com.dratavex.parking.app.personage_centre.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
    private String is_setPaypwd;

    public UserInfoEntity() {
    }

    public void setIs_setPaypwd(final String is_setPaypwd) {
        this.is_setPaypwd = is_setPaypwd;
    }

    public String getIsSetPaypwd() {
        return (this.is_setPaypwd == null) ? "0" : this.is_setPaypwd;
    }
}
