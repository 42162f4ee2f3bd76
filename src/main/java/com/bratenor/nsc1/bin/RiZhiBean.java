package com.bratenor.nsc1.bin;

/**
 * One entry of a log's JSON lists (Gson): the text, and for problems the problem type and the id of
 * the record or process it refers to.
 */
public class RiZhiBean {
	private String info;
	private String problemType;
	private String recordId;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getProblemType() {
		return problemType;
	}

	public String getRecordId() {
		return recordId;
	}
}
