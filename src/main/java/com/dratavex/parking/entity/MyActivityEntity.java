/*
 * Describes one activity entry: title, date, address, two image URLs, days left, and interest and
 * apply counts, all kept as strings. It is built in one of three ways: by the seven-argument
 * constructor, by the no-argument constructor followed by setters, or by the one-argument
 * constructor, which records only a server error message. The two image setters put
 * ApiUrls.imageBaseUrl in front of the value they are given, but the seven-argument constructor
 * stores imageUrl01 exactly as passed.
 */
package com.dratavex.parking.entity;

import api.ApiUrls;

import java.io.Serializable;

public class MyActivityEntity implements Serializable {
    /**
     * This public field is set by the one-argument constructor. On that path every other field
     * stays null, so callers can check errorMsg to tell a failed load from real data.
     */
    public String errorMsg;
    private String id;
    private String cid;
    private String top;
    private String typeTitle;
    private String title;
    private String date;
    private String address;
    private String imageUrl01;
    private String imageUrl02;
    private String dayEnd;
    private String mid;
    private String peopleApply;
    private String peopleInterest;

    /**
     * 服务器请求失败的错误信息
     *
     * @param errorMsg
     */
    public MyActivityEntity(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 参加的活动
     *
     * @param imageUrl01     图片
     * @param title          标题
     * @param date           日期
     * @param address        地址
     * @param dayEnd         剩余时间
     * @param peopleInterest 兴趣人数
     * @param peopleApply    报名人数
     */
    public MyActivityEntity(String imageUrl01, String title, String date, String address, String dayEnd, String peopleInterest, String peopleApply) {
        // Calls Object's constructor only. id, cid, top, typeTitle, imageUrl02, mid and errorMsg
        // stay null unless they are set later.
        super();
        this.title = title;
        this.date = date;
        this.address = address;
        this.imageUrl01 = imageUrl01;
        this.dayEnd = dayEnd;
        this.peopleInterest = peopleInterest;
        this.peopleApply = peopleApply;
    }

    public MyActivityEntity() {

    }

    public String getImageUrl02() {
        return imageUrl02;
    }

    public void setImageUrl02(String imageUrl02) {
        // Stores the base URL joined with the argument. For example, "a.jpg" becomes imageBaseUrl
        // + "a.jpg", and a null argument gives the base followed by the text "null". Passing back
        // a value already read from getImageUrl02 adds the prefix a second time.
        this.imageUrl02 = ApiUrls.imageBaseUrl + imageUrl02;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typetitle) {
        this.typeTitle = typetitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl01() {
        return imageUrl01;
    }

    public void setImageUrl01(String imageUrl01) {
        // Prefixes the value in the same way as setImageUrl02. Values given to the seven-argument
        // constructor do not pass through here, so they are stored without the base URL.
        this.imageUrl01 = ApiUrls.imageBaseUrl + imageUrl01;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public void setDayEnd(String dayend) {
        this.dayEnd = dayend;
    }

    public String getPeopleInterest() {
        return peopleInterest;
    }

    public void setPeopleInterest(String peopleInterest) {
        this.peopleInterest = peopleInterest;
    }

    public String getPeopleApply() {
        return peopleApply;
    }

    public void setPeopleApply(String peopleApply) {
        this.peopleApply = peopleApply;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
