/*
 * Middle level of a province, city and district tree with no setters; every getter turns a missing
 * value into an empty string or empty list, so callers never see null.
 */
package com.dratavex.parking.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CityEntity implements Serializable {

    private String id;
    private String name;
    private String grade;
    private String parent_id;
    private ArrayList<DistrictEntity> zone;

    public String getId() {
        return id==null?"":id;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getGrade() {
        return grade==null?"":grade;
    }

    public String getParent_id() {
        return parent_id==null?"":parent_id;
    }

    /**
     * A null zone yields a new list on each call that is not stored, so items added to it never
     * reach the entity.
     */
    public ArrayList<DistrictEntity> getZone() {
        return zone==null?new ArrayList<DistrictEntity>():zone;
    }

}
