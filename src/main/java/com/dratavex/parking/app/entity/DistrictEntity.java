/*
 * Leaf of the province, city and district tree; the constructor sets only name and parent id, so
 * for such an instance getId and getGrade return an empty string, e.g. new DistrictEntity("X",
 * "3").getId() gives "".
 */
package com.dratavex.parking.app.entity;

import java.io.Serializable;

public class DistrictEntity implements Serializable {


    public DistrictEntity(String name, String parent_id) {
        this.name = name;
        this.parent_id = parent_id;
    }

    public String getParent_id() {
        return parent_id == null ? "" : parent_id;
    }


    public String getId() {
        return id == null ? "" : id;
    }


    public String getName() {
        return name == null ? "" : name;
    }


    public String getGrade() {
        return grade == null ? "" : grade;
    }

    private String parent_id;
    private String id;
    private String name;
    private String grade;


}
