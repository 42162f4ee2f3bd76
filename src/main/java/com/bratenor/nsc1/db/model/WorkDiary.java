/*
 * Holds one diary record as a mutable, serializable set of values with no logic of its own. Each
 * field is read and written only through its own getter and setter, and nothing validates,
 * converts or defaults a value. Times, scores and ids are all kept as plain strings, so any format
 * rules live in the code that fills the object. Instances are built empty, with only an id, or
 * with every field at once.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String or an Integer, and both are
 * serializable, so the whole object can be written out without extra handling.
 */
public class WorkDiary implements Serializable {
    /**
     * A fixed version id lets earlier serialized instances still read back after compatible edits.
     * Changing it makes those instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Field names start with a capital letter, but bean introspection takes property names from
     * the getters: getId gives "id" and getProId gives "proId". Mappers that read the fields
     * directly see "Id" and "ProId" instead.
     */
    private String Id;
    private String ProId;
    private String DiaryUser;
    private String DiaryType;
    private String DiaryTime;
    private String TourInfo;
    /**
     * The capital N is part of the name. The accessors use the same spelling, so the bean property
     * is "checkINfo".
     */
    private String CheckINfo;
    private String SiteInfo;
    private String Weather;
    private String SuperviseInfo;
    private String FollowINfo;
    private String SafeInfo;
    private String OtherInfo;
    private String EnterExterCommInfo;
    private String MeetingInfo;
    private String ReviewInfo;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller, and a non-numeric value is
     * accepted as is.
     */
    private String ReviewScore;
    private String ReviewTime;
    private String ReviewUser;
    /**
     * ReviewState and State are Integer objects and may be null. Unboxing either into an int
     * without a null check throws NullPointerException.
     */
    private Integer ReviewState;
    /**
     * Stored as one opaque string; no splitting or parsing of several ids happens here.
     */
    private String Fileids;
    private String DiaryDesc;
    private String ExtendInfo;
    private Integer State;
    private String CreateUserName;
    private String CreateTime;
    private String CreateIp;
    private String ModifyUserName;
    private String ModifyIp;
    private String ModifyTime;
    private String LocalModifyUserName;
    private String LocalModifyTime;
    private String LocalModifyState;
    /**
     * Lowercase, unlike its neighbours, so its bean property and its field name are both
     * "extend6".
     */
    private String extend6;

    /**
     * Leaves every field null. A no-argument constructor is what lets frameworks create the object
     * first and fill it through setters.
     */
    public WorkDiary() {
    }

    /**
     * Sets only Id and leaves every other field null, which suits an object used only as a key.
     */
    public WorkDiary(String Id) {
        this.Id = Id;
    }

    /**
     * Arguments must come in exactly the field order. Thirty-two of the 34 parameters are Strings,
     * so swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public WorkDiary(String Id, String ProId, String DiaryUser, String DiaryType, String DiaryTime, String TourInfo,
            String CheckINfo, String SiteInfo, String Weather, String SuperviseInfo, String FollowINfo,
            String SafeInfo, String OtherInfo, String EnterExterCommInfo, String MeetingInfo, String ReviewInfo,
            String ReviewScore, String ReviewTime, String ReviewUser, Integer ReviewState, String Fileids,
            String DiaryDesc, String ExtendInfo, Integer State, String CreateUserName, String CreateTime,
            String CreateIp, String ModifyUserName, String ModifyIp, String ModifyTime, String LocalModifyUserName,
            String LocalModifyTime, String LocalModifyState, String extend6) {
        // Calls Object's constructor, which Java would also call implicitly.
        super();
        // Each parameter has the same name as its field, so the this prefix is required. Without
        // it, the line assigns the parameter to itself and the field stays null.
        this.Id = Id;
        this.ProId = ProId;
        this.DiaryUser = DiaryUser;
        this.DiaryType = DiaryType;
        this.DiaryTime = DiaryTime;
        this.TourInfo = TourInfo;
        this.CheckINfo = CheckINfo;
        this.SiteInfo = SiteInfo;
        this.Weather = Weather;
        this.SuperviseInfo = SuperviseInfo;
        this.FollowINfo = FollowINfo;
        this.SafeInfo = SafeInfo;
        this.OtherInfo = OtherInfo;
        this.EnterExterCommInfo = EnterExterCommInfo;
        this.MeetingInfo = MeetingInfo;
        this.ReviewInfo = ReviewInfo;
        this.ReviewScore = ReviewScore;
        this.ReviewTime = ReviewTime;
        this.ReviewUser = ReviewUser;
        this.ReviewState = ReviewState;
        this.Fileids = Fileids;
        this.DiaryDesc = DiaryDesc;
        this.ExtendInfo = ExtendInfo;
        this.State = State;
        this.CreateUserName = CreateUserName;
        this.CreateTime = CreateTime;
        this.CreateIp = CreateIp;
        this.ModifyUserName = ModifyUserName;
        this.ModifyIp = ModifyIp;
        this.ModifyTime = ModifyTime;
        this.LocalModifyUserName = LocalModifyUserName;
        this.LocalModifyTime = LocalModifyTime;
        this.LocalModifyState = LocalModifyState;
        this.extend6 = extend6;
    }

    /**
     * Returns the stored reference. Strings are immutable, so a caller cannot change this object
     * through the returned value.
     */
    public String getId() {
        return Id;
    }

    /**
     * Setters take any value, null included, with no checks, so a blank or malformed id is stored
     * unchanged.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProId() {
        return ProId;
    }

    public void setProId(String ProId) {
        this.ProId = ProId;
    }

    public String getDiaryUser() {
        return DiaryUser;
    }

    public void setDiaryUser(String DiaryUser) {
        this.DiaryUser = DiaryUser;
    }

    public String getDiaryType() {
        return DiaryType;
    }

    public void setDiaryType(String DiaryType) {
        this.DiaryType = DiaryType;
    }

    public String getDiaryTime() {
        return DiaryTime;
    }

    public void setDiaryTime(String DiaryTime) {
        this.DiaryTime = DiaryTime;
    }

    public String getTourInfo() {
        return TourInfo;
    }

    public void setTourInfo(String TourInfo) {
        this.TourInfo = TourInfo;
    }

    public String getCheckINfo() {
        return CheckINfo;
    }

    public void setCheckINfo(String CheckINfo) {
        this.CheckINfo = CheckINfo;
    }

    public String getSiteInfo() {
        return SiteInfo;
    }

    public void setSiteInfo(String SiteInfo) {
        this.SiteInfo = SiteInfo;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String Weather) {
        this.Weather = Weather;
    }

    public String getSuperviseInfo() {
        return SuperviseInfo;
    }

    public void setSuperviseInfo(String SuperviseInfo) {
        this.SuperviseInfo = SuperviseInfo;
    }

    public String getFollowINfo() {
        return FollowINfo;
    }

    public void setFollowINfo(String FollowINfo) {
        this.FollowINfo = FollowINfo;
    }

    public String getSafeInfo() {
        return SafeInfo;
    }

    public void setSafeInfo(String SafeInfo) {
        this.SafeInfo = SafeInfo;
    }

    public String getOtherInfo() {
        return OtherInfo;
    }

    public void setOtherInfo(String OtherInfo) {
        this.OtherInfo = OtherInfo;
    }

    public String getEnterExterCommInfo() {
        return EnterExterCommInfo;
    }

    public void setEnterExterCommInfo(String EnterExterCommInfo) {
        this.EnterExterCommInfo = EnterExterCommInfo;
    }

    public String getMeetingInfo() {
        return MeetingInfo;
    }

    public void setMeetingInfo(String MeetingInfo) {
        this.MeetingInfo = MeetingInfo;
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

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String ReviewTime) {
        this.ReviewTime = ReviewTime;
    }

    public String getReviewUser() {
        return ReviewUser;
    }

    public void setReviewUser(String ReviewUser) {
        this.ReviewUser = ReviewUser;
    }

    /**
     * May return null if the value was never set, or if null was passed in.
     */
    public Integer getReviewState() {
        return ReviewState;
    }

    /**
     * Replaces the value with no range check, so any int, including negatives, is kept.
     */
    public void setReviewState(Integer ReviewState) {
        this.ReviewState = ReviewState;
    }

    public String getFileids() {
        return Fileids;
    }

    public void setFileids(String Fileids) {
        this.Fileids = Fileids;
    }

    public String getDiaryDesc() {
        return DiaryDesc;
    }

    public void setDiaryDesc(String DiaryDesc) {
        this.DiaryDesc = DiaryDesc;
    }

    public String getExtendInfo() {
        return ExtendInfo;
    }

    public void setExtendInfo(String ExtendInfo) {
        this.ExtendInfo = ExtendInfo;
    }

    /**
     * May return null, the same as getReviewState, so callers comparing it to a number should
     * check for null first.
     */
    public Integer getState() {
        return State;
    }

    public void setState(Integer State) {
        this.State = State;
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

    /**
     * Returned exactly as stored, with no address format enforced.
     */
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

    public void setLocalModifyState(String LocalModifyState) {
        this.LocalModifyState = LocalModifyState;
    }

    /**
     * A plain accessor with the same null behaviour as the others.
     */
    public String getExtend6() {
        return extend6;
    }

    /**
     * Overwrites the previous value. Passing null clears it.
     */
    public void setExtend6(String extend6) {
        this.extend6 = extend6;
    }

}
