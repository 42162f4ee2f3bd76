/*
 * Holds one inspection record as plain data: twenty-two String fields with matching getters and
 * setters and no validation or other logic. Times, states and ids are therefore free text whose
 * format is set by whoever fills them. Because it is Serializable and every field is a String, a
 * whole instance can go through Java serialization. A caller either sets fields one by one after
 * the empty or ID-only constructor, or passes all of them positionally to the full constructor.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * 检查信息
 */
public class InspectProcess implements Serializable {

    /**
     * Identifier of the record; no constructor requires it, so it can stay null.
     */
    private String ID;
    private String proId; //项目ID
    private String inspectGroupId; //检查组ID
    private String inspectName; //检查名称
    /**
     * Start and end times are Strings, so comparing or ordering them depends on a text format this
     * class does not enforce.
     */
    private String inspectStartTime; //检查开始时间
    private String inspectEndTime; //检查结束时间
    private String inspectPublisher; //检查发起人
    private String inspectRectificateLeader; //整改责任人
    private String inspectGroupLeader; //检查组长
    /**
     * The state is free text; this class defines no set of allowed values.
     */
    private String inspectState; //检查状态
    private String inspectDesc; //检查说明
    private String inspectTotalDesc; //检查总说明
    private String extendInfo; //扩展信息
    private String createUserName; //创建人
    private String createTime; //创建时间
    private String createIp; //创建IP
    private String modifyUserName; //修改人
    private String modifyTime; //修改时间
    private String modifyIp; //修改IP
    /**
     * The localModify fields are a second set beside the modify fields, and nothing here keeps the
     * two sets in step.
     */
    private String localModifyUserName; //最后修改人
    private String localModifyTime; //最后修改时间
    private String localModifyState; //最后修改后的状态

    /**
     * Leaves every field null; values are then filled in through the setters.
     */
    public InspectProcess() {
    }
    /**
     * Sets only ID and leaves the other twenty-one fields null.
     */
    public InspectProcess(String ID) {
        this.ID = ID;
    }
    /**
     * All parameters are positional Strings, so swapping two arguments still compiles without
     * warning. Their order follows the field declarations above, from ID to localModifyState, and
     * must be kept that way when fields are added.
     */
    public InspectProcess(String ID, String proId, String inspectGroupId, String inspectName, String inspectStartTime, String inspectEndTime, String inspectPublisher, String inspectRectificateLeader, String inspectGroupLeader, String inspectState, String inspectDesc, String inspectTotalDesc, String extendInfo, String createUserName, String createTime, String createIp, String modifyUserName, String modifyTime, String modifyIp, String localModifyUserName, String localModifyTime, String localModifyState) {
        this.ID = ID;
        this.proId = proId;
        this.inspectGroupId = inspectGroupId;
        this.inspectName = inspectName;
        this.inspectStartTime = inspectStartTime;
        this.inspectEndTime = inspectEndTime;
        this.inspectPublisher = inspectPublisher;
        this.inspectRectificateLeader = inspectRectificateLeader;
        this.inspectGroupLeader = inspectGroupLeader;
        this.inspectState = inspectState;
        this.inspectDesc = inspectDesc;
        this.inspectTotalDesc = inspectTotalDesc;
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
     * The getters and setters here and below store and return the given reference as it is, with
     * no trimming, defaulting or null checks. A setter may therefore put null back into any field,
     * including ID.
     */
    public String getID() {
        return this.ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProId() {
        return this.proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getInspectGroupId() {
        return this.inspectGroupId;
    }

    public void setInspectGroupId(String inspectGroupId) {
        this.inspectGroupId = inspectGroupId;
    }

    public String getInspectName() {
        return this.inspectName;
    }

    public void setInspectName(String inspectName) {
        this.inspectName = inspectName;
    }

    public String getInspectStartTime() {
        return this.inspectStartTime;
    }

    public void setInspectStartTime(String inspectStartTime) {
        this.inspectStartTime = inspectStartTime;
    }

    public String getInspectEndTime() {
        return this.inspectEndTime;
    }

    public void setInspectEndTime(String inspectEndTime) {
        this.inspectEndTime = inspectEndTime;
    }

    public String getInspectPublisher() {
        return this.inspectPublisher;
    }

    public void setInspectPublisher(String inspectPublisher) {
        this.inspectPublisher = inspectPublisher;
    }

    public String getInspectRectificateLeader() {
        return this.inspectRectificateLeader;
    }

    public void setInspectRectificateLeader(String inspectRectificateLeader) {
        this.inspectRectificateLeader = inspectRectificateLeader;
    }

    public String getInspectGroupLeader() {
        return this.inspectGroupLeader;
    }

    public void setInspectGroupLeader(String inspectGroupLeader) {
        this.inspectGroupLeader = inspectGroupLeader;
    }

    public String getInspectState() {
        return this.inspectState;
    }

    public void setInspectState(String inspectState) {
        this.inspectState = inspectState;
    }

    public String getInspectDesc() {
        return this.inspectDesc;
    }

    public void setInspectDesc(String inspectDesc) {
        this.inspectDesc = inspectDesc;
    }

    public String getInspectTotalDesc() {
        return this.inspectTotalDesc;
    }

    public void setInspectTotalDesc(String inspectTotalDesc) {
        this.inspectTotalDesc = inspectTotalDesc;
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

    public String getLocalModifyState() {
        return this.localModifyState;
    }

    /**
     * This is the last field. A new field would also have to be added to the full constructor, and
     * every caller of that constructor would need to pass it in the right position.
     */
    public void setLocalModifyState(String localModifyState) {
        this.localModifyState = localModifyState;
    }

}
