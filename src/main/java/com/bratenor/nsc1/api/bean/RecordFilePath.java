/*
 * A serializable pair of a file id and a file state, both plain strings.
 */
package com.bratenor.nsc1.api.bean;

import java.io.Serializable;

public class RecordFilePath implements Serializable {
	public String fileId;
	public String fileState;

	@Override
	public String toString() {
		// The output labels fileId as id.
		return "RecordFilePath [id=" + fileId + ", fileState=" + fileState + "]";
	}

	public RecordFilePath() {
	}
	
	public RecordFilePath(String fileId, String fileState) {
		super();
		this.fileId = fileId;
		this.fileState = fileState;
	}
}
