/*
 * Holds one row of the ATTACHMENT table as twenty fields, each with a get/set pair and no other
 * logic. AttachmentDao builds instances through the full constructor when it reads a row. It reads
 * them back through the getters when it binds an insert or update. Nineteen fields are Strings and
 * FileState is the only Integer, so every field can hold null. Null is what the DAO writes as SQL
 * NULL and what it returns for a NULL column.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * A file or photo attached to a record: FileId is the id of the owning row and FileTypeId names
 * its kind.
 */
public class Attachment implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form tied to this value rather than one the
     * runtime would compute from the class shape, so adding a field does not by itself stop older
     * serialized copies from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key: AttachmentDao.getKey and updateKeyAfterInsert both return this value, and the
     * ID column is NOT NULL, so it must be set before the row is inserted.
     */
    private String Id;
    private String FileId;
    private String FileTypeId;
    private String FileName;
    private String FilePath;
    /**
     * Size is kept as text, so arithmetic needs parsing first, and a plain text compare puts "900"
     * after "1000".
     */
    private String FileSize;
    private String FileSuffix;
    /**
     * The only non-String field; it is stored in an INTEGER column and read back with getInt, so
     * its values must fit in an int.
     */
    private Integer FileState;
    private String FileDesc;
    private String ProId;
    private String ExtendInfo;
    private String CreateUserName;
    /**
     * Times here and below are free-form text; nothing in this class checks their format.
     */
    private String CreateTime;
    private String CreateIp;
    private String ModifyUserName;
    private String ModifyIp;
    private String ModifyTime;
    private String LocalModifyUserName;
    private String LocalModifyTime;
    private String LocalModifyState;

    /**
     * Every field starts null until a setter runs.
     */
    public Attachment() {
    }

    /**
     * Argument order is the column order 0 to 19 that AttachmentDao.readEntity passes. Most
     * parameters are adjacent Strings, so swapping two still compiles and silently stores values
     * in the wrong fields. Note that ModifyIp comes before ModifyTime here.
     */
    public Attachment(String Id, String FileId, String FileTypeId, String FileName, String FilePath, String FileSize, String FileSuffix, Integer FileState, String FileDesc, String ProId, String ExtendInfo, String CreateUserName, String CreateTime, String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime, String LocalModifyUserName, String LocalModifyTime, String LocalModifyState) {
        this.Id = Id;
        this.FileId = FileId;
        this.FileTypeId = FileTypeId;
        this.FileName = FileName;
        this.FilePath = FilePath;
        this.FileSize = FileSize;
        this.FileSuffix = FileSuffix;
        this.FileState = FileState;
        this.FileDesc = FileDesc;
        this.ProId = ProId;
        this.ExtendInfo = ExtendInfo;
        this.CreateUserName = CreateUserName;
        this.CreateTime = CreateTime;
        this.CreateIp = CreateIp;
        this.ModifyUserName = ModifyUserName;
        this.ModifyIp = ModifyIp;
        this.ModifyTime = ModifyTime;
        this.LocalModifyUserName = LocalModifyUserName;
        this.LocalModifyTime = LocalModifyTime;
        this.LocalModifyState = LocalModifyState;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }

    public String getFileTypeId() {
        return FileTypeId;
    }

    public void setFileTypeId(String FileTypeId) {
        this.FileTypeId = FileTypeId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String FileSize) {
        this.FileSize = FileSize;
    }

    public String getFileSuffix() {
        return FileSuffix;
    }

    public void setFileSuffix(String FileSuffix) {
        this.FileSuffix = FileSuffix;
    }

    /**
     * Returns the boxed value, so unboxing it to int throws NullPointerException when the column
     * was NULL.
     */
    public Integer getFileState() {
        return FileState;
    }

    public void setFileState(Integer FileState) {
        this.FileState = FileState;
    }

    public String getFileDesc() {
        return FileDesc;
    }

    public void setFileDesc(String FileDesc) {
        this.FileDesc = FileDesc;
    }

    public String getProId() {
        return ProId;
    }

    public void setProId(String ProId) {
        this.ProId = ProId;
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

    public String getLocalModifyUserName() {
        return LocalModifyUserName;
    }

    public void setLocalModifyUserName(String LocalModifyUserName) {
        this.LocalModifyUserName = LocalModifyUserName;
    }

    public String getLocalModifyTime() {
        return LocalModifyTime;
    }

    public void setLocalModifyTime(String LocalModifyTime) {
        this.LocalModifyTime = LocalModifyTime;
    }

    /**
     * This is a text value, unlike the Integer FileState, so compare it with equals rather than
     * ==.
     */
    public String getLocalModifyState() {
        return LocalModifyState;
    }

    public void setLocalModifyState(String LocalModifyState) {
        this.LocalModifyState = LocalModifyState;
    }
}
