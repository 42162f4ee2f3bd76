package com.bratenor.nsc1.db.model.Constant;

/**
 * 工程巡检时  监理上报问题历史记录可能会来自两种情况：直接上报、流程上报
 */
public class InspectProcessRecordType {
    /**
     * 直接上报
     */
    public static final String INSPECT_01 = "INSPECT_01";

    /**
     * 合格
     */
    public static final String INSPECT_STAGE_QUALIFIED = "合格";

    /**
     * 不合格
     */
    public static final String INSPECT_STAGE_NO_QUALIFIED = "不合格";

    /**
     * 待定
     */
    public static final String INSPECT_STAGE_UNDETERMINED = "待定";
}
