/*
 * Holds one work record as a plain serializable bean of twenty-five fields, with no behaviour
 * beyond its constructors and one getter and one setter per field. Every field is a String except
 * State, which is an Integer and so can be null. A record is created empty, with only an Id, or
 * with every field at once, and is then read or changed through the accessors.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be written and read with Java serialization; it defines
 * no equals or hashCode, so two records with the same Id are equal only if they are the same
 * object.
 */
public class WorkRecord implements Serializable{

	/**
	 * Fixed at 1, so serialized records stay readable only while this value is unchanged; changing
	 * it makes previously serialized records fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;
	private String ProId;
	private String RecordUser;
	private String RecordMaster;
	private String RecordSupervisionUser;
	private String Weather;
	private String AddressId;
	private String AddresInfo;
	private String RecordType;
	private String RecordTitle;
	private String Recordontent;
	private String RecordFilePath;
	private String RecordInfo;
	/**
	 * State is the only boxed numeric field; it starts as null, not 0, when the object is made
	 * with the empty or the Id-only constructor.
	 */
	private Integer State;
	/**
	 * recordNumber is the one field whose name starts in lower case; its accessors are still named
	 * getRecordNumber and setRecordNumber.
	 */
	private String recordNumber;
	private String ExtendInfo;
	private String CreateUserName;
	private String CreateTime;
	private String CreateIp;
	private String ModifyUserName;
	private String ModifyIp;
	private String ModifyTime;
	private String LocalModifyUserName;
	private String LocalModifyTime;
	private String LocalModifyState;
	
	/**
	 * Leaves every field null, including Id.
	 */
	public WorkRecord() {
	}

	/**
	 * Sets only Id; all other fields stay null until a setter assigns them.
	 */
	public WorkRecord(String Id) {
		this.Id = Id;
	}
	
	/**
	 * Takes all twenty-five fields in declaration order; because every parameter except State is a
	 * String, swapped arguments still compile, so callers must keep this exact order.
	 */
	public WorkRecord(String Id, String ProId, String RecordUser, String RecordMaster, String RecordSupervisionUser, String Weather, String AddressId, String AddresInfo, String RecordType, String RecordTitle, String Recordontent, String RecordFilePath, String RecordInfo, Integer State, String recordNumber, String ExtendInfo, String CreateUserName, String CreateTime, String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime, String LocalModifyUserName, String LocalModifyTime, String LocalModifyState) {
		this.Id = Id;
		this.ProId = ProId;
		this.RecordUser = RecordUser;
		this.RecordMaster = RecordMaster;
		this.RecordSupervisionUser = RecordSupervisionUser;
		this.Weather = Weather;
		this.AddressId = AddressId;
		this.AddresInfo = AddresInfo;
		this.RecordType = RecordType;
		this.RecordTitle = RecordTitle;
		this.Recordontent = Recordontent;
		this.RecordFilePath = RecordFilePath;
		this.RecordInfo = RecordInfo;
		this.State = State;
		this.recordNumber = recordNumber;
		this.ExtendInfo = ExtendInfo;
		this.CreateUserName = CreateUserName;
		this.CreateTime = CreateTime;
		this.CreateIp = CreateIp;
		this.ModifyUserName = ModifyUserName;
		this.ModifyIp = ModifyIp;
		this.ModifyTime = ModifyTime;
		this.LocalModifyUserName = LocalModifyUserName;
		this.LocalModifyTime = LocalModifyTime;
		this.LocalModifyState = LocalModifyState;

	}

	/**
	 * Each accessor returns or stores the field directly with no checks, so null and empty values
	 * pass through unchanged.
	 */
	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getProId() {
		return ProId;
	}

	public void setProId(String ProId) {
		this.ProId = ProId;
	}

	public String getRecordUser() {
		return RecordUser;
	}

	public void setRecordUser(String RecordUser) {
		this.RecordUser = RecordUser;
	}

	public String getRecordMaster() {
		return RecordMaster;
	}

	public void setRecordMaster(String RecordMaster) {
		this.RecordMaster = RecordMaster;
	}

	public String getRecordSupervisionUser() {
		return RecordSupervisionUser;
	}

	public void setRecordSupervisionUser(String RecordSupervisionUser) {
		this.RecordSupervisionUser = RecordSupervisionUser;
	}

	public String getWeather() {
		return Weather;
	}

	public void setWeather(String Weather) {
		this.Weather = Weather;
	}

	public String getAddressId() {
		return AddressId;
	}

	public void setAddressId(String AddressId) {
		this.AddressId = AddressId;
	}

	public String getAddresInfo() {
		return AddresInfo;
	}

	public void setAddresInfo(String AddresInfo) {
		this.AddresInfo = AddresInfo;
	}

	public String getRecordType() {
		return RecordType;
	}

	public void setRecordType(String RecordType) {
		this.RecordType = RecordType;
	}

	public String getRecordTitle() {
		return RecordTitle;
	}

	public void setRecordTitle(String RecordTitle) {
		this.RecordTitle = RecordTitle;
	}

	public String getRecordontent() {
		return Recordontent;
	}

	public void setRecordontent(String Recordontent) {
		this.Recordontent = Recordontent;
	}

	public String getRecordFilePath() {
		return RecordFilePath;
	}

	public void setRecordFilePath(String RecordFilePath) {
		this.RecordFilePath = RecordFilePath;
	}

	public String getRecordInfo() {
		return RecordInfo;
	}

	public void setRecordInfo(String RecordInfo) {
		this.RecordInfo = RecordInfo;
	}

	/**
	 * Returns the boxed value; unboxing a null State into an int would throw a
	 * NullPointerException.
	 */
	public Integer getState() {
		return State;
	}

	public void setState(Integer State) {
		this.State = State;
	}

	public String getRecordNumber() {
		return recordNumber;
	}

	public void setRecordNumber(String recordNumber) {
		this.recordNumber = recordNumber;
	}

	public String getExtendInfo() {
		return ExtendInfo;
	}

	public void setExtendInfo(String ExtendInfo) {
		this.ExtendInfo = ExtendInfo;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String CreateUserName) {
		this.CreateUserName = CreateUserName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getCreateIp() {
		return CreateIp;
	}

	public void setCreateIp(String CreateIp) {
		this.CreateIp = CreateIp;
	}

	public String getModifyUserName() {
		return ModifyUserName;
	}

	public void setModifyUserName(String ModifyUserName) {
		this.ModifyUserName = ModifyUserName;
	}

	public String getModifyIp() {
		return ModifyIp;
	}

	public void setModifyIp(String ModifyIp) {
		this.ModifyIp = ModifyIp;
	}

	public String getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(String ModifyTime) {
		this.ModifyTime = ModifyTime;
	}

	public String getLocalModifyUserName() {
		return LocalModifyUserName;
	}

	public void setLocalModifyUserName(String LocalModifyUserName) {
		this.LocalModifyUserName = LocalModifyUserName;
	}

	public String getLocalModifyTime() {
		return LocalModifyTime;
	}

	public void setLocalModifyTime(String LocalModifyTime) {
		this.LocalModifyTime = LocalModifyTime;
	}

	/**
	 * LocalModifyState is the last field and matches the final constructor parameter.
	 */
	public String getLocalModifyState() {
		return LocalModifyState;
	}

	public void setLocalModifyState(String LocalModifyState) {
		this.LocalModifyState = LocalModifyState;
	}

}
