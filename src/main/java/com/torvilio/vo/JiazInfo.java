/*
 * Holds the fields read from a driving licence as plain strings, plus an integer recognition
 * state, each with a getter and setter that store and return the value unchanged. getIDText joins
 * the string fields into labelled Chinese text, one line per field.
 */
package com.torvilio.vo;

public class JiazInfo {
	/**
	 * Only stored and returned; getIDText does not print this value.
	 */
	private int YMrecognState;
	private String YMbirthday;
	private String YMaddress;
	/**
	 * Printed by getIDText under the first-issue date label, while YMregisterDate is printed under
	 * the validity start date label.
	 */
	private String YMissuaedate;
	private String YMvalidperiod;
	private String YMnation;
	private String YMdrivingType;
	private String YMname;
	private String YMcardNo;
	private String YMsex;
	private String YMregisterDate;
	
	
	public int getYMrecognState() {
		return YMrecognState;
	}
	public void setYMrecognState(int yMrecognState) {
		YMrecognState = yMrecognState;
	}
	public String getYMname() {
		return YMname;
	}
	public void setYMname(String yMname) {
		YMname = yMname;
	}
	public String getYMcardNo() {
		return YMcardNo;
	}
	public void setYMcardNo(String yMcardNo) {
		YMcardNo = yMcardNo;
	}
	public String getYMsex() {
		return YMsex;
	}
	public void setYMsex(String yMsex) {
		YMsex = yMsex;
	}
	public String getYMbirthday() {
		return YMbirthday;
	}
	public void setYMbirthday(String yMbirthday) {
		YMbirthday = yMbirthday;
	}
	public String getYMaddress() {
		return YMaddress;
	}
	public void setYMaddress(String yMaddress) {
		YMaddress = yMaddress;
	}
	public String getYMissuaedate() {
		return YMissuaedate;
	}
	public void setYMissuaedate(String yMissuaedate) {
		YMissuaedate = yMissuaedate;
	}
	public String getYMvalidperiod() {
		return YMvalidperiod;
	}
	public void setYMvalidperiod(String yMvalidperiod) {
		YMvalidperiod = yMvalidperiod;
	}
	public String getYMnation() {
		return YMnation;
	}
	public void setYMnation(String yMnation) {
		YMnation = yMnation;
	}
	public String getYMdrivingType() {
		return YMdrivingType;
	}
	public void setYMdrivingType(String yMdrivingType) {
		YMdrivingType = yMdrivingType;
	}
	public String getYMregisterDate() {
		return YMregisterDate;
	}
	public void setYMregisterDate(String yMregisterDate) {
		YMregisterDate = yMregisterDate;
	}
	public String getIDText() {
		// Builds ten lines in a fixed order, each made of a Chinese label, the field value and a
		// newline, so the result always ends with a newline. A null field is printed as the text
		// "null", because StringBuffer.append writes "null" for a null String.
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("证号：").append(YMcardNo).append("\n");
		strBuf.append("姓名：").append(YMname).append("\n");
		strBuf.append("性别：").append(YMsex).append("\n");
		strBuf.append("国籍：").append(YMnation).append("\n");
		strBuf.append("住址：").append(YMaddress).append("\n");
		strBuf.append("出生日期：").append(YMbirthday).append("\n");
		strBuf.append("初次领证日期：").append(YMissuaedate).append("\n");
		strBuf.append("准驾车型：").append(YMdrivingType).append("\n");
		strBuf.append("有效起始日期：").append(YMregisterDate).append("\n");
		strBuf.append("有效期限：").append(YMvalidperiod).append("\n");
		return strBuf.toString();
	}

}
