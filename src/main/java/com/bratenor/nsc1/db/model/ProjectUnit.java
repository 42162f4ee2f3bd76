/*
 * Carries nineteen nullable String values with getters and setters, three constructors, and a
 * toString that prints every field. Unlike Project, no field here is numeric, so nothing converts
 * or validates phone numbers, emails or times; each value is kept exactly as it was set. ProId and
 * UnitId are plain text in this class, and no link to any other record is enforced here.
 */
package com.bratenor.nsc1.db.model;

/**
 * 工程单位表实体类
 */
public class ProjectUnit {
    /**
     * Nothing in this class assigns or checks Id. It stays null unless it is set through a
     * constructor or setId.
     */
    private String Id;// id
    /**
     * Stored exactly as given, like UnitId below. This class does not check that either one
     * matches an existing record.
     */
    private String ProId;// 工程id
    private String ProUnitType;// 单位类型
    private String UnitId;// 单位id
    private String ProUnitName;// 单位名称
    /**
     * Phone, address and email are free text, and no format is checked when they are set.
     */
    private String ProUnitPhone;// 单位手机号
    private String ProUnitAddress;// 单位地址
    private String ProUnitEmail;// 邮箱
    private String ProUnitDesc;// 工程单位描述
    private String CreateUserName;// 创建人名称
    private String CreateTime;// 创建时间
    private String CreateIp;// 创建人ip
    private String ModifyUserName;// 修改人名称
    private String ModifyIp;// 修改人ip
    private String ModifyTime;// 修改时间
    private String LocalModifyUserName;// 本地修改人名称
    private String LocalModifyTime;// 本地修改时间
    /**
     * Kept as a String, and this class defines no set of allowed values for it.
     */
    private String LocalModifyState;// 本地修改状态
    private String ExtendInfo;// 扩展信息

    /**
     * Leaves all nineteen fields null, for example so they can be filled one by one through
     * setters.
     */
    public ProjectUnit() {
    }

    /**
     * Sets only Id, and the other eighteen fields start null.
     */
    public ProjectUnit(String Id) {
        this.Id = Id;
    }

    /**
     * All nineteen parameters are String, so the compiler cannot catch two arguments passed in
     * swapped order. Callers must follow the declaration order Id, ProId, ProUnitType, UnitId and
     * so on through ExtendInfo.
     */
    public ProjectUnit(String Id, String ProId, String ProUnitType,
                       String UnitId, String ProUnitName, String ProUnitPhone,
                       String ProUnitAddress, String ProUnitEmail, String ProUnitDesc,
                       String CreateUserName, String CreateTime, String CreateIp,
                       String ModifyUserName, String ModifyIp, String ModifyTime,
                       String LocalModifyUserName, String LocalModifyTime,
                       String LocalModifyState, String ExtendInfo) {
        this.Id = Id;
        this.ProId = ProId;
        this.ProUnitType = ProUnitType;
        this.UnitId = UnitId;
        this.ProUnitName = ProUnitName;
        this.ProUnitPhone = ProUnitPhone;
        this.ProUnitAddress = ProUnitAddress;
        this.ProUnitEmail = ProUnitEmail;
        this.ProUnitDesc = ProUnitDesc;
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

    public String getProId() {
        return ProId;
    }

    public void setProId(String ProId) {
        this.ProId = ProId;
    }

    public String getProUnitType() {
        return ProUnitType;
    }

    public void setProUnitType(String ProUnitType) {
        this.ProUnitType = ProUnitType;
    }

    public String getUnitId() {
        return UnitId;
    }

    public void setUnitId(String UnitId) {
        this.UnitId = UnitId;
    }

    public String getProUnitName() {
        return ProUnitName;
    }

    public void setProUnitName(String ProUnitName) {
        this.ProUnitName = ProUnitName;
    }

    public String getProUnitPhone() {
        return ProUnitPhone;
    }

    public void setProUnitPhone(String ProUnitPhone) {
        this.ProUnitPhone = ProUnitPhone;
    }

    public String getProUnitAddress() {
        return ProUnitAddress;
    }

    public void setProUnitAddress(String ProUnitAddress) {
        this.ProUnitAddress = ProUnitAddress;
    }

    public String getProUnitEmail() {
        return ProUnitEmail;
    }

    public void setProUnitEmail(String ProUnitEmail) {
        this.ProUnitEmail = ProUnitEmail;
    }

    public String getProUnitDesc() {
        return ProUnitDesc;
    }

    public void setProUnitDesc(String ProUnitDesc) {
        this.ProUnitDesc = ProUnitDesc;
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

    /**
     * Lists every field in declaration order inside "ProjectUnit [...]". String concatenation
     * prints a null field as the word null, so a fresh empty instance prints as ProjectUnit
     * [Id=null, ProId=null, ...] all the way to ExtendInfo=null.
     */
    @Override
    public String toString() {
        return "ProjectUnit [Id=" + Id + ", ProId=" + ProId + ", ProUnitType="
                + ProUnitType + ", UnitId=" + UnitId + ", ProUnitName="
                + ProUnitName + ", ProUnitPhone=" + ProUnitPhone
                + ", ProUnitAddress=" + ProUnitAddress + ", ProUnitEmail="
                + ProUnitEmail + ", ProUnitDesc=" + ProUnitDesc
                + ", CreateUserName=" + CreateUserName + ", CreateTime="
                + CreateTime + ", CreateIp=" + CreateIp + ", ModifyUserName="
                + ModifyUserName + ", ModifyIp=" + ModifyIp + ", ModifyTime="
                + ModifyTime + ", LocalModifyUserName=" + LocalModifyUserName
                + ", LocalModifyTime=" + LocalModifyTime
                + ", LocalModifyState=" + LocalModifyState + ", ExtendInfo="
                + ExtendInfo + "]";
    }

}
