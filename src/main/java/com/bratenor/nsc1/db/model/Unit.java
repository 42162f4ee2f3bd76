/*
 * Holds one Unit record in twenty-five nullable fields: an ID, names and an ORGID, a ParentId,
 * contact details, four Integer status and ordering values, create and modify audit strings, a
 * separate set of Local-prefixed modify fields, and extra info. It has no behaviour beyond three
 * constructors and a getter and setter for each field. Any rules on these values must therefore be
 * enforced by the code that fills or stores the object.
 */
package com.bratenor.nsc1.db.model;

public class Unit {

    /**
     * Key field; the single-argument constructor sets only this field.
     */
    private String ID;
    private String ORGName;
    private String ORGEnglishName;
    /**
     * ORGID is separate from ID, and nothing here ties the two together or checks them.
     */
    private String ORGID;
    /**
     * ParentId is a plain string. No parent Unit object is resolved or checked here, so a missing
     * or self-referencing parent is accepted.
     */
    private String ParentId;
    private String UnitLogo;
    private String UnitPhone;
    private String UnitAddress;
    private String UnitZipCode;
    private String UnitEmail;
    private String UnitWeb;
    /**
     * These four fields are boxed Integer rather than int, so each can be null, as it is after
     * Unit() or Unit(String). Unboxing such a null, as in int s = getState(), throws a
     * NullPointerException.
     */
    private Integer State;
    private Integer IsStop;
    private Integer Sort;
    /**
     * Although this field name starts lower-case, its accessors are still getIsSuperVisionUnit and
     * setIsSuperVisionUnit, matching the other capitalised fields.
     */
    private Integer isSuperVisionUnit;
    private String CreateUserName;
    /**
     * Times are stored as strings, with no parsing or format check.
     */
    private String CreateTime;
    private String CreateIp;
    private String ModifyUserName;
    private String ModifyIp;
    private String ModifyTime;
    /**
     * The Local-prefixed fields are stored apart from ModifyUserName and ModifyTime, and nothing
     * here copies values from one set into the other.
     */
    private String LocalModifyUserName;
    private String LocalModifyTime;
    private String LocalModifyState;
    private String ExtendInfo;

    /**
     * Leaves all twenty-five fields null.
     */
    public Unit() {
    }

    /**
     * Sets only ID and leaves the other twenty-four fields null.
     */
    public Unit(String ID) {
        this.ID = ID;
    }

    /**
     * Arguments are taken purely by position across many String and Integer parameters. Adjacent
     * Strings, such as ORGName and ORGEnglishName, can be swapped without any compiler error, so
     * callers must follow this exact order.
     */
    public Unit(String ID, String ORGName, String ORGEnglishName, String ORGID, String ParentId, String UnitLogo, String UnitPhone, String UnitAddress, String UnitZipCode, String UnitEmail, String UnitWeb, Integer State, Integer IsStop, Integer Sort, Integer isSuperVisionUnit, String CreateUserName, String CreateTime, String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime, String LocalModifyUserName, String LocalModifyTime, String LocalModifyState, String ExtendInfo) {
        this.ID = ID;
        this.ORGName = ORGName;
        this.ORGEnglishName = ORGEnglishName;
        this.ORGID = ORGID;
        this.ParentId = ParentId;
        this.UnitLogo = UnitLogo;
        this.UnitPhone = UnitPhone;
        this.UnitAddress = UnitAddress;
        this.UnitZipCode = UnitZipCode;
        this.UnitEmail = UnitEmail;
        this.UnitWeb = UnitWeb;
        this.State = State;
        this.IsStop = IsStop;
        this.Sort = Sort;
        this.isSuperVisionUnit = isSuperVisionUnit;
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

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getORGName() {
        return ORGName;
    }

    public void setORGName(String ORGName) {
        this.ORGName = ORGName;
    }

    public String getORGEnglishName() {
        return ORGEnglishName;
    }

    public void setORGEnglishName(String ORGEnglishName) {
        this.ORGEnglishName = ORGEnglishName;
    }

    public String getORGID() {
        return ORGID;
    }

    public void setORGID(String ORGID) {
        this.ORGID = ORGID;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getUnitLogo() {
        return UnitLogo;
    }

    public void setUnitLogo(String UnitLogo) {
        this.UnitLogo = UnitLogo;
    }

    public String getUnitPhone() {
        return UnitPhone;
    }

    public void setUnitPhone(String UnitPhone) {
        this.UnitPhone = UnitPhone;
    }

    public String getUnitAddress() {
        return UnitAddress;
    }

    public void setUnitAddress(String UnitAddress) {
        this.UnitAddress = UnitAddress;
    }

    public String getUnitZipCode() {
        return UnitZipCode;
    }

    public void setUnitZipCode(String UnitZipCode) {
        this.UnitZipCode = UnitZipCode;
    }

    public String getUnitEmail() {
        return UnitEmail;
    }

    public void setUnitEmail(String UnitEmail) {
        this.UnitEmail = UnitEmail;
    }

    public String getUnitWeb() {
        return UnitWeb;
    }

    public void setUnitWeb(String UnitWeb) {
        this.UnitWeb = UnitWeb;
    }

    public Integer getState() {
        return State;
    }

    public void setState(Integer State) {
        this.State = State;
    }

    public Integer getIsStop() {
        return IsStop;
    }

    public void setIsStop(Integer IsStop) {
        this.IsStop = IsStop;
    }

    public Integer getSort() {
        return Sort;
    }

    public void setSort(Integer Sort) {
        this.Sort = Sort;
    }

    /**
     * Returns the raw Integer, which may be null; it is not converted to a boolean.
     */
    public Integer getIsSuperVisionUnit() {
        return isSuperVisionUnit;
    }

    public void setIsSuperVisionUnit(Integer isSuperVisionUnit) {
        this.isSuperVisionUnit = isSuperVisionUnit;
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

    /**
     * LocalModifyState is a free-form string, and no set of allowed states is enforced here.
     */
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
