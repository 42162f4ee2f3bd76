/*
 * Holds a sample QR code string and a security code string. No constructor is declared, so both
 * stay null until their setters run.
 */
package com.bratenor.nsc1.api.bean;

public class QRCode {

	private String sampleQrCode;
	
	private String securityCode;

	public String getSampleQrCode() {
		return sampleQrCode;
	}

	public void setSampleQrCode(String sampleQrCode) {
		this.sampleQrCode = sampleQrCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}
	
	
}
