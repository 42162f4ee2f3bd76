/*
 * Holds two string state codes: "1" for RECIFY_STATE_YES and "0" for RECIFY_STATE_NO.
 */
package com.bratenor.nsc1.db.model.Constant;

public class Attachment_RecifyState {
	/**
	 * 整改状态值
	 */
	public static final String RECIFY_STATE_YES = "1";
	public static final String RECIFY_STATE_NO = "0";

	
}
