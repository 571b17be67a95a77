/*
 * Holds one card's recognised text fields, a flag for whether the card was read as an ID card, and
 * a status code. Each has a plain getter and setter with no checks. Strings stay null, the flag
 * stays false and the status stays 0 until they are set.
 */
package com.yunmai.android.vo;

/**
 * Plain holder for one ID card's recognised text fields, whether the engine read it as an ID card,
 * and its recognition state.
 */
public class IDCard {

	private boolean isIDCard;
	private String name;
	private String sex;
	private String ethnicity;
	private String birth;
	private String address;
	private String cardNo;
	/**
	 * The status is 0 until it is set, and 0 equals none of OcrEngine's RECOGN_ constants.
	 */
	private int recogStatus;

	public boolean isIDCard() {
		return isIDCard;
	}

	public void setIDCard(boolean isIDCard) {
		this.isIDCard = isIDCard;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public int getRecogStatus() {
		return recogStatus;
	}

	public void setRecogStatus(int recogStatus) {
		this.recogStatus = recogStatus;
	}
}
