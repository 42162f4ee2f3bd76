/*
 * Holds one SYSTEM_CONFIG row as plain strings: a key ID, a name and value pair with a
 * description, a sort value, extra info, and create and modify audit fields. SystemConfigDao
 * builds instances through the full constructor when it reads rows, and reads them back through
 * the getters when it binds statements. The class has no logic or validation of its own, so any
 * rules on these values come from the code that fills or stores it.
 */
package com.bratenor.nsc1.db.model;

public class SystemConfig {

    /**
     * Primary key. SystemConfigDao binds it without a null check and maps it to a NOT NULL column,
     * so it must be set before an insert or update.
     */
    private String ID;
    private String confname;
    private String confvalue;
    private String confdesc;
    /**
     * Held as text rather than a number, so any comparison on it is a string comparison.
     */
    private String sort;
    private String extendInfo;
    private String createUserName;
    /**
     * Timestamps are kept as unparsed strings, and no format is checked here.
     */
    private String createTime;
    private String createIp;
    private String modifyUserName;
    private String modifyIp;
    private String modifyTime;

    /**
     * Leaves every field null.
     */
    public SystemConfig() {
    }

    /**
     * Sets only the key and leaves the other eleven fields null.
     */
    public SystemConfig(String ID) {
        this.ID = ID;
    }

    /**
     * Parameters follow the table's column order, which SystemConfigDao.readEntity relies on when
     * it passes cursor columns 0 to 11 by position. Because every parameter is a String,
     * reordering them would still compile but would swap the values.
     */
    public SystemConfig(String ID, String confname, String confvalue, String confdesc, String sort, String extendInfo, String createUserName, String createTime, String createIp, String modifyUserName, String modifyIp, String modifyTime) {
        this.ID = ID;
        this.confname = confname;
        this.confvalue = confvalue;
        this.confdesc = confdesc;
        this.sort = sort;
        this.extendInfo = extendInfo;
        this.createUserName = createUserName;
        this.createTime = createTime;
        this.createIp = createIp;
        this.modifyUserName = modifyUserName;
        this.modifyIp = modifyIp;
        this.modifyTime = modifyTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getConfname() {
        return confname;
    }

    public void setConfname(String confname) {
        this.confname = confname;
    }

    public String getConfvalue() {
        return confvalue;
    }

    public void setConfvalue(String confvalue) {
        this.confvalue = confvalue;
    }

    public String getConfdesc() {
        return confdesc;
    }

    public void setConfdesc(String confdesc) {
        this.confdesc = confdesc;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public String getModifyIp() {
        return modifyIp;
    }

    public void setModifyIp(String modifyIp) {
        this.modifyIp = modifyIp;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

}
