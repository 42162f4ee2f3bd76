/*
 * Holds one sample code record as seventeen nullable strings: the identifier, the QR and security
 * code values, series number, source, description, state, an extension field, and creation,
 * modification and local modification details. Nothing here validates or converts a value, so
 * times and states stay in whatever text form the caller supplies. Unlike MoreIP, this class does
 * not implement Serializable.
 */
package com.bratenor.nsc1.db.model;

/**
 * A sample QR code with its security code, mapped by SampleCodeDao.
 */
public class SampleCode {

    /**
     * Field names mix cases: Id and the three LocalModify fields start with a capital while the
     * rest do not, yet every accessor uses the usual get/set prefix, so getId and
     * getLocalModifyTime follow the same pattern as getCreateTime.
     */
    private String Id;
    private String sampleQrCode;
    private String seriesNumber;
    private String sampleSecurityCode;
    private String sampleCodeSource;
    private String sampleCodeDesc;
    private String sampleCodeState;
    private String extendInfo;
    private String createUserName;
    private String createTime;
    private String createIp;
    private String modifyUserName;
    private String modifyIp;
    private String modifyTime;
    /**
     * The three LocalModify fields are set independently of the modify fields above; nothing here
     * ties a local change to those values.
     */
    private String LocalModifyUserName;
    private String LocalModifyTime;
    private String LocalModifyState;

    /**
     * Leaves all seventeen fields null, so a caller that builds through setters must fill each
     * value it later reads.
     */
    public SampleCode() {
    }

    /**
     * Takes all seventeen values positionally in field order; because every parameter is a String,
     * passing two in swapped order compiles without error and stores them in the wrong fields.
     */
    public SampleCode(String Id, String sampleQrCode, String seriesNumber, String sampleSecurityCode, String sampleCodeSource, String sampleCodeDesc, String sampleCodeState, String extendInfo, String createUserName, String createTime, String createIp, String modifyUserName, String modifyIp, String modifyTime, String LocalModifyUserName, String LocalModifyTime, String LocalModifyState) {
        this.Id = Id;
        this.sampleQrCode = sampleQrCode;
        this.seriesNumber = seriesNumber;
        this.sampleSecurityCode = sampleSecurityCode;
        this.sampleCodeSource = sampleCodeSource;
        this.sampleCodeDesc = sampleCodeDesc;
        this.sampleCodeState = sampleCodeState;
        this.extendInfo = extendInfo;
        this.createUserName = createUserName;
        this.createTime = createTime;
        this.createIp = createIp;
        this.modifyUserName = modifyUserName;
        this.modifyIp = modifyIp;
        this.modifyTime = modifyTime;
        this.LocalModifyUserName = LocalModifyUserName;
        this.LocalModifyTime = LocalModifyTime;
        this.LocalModifyState = LocalModifyState;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSampleQrCode() {
        return sampleQrCode;
    }

    public void setSampleQrCode(String sampleQrCode) {
        this.sampleQrCode = sampleQrCode;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public String getSampleSecurityCode() {
        return sampleSecurityCode;
    }

    public void setSampleSecurityCode(String sampleSecurityCode) {
        this.sampleSecurityCode = sampleSecurityCode;
    }

    public String getSampleCodeSource() {
        return sampleCodeSource;
    }

    public void setSampleCodeSource(String sampleCodeSource) {
        this.sampleCodeSource = sampleCodeSource;
    }

    public String getSampleCodeDesc() {
        return sampleCodeDesc;
    }

    public void setSampleCodeDesc(String sampleCodeDesc) {
        this.sampleCodeDesc = sampleCodeDesc;
    }

    public String getSampleCodeState() {
        return sampleCodeState;
    }

    public void setSampleCodeState(String sampleCodeState) {
        // Any string is accepted as a state; no set of allowed values is enforced here.
        this.sampleCodeState = sampleCodeState;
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
        // The time is kept as given, with no parsing, so comparing or sorting it is plain string
        // comparison.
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

    public String getModifyIp() {
        return modifyIp;
    }

    public void setModifyIp(String modifyIp) {
        this.modifyIp = modifyIp;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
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
}
