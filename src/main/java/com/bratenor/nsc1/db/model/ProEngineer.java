/*
 * Serializable holder for one engineering record from a query, with its project id, address,
 * scale, type, work times, city code, center coordinates and project name. It has only getters and
 * setters with no checks, so any field may be null and callers get back whatever was last set.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * 应用查询获取的项目相关信息
 * 
 */
public class ProEngineer implements Serializable {
	private String Id;//工程id
	private String ProId;//项目id
	
	private String EngineerAddress;//工程地址
	private String BuildingScale;//建筑规模
	private String EngineerType;//工程类型
	/**
	 * Start and completion times are kept as raw strings; no date format is checked here.
	 */
	private String StartWorkTime;
	private String CompleteWorkTime;
	
	private String cityCode;
	/**
	 * The center coordinates are boxed Double, so null means no value was set, and unboxing a null
	 * into a double would throw a NullPointerException.
	 */
	private Double centerLong;
	private Double centerLat;
	/**
	 * proName is set separately from ProId, so this class does not keep the two in step.
	 */
	private String proName;
   
    public String getId() {
        return Id;
    }
 
    public void setId(String id) {
        this.Id = id;
    }
    
    public String getProId() {
        return ProId;
    }
 
    public void setProId(String proId) {
        this.ProId = proId;
    }
    
    public String getCityCode() {
        return cityCode;
    }
 
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    
    public Double getCenterLong() {
        return centerLong;
    }
 
    public void setCenterLong(Double centerLong) {
        this.centerLong = centerLong;
    }
    
    public Double getCenterLat() {
        return centerLat;
    }
 
    public void setCenterLat(Double centerLat) {
        this.centerLat = centerLat;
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
    
    public String getEngineerType() {
        return EngineerType;
    }
 
    public void setEngineerType(String EngineerType) {
        this.EngineerType = EngineerType;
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
    
    public String getProName() {
        return proName;
    }
 
    public void setProName(String proName) {
        this.proName = proName;
    }
    
}
