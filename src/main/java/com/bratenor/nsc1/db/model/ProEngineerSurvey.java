/*
 * Mutable bean holding the full survey record of one engineering project: location, scale, service
 * and guarantee periods, amounts, type, work times, descriptive text, and groups of create, modify
 * and local-modify fields. Every field is a String, coordinates and amounts included, so callers
 * must parse values and handle null. It is filled either field by field through its setters or all
 * at once through the 29-argument constructor, and unlike ProEngineer it does not implement
 * Serializable.
 */
package com.bratenor.nsc1.db.model;

public class ProEngineerSurvey {

	/**
	 * Id and ProId are both plain strings; nothing here links or checks them against each other.
	 */
	private String Id;
	private String ProId;   

	private String cityCode;
	/**
	 * Longitude, latitude and height are text here, while ProEngineer stores its center
	 * coordinates as Double, so copying between the two needs a parse, for example "116.4" to
	 * 116.4.
	 */
	private String centerLong;
	private String centerLat;
    private String centerHeight;
	private String EngineerAddress;
	private String BuildingScale;
    /**
     * Periods and amounts are strings too, with no format or unit enforced by this class.
     */
    private String FreeServiceTime;
    private String GuaranteeTime;
    private String ServiceTime;
    private String ConstractAmount;
    private String InvestmentAmount;
	private String EngineerType;
    private String InvestmentNature;
	private String StartWorkTime;
	private String CompleteWorkTime;

    private String ProSurvey;
    private String ProEngineerDesc;

	/**
	 * Creation fields hold user name, time and IP address, all null unless set.
	 */
	private String CreateUserName;
	private String CreateTime;
    private String CreateIp;

	/**
	 * Modification fields are changed only through the full constructor or their setters.
	 */
	private String ModifyUserName;
	private String ModifyIp;
	private String ModifyTime;

	/**
	 * The local-modify group has a state field where the other groups have an IP; its allowed
	 * values are not defined here.
	 */
	private String LocalModifyUserName;
	private String LocalModifyTime;
    private String LocalModifyState;

    /**
     * ExtendInfo is a free-form string that this class never interprets.
     */
    private String ExtendInfo;

    /**
     * Leaves every field null, for filling through the setters.
     */
    public ProEngineerSurvey() {
    }

    /**
     * Sets only Id, leaving the other 28 fields null.
     */
    public ProEngineerSurvey(String Id) {
        this.Id = Id;
    }

    /**
     * Parameters follow the field declaration order and all 29 are String, so swapping two
     * arguments still compiles and stores values in the wrong fields; note the modify group takes
     * IP before time, unlike the create group's time before IP.
     */
    public ProEngineerSurvey(String Id, String ProId, String cityCode, String centerLong, String centerLat, String centerHeight, String EngineerAddress, String BuildingScale, String FreeServiceTime, String GuaranteeTime, String ServiceTime, String ConstractAmount, String InvestmentAmount, String EngineerType, String InvestmentNature, String StartWorkTime, String CompleteWorkTime, String ProSurvey, String ProEngineerDesc, String CreateUserName, String CreateTime, String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime, String LocalModifyUserName, String LocalModifyTime, String LocalModifyState, String ExtendInfo) {
        this.Id = Id;
        this.ProId = ProId;
	    this.cityCode = cityCode;
	    this.centerLong = centerLong;
	    this.centerLat = centerLat;
        this.centerHeight = centerHeight;
	    this.EngineerAddress = EngineerAddress;
	    this.BuildingScale = BuildingScale;
        this.FreeServiceTime = FreeServiceTime;
        this.GuaranteeTime = GuaranteeTime;
        this.ServiceTime = ServiceTime;
        this.ConstractAmount = ConstractAmount;
        this.InvestmentAmount = InvestmentAmount;
	    this.EngineerType = EngineerType;
        this.InvestmentNature = InvestmentNature;
	    this.StartWorkTime = StartWorkTime;
	    this.CompleteWorkTime = CompleteWorkTime;

        this.ProSurvey = ProSurvey;
        this.ProEngineerDesc = ProEngineerDesc;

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

    public String getCityCode() {
        return cityCode;
    }
 
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    
    /**
     * Returns the stored text as is, without parsing or rounding.
     */
    public String getCenterLong() {
        return centerLong;
    }
 
    public void setCenterLong(String centerLong) {
        this.centerLong = centerLong;
    }
    
    public String getCenterLat() {
        return centerLat;
    }
 
    public void setCenterLat(String centerLat) {
        this.centerLat = centerLat;
    }

    public String getCenterHeight() {
        return centerHeight;
    }

    public void setCenterHeight(String centerHeight) {
        this.centerHeight = centerHeight;
    }

    public String getEngineerAddress() {
        return EngineerAddress;
    }
 
    public void setEngineerAddress(String EngineerAddress) {
        this.EngineerAddress = EngineerAddress;
    }
    
    public String getBuildingScale() {
        return BuildingScale;
    }
 
    public void setBuildingScale(String BuildingScale) {
        this.BuildingScale = BuildingScale;
    }

    public String getFreeServiceTime() {
        return FreeServiceTime;
    }
 
    public void setFreeServiceTime(String FreeServiceTime) {
        this.FreeServiceTime = FreeServiceTime;
    }

    public String getGuaranteeTime() {
        return GuaranteeTime;
    }
 
    public void setGuaranteeTime(String GuaranteeTime) {
        this.GuaranteeTime = GuaranteeTime;
    }

    public String getServiceTime() {
        return ServiceTime;
    }
 
    public void setServiceTime(String ServiceTime) {
        this.ServiceTime = ServiceTime;
    }

    /**
     * Amounts come back as stored text, so comparing them needs parsing first; as strings "100"
     * sorts before "20".
     */
    public String getConstractAmount() {
        return ConstractAmount;
    }
 
    public void setConstractAmount(String ConstractAmount) {
        this.ConstractAmount = ConstractAmount;
    }

    public String getInvestmentAmount() {
        return InvestmentAmount;
    }
 
    public void setInvestmentAmount(String InvestmentAmount) {
        this.InvestmentAmount = InvestmentAmount;
    }
    
    public String getEngineerType() {
        return EngineerType;
    }
 
    public void setEngineerType(String EngineerType) {
        this.EngineerType = EngineerType;
    }

    public String getInvestmentNature() {
        return InvestmentNature;
    }
 
    public void setInvestmentNature(String InvestmentNature) {
        this.InvestmentNature = InvestmentNature;
    }
    
    public String getStartWorkTime() {
        return StartWorkTime;
    }
 
    public void setStartWorkTime(String StartWorkTime) {
        this.StartWorkTime = StartWorkTime;
    }
    
    public String getCompleteWorkTime() {
        return CompleteWorkTime;
    }
 
    public void setCompleteWorkTime(String CompleteWorkTime) {
        this.CompleteWorkTime = CompleteWorkTime;
    }

    /**
     * One-line accessors for the survey and description texts, which this class stores without any
     * length check.
     */
    public String getProSurvey() { return ProSurvey;}

    public void setProSurvey(String ProSurvey) { this.ProSurvey = ProSurvey;}

    public String getProEngineerDesc() { return ProEngineerDesc;}

    public void setProEngineerDesc(String ProEngineerDesc) { this.ProEngineerDesc = ProEngineerDesc;}

    public String getCreateUserName() {
        return CreateUserName;
    }
 
    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    /**
     * CreateTime is plain text, so ordering records by it only works when every value uses the
     * same sortable format.
     */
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

    /**
     * Returns the local modify state exactly as set; this class attaches no meaning to its values.
     */
    public String getLocalModifyState() {
        return LocalModifyState;
    }
 
    public void setLocalModifyState(String LocalModifyState) {
        this.LocalModifyState = LocalModifyState;
    }

    public String getExtendInfo() {
        return ExtendInfo;
    }
 
    /**
     * Replaces the extension text outright; nothing is merged with the old value.
     */
    public void setExtendInfo(String ExtendInfo) {
        this.ExtendInfo = ExtendInfo;
    }
    
}
