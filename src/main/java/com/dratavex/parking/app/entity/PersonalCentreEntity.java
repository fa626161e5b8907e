/*
 * Adds the car count and the member details to the shared message fields. The count is kept as a
 * string, which callers must parse to use as a number.
 */
package com.dratavex.parking.app.entity;

import com.dratavex.parking.entity.MessageResponseEntity;

/**
 * The personal centre answer: the member and the number of cars.
 */
public class PersonalCentreEntity extends MessageResponseEntity {
    private String mycarcount;
    private PersonalCentreDetailEntity userinfo;

    public String getMycarcount() {
        return mycarcount;
    }

    public PersonalCentreDetailEntity getUserinfo() {
        return userinfo;
    }
}
