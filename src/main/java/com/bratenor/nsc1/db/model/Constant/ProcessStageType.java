package com.bratenor.nsc1.db.model.Constant;

/**
 * Result codes are the stage times 100 plus the outcome: review 2 gives 201 pass and 202 fail;
 * check 4 gives 401 and 402.
 */
public class ProcessStageType {
	/**
	 * 跟进表 SYZT 督办阶段
	 */
	public static final int PROCESS_STAGE_START = 1;
	/**
	 * 督办结束
	 */
	public static final int PROCESS_STAGE_DOING = 3;

	// ----- 验收阶段
	/**
	 * 验收阶段
	 */
	public static final int PROCESS_STAGE_CHECK = 4;
	/**
	 * 初验  验收阶段 合格
	 */
	public static final int PROCESS_STAGE_CHECK_PASS_YES = 401;
	/**
	 * 初验  验收阶段 不合格
	 */
	public static final int PROCESS_STAGE_CHECK_PASS_YES_NO = 402;

	/**
	 * 督办结束阶段
	 */
	public static final int PROCESS_STAGE_END = 5;

	/**
	 * 复核阶段
	 */
	public static final int PROCESS_STAGE_REVIEW = 2;

	/**
	 * 复核阶段 合格
	 */
	public static final int PROCESS_STAGE_REVIEW_PASS_YES = 201;

	/**
	 * 复核阶段 不合格
	 */
	public static final int PROCESS_STAGE_REVIEW_PASS_NO = 202;
}
