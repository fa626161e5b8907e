/*
 * The caller sets the status code, the message and a list holding one Bundle per estate; nothing
 * in this class reads them back.
 */
package com.dratavex.parking.entity;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The estates of a multi-estate answer, one Bundle each.
 */
public class MultiEstateData {
    private int status;
    private String msg;
    private ArrayList<Bundle> estate;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setEstate(ArrayList<Bundle> estate) {
        this.estate = estate;
    }
}
