/*
 * Gson model of one project's weather entry: a project id with the list of weather rows returned
 * for it. Only proId has a setter, so the rows come from deserialization alone, and
 * WeatherListBean keeps each row's fields as the strings received, with no parsing of temperatures
 * or wind values.
 */
package com.bratenor.nsc1.api.model;

import java.util.List;

/**
 * The weather of one project (Gson), as stored in weather.json: the project id and the rows of the
 * weather query.
 */
public class WeatherModel {
    private String proId;
    /**
     * The field name must match the JSON key weather_list for Gson to fill it, and the list stays
     * null when the key is absent.
     */
    private List<WeatherListBean> weather_list;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public List<WeatherListBean> getWeather_list() {
        return weather_list;
    }

    public static class WeatherListBean {
        private String city;
        private String cityCode;
        private String temp;
        private String temp1;
        private String temp2;
        private String WD;
        private String WS;
        private String weather;

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getTemp() {
            return temp;
        }

        public String getTemp1() {
            return temp1;
        }

        public String getTemp2() {
            return temp2;
        }

        public String getWD() {
            return WD;
        }

        public String getWS() {
            return WS;
        }

        public String getWeather() {
            return weather;
        }
    }
}
