/*
 * Holds one ProjectPhoto string and a list of ProEngineerSurveyPhoto strings.
 */
package com.bratenor.nsc1.api.bean;

import java.util.ArrayList;

public class XiangMuPicture {
	private String ProjectPhoto;
	private ArrayList<String> ProEngineerSurveyPhoto;
	public String getProjectPhoto() {
		return ProjectPhoto;
	}
	public void setProjectPhoto(String projectPhoto) {
		ProjectPhoto = projectPhoto;
	}
	public ArrayList<String> getProEngineerSurveyPhoto() {
		// Returns the stored list itself, so any change the caller makes to it shows up in this
		// object.
		return ProEngineerSurveyPhoto;
	}
	public void setProEngineerSurveyPhoto(ArrayList<String> proEngineerSurveyPhoto) {
		ProEngineerSurveyPhoto = proEngineerSurveyPhoto;
	}
	
	

	
	
}
