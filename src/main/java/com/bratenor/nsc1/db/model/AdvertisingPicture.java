/*
 * Serializable entity that AdvertisingPictureDao maps to the ADVERTISING_PICTURE table: each field
 * is one column, Id is the text primary key, and the numeric fields are boxed Integers, so a NULL
 * column reads back as null rather than 0. It carries audit fields recording who created and last
 * changed a row, from which address and when, all kept as strings whose format is not checked
 * here. The no-argument constructor and setters serve the DAO's in-place readEntity and callers
 * that fill an entity field by field, while the full constructor takes values in column order and
 * is what the other readEntity uses to build new entities.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * A home page advertisement or notice (AdvertisementType 1 is an advertisement); Text holds its
 * HTML.
 */
public class AdvertisingPicture implements Serializable {

    /**
     * Kept fixed so Java serialization does not compute an id from the class shape; changing it
     * makes previously serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key that the DAO writes as the first statement argument and never generates, so it
     * has to be set before insert.
     */
    private String Id;
    private String Title;
    private String Text;
    private String AdvertisementDesc;
    private Integer AdvertisementType;
    private Integer Sort;
    private Integer State;
    private String ExtendInfo;
    private String CreateUserName;
    private String CreateTime;
    private String CreateIp;
    private String ModifyUserName;
    private String ModifyIp;
    private String ModifyTime;

    public AdvertisingPicture() {
    }

    /**
     * Argument order must match columns 0 to 13, because AdvertisingPictureDao.readEntity passes
     * cursor values to this constructor by position.
     */
    public AdvertisingPicture(String Id, String Title, String Text, String AdvertisementDesc, Integer AdvertisementType, Integer Sort, Integer State, String ExtendInfo, String CreateUserName, String CreateTime, String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime) {
        this.Id = Id;
        this.Title = Title;
        this.Text = Text;
        this.AdvertisementDesc = AdvertisementDesc;
        this.AdvertisementType = AdvertisementType;
        this.Sort = Sort;
        this.State = State;
        this.ExtendInfo = ExtendInfo;
        this.CreateUserName = CreateUserName;
        this.CreateTime = CreateTime;
        this.CreateIp = CreateIp;
        this.ModifyUserName = ModifyUserName;
        this.ModifyIp = ModifyIp;
        this.ModifyTime = ModifyTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getAdvertisementDesc() {
        return AdvertisementDesc;
    }

    public void setAdvertisementDesc(String AdvertisementDesc) {
        this.AdvertisementDesc = AdvertisementDesc;
    }

    public Integer getAdvertisementType() {
        return AdvertisementType;
    }

    public void setAdvertisementType(Integer AdvertisementType) {
        this.AdvertisementType = AdvertisementType;
    }

    public Integer getSort() {
        return Sort;
    }

    public void setSort(Integer Sort) {
        this.Sort = Sort;
    }

    public Integer getState() {
        return State;
    }

    public void setState(Integer State) {
        this.State = State;
    }

    public String getExtendInfo() {
        return ExtendInfo;
    }

    public void setExtendInfo(String ExtendInfo) {
        this.ExtendInfo = ExtendInfo;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateIp() {
        return CreateIp;
    }

    public void setCreateIp(String CreateIp) {
        this.CreateIp = CreateIp;
    }

    public String getModifyUserName() {
        return ModifyUserName;
    }

    public void setModifyUserName(String ModifyUserName) {
        this.ModifyUserName = ModifyUserName;
    }

    public String getModifyIp() {
        return ModifyIp;
    }

    public void setModifyIp(String ModifyIp) {
        this.ModifyIp = ModifyIp;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }
}
