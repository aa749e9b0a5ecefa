/*
 * Holds one card package entry as String fields that can only be read through getters; without
 * setters or constructor arguments, its own methods never change a value and unset fields read
 * null.
 */
package com.dornevan.yyxq.model;

public class MyCardPackageBean {
	private String id;
	//	ID
	private String name;
	//	名称
	private String lettercode;
	//	编码
	private String type;
	private String starttime;
	//	卡开始时间
	private String endtime;
	//	卡结束时间
	private String modetype;
	/**
	 * amount, accumulatedsum, useday, usetimes and circulation look numeric but are stored as
	 * strings, so callers must parse them and handle null or malformed text themselves.
	 */
	private String amount;
	private String accumulatedsum;
	private String useday;
	private String usetimes;
	private String circulation;
	/**
	 * isclose is also a string rather than a boolean, so its value has to be compared as text.
	 */
	private String isclose;
	private String banner;
	//	图片
	private String rule;
	//	规则
	private String substationid;
	//	分站ID
	private String havecount;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLettercode() {
		return lettercode;
	}

	public String getType() {
		return type;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getModetype() {
		return modetype;
	}

	public String getAmount() {
		return amount;
	}

	public String getAccumulatedsum() {
		return accumulatedsum;
	}

	public String getUseday() {
		return useday;
	}

	public String getUsetimes() {
		return usetimes;
	}

	public String getCirculation() {
		return circulation;
	}

	public String getIsclose() {
		return isclose;
	}

	public String getBanner() {
		return banner;
	}

	public String getRule() {
		return rule;
	}

	public String getSubstationid() {
		return substationid;
	}

	public String getHavecount() {
		return havecount;
	}
}
