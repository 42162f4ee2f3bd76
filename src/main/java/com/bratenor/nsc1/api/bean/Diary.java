/*
 * Carries one serializable entry made of a record id, a user id, a user name, a real name and an
 * info text. It is built empty or with all five values, and toString prints every field.
 */
package com.bratenor.nsc1.api.bean;

import java.io.Serializable;

public class Diary implements Serializable  {

	public String recordId;
	public String userid;
	public String username;
	public String realname;
	public String info;

	@Override
	public String toString() {
		return "Diary [recordId=" + recordId + ", userid=" + userid
				+ ", username=" + username + ", realname=" + realname
				+ ", info=" + info + "]";
	}

	public Diary() {
	}

	public Diary(String recordId, String userid, String username,
			String realname, String info) {
		super();
		this.recordId = recordId;
		this.userid = userid;
		this.username = username;
		this.realname = realname;
		this.info = info;
	}

}
