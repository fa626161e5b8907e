/*
 * Top of the province, city and district tree; like its children it has no setters and replaces
 * null strings with "" and a null city list with an empty list on each read.
 */
package com.dratavex.parking.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceEntity implements Serializable {


    public String getName() {
        return name==null?"":name;
    }

    public String getId() {
        return id==null?"":id;
    }

    public String getParent_id() {
        return parent_id==null?"":parent_id;
    }

    public String getGrade() {
        return grade==null?"":grade;
    }

    /**
     * The fallback list is new per call and not kept, so changes to it are lost.
     */
    public ArrayList<CityEntity> getCity() {
        return city==null?new ArrayList<CityEntity>():city;
    }

    private String name;
    private String id;
    private String parent_id;
    private String grade;
    private ArrayList<CityEntity> city;


}
