package com.bratenor.nsc1.bin;

public class RestBean {

	private String	urseid;
	private String info;
	
	
	
	/**
	 * @return the urseid
	 */
	public String getUrseid() {
		return urseid;
	}
	/**
	 * @param urseid the urseid to set
	 */
	public void setUrseid(String urseid) {
		this.urseid = urseid;
	}
	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	
	
	
	@Override
	public String toString() {
		return "RestBean [urseid=" + urseid + ", info=" + info + "]";
	}
	/**
	 * This leaves urseid and info null until the setters run or the two-argument form is used.
	 */
	public RestBean() {
		super();
	}
	public RestBean(String urseid, String info) {
		super();
		this.urseid = urseid;
		this.info = info;
	}
	
	
	
}
