/*
 * Response holding status, message, a StopCarTimeDetailEntity detail object and accepted pay
 * types; getInstance parses it from JSON through JsonUtil and the setters allow later changes.
 * Getters return stored values, null included.
 */
package com.dratavex.parking.app.entity;

import com.dratavex.parking.utils.JsonUtil;

import java.util.ArrayList;

public class StopCarDetailEntity {

	private String status;

	private String message;

	private StopCarTimeDetailEntity data;

	private ArrayList<String> paytype;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<String> getPaytype() {
		return paytype;
	}

	public void setPaytype(ArrayList<String> paytype) {
		this.paytype = paytype;
	}

	public StopCarTimeDetailEntity getData() {
		return data;
	}

	public void setData(StopCarTimeDetailEntity data) {
		this.data = data;
	}

	// 解析json数据
	public static StopCarDetailEntity getInstance(String entityData) {
		return JsonUtil.fromJson(entityData, StopCarDetailEntity.class);
	}

	@Override
	public String toString() {
		// Concatenation renders null members as "null" and prints data and paytype through their
		// own toString, so the detail shown for data depends on StopCarTimeDetailEntity.
		return "StopCarDetailEntity{" +
				"status='" + status + '\'' +
				", message='" + message + '\'' +
				", data=" + data +
				", paytype=" + paytype +
				'}';
	}
}
