/*
 * Holds back-side card fields; ICCardUtil fills only validity and issueauthority.
 */
package com.pelrofen.icrecog.sdk.entity;

public class BackIDCardEntity {
	/**
	 * 签发机关
	 */
	public String issueauthority;
	/**
	 * 有效期限
	 */
	public String validity;
	/**
	 * 剪切的名片
	 */
	public String trimCard;
}
