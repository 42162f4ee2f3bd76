package com.bratenor.nsc1.db.model.Constant;

/**
 * Their string forms "1" to "3" key ATTACH_OTHER_TABLE, mapping to PROCESS_01 to PROCESS_03.
 */
public class ProcessRecordType {
	/**
	 * 跟进记录 PROCESS_TYPE 01-督办 ， 02-跟进， 03-验收
	 * 督办 
	 */
	public static final int PROCESS_TYPE_SUPERVISE = 1;
	/**
	 *  跟进
	 */
	public static final int PROCESS_TYPE_FOLLOW = 2;
	/**
	 * 验收
	 */
	public static final int PROCESS_TYPE_CHECK = 3;

}
