/*
 * Holds one inspection item as plain mutable state: nineteen String fields, three constructors,
 * and a getter and setter per field, with no validation, conversion or behaviour of its own.
 * Values such as times, score and number are kept as raw strings, so any parsing happens in the
 * code that reads them. Nothing in the class ties it to a table or DAO.
 */
package com.bratenor.nsc1.db.model;

public class InspectItem {

    /**
     * Identifier for the item; unlike the other fields it is named in capitals, so its accessors
     * are getID and setID.
     */
    private String ID;
    /**
     * Stored as given; the class does not check that it matches any other item's ID.
     */
    private String parentId;
    private String inspectName;
    private String inspectShortName;
    private String inspectNumber;
    private String inspectSerioursLevel;
    private String inspectScore;
    private String inspectTitle;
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

    /**
     * Leaves every field null until setters fill it.
     */
    public InspectItem() {
    }

    /**
     * Sets only the identifier; the other eighteen fields stay null.
     */
    public InspectItem(String ID) {
        this.ID = ID;
    }

    /**
     * Assigns all nineteen fields in parameter order. Since every parameter is a String, passing
     * two arguments in the wrong order compiles without error and silently stores values in the
     * wrong fields.
     */
    public InspectItem(String ID, String parentId, String inspectName, String inspectShortName, String inspectNumber, String inspectSerioursLevel, String inspectScore, String inspectTitle, String inspectDesc, String extendInfo, String createUserName, String createTime, String createIp, String modifyUserName, String modifyTime, String modifyIp, String localModifyUserName, String localModifyTime, String localModifyState) {
        this.ID = ID;
        this.parentId = parentId;
        this.inspectName = inspectName;
        this.inspectShortName = inspectShortName;
        this.inspectNumber = inspectNumber;
        this.inspectSerioursLevel = inspectSerioursLevel;
        this.inspectScore = inspectScore;
        this.inspectTitle = inspectTitle;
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
     * Returns the stored reference unchanged, which is null when the no-argument constructor was
     * used and setID was never called.
     */
    public String getID() {
        return ID;
    }

    /**
     * Replaces the identifier without any check, so null or empty values are accepted.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getInspectName() {
        return inspectName;
    }

    public void setInspectName(String inspectName) {
        this.inspectName = inspectName;
    }

    public String getInspectShortName() {
        return inspectShortName;
    }

    public void setInspectShortName(String inspectShortName) {
        this.inspectShortName = inspectShortName;
    }

    public String getInspectNumber() {
        return inspectNumber;
    }

    public void setInspectNumber(String inspectNumber) {
        this.inspectNumber = inspectNumber;
    }

    /**
     * The getter and setter keep the field's spelling, so callers must use getInspectSerioursLevel
     * and setInspectSerioursLevel.
     */
    public String getInspectSerioursLevel() {
        return inspectSerioursLevel;
    }

    public void setInspectSerioursLevel(String inspectSerioursLevel) {
        this.inspectSerioursLevel = inspectSerioursLevel;
    }

    public String getInspectScore() {
        return inspectScore;
    }

    public void setInspectScore(String inspectScore) {
        this.inspectScore = inspectScore;
    }

    public String getInspectTitle() {
        return inspectTitle;
    }

    public void setInspectTitle(String inspectTitle) {
        this.inspectTitle = inspectTitle;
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

    /**
     * The creation time is a String with no enforced format, so whatever text a caller supplied is
     * returned unchanged.
     */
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

    /**
     * Like every other field, the local modification state is a free-form String; this class
     * defines no set of allowed values.
     */
    public String getLocalModifyState() {
        return localModifyState;
    }

    public void setLocalModifyState(String localModifyState) {
        this.localModifyState = localModifyState;
    }

}
