/*
 * Gson fills these private fields from the login answer's member object by matching each JSON key
 * to a field name, so a key the answer omits leaves its getter returning null. Nothing here
 * changes the fields after parsing.
 */
package com.dratavex.parking.entity;

/**
 * The signed-in member as the login answer gives it.
 */
public class LogMemberEntity {
    private String id;
    private String userid;
    private String nickname;
    private String name;
    private String m_comface;
    private String s_comface;
    private String eid;
    private String uid;
    private String hid;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getM_comface() {
        return m_comface;
    }

    public String getS_comface() {
        return s_comface;
    }

    public String getEid() {
        return eid;
    }

    public String getUid() {
        return uid;
    }

    public String getHid() {
        return hid;
    }
}
