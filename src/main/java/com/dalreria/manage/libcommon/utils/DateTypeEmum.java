/*
 * Named date ranges, each pairing a code string with a Chinese display label; DateUtil turns a
 * constant into concrete start and end dates.
 */
package com.dalreria.manage.libcommon.utils;

public enum DateTypeEmum {
	// 枚举定义开始

	YESTERDAY("YESTERDAY", "昨日"), TODAY("TODAY", "今日"), WEEK("WEEK", "本周"),DAY7("SEVENDAY", "近7天"), MONTH("MONTH", "本月"), DAY30("DAY30",
			"近30天"), YEAR("YEAR", "本年"),LASTWEEK("LASTWEEK","上周");
	/**
	 * Mutable through the setters below, and since enum constants are singletons any change is
	 * seen by every caller.
	 */
	private String ecode;
	private String ename;
	
	private DateTypeEmum(String ecode, String ename) {
		this.ecode = ecode;
		this.ename = ename;
	}
	
	/**
	 * Matches on ecode, not on the constant name, so "SEVENDAY" finds DAY7 while "DAY7" does not;
	 * a null or unknown code falls back to MONTH.
	 */
	public static DateTypeEmum getFormt(String state) {
		for (DateTypeEmum dataFormat : DateTypeEmum.values()) {
			if (dataFormat.getEcode().equals(state)) {
				return dataFormat;
			}
		}
		return MONTH;
	}

	public String getEcode() {
		return ecode;
	}

	public String getEname() {
		return ename;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}
	
	
}
