/*
 * Has the same fields as Diary plus a problemType string. It is a serializable record of an id, a
 * user id, a user name, a real name and info, filled by the six-argument constructor or directly
 * through its public fields.
 */
package com.bratenor.nsc1.api.bean;

import java.io.Serializable;

public class Record implements Serializable {

	public String recordId;
	public String userid;
	public String username;
	public String realname;
	public String info;
	public String problemType;

	public Record() {
	}

	public Record(String recordId, String userid, String username,
			String realname, String info, String problemType) {
		super();
		this.recordId = recordId;
		this.userid = userid;
		this.username = username;
		this.realname = realname;
		this.info = info;
		this.problemType = problemType;
	}
	
	@Override
	public String toString() {
		return "Record [recordId=" + recordId + ", userid=" + userid
				+ ", username=" + username + ", realname=" + realname
				+ ", info=" + info + ", problemType=" + problemType + "]";
	}

}
