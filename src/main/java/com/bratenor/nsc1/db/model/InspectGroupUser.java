/*
 * Holds one user's membership in an inspection group as a plain object of sixteen String fields,
 * with no validation or conversion. Dates, IPs and state codes are stored as text exactly as
 * passed in, and any field left unset stays null.
 */
package com.bratenor.nsc1.db.model;

public class InspectGroupUser {

	private String id;//ID

	private String inspectProcessId;//巡更流程ID INSPECT_PROCESS_ID

	private String inspectGroupId;//巡更组ID  INSPECT_GROUP_ID

	private String inspectUserId;//巡更用户ID INSPECT_USER_ID

	private String inspectUserType;//巡更用户型

	private String inspectDesc;//巡更用户详细信息

	private String extendInfo;//扩展字段

	private String createUserName;//创建人

	private String createTime;//创建日期

	private String createIp;//创建IP

	private String modifyUserName;//修改人

	private String modifyTime;//修改日期

	private String modifyIp;//修改IP

	private String localModifyUserName;//本地修改人

	private String localModifyTime;//本地修改时间

	private String localModifyState;//本地修改状态

	/**
	 * Leaves every field null, including id, until the setters fill them.
	 */
	public InspectGroupUser() {

	}

	/**
	 * Sets only id; the other fifteen fields stay null.
	 */
	public InspectGroupUser(String id) {
		super();
		this.id = id;
	}

	/**
	 * Parameters follow the same order as the field declarations, from id through
	 * localModifyState; since all sixteen are Strings, swapping two arguments compiles without
	 * error and silently puts values in the wrong fields.
	 */
	public InspectGroupUser(String id, String inspectProcessId,
			String inspectGroupId, String inspectUserId, String inspectUserType, String inspectDesc, String extendInfo,
			String createUserName, String createTime, String createIp, String modifyUserName, String modifyTime,
			String modifyIp, String localModifyUserName, String localModifyTime,
			String localModifyState) {
		super();
		// Each argument is stored as given, so null or empty strings pass straight through to the
		// getters.
		this.id = id;
		this.inspectProcessId = inspectProcessId;
		this.inspectGroupId = inspectGroupId;
		this.inspectUserId = inspectUserId;
		this.inspectUserType = inspectUserType;
		this.inspectDesc = inspectDesc;
		this.extendInfo = extendInfo;
		this.createUserName = createUserName;
		this.createTime = createTime;
		this.createIp = createIp;
		this.modifyUserName = modifyUserName;
		this.modifyTime = modifyTime;
		this.modifyIp = modifyIp;
		this.localModifyUserName = localModifyUserName;
		this.localModifyTime = localModifyTime;
		this.localModifyState = localModifyState;
	}

	/**
	 * Returns the stored id as set, or null if neither a constructor nor setId gave one.
	 */
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInspectProcessId() {
		return this.inspectProcessId;
	}

	public void setInspectProcessId(String inspectProcessId) {
		this.inspectProcessId = inspectProcessId;
	}

	public String getInspectGroupId() {
		return this.inspectGroupId;
	}

	public void setInspectGroupId(String inspectGroupId) {
		this.inspectGroupId = inspectGroupId;
	}

	public String getInspectUserId() {
		return this.inspectUserId;
	}

	public void setInspectUserId(String inspectUserId) {
		this.inspectUserId = inspectUserId;
	}

	public String getInspectUserType() {
		return inspectUserType;
	}

	/**
	 * Stored as free text; no list of allowed user types is checked here.
	 */
	public void setInspectUserType(String inspectUserType) {
		this.inspectUserType = inspectUserType;
	}

	public String getInspectDesc() {
		return inspectDesc;
	}

	public void setInspectDesc(String inspectDesc) {
		this.inspectDesc = inspectDesc;
	}

	public String getExtendInfo() {
		return this.extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	public String getCreateUserName() {
		return this.createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	/**
	 * Kept as a String with no parsing, so the date format is whatever the caller supplied.
	 */
	public String getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateIp() {
		return this.createIp;
	}

	public void setCreateIp(String createIp) {
		this.createIp = createIp;
	}

	public String getModifyUserName() {
		return this.modifyUserName;
	}

	public void setModifyUserName(String modifyUserName) {
		this.modifyUserName = modifyUserName;
	}

	public String getModifyTime() {
		return this.modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getModifyIp() {
		return this.modifyIp;
	}

	public void setModifyIp(String modifyIp) {
		this.modifyIp = modifyIp;
	}

	public String getLocalModifyUserName() {
		return this.localModifyUserName;
	}

	public void setLocalModifyUserName(String localModifyUserName) {
		this.localModifyUserName = localModifyUserName;
	}

	public String getLocalModifyTime() {
		return this.localModifyTime;
	}

	public void setLocalModifyTime(String localModifyTime) {
		this.localModifyTime = localModifyTime;
	}

	/**
	 * Returns the state string unchanged; no values are checked or mapped here.
	 */
	public String getLocalModifyState() {
		return this.localModifyState;
	}

	public void setLocalModifyState(String localModifyState) {
		this.localModifyState = localModifyState;
	}

}
