/*
 * Holds one record made of 21 String fields, starting with Id and ending with superProcessId, each
 * readable and writable through a plain getter and setter pair. No method checks or converts a
 * value: any field may be null, empty or duplicated, and a getter returns exactly what the last
 * constructor or setter call stored.
 */
package com.bratenor.nsc1.db.model;

/**
 * Has no equals or hashCode of its own, so two instances with the same Id are still distinct
 * objects in sets and maps.
 */
public class InspectUserItem {

    /**
     * The Id field starts with a capital letter unlike the others; its accessors are getId and
     * setId.
     */
    private String Id;
    private String inspectProcessId;
    private String inspectGroupId;
    private String inspectUserId;
    private String inspectUserType;
    private String inspectUserDesc;
    private String inspectItemId;
    private String inspectDesc;
    private String extendInfo;
    private String createUserName;
    private String createTime;
    private String createIp;
    private String modifyUserName;
    private String modifyTime;
    private String modifyIp;
    private String localModifyUserName;
    private String localModifyTime;
    private String localModifyState;
    private String inspectAddtionalName;
    private String inspectCurrentState;
    private String superProcessId;

    /**
     * Leaves all 21 fields null until the setters fill them in.
     */
    public InspectUserItem() {
    }

    /**
     * Sets only Id; the other 20 fields stay null.
     */
    public InspectUserItem(String Id) {
        this.Id = Id;
    }

    /**
     * Arguments are assigned strictly by position and all share the type String, so swapping two
     * of them compiles and silently stores each value in the wrong field.
     */
    public InspectUserItem(String Id, String inspectProcessId, String inspectGroupId, String inspectUserId, String inspectUserType, String inspectUserDesc, String inspectItemId, String inspectDesc, String extendInfo, String createUserName, String createTime, String createIp, String modifyUserName, String modifyTime, String modifyIp, String localModifyUserName, String localModifyTime, String localModifyState, String inspectAddtionalName, String inspectCurrentState, String superProcessId) {
        this.Id = Id;
        this.inspectProcessId = inspectProcessId;
        this.inspectGroupId = inspectGroupId;
        this.inspectUserId = inspectUserId;
        this.inspectUserType = inspectUserType;
        this.inspectUserDesc = inspectUserDesc;
        this.inspectItemId = inspectItemId;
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
        this.inspectAddtionalName = inspectAddtionalName;
        this.inspectCurrentState = inspectCurrentState;
        this.superProcessId = superProcessId;
    }

    /**
     * Returns null for an object made with the no-argument constructor until setId is called.
     */
    public String getId() {
        return Id;
    }

    /**
     * Replaces the Id held by this object and nothing else; no other field changes.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getInspectProcessId() {
        return inspectProcessId;
    }

    public void setInspectProcessId(String inspectProcessId) {
        this.inspectProcessId = inspectProcessId;
    }

    public String getInspectGroupId() {
        return inspectGroupId;
    }

    public void setInspectGroupId(String inspectGroupId) {
        this.inspectGroupId = inspectGroupId;
    }

    public String getInspectUserId() {
        return inspectUserId;
    }

    public void setInspectUserId(String inspectUserId) {
        this.inspectUserId = inspectUserId;
    }

    public String getInspectUserType() {
        return inspectUserType;
    }

    public void setInspectUserType(String inspectUserType) {
        this.inspectUserType = inspectUserType;
    }

    public String getInspectUserDesc() {
        return inspectUserDesc;
    }

    public void setInspectUserDesc(String inspectUserDesc) {
        this.inspectUserDesc = inspectUserDesc;
    }

    public String getInspectItemId() {
        return inspectItemId;
    }

    public void setInspectItemId(String inspectItemId) {
        this.inspectItemId = inspectItemId;
    }

    public String getInspectDesc() {
        return inspectDesc;
    }

    public void setInspectDesc(String inspectDesc) {
        this.inspectDesc = inspectDesc;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyIp() {
        return modifyIp;
    }

    public void setModifyIp(String modifyIp) {
        this.modifyIp = modifyIp;
    }

    public String getLocalModifyUserName() {
        return localModifyUserName;
    }

    public void setLocalModifyUserName(String localModifyUserName) {
        this.localModifyUserName = localModifyUserName;
    }

    public String getLocalModifyTime() {
        return localModifyTime;
    }

    public void setLocalModifyTime(String localModifyTime) {
        this.localModifyTime = localModifyTime;
    }

    public String getLocalModifyState() {
        return localModifyState;
    }

    public void setLocalModifyState(String localModifyState) {
        this.localModifyState = localModifyState;
    }

    public String getInspectAddtionalName() {
        return inspectAddtionalName;
    }

    public void setInspectAddtionalName(String inspectAddtionalName) {
        this.inspectAddtionalName = inspectAddtionalName;
    }

    /**
     * Stores whatever text was last set; the class applies no list of allowed states.
     */
    public String getInspectCurrentState() {
        return inspectCurrentState;
    }

    public void setInspectCurrentState(String inspectCurrentState) {
        this.inspectCurrentState = inspectCurrentState;
    }

    /**
     * Like every getter here, returns null if the field was never set, so callers need a null
     * check before using the value.
     */
    public String getSuperProcessId() {
        return superProcessId;
    }

    /**
     * Accepts null, which clears the field back to its unset state.
     */
    public void setSuperProcessId(String superProcessId) {
        this.superProcessId = superProcessId;
    }

}
