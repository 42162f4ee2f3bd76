/*
 * Plain value object for one work log. It has thirty nullable fields, all String except the
 * Integer ReviewState and State, and each is reached through a getter and a setter that store and
 * return the value unchanged. It can be built empty and filled by setters, or filled in one call
 * through the thirty-argument constructor. Because every field is a String or Integer, the whole
 * object can be written out through Serializable.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * A supervision or safety work log (LogType LOG_01/LOG_02), mapped by WorkLogDao.
 */
public class WorkLog implements Serializable {

    /**
     * Fixed so that serialized WorkLog bytes stay readable by a build whose fields differ. Fields
     * added later are then left null on reading, instead of the whole read failing with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key, held as a String; nothing in this class creates or checks it, so it is null until
     * set.
     */
    private String Id;
    private String ProId;
    private String LogType;
    private String LogUsers;
    private String ConstractProgressInfo;
    private String DaySupervisionWorkInfo;
    private String OtherSupervisionInfo;
    private String SafePatrolInfo;
    private String SafeFileReviewInfo;
    private String SafeMeetingInfo;
    private String ProblemDealInfo;
    /**
     * Times such as ReviewTime and CreateTime are plain strings; no format is parsed or enforced
     * here.
     */
    private String ReviewTime;
    private String ReviewInfo;
    /**
     * ReviewScore is text, not a number, so any arithmetic or ordering on it must parse it first.
     */
    private String ReviewScore;
    private String ReviewUsers;
    /**
     * ReviewState and State are Integer rather than int, so an unset value stays null and can be
     * told apart from 0.
     */
    private Integer ReviewState;
    /**
     * Weather is a single String here, separate from the Weather class in this package; this class
     * does not convert between them.
     */
    private String Weather;
    private Integer State;
    /**
     * Fileids is one String; this class does not split it into separate ids.
     */
    private String Fileids;
    private String LogDesc;
    private String ExtendInfo;
    private String CreateUserName;
    private String CreateTime;
    private String CreateIp;
    private String ModifyUserName;
    private String ModifyIp;
    private String ModifyTime;
    /**
     * The three LocalModify fields are kept apart from the Modify fields; nothing here copies one
     * set into the other.
     */
    private String LocalModifyUserName;
    private String LocalModifyTime;
    private String LocalModifyState;

    /**
     * Leaves every field null; fill it through the setters.
     */
    public WorkLog() {
    }

    /**
     * Arguments are assigned in field declaration order. Because 28 of them are Strings, passing
     * two in the wrong order still compiles and silently swaps their values, so callers must
     * follow this exact order.
     */
    public WorkLog(String Id, String ProId, String LogType, String LogUsers, String ConstractProgressInfo, String DaySupervisionWorkInfo, String OtherSupervisionInfo, String SafePatrolInfo, String SafeFileReviewInfo, String SafeMeetingInfo, String ProblemDealInfo, String ReviewTime, String ReviewInfo, String ReviewScore, String ReviewUsers, Integer ReviewState, String Weather, Integer State, String Fileids, String LogDesc, String ExtendInfo, String CreateUserName, String CreateTime, String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime, String LocalModifyUserName, String LocalModifyTime, String LocalModifyState) {
        this.Id = Id;
        this.ProId = ProId;
        this.LogType = LogType;
        this.LogUsers = LogUsers;
        this.ConstractProgressInfo = ConstractProgressInfo;
        this.DaySupervisionWorkInfo = DaySupervisionWorkInfo;
        this.OtherSupervisionInfo = OtherSupervisionInfo;
        this.SafePatrolInfo = SafePatrolInfo;
        this.SafeFileReviewInfo = SafeFileReviewInfo;
        this.SafeMeetingInfo = SafeMeetingInfo;
        this.ProblemDealInfo = ProblemDealInfo;
        this.ReviewTime = ReviewTime;
        this.ReviewInfo = ReviewInfo;
        this.ReviewScore = ReviewScore;
        this.ReviewUsers = ReviewUsers;
        this.ReviewState = ReviewState;
        this.Weather = Weather;
        this.State = State;
        this.Fileids = Fileids;
        this.LogDesc = LogDesc;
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

    /**
     * Getters return the stored reference; String and Integer are immutable, so callers cannot
     * change the log through what they get back.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProId() {
        return ProId;
    }

    public void setProId(String ProId) {
        this.ProId = ProId;
    }

    public String getLogType() {
        return LogType;
    }

    /**
     * Any string is accepted; no check limits LogType to particular values.
     */
    public void setLogType(String LogType) {
        this.LogType = LogType;
    }

    public String getLogUsers() {
        return LogUsers;
    }

    public void setLogUsers(String LogUsers) {
        this.LogUsers = LogUsers;
    }

    public String getConstractProgressInfo() {
        return ConstractProgressInfo;
    }

    public void setConstractProgressInfo(String ConstractProgressInfo) {
        this.ConstractProgressInfo = ConstractProgressInfo;
    }

    public String getDaySupervisionWorkInfo() {
        return DaySupervisionWorkInfo;
    }

    public void setDaySupervisionWorkInfo(String DaySupervisionWorkInfo) {
        this.DaySupervisionWorkInfo = DaySupervisionWorkInfo;
    }

    public String getOtherSupervisionInfo() {
        return OtherSupervisionInfo;
    }

    public void setOtherSupervisionInfo(String OtherSupervisionInfo) {
        this.OtherSupervisionInfo = OtherSupervisionInfo;
    }

    public String getSafePatrolInfo() {
        return SafePatrolInfo;
    }

    public void setSafePatrolInfo(String SafePatrolInfo) {
        this.SafePatrolInfo = SafePatrolInfo;
    }

    public String getSafeFileReviewInfo() {
        return SafeFileReviewInfo;
    }

    public void setSafeFileReviewInfo(String SafeFileReviewInfo) {
        this.SafeFileReviewInfo = SafeFileReviewInfo;
    }

    public String getSafeMeetingInfo() {
        return SafeMeetingInfo;
    }

    public void setSafeMeetingInfo(String SafeMeetingInfo) {
        this.SafeMeetingInfo = SafeMeetingInfo;
    }

    public String getProblemDealInfo() {
        return ProblemDealInfo;
    }

    public void setProblemDealInfo(String ProblemDealInfo) {
        this.ProblemDealInfo = ProblemDealInfo;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String ReviewTime) {
        this.ReviewTime = ReviewTime;
    }

    public String getReviewInfo() {
        return ReviewInfo;
    }

    public void setReviewInfo(String ReviewInfo) {
        this.ReviewInfo = ReviewInfo;
    }

    public String getReviewScore() {
        return ReviewScore;
    }

    public void setReviewScore(String ReviewScore) {
        this.ReviewScore = ReviewScore;
    }

    public String getReviewUsers() {
        return ReviewUsers;
    }

    public void setReviewUsers(String ReviewUsers) {
        this.ReviewUsers = ReviewUsers;
    }

    /**
     * Returns null when unset; assigning the result straight to an int unboxes it and throws
     * NullPointerException.
     */
    public Integer getReviewState() {
        return ReviewState;
    }

    public void setReviewState(Integer ReviewState) {
        this.ReviewState = ReviewState;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String Weather) {
        this.Weather = Weather;
    }

    /**
     * As with getReviewState, a null State throws NullPointerException if it is unboxed into an
     * int.
     */
    public Integer getState() {
        return State;
    }

    /**
     * Accepts null, which clears the state instead of setting it to 0.
     */
    public void setState(Integer State) {
        this.State = State;
    }

    public String getFileids() {
        return Fileids;
    }

    public void setFileids(String Fileids) {
        this.Fileids = Fileids;
    }

    public String getLogDesc() {
        return LogDesc;
    }

    public void setLogDesc(String LogDesc) {
        this.LogDesc = LogDesc;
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

    public String getLocalModifyState() {
        return LocalModifyState;
    }

    /**
     * Like every setter here, it stores the reference as given, with no check for null or empty
     * text.
     */
    public void setLocalModifyState(String LocalModifyState) {
        this.LocalModifyState = LocalModifyState;
    }
}
