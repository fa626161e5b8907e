/*
 * Gson reads the answer's parklist array into CarListDetailEntity items; the list is null when the
 * key is absent.
 */
package com.dratavex.parking.entity;

import java.util.ArrayList;

/**
 * The park list answer.
 */
public class CarListEntity extends MessageResponseEntity {
    private ArrayList<CarListDetailEntity> parklist;

    public ArrayList<CarListDetailEntity> getParklist() {
        return parklist;
    }
}
