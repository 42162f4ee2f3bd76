package com.bratenor.nsc1.db.model;

/**
 * The weather chosen for a form: city, weather text, wind direction (WD) and wind speed (WS).
 */
public class Weather {

    private String city;
    private String weather;
    private String WD;
    private String WS;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWD(String WD) {
        this.WD = WD;
    }

    public void setWS(String WS) {
        this.WS = WS;
    }
}
