/*
 * Holds one sample-process record as forty String fields with plain getters and setters and no
 * other logic. It can be created empty, with only an Id, or with every field given positionally.
 * Nothing is parsed or checked, so times, amounts and states keep whatever text the caller
 * supplies, and any field may be null. The last ten fields carry the same extend-info, create,
 * modify and local-modify names as the columns of SAMPLE_CODE, though nothing in this class ties
 * the two types together.
 */
package com.bratenor.nsc1.db.model;

/**
 * No persistence code is shown for this type; it exposes only constructors and accessors.
 */
public class SampleProcess {
    /**
     * The key field is named with a capital I, unlike every other field, but its accessors are
     * still getId and setId.
     */
    private String Id;
    private String proId;
    private String processNumber;
    private String sampleName;
    private String sampleDesc;
    private String sampleNumber;
    private String sampleMenufacturer;
    private String sampleVariety;
    private String sampleOutGroundNumber;
    private String sampleVarietyModel;
    /**
     * Time values are kept as free text, so their format and time zone are up to the caller.
     */
    private String sampleInTime;
    /**
     * Amounts are strings, so callers must parse them before doing arithmetic, and an empty or
     * non-numeric value gets through unchecked.
     */
    private String sampleInAmount;
    private String sampleRepresentAmount;
    private String sampleGroupAmount;
    private String sampleGetTime;
    private String sampleGetAddress;
    private String sampleGetAddressInfo;
    private String sampleUsePosition;
    private String sampleProject;
    private String sampleProductStandard;
    private String sampleCheckStandard;
    private String sampleDesignRequired;
    private String sampleGetUser;
    private String sampleWinessUser;
    private String sampleCheckUser;
    private String sampleCheckUnit;
    /**
     * Stores the same QR and security code names that SampleCodeDao writes to SAMPLE_QR_CODE and
     * SAMPLE_SECURITY_CODE; any link between the two records must be kept by the caller.
     */
    private String sampleQrCode;
    private String sampleSecurityCode;
    /**
     * State is held as an unchecked string, so any value, including null, can be stored.
     */
    private String sampleProcessState;
    private String sampleProcessDesc;
    /**
     * Free-form extra data kept as one string; this class does not interpret it.
     */
    private String extendInfo;
    private String createUserName;
    private String createTime;
    private String createIp;
    private String modifyUserName;
    private String modifyIp;
    private String modifyTime;
    /**
     * The three local-modify fields are separate from the modify fields above them, so local edits
     * can be recorded without overwriting the modifyUserName, modifyIp and modifyTime values.
     */
    private String localModifyUserName;
    private String localModifyTime;
    private String localModifyState;

    /**
     * Leaves every field null. Callers must set at least the Id before the object can serve as a
     * keyed record.
     */
    public SampleProcess(){}

    /**
     * Sets only the Id and leaves the other thirty-nine fields null.
     */
    public SampleProcess(String Id){
        this.Id=Id;
    }

    /**
     * Takes all forty fields in declaration order. Since every parameter is a String, swapping two
     * arguments still compiles and stores the values silently in the wrong fields. Example:
     * argument 27 is sampleQrCode, argument 28 is sampleSecurityCode, and argument 40 is
     * localModifyState. Adding a field means updating both this signature and each call site.
     */
    public SampleProcess(String Id,String proId,String processNumber,String sampleName,String sampleDesc,String sampleNumber,
            String sampleMenufacturer,String sampleVariety,String sampleOutGroundNumber,String sampleVarietyModel,String sampleInTime,
            String sampleInAmount,String sampleRepresentAmount,String sampleGroupAmount,String sampleGetTime,String sampleGetAddress,
            String sampleGetAddressInfo,String sampleUsePosition,String sampleProject,String sampleProductStandard,String sampleCheckStandard,
            String sampleDesignRequired,String sampleGetUser,String sampleWinessUser,String sampleCheckUser,String sampleCheckUnit,
            String sampleQrCode,String sampleSecurityCode,String sampleProcessState,String sampleProcessDesc,String extendInfo,
            String createUserName,String createTime,String createIp,String modifyUserName,String modifyIp,String modifyTime,
            String localModifyUserName,String localModifyTime,String localModifyState){
        // Each argument is stored by reference as given; null is accepted for every field, the Id
        // included.
        this.Id=Id;
        this.proId=proId;
        this.processNumber=processNumber;
        this.sampleName=sampleName;
        this.sampleDesc=sampleDesc;
        this.sampleNumber=sampleNumber;
        this.sampleMenufacturer=sampleMenufacturer;
        this.sampleVariety=sampleVariety;
        this.sampleOutGroundNumber=sampleOutGroundNumber;
        this.sampleVarietyModel=sampleVarietyModel;
        this.sampleInTime=sampleInTime;
        this.sampleInAmount=sampleInAmount;
        this.sampleRepresentAmount=sampleRepresentAmount;
        this.sampleGroupAmount=sampleGroupAmount;
        this.sampleGetTime=sampleGetTime;
        this.sampleGetAddress=sampleGetAddress;
        this.sampleGetAddressInfo=sampleGetAddressInfo;
        this.sampleUsePosition=sampleUsePosition;
        this.sampleProject=sampleProject;
        this.sampleProductStandard=sampleProductStandard;
        this.sampleCheckStandard=sampleCheckStandard;
        this.sampleDesignRequired=sampleDesignRequired;
        this.sampleGetUser=sampleGetUser;
        this.sampleWinessUser=sampleWinessUser;
        this.sampleCheckUser=sampleCheckUser;
        this.sampleCheckUnit=sampleCheckUnit;
        this.sampleQrCode=sampleQrCode;
        this.sampleSecurityCode=sampleSecurityCode;
        this.sampleProcessState=sampleProcessState;
        this.sampleProcessDesc=sampleProcessDesc;
        this.extendInfo=extendInfo;
        this.createUserName=createUserName;
        this.createTime=createTime;
        this.createIp=createIp;
        this.modifyUserName=modifyUserName;
        this.modifyIp=modifyIp;
        this.modifyTime=modifyTime;
        this.localModifyUserName=localModifyUserName;
        this.localModifyTime=localModifyTime;
        this.localModifyState=localModifyState;
    }

    /**
     * Returns null if the Id was never set, for example after the no-argument constructor.
     */
    public String getId(){
        return this.Id;
    }
    /**
     * Replaces the Id with no check, so null or a duplicate value is accepted here.
     */
    public void setId(String Id){
        this.Id=Id;
    }
    public String getProId(){
        return this.proId;
    }
    public void setProId(String proId){
        this.proId=proId;
    }
    public String getProcessNumber(){
        return this.processNumber;
    }
    public void setProcessNumber(String processNumber){
        this.processNumber=processNumber;
    }
    public String getSampleName(){
        return this.sampleName;
    }
    public void setSampleName(String sampleName){
        this.sampleName=sampleName;
    }
    public String getSampleDesc(){
        return this.sampleDesc;
    }
    public void setSampleDesc(String sampleDesc){
        this.sampleDesc=sampleDesc;
    }
    public String getSampleNumber(){
        return this.sampleNumber;
    }
    public void setSampleNumber(String sampleNumber){
        this.sampleNumber=sampleNumber;
    }
    /**
     * The getter and setter names keep the field's spelling, and callers must use them exactly.
     */
    public String getSampleMenufacturer(){
        return this.sampleMenufacturer;
    }
    public void setSampleMenufacturer(String sampleMenufacturer){
        this.sampleMenufacturer=sampleMenufacturer;
    }
    public String getSampleVariety(){
        return this.sampleVariety;
    }
    public void setSampleVariety(String sampleVariety){
        this.sampleVariety=sampleVariety;
    }
    public String getSampleOutGroundNumber(){
        return this.sampleOutGroundNumber;
    }
    public void setSampleOutGroundNumber(String sampleOutGroundNumber){
        this.sampleOutGroundNumber=sampleOutGroundNumber;
    }
    public String getSampleVarietyModel(){
        return this.sampleVarietyModel;
    }
    public void setSampleVarietyModel(String sampleVarietyModel){
        this.sampleVarietyModel=sampleVarietyModel;
    }
    public String getSampleInTime(){
        return this.sampleInTime;
    }
    public void setSampleInTime(String sampleInTime){
        this.sampleInTime=sampleInTime;
    }
    /**
     * Returns the raw text that was stored; no parsing or default is applied.
     */
    public String getSampleInAmount(){
        return this.sampleInAmount;
    }
    public void setSampleInAmount(String sampleInAmount){
        this.sampleInAmount=sampleInAmount;
    }
    public String getSampleRepresentAmount(){
        return this.sampleRepresentAmount;
    }
    public void setSampleRepresentAmount(String sampleRepresentAmount){
        this.sampleRepresentAmount=sampleRepresentAmount;
    }
    public String getSampleGroupAmount(){
        return this.sampleGroupAmount;
    }
    public void setSampleGroupAmount(String sampleGroupAmount){
        this.sampleGroupAmount=sampleGroupAmount;
    }
    public String getSampleGetTime(){
        return this.sampleGetTime;
    }
    public void setSampleGetTime(String sampleGetTime){
        this.sampleGetTime=sampleGetTime;
    }
    public String getSampleGetAddress(){
        return this.sampleGetAddress;
    }
    public void setSampleGetAddress(String sampleGetAddress){
        this.sampleGetAddress=sampleGetAddress;
    }
    public String getSampleGetAddressInfo(){
        return this.sampleGetAddressInfo;
    }
    public void setSampleGetAddressInfo(String sampleGetAddressInfo){
        this.sampleGetAddressInfo=sampleGetAddressInfo;
    }
    public String getSampleUsePosition(){
        return this.sampleUsePosition;
    }
    public void setSampleUsePosition(String sampleUsePosition){
        this.sampleUsePosition=sampleUsePosition;
    }
    public String getSampleProject(){
        return this.sampleProject;
    }
    public void setSampleProject(String sampleProject){
        this.sampleProject=sampleProject;
    }
    public String getSampleProductStandard(){
        return this.sampleProductStandard;
    }
    public void setSampleProductStandard(String sampleProductStandard){
        this.sampleProductStandard=sampleProductStandard;
    }
    public String getSampleCheckStandard(){
        return this.sampleCheckStandard;
    }
    public void setSampleCheckStandard(String sampleCheckStandard){
        this.sampleCheckStandard=sampleCheckStandard;
    }
    public String getSampleDesignRequired(){
        return this.sampleDesignRequired;
    }
    public void setSampleDesignRequired(String sampleDesignRequired){
        this.sampleDesignRequired=sampleDesignRequired;
    }
    public String getSampleGetUser(){
        return this.sampleGetUser;
    }
    public void setSampleGetUser(String sampleGetUser){
        this.sampleGetUser=sampleGetUser;
    }
    /**
     * The getter and setter names keep the field's spelling, and callers must use them exactly.
     */
    public String getSampleWinessUser(){
        return this.sampleWinessUser;
    }
    public void setSampleWinessUser(String sampleWinessUser){
        this.sampleWinessUser=sampleWinessUser;
    }
    public String getSampleCheckUser(){
        return this.sampleCheckUser;
    }
    public void setSampleCheckUser(String sampleCheckUser){
        this.sampleCheckUser=sampleCheckUser;
    }
    public String getSampleCheckUnit(){
        return this.sampleCheckUnit;
    }
    public void setSampleCheckUnit(String sampleCheckUnit){
        this.sampleCheckUnit=sampleCheckUnit;
    }
    public String getSampleQrCode(){
        return this.sampleQrCode;
    }
    public void setSampleQrCode(String sampleQrCode){
        this.sampleQrCode=sampleQrCode;
    }
    public String getSampleSecurityCode(){
        return this.sampleSecurityCode;
    }
    public void setSampleSecurityCode(String sampleSecurityCode){
        this.sampleSecurityCode=sampleSecurityCode;
    }
    /**
     * Returns whatever state text was last set, or null if none was ever given.
     */
    public String getSampleProcessState(){
        return this.sampleProcessState;
    }
    public void setSampleProcessState(String sampleProcessState){
        this.sampleProcessState=sampleProcessState;
    }
    public String getSampleProcessDesc(){
        return this.sampleProcessDesc;
    }
    public void setSampleProcessDesc(String sampleProcessDesc){
        this.sampleProcessDesc=sampleProcessDesc;
    }
    public String getExtendInfo(){
        return this.extendInfo;
    }
    public void setExtendInfo(String extendInfo){
        this.extendInfo=extendInfo;
    }
    public String getCreateUserName(){
        return this.createUserName;
    }
    public void setCreateUserName(String createUserName){
        this.createUserName=createUserName;
    }
    /**
     * Returns the stored text unchanged; no timestamp is filled in automatically when the object
     * is created.
     */
    public String getCreateTime(){
        return this.createTime;
    }
    public void setCreateTime(String createTime){
        this.createTime=createTime;
    }
    public String getCreateIp(){
        return this.createIp;
    }
    public void setCreateIp(String createIp){
        this.createIp=createIp;
    }
    public String getModifyUserName(){
        return this.modifyUserName;
    }
    public void setModifyUserName(String modifyUserName){
        this.modifyUserName=modifyUserName;
    }
    public String getModifyIp(){
        return this.modifyIp;
    }
    public void setModifyIp(String modifyIp){
        this.modifyIp=modifyIp;
    }
    public String getModifyTime(){
        return this.modifyTime;
    }
    /**
     * Nothing updates this automatically; the caller sets it when the record changes.
     */
    public void setModifyTime(String modifyTime){
        this.modifyTime=modifyTime;
    }
    public String getLocalModifyUserName(){
        return this.localModifyUserName;
    }
    public void setLocalModifyUserName(String localModifyUserName){
        this.localModifyUserName=localModifyUserName;
    }
    public String getLocalModifyTime(){
        return this.localModifyTime;
    }
    public void setLocalModifyTime(String localModifyTime){
        this.localModifyTime=localModifyTime;
    }
    public String getLocalModifyState(){
        return this.localModifyState;
    }
    /**
     * Like every setter here, it overwrites the field and accepts null without validation.
     */
    public void setLocalModifyState(String localModifyState){
        this.localModifyState=localModifyState;
    }
}
