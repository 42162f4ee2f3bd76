/*
 * Holds one project-user record as sixteen nullable strings with plain getters and setters,
 * without any database or validation logic. The fields after ProUserDesc are the same creation,
 * modification, local-change and extension fields that the PROJECT_UNIT table stores.
 */
package com.bratenor.nsc1.db.model;

public class ProjectUser {
	/**
	 * Field names start with a capital letter, so the constructors and setters assign them
	 * directly, as in Id = id, because the lowercase parameters never shadow them.
	 */
	private String Id;
	private String ProId;
	private String UnitId;
	private String UserId;
	private String UserType;
	private String ProUserDesc;
	private String CreateUserName;
	private String CreateTime;
	private String CreateIp;
	private String ModifyUserName;
	private String ModifyIp;
	private String ModifyTime;
	private String LocalModifyUserName;
	private String LocalModifyTime;
	private String LocalModifyState;
	private String ExtendInfo;
	
	@Override
	public String toString() {
		// Lists every field in declaration order; a null field prints as the text null.
		return "ProjectUser [Id=" + Id + ", ProId=" + ProId + ", UnitId="
				+ UnitId + ", UserId=" + UserId + ", UserType=" + UserType
				+ ", ProUserDesc=" + ProUserDesc + ", CreateUserName="
				+ CreateUserName + ", CreateTime=" + CreateTime
				+ ", CreateIp=" + CreateIp + ", ModifyUserName="
				+ ModifyUserName + ", ModifyIp=" + ModifyIp + ", ModifyTime="
				+ ModifyTime + ", LocalModifyUserName=" + LocalModifyUserName
				+ ", LocalModifyTime=" + LocalModifyTime
				+ ", LocalModifyState=" + LocalModifyState + ", ExtendInfo="
				+ ExtendInfo + "]";
	}

	/**
	 * Leaves all sixteen fields null.
	 */
	public ProjectUser() {
		super();
	}

	/**
	 * Sets only Id; every other field stays null until its setter is called.
	 */
	public ProjectUser(String id) {
		super();
		Id = id;
	}

	/**
	 * Parameters come in field declaration order; all sixteen are Strings, so swapping two
	 * arguments, for example unitId and userId, still compiles and stores the values in the wrong
	 * fields.
	 */
	public ProjectUser(String id, String proId, String unitId, String userId,
			String userType, String proUserDesc, String createUserName,
			String createTime, String createIp, String modifyUserName,
			String modifyIp, String modifyTime, String localModifyUserName,
			String localModifyTime, String localModifyState, String extendInfo) {
		super();
		Id = id;
		ProId = proId;
		UnitId = unitId;
		UserId = userId;
		UserType = userType;
		ProUserDesc = proUserDesc;
		CreateUserName = createUserName;
		CreateTime = createTime;
		CreateIp = createIp;
		ModifyUserName = modifyUserName;
		ModifyIp = modifyIp;
		ModifyTime = modifyTime;
		LocalModifyUserName = localModifyUserName;
		LocalModifyTime = localModifyTime;
		LocalModifyState = localModifyState;
		ExtendInfo = extendInfo;
	}

	public String getId() {
		return Id;
	}

	/**
	 * No check is made, so a null or empty id is stored as given.
	 */
	public void setId(String id) {
		Id = id;
	}

	public String getProId() {
		return ProId;
	}

	public void setProId(String proId) {
		ProId = proId;
	}

	public String getUnitId() {
		return UnitId;
	}

	public void setUnitId(String unitId) {
		UnitId = unitId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String getProUserDesc() {
		return ProUserDesc;
	}

	public void setProUserDesc(String proUserDesc) {
		ProUserDesc = proUserDesc;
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

	/**
	 * Setters only assign, so LocalModifyState, LocalModifyTime and LocalModifyUserName change
	 * only when a caller sets them; nothing in this class updates them on its own.
	 */
	public void setLocalModifyState(String localModifyState) {
		LocalModifyState = localModifyState;
	}

	public String getExtendInfo() {
		return ExtendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		ExtendInfo = extendInfo;
	}
}
