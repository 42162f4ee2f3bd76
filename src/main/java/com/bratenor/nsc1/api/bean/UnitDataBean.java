/*
 * Holds a unit info string and an experiment string, which are set through the constructor or the
 * setters and printed by toString.
 */
package com.bratenor.nsc1.api.bean;

public class UnitDataBean {
	
	private String unitInfo;
	private String experiment;
	
	public String getUnitInfo() {
		return unitInfo;
	}
	public void setUnitInfo(String unitInfo) {
		this.unitInfo = unitInfo;
	}
	public String getExperiment() {
		return experiment;
	}
	public void setExperiment(String experiment) {
		this.experiment = experiment;
	}
	
	
	/**
	 * Both fields stay null until they are set.
	 */
	public UnitDataBean() {
		super();
	}
	
	/**
	 * The arguments follow the order the fields are declared in.
	 */
	public UnitDataBean(String unitInfo, String experiment) {
		super();
		this.unitInfo = unitInfo;
		this.experiment = experiment;
	}
	@Override
	public String toString() {
		return "UnitDataBean [unitInfo=" + unitInfo + ", experiment="
				+ experiment + "]";
	}
	
	
}
