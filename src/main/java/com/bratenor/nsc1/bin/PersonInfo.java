package com.bratenor.nsc1.bin;

/**
 * A person to choose: the real name shown and the user id.
 */
public class PersonInfo {
	private String name;
	private String id;

	public PersonInfo(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
