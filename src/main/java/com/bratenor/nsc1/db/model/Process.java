/*
 * Holds one row of the PROCESS table as a plain mutable bean: a String key Id, 25 further
 * persisted columns (ProcessType and ProcessStage are Integer, the rest String), and an extra
 * Integer masterId that ProcessDao never reads or writes. ProcessDao builds instances from a
 * cursor either through the 26-argument constructor or through the setters. It reads them back
 * through the getters when binding insert and update statements. Times are kept as String, so
 * nothing here parses or checks them. Java serialization covers every field, masterId included.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * Entity mapped to table PROCESS.
 */
public class Process implements Serializable {

    /**
     * Fixed at 1L, so serialized forms stay compatible across changes to the class; changing the
     * value makes previously serialized instances fail with InvalidClassException on reading.
     */
    private static final long serialVersionUID = 1L;
    /**
     * masterId has no column in ProcessDao, so it is lost when an entity is stored and read back;
     * a freshly loaded Process always has it null.
     */
    private Integer masterId;

    public Integer getMasterId() {
        return masterId;
    }

    public void setMasterId(Integer masterId) {
        this.masterId = masterId;
    }

    /**
     * Id is the primary key returned by ProcessDao.getKey and updateKeyAfterInsert; nothing
     * assigns it automatically, so it must be set before insert, because the ID column is declared
     * NOT NULL and a null Id is left unbound.
     */
    private String Id;
    private String ProId;
    private String AddressId;
    private String AddresInfo;
    /**
     * ProcessType and ProcessStage are boxed Integer so a SQL NULL can stay null instead of
     * becoming 0; they are stored in INTEGER columns through bindLong.
     */
    private Integer ProcessType;
    private Integer ProcessStage;
    private String ProcessPublishers;
    private String ProcessMasters;
    private String ProcessRecifyUsers;
    private String ProcessRecifyUnits;
    private String RecifyReviewUsers;
    /**
     * BeginTime, RequiredEndTime and EndTime are stored as TEXT, so any ordering or comparison
     * done in SQL on them is textual, not chronological, unless every value uses the same sortable
     * format.
     */
    private String BeginTime;
    private String RequiredEndTime;
    private String EndTime;
    private String ProcessTitle;
    /**
     * Lower-case processNumber is the property name registered in ProcessDao.Properties, even
     * though the constant there is spelled ProcessNumber.
     */
    private String processNumber;
    private String ExtendInfo;
    private String CreateUserName;
    private String CreateTime;
    private String CreateIp;
    private String ModifyUserName;
    private String ModifyIp;
    private String ModifyTime;
    private String LocalModifyUserName;
    private String LocalModifyTime;
    private String LocalModifyState;

    /**
     * Leaves every field null; ProcessDao.readEntity(Cursor, Process, int) can then fill such an
     * instance column by column.
     */
    public Process() {
    }

    /**
     * Builds an entity carrying only the key; if it is bound by ProcessDao.bindValues, every other
     * column is written as NULL because null fields are skipped.
     */
    public Process(String Id) {
        this.Id = Id;
    }

    /**
     * Parameter order matches the cursor columns 0 to 25 read by ProcessDao.readEntity; swapping
     * two String parameters still compiles but silently stores values in the wrong fields.
     * masterId is not a parameter and stays null.
     */
    public Process(String Id, String ProId, String AddressId, String AddresInfo, Integer ProcessType, Integer ProcessStage, String ProcessPublishers, String ProcessMasters, String ProcessRecifyUsers, String ProcessRecifyUnits, String RecifyReviewUsers, String BeginTime, String RequiredEndTime, String EndTime, String ProcessTitle, String processNumber, String ExtendInfo, String CreateUserName, String CreateTime, String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime, String LocalModifyUserName, String LocalModifyTime, String LocalModifyState) {
        this.Id = Id;
        this.ProId = ProId;
        this.AddressId = AddressId;
        this.AddresInfo = AddresInfo;
        this.ProcessType = ProcessType;
        this.ProcessStage = ProcessStage;
        this.ProcessPublishers = ProcessPublishers;
        this.ProcessMasters = ProcessMasters;
        this.ProcessRecifyUsers = ProcessRecifyUsers;
        this.ProcessRecifyUnits = ProcessRecifyUnits;
        this.RecifyReviewUsers = RecifyReviewUsers;
        this.BeginTime = BeginTime;
        this.RequiredEndTime = RequiredEndTime;
        this.EndTime = EndTime;
        this.ProcessTitle = ProcessTitle;
        this.processNumber = processNumber;
        this.ExtendInfo = ExtendInfo;
        this.CreateUserName = CreateUserName;
        this.CreateTime = CreateTime;
        this.CreateIp = CreateIp;
        this.ModifyUserName = ModifyUserName;
        this.ModifyIp = ModifyIp;
        this.ModifyTime = ModifyTime;
        this.LocalModifyUserName = LocalModifyUserName;
        this.LocalModifyTime = LocalModifyTime;
        this.LocalModifyState = LocalModifyState;
    }

    /**
     * ProcessDao takes the entity key from this getter, both for getKey and after an insert.
     */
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

    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String AddressId) {
        this.AddressId = AddressId;
    }

    public String getAddresInfo() {
        return AddresInfo;
    }

    public void setAddresInfo(String AddresInfo) {
        this.AddresInfo = AddresInfo;
    }

    public Integer getProcessType() {
        return ProcessType;
    }

    public void setProcessType(Integer ProcessType) {
        this.ProcessType = ProcessType;
    }

    public Integer getProcessStage() {
        return ProcessStage;
    }

    public void setProcessStage(Integer ProcessStage) {
        this.ProcessStage = ProcessStage;
    }

    public String getProcessPublishers() {
        return ProcessPublishers;
    }

    public void setProcessPublishers(String ProcessPublishers) {
        this.ProcessPublishers = ProcessPublishers;
    }

    public String getProcessMasters() {
        return ProcessMasters;
    }

    public void setProcessMasters(String ProcessMasters) {
        this.ProcessMasters = ProcessMasters;
    }

    public String getProcessRecifyUsers() {
        return ProcessRecifyUsers;
    }

    public void setProcessRecifyUsers(String ProcessRecifyUsers) {
        this.ProcessRecifyUsers = ProcessRecifyUsers;
    }

    public String getProcessRecifyUnits() {
        return ProcessRecifyUnits;
    }

    public void setProcessRecifyUnits(String ProcessRecifyUnits) {
        this.ProcessRecifyUnits = ProcessRecifyUnits;
    }

    public String getRecifyReviewUsers() {
        return RecifyReviewUsers;
    }

    public void setRecifyReviewUsers(String RecifyReviewUsers) {
        this.RecifyReviewUsers = RecifyReviewUsers;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getRequiredEndTime() {
        return RequiredEndTime;
    }

    public void setRequiredEndTime(String RequiredEndTime) {
        this.RequiredEndTime = RequiredEndTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getProcessTitle() {
        return ProcessTitle;
    }

    public void setProcessTitle(String ProcessTitle) {
        this.ProcessTitle = ProcessTitle;
    }

    public String getProcessNumber() {
        return processNumber;
    }

    public void setProcessNumber(String processNumber) {
        this.processNumber = processNumber;
    }

    public String getExtendInfo() {
        return ExtendInfo;
    }

    public void setExtendInfo(String ExtendInfo) {
        this.ExtendInfo = ExtendInfo;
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

    /**
     * Prints every persisted field, with null shown as the text null; masterId is not included.
     */
    @Override
    public String toString() {
        return "Process [Id=" + Id + ", ProId=" + ProId + ", AddressId="
                + AddressId + ", AddresInfo=" + AddresInfo + ", ProcessType="
                + ProcessType + ", ProcessStage=" + ProcessStage
                + ", ProcessPublishers=" + ProcessPublishers
                + ", ProcessMasters=" + ProcessMasters
                + ", ProcessRecifyUsers=" + ProcessRecifyUsers
                + ", ProcessRecifyUnits=" + ProcessRecifyUnits
                + ", RecifyReviewUsers=" + RecifyReviewUsers + ", BeginTime="
                + BeginTime + ", RequiredEndTime=" + RequiredEndTime
                + ", EndTime=" + EndTime + ", ProcessTitle=" + ProcessTitle
                + ", processNumber=" + processNumber + ", ExtendInfo="
                + ExtendInfo + ", CreateUserName=" + CreateUserName
                + ", CreateTime=" + CreateTime + ", CreateIp=" + CreateIp
                + ", ModifyUserName=" + ModifyUserName + ", ModifyIp="
                + ModifyIp + ", ModifyTime=" + ModifyTime
                + ", LocalModifyUserName=" + LocalModifyUserName
                + ", LocalModifyTime=" + LocalModifyTime
                + ", LocalModifyState=" + LocalModifyState + "]";
    }


}
