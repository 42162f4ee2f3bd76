/*
 * Holds eight string keys, such as "sex" and "stayArea". Unlike the other classes here, it has no
 * name map or lookup methods.
 */
package com.bratenor.nsc1.db.model.Constant;

public class PersonnelStatisticalType{


	public static final String SEX = "sex";
	public static final String JOB = "job";
	public static final String WORKYEAR = "workyear";
	public static final String EDU = "edu";
	public static final String VACATIONALQUALIFICATION = "vacationalQualification";
	public static final String BIRTH = "birth";
	public static final String PROFESSION = "profession";
	public static final String STAYAREA = "stayArea";


}
