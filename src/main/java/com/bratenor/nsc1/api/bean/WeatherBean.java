/*
 * Holds weather readings for a city as public strings.
 */
package com.bratenor.nsc1.api.bean;

public class WeatherBean {
	public String city;
	public String cityCode;
	public String weather;
	public String temp;
	public String temp1;
	public String temp2;
	public String WS;
	public String WD;

	public WeatherBean() {
	}

	/**
	 * temp1 and temp2 are not constructor parameters, so they stay null after this constructor
	 * runs.
	 */
	public WeatherBean(String city, String cityCode, String weather,
			String temp, String wS, String wD) {
		super();
		this.city = city;
		this.cityCode = cityCode;
		this.weather = weather;
		this.temp = temp;
		WS = wS;
		WD = wD;
	}

	@Override
	public int hashCode() {
		// Defers to Object's identity hash, which matches the identity-based equals this class
		// inherits.
		return super.hashCode();
	}

	@Override
	public String toString() {
		// temp1 and temp2 are left out of this output.
		return "WeatherBean [city=" + city + ", cityCode=" + cityCode
				+ ", weather=" + weather + ", temp=" + temp + ", WS=" + WS
				+ ", WD=" + WD + "]";
	}

}
