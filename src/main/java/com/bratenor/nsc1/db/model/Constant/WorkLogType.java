package com.bratenor.nsc1.db.model.Constant;

/**
 * 工作日誌 相關常量類.
 */
public class WorkLogType {

	/** 工作日誌 審核標示 0：未審核 */
	public static final int WORKLOG_REVIEW_STATE_NO = 0;

	/** 工作日誌 審核標示 1：審核通過 */
	public static final int WORKLOG_REVIEW_STATE_YES = 1;

	/** 監理日誌 */
	public static final String WORKLOG_TYPE_SUPERVISE = "LOG_01";

	/** 安全日誌 */
	public static final String WORKLOG_TYPE_SAFE = "LOG_02";
}
