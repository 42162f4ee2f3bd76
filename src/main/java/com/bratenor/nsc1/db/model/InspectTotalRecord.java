/*
 * Holds one record as plain mutable String fields, with one getter and setter per field and no
 * validation or logic of its own. Three constructors build an empty object, one with only Id set,
 * or one that assigns all seventeen fields in declaration order. Every value, including times and
 * state flags, is kept as an unparsed string.
 */
package com.bratenor.nsc1.db.model;

public class InspectTotalRecord {

    /**
     * Setting Id is the only thing the one-argument constructor does. Nothing here checks that it
     * is non-null or unique.
     */
    private String Id;//主键
    private String inspectProcessId;//关联巡查流水ID
    private String inspectTotalTime; //开始巡查时间
    private String inspectIotalInfo;  //巡查信息
    private String inspectTotalDesc; //备注
    private String inspectTotalUser; //代巡人员
    private String extendInfo;  //扩展字段
    private String createUserName;  //创建者
    private String createTime;  //创建时间
    private String createIp;  //创建ip
    private String modifyUserName;  //最后修改者
    private String modifyTime;  //最后修改时间
    private String modifyIp;  //最后修改Ip
    private String localModifyUserName;  //本地最后修改者
    private String localModifyTime;  //本地最后修改时间
    private String localModifyState;  //本地最后修改状态
    /**
     * This field is last in both the field list and the full constructor's parameters, so it is
     * the final argument when building a record positionally.
     */
    private String inspectAddtionalName;//增补添加的名称

    /**
     * Leaves all seventeen fields null, for code that fills the record through setters.
     */
    public InspectTotalRecord() {
    }

    /**
     * Only Id is set, and the other sixteen fields start as null.
     */
    public InspectTotalRecord(String Id) {
        this.Id = Id;
    }

    /**
     * Arguments are assigned by position, and all are String, so swapping two of them still
     * compiles but stores values in the wrong fields. Note that createUserName comes eighth here,
     * right after extendInfo, unlike its late position in the process-record column order, so
     * argument lists cannot be copied between the two.
     */
    public InspectTotalRecord(String Id, String inspectProcessId, String inspectTotalTime, String inspectIotalInfo, String inspectTotalDesc, String inspectTotalUser, String extendInfo, String createUserName, String createTime, String createIp, String modifyUserName, String modifyTime, String modifyIp, String localModifyUserName, String localModifyTime, String localModifyState,String inspectAddtionalName) {
        this.Id = Id;
        this.inspectProcessId = inspectProcessId;
        this.inspectTotalTime = inspectTotalTime;
        this.inspectIotalInfo = inspectIotalInfo;
        this.inspectTotalDesc = inspectTotalDesc;
        this.inspectTotalUser = inspectTotalUser;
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
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getInspectProcessId() {
        return inspectProcessId;
    }

    public void setInspectProcessId(String inspectProcessId) {
        this.inspectProcessId = inspectProcessId;
    }

    public String getInspectTotalTime() {
        return inspectTotalTime;
    }

    public void setInspectTotalTime(String inspectTotalTime) {
        this.inspectTotalTime = inspectTotalTime;
    }

    /**
     * The accessor names keep the field's spelling, inspectIotalInfo, so callers must use
     * getInspectIotalInfo and setInspectIotalInfo exactly as written.
     */
    public String getInspectIotalInfo() {
        return inspectIotalInfo;
    }

    public void setInspectIotalInfo(String inspectIotalInfo) {
        this.inspectIotalInfo = inspectIotalInfo;
    }

    public String getInspectTotalDesc() {
        return inspectTotalDesc;
    }

    public void setInspectTotalDesc(String inspectTotalDesc) {
        this.inspectTotalDesc = inspectTotalDesc;
    }

    public String getInspectTotalUser() {
        return inspectTotalUser;
    }

    public void setInspectTotalUser(String inspectTotalUser) {
        this.inspectTotalUser = inspectTotalUser;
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

    /**
     * The value is stored as given, with no trimming or null check, the same as every other setter
     * here.
     */
    public void setInspectAddtionalName(String inspectAddtionalName) {
        this.inspectAddtionalName = inspectAddtionalName;
    }
}
