package com.pelrofen.icrecog.sdk.entity;

/**
 * Front side fields. Any field stays null if its line was not recognised. trimCard and head are
 * never filled by ICCardUtil.
 */
public class FrontIDCardEntity {
	/**
	 * 识别出的姓名
	 */
	public String name;
	/**
	 * 姓别，男或者女
	 */
	public String sex;
	/**
	 * 出生日期
	 */
	public String birthday;
	/**
	 * 住址
	 */
	public String address;
	/**
	 * 身份证号
	 */
	public String idnumber;
	/**
	 * 民族
	 */
	public String nation;
	/**
	 * 剪切的名片
	 */
	public String trimCard;
	/**
	 * 头像
	 */
	public String head;
	
	

}
