/*
 * Bundles thirteen project properties as strings, with getters and setters. The object is built
 * either empty or with every value at once, and toString prints it in full.
 */
package com.bratenor.nsc1.api.bean;

public class ProBasicData {

	private String proSite;
	private String scale;
	private String mianFu;
	/**
	 * Only this field starts with a capital letter, so its setter and the constructor assign it
	 * without "this". The parameter name differs from the field only in the case of its first
	 * letter.
	 */
	private String WarrantyTime;
	private String service;
	private String surplus;
	/**
	 * Money and investment values are kept as strings, so any arithmetic on them first needs
	 * parsing by the caller.
	 */
	private String contractmoney;
	private String invest;
	private String proType;
	private String investSort;
	/**
	 * start and end are raw strings, and nothing in this class parses or checks them.
	 */
	private String start;
	private String end;
	private String situation;
	
	public String getProSite() {
		return proSite;
	}
	public void setProSite(String proSite) {
		this.proSite = proSite;
	}
	public String getScale() {
		return scale;
	}
	public void setScale(String scale) {
		this.scale = scale;
	}
	public String getMianFu() {
		return mianFu;
	}
	public void setMianFu(String mianFu) {
		this.mianFu = mianFu;
	}
	
	public String getWarrantyTime() {
		return WarrantyTime;
	}
	public void setWarrantyTime(String warrantyTime) {
		WarrantyTime = warrantyTime;
	}
	
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getSurplus() {
		return surplus;
	}
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}
	public String getContractmoney() {
		return contractmoney;
	}
	public void setContractmoney(String contractmoney) {
		this.contractmoney = contractmoney;
	}
	public String getInvest() {
		return invest;
	}
	public void setInvest(String invest) {
		this.invest = invest;
	}
	public String getProType() {
		return proType;
	}
	public void setProType(String proType) {
		this.proType = proType;
	}
	public String getInvestSort() {
		return investSort;
	}
	public void setInvestSort(String investSort) {
		this.investSort = investSort;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getSituation() {
		return situation;
	}
	public void setSituation(String situation) {
		this.situation = situation;
	}
	
	
	
	/**
	 * Every field stays null until it is set.
	 */
	public ProBasicData() {
		super();
	}
	@Override
	public String toString() {
		// WarrantyTime appears under its capitalized name, and unset fields print as null.
		return "ProBasicData [proSite=" + proSite + ", scale=" + scale
				+ ", mianFu=" + mianFu + ", WarrantyTime=" + WarrantyTime
				+ ", service=" + service + ", surplus=" + surplus
				+ ", contractmoney=" + contractmoney + ", invest=" + invest
				+ ", proType=" + proType + ", investSort=" + investSort
				+ ", start=" + start + ", end=" + end + ", situation="
				+ situation + "]";
	}
	/**
	 * The arguments follow the order the fields are declared in. With thirteen String parameters a
	 * swapped pair still compiles, so callers must keep this order exactly.
	 */
	public ProBasicData(String proSite, String scale, String mianFu,
			String warrantyTime, String service, String surplus,
			String contractmoney, String invest, String proType,
			String investSort, String start, String end, String situation) {
		super();
		this.proSite = proSite;
		this.scale = scale;
		this.mianFu = mianFu;
		WarrantyTime = warrantyTime;
		this.service = service;
		this.surplus = surplus;
		this.contractmoney = contractmoney;
		this.invest = invest;
		this.proType = proType;
		this.investSort = investSort;
		this.start = start;
		this.end = end;
		this.situation = situation;
	}
	
	
}
