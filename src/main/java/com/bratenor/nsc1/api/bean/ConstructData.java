/*
 * Holds a construction unit's contact details and several named role entries as eleven plain
 * strings. They are filled either all at once by the full constructor or one by one through
 * setters, and toString prints them all.
 */
package com.bratenor.nsc1.api.bean;

public class ConstructData {

	private String unitName; //施工单位名称
	private String phone;  
	private String address;
	private String postcode;
	private String manager;
	/**
	 * The setters of fields that start with a capital letter assign them without "this". That
	 * works only because each parameter name differs from its field in the case of the first
	 * letter.
	 */
	private String ZongGong;
	private String majordomo;
	private String ZhiJian;
	private String AnQuan;
	private String ShiYan;
	private String GongZhang;
	
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getManager() {
		return manager;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	public String getZongGong() {
		return ZongGong;
	}
	public void setZongGong(String zongGong) {
		ZongGong = zongGong;
	}
	public String getMajordomo() {
		return majordomo;
	}
	public void setMajordomo(String majordomo) {
		this.majordomo = majordomo;
	}
	public String getZhiJian() {
		return ZhiJian;
	}
	public void setZhiJian(String zhiJian) {
		ZhiJian = zhiJian;
	}
	public String getAnQuan() {
		return AnQuan;
	}
	public void setAnQuan(String anQuan) {
		AnQuan = anQuan;
	}
	public String getShiYan() {
		return ShiYan;
	}
	public void setShiYan(String shiYan) {
		ShiYan = shiYan;
	}
	public String getGongZhang() {
		return GongZhang;
	}
	public void setGongZhang(String gongZhang) {
		GongZhang = gongZhang;
	}
	/**
	 * The arguments follow the order the fields are declared in. Every parameter is a String, so a
	 * swapped pair still compiles and silently puts values in the wrong fields.
	 */
	public ConstructData(String unitName, String phone, String address,
			String postcode, String manager, String zongGong,
			String majordomo, String zhiJian, String anQuan, String shiYan,
			String gongZhang) {
		super();
		this.unitName = unitName;
		this.phone = phone;
		this.address = address;
		this.postcode = postcode;
		this.manager = manager;
		ZongGong = zongGong;
		this.majordomo = majordomo;
		ZhiJian = zhiJian;
		AnQuan = anQuan;
		ShiYan = shiYan;
		GongZhang = gongZhang;
	}
	/**
	 * Every field stays null until a setter runs.
	 */
	public ConstructData() {
		super();
	}
	@Override
	public String toString() {
		// Prints every field; fields that were never set appear as the text null.
		return "ConstructData [unitName=" + unitName + ", phone=" + phone
				+ ", address=" + address + ", postcode=" + postcode
				+ ", manager=" + manager + ", ZongGong=" + ZongGong
				+ ", majordomo=" + majordomo + ", ZhiJian=" + ZhiJian
				+ ", AnQuan=" + AnQuan + ", ShiYan=" + ShiYan + ", GongZhang="
				+ GongZhang + "]";
	}
	
	
}
