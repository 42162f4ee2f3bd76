/*
 * Carries one inspection-group record as sixteen String fields, each with a get/set pair and no
 * other logic. The full constructor takes the values in declaration order. The no-argument
 * constructor leaves them all null so that setters can fill them. Unlike Attachment, the class
 * does not implement Serializable.
 */
package com.bratenor.nsc1.db.model;

/**
 * An inspection group, mapped by InspectGroupDao.
 */
public class InspectGroup {

    /**
     * This field is named ID in capitals, so its accessors are getID and setID, not getId as in
     * the other entities here.
     */
    private String ID;
    /**
     * Held as text like every other field; nothing in this class checks that it refers to another
     * record.
     */
    private String inspectProcessId;
    private String inspectGroupName;
    private String inspectGroupShortName;
    /**
     * This is a String, so any ordering by it is lexicographic: "10" sorts before "9" unless it is
     * parsed first.
     */
    private String inspectGroupNumber;
    private String inspectGroupDesc;
    private String extendInfo;
    private String createUserName;
    /**
     * Timestamps are plain text, and nothing here enforces a format.
     */
    private String createTime;
    private String createIp;
    private String modifyUserName;
    /**
     * The order is modifyTime then modifyIp, the reverse of Attachment, and the constructor
     * follows this order.
     */
    private String modifyTime;
    private String modifyIp;
    private String localModifyUserName;
    private String localModifyTime;
    private String localModifyState;

    /**
     * Every field stays null until a setter runs.
     */
    public InspectGroup() {
    }

    /**
     * Takes sixteen adjacent String parameters in field order. Passing two in swapped order, such
     * as modifyIp in place of modifyTime, compiles and silently stores the values under the wrong
     * fields.
     */
    public InspectGroup(String ID, String inspectProcessId, String inspectGroupName, String inspectGroupShortName, String inspectGroupNumber, String inspectGroupDesc, String extendInfo, String createUserName, String createTime, String createIp, String modifyUserName, String modifyTime, String modifyIp, String localModifyUserName, String localModifyTime, String localModifyState) {
        this.ID = ID;
        this.inspectProcessId = inspectProcessId;
        this.inspectGroupName = inspectGroupName;
        this.inspectGroupShortName = inspectGroupShortName;
        this.inspectGroupNumber = inspectGroupNumber;
        this.inspectGroupDesc = inspectGroupDesc;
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

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getInspectProcessId() {
        return inspectProcessId;
    }

    public void setInspectProcessId(String inspectProcessId) {
        this.inspectProcessId = inspectProcessId;
    }

    public String getInspectGroupName() {
        return inspectGroupName;
    }

    public void setInspectGroupName(String inspectGroupName) {
        this.inspectGroupName = inspectGroupName;
    }

    public String getInspectGroupShortName() {
        return inspectGroupShortName;
    }

    public void setInspectGroupShortName(String inspectGroupShortName) {
        this.inspectGroupShortName = inspectGroupShortName;
    }

    public String getInspectGroupNumber() {
        return inspectGroupNumber;
    }

    public void setInspectGroupNumber(String inspectGroupNumber) {
        this.inspectGroupNumber = inspectGroupNumber;
    }

    public String getInspectGroupDesc() {
        return inspectGroupDesc;
    }

    public void setInspectGroupDesc(String inspectGroupDesc) {
        this.inspectGroupDesc = inspectGroupDesc;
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

    /**
     * Stores the value as given; nothing here limits it to a set of allowed states.
     */
    public void setLocalModifyState(String localModifyState) {
        this.localModifyState = localModifyState;
    }
}
