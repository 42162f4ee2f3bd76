/*
 * Holds five nullable strings: ak, sk, bucketName, endpoint and callback. A no-argument
 * constructor supports filling through setters, and a full constructor takes the values in the
 * column order OSSInfoModelDao reads.
 */
package com.bratenor.nsc1.db.model;

/**
 * The OSS access settings the server hands out. The table has no key; the first row is the one
 * read.
 */
public class OSSInfoModel {

    private String ak;
    private String sk;
    private String bucketName;
    private String endpoint;
    private String callback;

    public OSSInfoModel() {
    }

    /**
     * Every argument is a String, so swapping two compiles without error; keep this order in step
     * with OSSInfoModelDao.readEntity.
     */
    public OSSInfoModel(String ak, String sk, String bucketName, String endpoint, String callback) {
        this.ak = ak;
        this.sk = sk;
        this.bucketName = bucketName;
        this.endpoint = endpoint;
        this.callback = callback;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
