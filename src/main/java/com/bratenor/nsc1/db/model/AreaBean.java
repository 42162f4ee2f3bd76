/*
 * Holder for one AREA row: the id, the city type, and latitude and longitude, each kept as text
 * read from the table with no numeric parsing.
 */
package com.bratenor.nsc1.db.model;

/**
 * One row of the AREA table as AreaUtils reads it.
 */
public class AreaBean {

    private String id;
    private String city_Type;
    private String nation_lat;
    private String nation_long;

    public void setId(String id) {
        this.id = id;
    }

    public void setCity_Type(String city_Type) {
        this.city_Type = city_Type;
    }

    public void setNation_lat(String nation_lat) {
        this.nation_lat = nation_lat;
    }

    public void setNation_long(String nation_long) {
        this.nation_long = nation_long;
    }
}
