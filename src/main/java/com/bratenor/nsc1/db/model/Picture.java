/*
 * Holds a picture's id, path and name as nullable strings, set either through the three-argument
 * constructor or through setters after the no-argument one; no value is checked.
 */
package com.bratenor.nsc1.db.model;

/**
 * A picture file, mapped by PictureDao.
 */
public class Picture {

    private String id;
    private String path;
    private String name;

    public Picture() {
    }

    public Picture(String id, String path, String name) {
        this.id = id;
        this.path = path;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
