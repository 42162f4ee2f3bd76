package com.bratenor.nsc1.db.model.Constant;

/**
 * 监理日记 相关常量类.
 */
public class WorkDiaryType {

	/** 监理日记 审核标示 0：未审核 */
	public static final int REVIEW_STATE_NO = 0;

	/** 监理日记 审核标示 1：审核通过 */
	public static final int REVIEW_STATE_YES = 1;

	/** 巡检 (巡检日记) */
	public static final String WORKDIARY_TYPE = "DIARY_01";

	/** 现场 (监理日记) */
	public static final String WORKDIARY_TYPE_2 = "DIARY_02";
}
