package com.bratenor.nsc1.bin;

/**
 * One row of a sign-in list: whether it is a sign-in (qdType), its title, its time and the record id.
 */
public class HomeListBin {
	private boolean qdType;
	private String title;
	private String time;
	private String id;

	public HomeListBin(boolean qdType, String title, String time, String id) {
		this.qdType = qdType;
		this.title = title;
		this.time = time;
		this.id = id;
	}

	public boolean isQdType() {
		return qdType;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getId() {
		return id;
	}
}
