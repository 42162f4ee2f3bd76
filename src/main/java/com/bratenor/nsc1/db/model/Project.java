/*
 * Holds one row of the PROJECT table as plain nullable fields. ProjectDao fills these fields from
 * a cursor and reads them back when binding insert and update statements. Every column is a String
 * except State, which is an Integer so that a NULL in the STATE column can be held as null. Times
 * and IPs are kept as text exactly as stored, and nothing here parses or checks them.
 */
package com.bratenor.nsc1.db.model;

/**
 * 工程表实体类
 */
public class Project {
    /**
     * Primary key. ProjectDao maps it to a TEXT PRIMARY KEY NOT NULL column and skips binding it
     * when it is null, so an insert with a null Id fails on the NOT NULL constraint. The caller
     * must set it before insert, because the DAO returns this value as the key instead of a
     * generated row id.
     */
    private String Id;// id
    private String ProjectName;// 项目名称
    private String ProjectNumber;// 项目编号
    private String ProjectState;// 项目状态
    /**
     * Stored in the INTEGER column STATE and bound with bindLong. A null here is written as SQL
     * NULL, and a NULL cell is read back as null.
     */
    private Integer State;// 数据状态
    private String CreateUserName;// 创建人名称
    private String CreateTime;// 创建时间
    private String CreateIp;// 创建人ip
    private String ModifyUserName;// 修改人名称
    private String ModifyIp;// 修改人ip
    private String ModifyTime;// 修改时间
    private String LocalModifyUserName;// 本地修改人名称
    private String LocalModifyTime;// 本地修改时间
    private String LocalModifyState;// 本地修改状态
    private String ExtendInfo;// 扩展信息

    /**
     * Leaves every field null. ProjectDao's three-argument readEntity can then fill an instance
     * like this in place.
     */
    public Project() {
    }

    /**
     * Sets only the key, leaving the other fourteen fields null.
     */
    public Project(String Id) {
        this.Id = Id;
    }

    /**
     * Parameter order is the column order that ProjectDao.readEntity uses when it passes cursor
     * columns offset+0 to offset+14 by position. Fourteen of the fifteen parameters are String, so
     * swapping two of them would compile and silently store values in the wrong fields.
     */
    public Project(String Id, String ProjectName, String ProjectNumber,
                   String ProjectState, Integer State, String CreateUserName, String CreateTime,
                   String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime,
                   String LocalModifyUserName, String LocalModifyTime, String LocalModifyState,
                   String ExtendInfo) {
        this.Id = Id;
        this.ProjectName = ProjectName;
        this.ProjectNumber = ProjectNumber;
        this.ProjectState = ProjectState;
        this.State = State;
        this.CreateUserName = CreateUserName;
        this.CreateTime = CreateTime;
        this.CreateIp = CreateIp;
        this.ModifyUserName = ModifyUserName;
        this.ModifyIp = ModifyIp;
        this.ModifyTime = ModifyTime;
        this.LocalModifyUserName = LocalModifyUserName;
        this.LocalModifyTime = LocalModifyTime;
        this.LocalModifyState = LocalModifyState;
        this.ExtendInfo = ExtendInfo;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getProjectNumber() {
        return ProjectNumber;
    }

    public void setProjectNumber(String ProjectNumber) {
        this.ProjectNumber = ProjectNumber;
    }

    public String getProjectState() {
        return ProjectState;
    }

    public void setProjectState(String ProjectState) {
        this.ProjectState = ProjectState;
    }

    public Integer getState() {
        return State;
    }

    public void setState(Integer State) {
        this.State = State;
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

    public String getLocalModifyState() {
        return LocalModifyState;
    }

    public void setLocalModifyState(String LocalModifyState) {
        this.LocalModifyState = LocalModifyState;
    }

    public String getExtendInfo() {
        return ExtendInfo;
    }

    public void setExtendInfo(String ExtendInfo) {
        this.ExtendInfo = ExtendInfo;
    }

}
