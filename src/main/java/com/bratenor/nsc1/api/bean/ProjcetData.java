/*
 * Holds six strings for a unit: its info, phone, address, postcode, leader and Cise. They are set
 * through getters and setters, an empty constructor or a full constructor.
 */
package com.bratenor.nsc1.api.bean;

public class ProjcetData {

	private String unitInfo;
	private String phone;
	private String unitAddress;
	private String postCode;
	private String leader;
	/**
	 * The Cise setter assigns without "this" because its parameter differs from the field only in
	 * the case of its first letter.
	 */
	private String Cise;

	
	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getUnitInfo() {
		return unitInfo;
	}

	public void setUnitInfo(String unitInfo) {
		this.unitInfo = unitInfo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUnitAddress() {
		return unitAddress;
	}

	public void setUnitAddress(String unitAddress) {
		this.unitAddress = unitAddress;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getCise() {
		return Cise;
	}

	public void setCise(String cise) {
		Cise = cise;
	}

	public ProjcetData() {
		super();
	}

	/**
	 * The parameter order differs from the field order: cise comes before leader. A caller who
	 * passes values in declaration order would silently swap the two.
	 */
	public ProjcetData(String unitInfo, String phone, String unitAddress,
			String postCode, String cise, String leader) {
		super();
		this.unitInfo = unitInfo;
		this.phone = phone;
		this.unitAddress = unitAddress;
		this.postCode = postCode;
		this.leader = leader;
		Cise = cise;
	}

	@Override
	public String toString() {
		// Prints all six fields, with leader before Cise as they are declared.
		return "ProjcetData [unitInfo=" + unitInfo + ", phone=" + phone
				+ ", unitAddress=" + unitAddress + ", postCode=" + postCode
				+ ", leader=" + leader + ", Cise=" + Cise + "]";
	}

}
