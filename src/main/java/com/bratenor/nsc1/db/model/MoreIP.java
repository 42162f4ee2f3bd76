/*
 * Holds one server address record as six nullable strings: an id, host, port, a remark, a state
 * flag and a creation time. Port and time are kept as text, so nothing here checks their format or
 * range, and MoreIPDao copies these fields to and from its table column by column.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * A saved server address; State "1" marks the one in use.
 */
public class MoreIP implements Serializable {

    /**
     * Fixed serial version, so instances serialized before a later field change still pass the
     * version check when read back.
     */
    private static final long serialVersionUID = 1L;

    private String Id;
    private String Ip;
    private String Port;
    private String Remark;
    private String State;
    private String CreateTime;

    public MoreIP() {
    }

    public MoreIP(String Id, String Ip, String Port, String Remark, String State, String CreateTime) {
        this.Id = Id;
        this.Ip = Ip;
        this.Port = Port;
        this.Remark = Remark;
        this.State = State;
        this.CreateTime = CreateTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getIp() {
        return Ip;
    }

    public void setIp(String Ip) {
        this.Ip = Ip;
    }

    public String getPort() {
        return Port;
    }

    public void setPort(String Port) {
        this.Port = Port;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
