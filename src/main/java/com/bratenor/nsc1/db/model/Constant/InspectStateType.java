package com.bratenor.nsc1.db.model.Constant;

/**
 * 工程巡检  过程状态
 */
public class InspectStateType {
    /**
     * 待整改（等待）
     */
    public static final String INSPECT_STAGE_WAIT = "1";

    /**
     * 待复核
     */
    public static final String INSPECT_STAGE_WAIT_ALL = "2";

    /**
     * 待整改（已整改等待下次复核）
     */
    public static final String INSPECT_STAGE_RECTIFICATION = "3";

    /**
     * 待审核
     */
    public static final String INSPECT_STAGE_AUDIT = "4";

    /**
     * 已合格
     */
    public static final String INSPECT_STAGE_QUALIFIED = "5";
}
