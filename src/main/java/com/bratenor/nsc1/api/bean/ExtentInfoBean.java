/*
 * Pairs a public address string with a String-keyed map of untyped values; the no-argument
 * constructor leaves both null.
 */
package com.bratenor.nsc1.api.bean;

import java.util.Map;

public class ExtentInfoBean {
	
	public String address;
	public Map<String, Object> map;
	
	public ExtentInfoBean(){
		super();
	}
	
	public ExtentInfoBean(String address, Map<String, Object> map) {
		super();
		this.address = address;
		this.map = map;
	}
}
