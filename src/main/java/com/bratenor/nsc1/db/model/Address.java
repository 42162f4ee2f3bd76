/*
 * Holds one address record: a name and type, four points labelled A to D each with longitude,
 * latitude and height, a state, a scale, floor-plan image data, and three sets of audit values for
 * creation, modification and local modification. Values are filled either all at once through the
 * full constructor or one by one with setters, and nothing is validated or derived on the way in.
 * The only behaviour beyond plain access is toString, which shows just the address name passed
 * through StringUtil.trim.
 */
package com.bratenor.nsc1.db.model;

import com.bratenor.nsc1.util.StringUtil;

/**
 * Address 实体类
 */
public class Address {

	private String Id;//唯一ID
	private String ProID;
	private String PatentId;
	private String AddressName;//地址名称
	private String AddressType;//地址类型
	/**
	 * Each of the four points has three boxed Double parts, so any of them can be null; code that
	 * unboxes them into double arithmetic must check first or it throws a NullPointerException.
	 */
	private Double A_LONG;//A点X坐标
	private Double A_LAT;//A点Y坐标
	private Double A_HEIGHT;//A点高度
	private Double B_LONG;//B点X坐标
	private Double B_LAT;//B点Y坐标
	private Double B_HEIGHT;//B点高度
	private Double C_LONG;//C点X坐标
	private Double C_LAT;//C点Y坐标
	private Double C_HEIGHT;//C点高度
	private Double D_LONG;//D点X坐标
	private Double D_LAT;//D点Y坐标
	private Double D_HEIGHT;//D点高度
	/**
	 * Boxed Integer, so it may be null; no range of allowed values is enforced by this class.
	 */
	private Integer State;//状态
	/**
	 * Kept as text, with no format checked here, unlike the numeric coordinate fields.
	 */
	private String Scale;
	private String ImageInfo;//平面图url
	private String ImageInfoDesc;//平面图描述
	private String ExtendInfo;//扩展字段
	
	private String CreateUserName;//创建人账号
	/**
	 * Times are plain Strings, so neither format nor ordering against the modify times is checked.
	 */
	private String CreateTime;//创建时间
	private String CreateIp;//创建人IP地址
	
	private String ModifyUserName;//修改人姓名
	private String ModifyIp;//修改人IP地址
	private String ModifyTime;//修改时间
	
	/**
	 * A second set of audit values stored beside the Modify fields; the two sets are independent
	 * and setting one never touches the other.
	 */
	private String LocalModifyUserName;//修改人姓名
	private String LocalModifyTime;//修改时间
	private String LocalModifyState;//修改状态
	
	/**
	 * Every field starts null, to be filled later through the setters.
	 */
	public Address() {}
	
	/**
	 * Sets only the id; all other fields, including every coordinate, stay null.
	 */
	public Address(String Id){
		this.Id = Id;
	}
	
	/**
	 * Parameters follow the field order exactly, and many neighbours share a type, so passing
	 * a_LAT where a_LONG belongs, or createTime where createIp belongs, still compiles but stores
	 * the values in the wrong fields.
	 */
	public Address(
			String id,
			String proID,
			String patentId,
			String addressName,
			String addressType,
			Double a_LONG,//A点X坐标
			Double a_LAT,//A点Y坐标
			Double a_HEIGHT,//A点高度
			Double b_LONG,//B点X坐标
			Double b_LAT,//B点Y坐标
			Double b_HEIGHT,//B点高度
			Double c_LONG,//C点X坐标
			Double c_LAT,//C点Y坐标
			Double c_HEIGHT,//C点高度
			Double d_LONG,//D点X坐标
			Double d_LAT,//D点Y坐标
			Double d_HEIGHT,//D点高度
			Integer state,
			String scale,
			String imageInfo,
			String imageInfoDesc,
			String extendInfo,
			String createUserName,
			String createTime,
			String createIp,
			String modifyUserName,
			String modifyIp,
			String modifyTime,
			String localModifyUserName,
			String localModifyTime,
			String localModifyState
			){
		// No this. prefix is needed because the fields start with capitals and the parameters with
		// lower case, so Id = id cannot shadow; renaming a parameter to match its field would turn
		// these lines into self-assignments.
		Id = id;
		ProID = proID;
		PatentId = patentId;
		AddressName = addressName;
		AddressType = addressType;
		A_LONG = a_LONG;
		A_LAT = a_LAT;
		A_HEIGHT = a_HEIGHT;
		B_LONG = b_LONG;
		B_LAT = b_LAT;
		B_HEIGHT = b_HEIGHT;
		C_LONG = c_LONG;
		C_LAT = c_LAT;
		C_HEIGHT = c_HEIGHT;
		D_LONG = d_LONG;
		D_LAT = d_LAT;
		D_HEIGHT = d_HEIGHT;
		State = state;
		Scale = scale;
		ImageInfo = imageInfo;
		ImageInfoDesc = imageInfoDesc;
		ExtendInfo = extendInfo;
		CreateUserName = createUserName;
		CreateTime = createTime;
		CreateIp = createIp;
		ModifyUserName = modifyUserName;
		ModifyIp = modifyIp;
		ModifyTime = modifyTime;
		LocalModifyUserName = localModifyUserName;
		LocalModifyTime = localModifyTime;
		LocalModifyState = localModifyState;
		
	}
	
	/**
	 * Getters return the stored reference and setters store what they receive, including null,
	 * with no checks, so an Address may hold any mix of set and unset fields.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getProID() {
		return ProID;
	}
	public void setProID(String proID) {
		ProID = proID;
	}
	public String getPatentId() {
		return PatentId;
	}
	public void setPatentId(String patentId) {
		PatentId = patentId;
	}
	public String getAddressName() {
		return AddressName;
	}
	public void setAddressName(String addressName) {
		AddressName = addressName;
	}
	public String getAddressType() {
		return AddressType;
	}
	public void setAddressType(String addressType) {
		AddressType = addressType;
	}
	/**
	 * Returns the boxed value unchanged; for a record built with the no-arg or id-only constructor
	 * this is null until setA_LONG is called.
	 */
	public Double getA_LONG() {
		return A_LONG;
	}
	public void setA_LONG(Double a_LONG) {
		A_LONG = a_LONG;
	}
	public Double getA_LAT() {
		return A_LAT;
	}
	public void setA_LAT(Double a_LAT) {
		A_LAT = a_LAT;
	}
	public Double getA_HEIGHT() {
		return A_HEIGHT;
	}
	public void setA_HEIGHT(Double a_HEIGHT) {
		A_HEIGHT = a_HEIGHT;
	}
	public Double getB_LONG() {
		return B_LONG;
	}
	public void setB_LONG(Double b_LONG) {
		B_LONG = b_LONG;
	}
	public Double getB_LAT() {
		return B_LAT;
	}
	public void setB_LAT(Double b_LAT) {
		B_LAT = b_LAT;
	}
	public Double getB_HEIGHT() {
		return B_HEIGHT;
	}
	public void setB_HEIGHT(Double b_HEIGHT) {
		B_HEIGHT = b_HEIGHT;
	}
	public Double getC_LONG() {
		return C_LONG;
	}
	public void setC_LONG(Double c_LONG) {
		C_LONG = c_LONG;
	}
	public Double getC_LAT() {
		return C_LAT;
	}
	public void setC_LAT(Double c_LAT) {
		C_LAT = c_LAT;
	}
	public Double getC_HEIGHT() {
		return C_HEIGHT;
	}
	public void setC_HEIGHT(Double c_HEIGHT) {
		C_HEIGHT = c_HEIGHT;
	}
	public Double getD_LONG() {
		return D_LONG;
	}
	public void setD_LONG(Double d_LONG) {
		D_LONG = d_LONG;
	}
	public Double getD_LAT() {
		return D_LAT;
	}
	public void setD_LAT(Double d_LAT) {
		D_LAT = d_LAT;
	}
	public Double getD_HEIGHT() {
		return D_HEIGHT;
	}
	public void setD_HEIGHT(Double d_HEIGHT) {
		D_HEIGHT = d_HEIGHT;
	}
	public Integer getState() {
		return State;
	}
	public void setState(Integer state) {
		State = state;
	}
	public String getScale() {
		return Scale;
	}
	public void setScale(String scale) {
		Scale = scale;
	}
	public String getImageInfo() {
		return ImageInfo;
	}
	public void setImageInfo(String imageInfo) {
		ImageInfo = imageInfo;
	}
	public String getImageInfoDesc() {
		return ImageInfoDesc;
	}
	public void setImageInfoDesc(String imageInfoDesc) {
		ImageInfoDesc = imageInfoDesc;
	}
	public String getExtendInfo() {
		return ExtendInfo;
	}
	public void setExtendInfo(String extendInfo) {
		ExtendInfo = extendInfo;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCreateIp() {
		return CreateIp;
	}
	public void setCreateIp(String createIp) {
		CreateIp = createIp;
	}
	public String getModifyUserName() {
		return ModifyUserName;
	}
	public void setModifyUserName(String modifyUserName) {
		ModifyUserName = modifyUserName;
	}
	public String getModifyIp() {
		return ModifyIp;
	}
	public void setModifyIp(String modifyIp) {
		ModifyIp = modifyIp;
	}
	public String getModifyTime() {
		return ModifyTime;
	}
	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}
	public String getLocalModifyUserName() {
		return LocalModifyUserName;
	}
	public void setLocalModifyUserName(String localModifyUserName) {
		LocalModifyUserName = localModifyUserName;
	}
	public String getLocalModifyTime() {
		return LocalModifyTime;
	}
	public void setLocalModifyTime(String localModifyTime) {
		LocalModifyTime = localModifyTime;
	}
	public String getLocalModifyState() {
		return LocalModifyState;
	}
	public void setLocalModifyState(String localModifyState) {
		LocalModifyState = localModifyState;
	}
	
	/**
	 * Uses only AddressName, so two addresses with different ids or coordinates but the same name
	 * print identically, for example in a list or a log.
	 */
	@Override
	public String toString() {
		return StringUtil.trim(AddressName);
	}

}
