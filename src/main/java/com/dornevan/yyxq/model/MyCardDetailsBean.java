/*
 * Holds the details of one card as fourteen String fields exposed only through getters; with no
 * setters or constructor arguments, none of its own methods can change a value, and any field
 * never filled reads null.
 */
package com.dornevan.yyxq.model;

public class MyCardDetailsBean {
	private String guid;
	private String ordernumber;
	private String name;
	/**
	 * Counts such as havecount and the two use-times fields are strings, so arithmetic needs
	 * parsing, and Integer.parseInt would throw on null or non-digit text.
	 */
	private String havecount;
	private String banner;
	private String instructions;
	private String modetype;
	private String licenseplatenumber;
	private String starttime;
	private String endtime;
	private String availableusetimes;
	private String haveusetimes;
	private String fromname;
	private String activityimage;

	public String getGuid() {
		return guid;
	}

	public String getOrdernumber() {
		return ordernumber;
	}

	public String getName() {
		return name;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getLicenseplatenumber() {
		return licenseplatenumber;
	}

	public String getHaveusetimes() {
		return haveusetimes;
	}

	public String getAvailableusetimes() {
		return availableusetimes;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getBanner() {
		return banner;
	}

	public String getActivityimage() {
		return activityimage;
	}

	public String getFromname() {
		return fromname;
	}

	public String getHavecount() {
		return havecount;
	}

	public String getModetype() {
		return modetype;
	}
}
