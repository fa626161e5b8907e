/*
 * Holds user detail strings parsed from JSON by getInstance; all values pass through unchanged
 * except s_comface, which is stored raw and prefixed with ApiUrls.imageBaseUrl on every read.
 */
package com.dratavex.parking.app.entity;

import api.ApiUrls;
import com.dratavex.parking.utils.JsonUtil;

public class PersonalCentreDetailEntity {
	private String userid;

	public String getIs_auto_lock_car() {
		return is_auto_lock_car;
	}

	public void setIs_auto_lock_car(String is_auto_lock_car) {
		this.is_auto_lock_car = is_auto_lock_car;
	}

	/**
	 * The prefix is added on each call, so passing this result back to setS_comface would double
	 * it; a null field yields the base URL followed by "null" under Java string concatenation.
	 */
	public String getS_comface() {
		return ApiUrls.imageBaseUrl + s_comface;
	}

	public void setS_comface(String s_comface) {
		this.s_comface = s_comface;
	}

	private String s_comface;
	private String is_auto_lock_car;

	public String getIs_smartpark_auto_pay() {
		return is_smartpark_auto_pay;
	}

	public void setIs_smartpark_auto_pay(String is_smartpark_auto_pay) {
		this.is_smartpark_auto_pay = is_smartpark_auto_pay;
	}

	private String is_smartpark_auto_pay;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	// 解析json数据
	public static PersonalCentreDetailEntity getInstance(String entityData) {
		return JsonUtil.fromJson(entityData, PersonalCentreDetailEntity.class);
	}

}
