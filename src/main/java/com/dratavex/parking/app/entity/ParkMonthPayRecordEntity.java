/*
 * Read-only set of string values, among them park name, card, card type, end and a renewal start
 * and end; with no setters, the fields are filled only by code that writes private fields
 * directly, and getters return null for any left unfilled.
 */
package com.dratavex.parking.app.entity;

public class ParkMonthPayRecordEntity {
	private String parkname;

	public String getCardtype() {
		return cardtype;
	}

	private String cardtype;
	private String eid;

	public String getCard() {
		return card;
	}

	private String card;

	public String getEnd() {
		return end;
	}

	private String end;
	private String id;
	private String type;

	public String getRenewaltime_end() {
		return renewaltime_end;
	}

	private String renewaltime_end;

	public String getRenewaltime_star() {
		return renewaltime_star;
	}

	private String renewaltime_star;

	public String getEid() {
		return eid;
	}

	public String getId() {
		return id;
	}

	public String getParkname() {
		return parkname;
	}

	public String getType() {
		return type;
	}

}
