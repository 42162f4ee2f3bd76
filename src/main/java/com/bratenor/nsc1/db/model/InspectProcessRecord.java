/*
 * Holds one record's values as 28 String fields, with a getter and setter for each, and implements
 * Serializable so an instance can be written with Java object serialization. No method validates,
 * converts or derives anything: each setter stores its argument as given and each getter returns
 * it. Times, scores and states therefore stay text, and callers must parse them. An instance
 * starts empty, with only the Id, or with every field set at once through the long constructor.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so the whole object serializes with no
 * custom read or write methods.
 */
public class InspectProcessRecord implements Serializable{

    /**
     * This is the only field whose name begins with a capital letter; it is reached through getId
     * and setId.
     */
    private String Id;
    private String proId;
    private String inspectProcessId;
    private String inspectUserId;
    private String inspectItemId;
    private String inspectItemState;
    private String inspectInfo;
    private String inspectDesc;
    private String inspectResult;
    /**
     * The score is kept as text, so a value such as "8.5" must be parsed before numeric
     * comparison, and no range is enforced.
     */
    private String inspectScore;
    private String inspectItemRecificateLeader;
    private String inspectRecificateDesc;
    private String inspectRecificateReviewUser;
    /**
     * As with inspectScore, this score is stored as text and is never checked here.
     */
    private String inspectRecificateRevireScore;
    private String inspectRecificateReview;
    /**
     * No time format is enforced; whatever string is set is returned unchanged.
     */
    private String inspectDoTime;
    private String extendInfo;
    private String createTime;
    private String createIp;
    private String modifyUserName;
    private String modifyTime;
    private String modifyIp;
    private String localModifyUserName;
    private String localModifyTime;
    /**
     * The state is free text, and no allowed set of values is checked anywhere in this class.
     */
    private String localModifyState;
    private String weather;
    /**
     * Declared after weather rather than next to createTime, and the long constructor takes it in
     * the same late position.
     */
    private String createUserName;
    private String inspectUserItemId;

    /**
     * All 28 fields start as null, so every getter returns null until its setter is called.
     */
    public InspectProcessRecord() {
    }

    /**
     * Only Id is set; the other 27 fields stay null.
     */
    public InspectProcessRecord(String Id) {
        this.Id = Id;
    }

    /**
     * Takes 28 positional String arguments in field declaration order. Because they all share one
     * type, the compiler cannot catch swapped arguments. For example, createUserName is the 27th
     * argument, between weather and inspectUserItemId, not beside createTime.
     */
    public InspectProcessRecord(String Id, String proId, String inspectProcessId, String inspectUserId, String inspectItemId, String inspectItemState, String inspectInfo, String inspectDesc, String inspectResult, String inspectScore, String inspectItemRecificateLeader, String inspectRecificateDesc, String inspectRecificateReviewUser, String inspectRecificateRevireScore, String inspectRecificateReview, String inspectDoTime, String extendInfo, String createTime, String createIp, String modifyUserName, String modifyTime, String modifyIp, String localModifyUserName, String localModifyTime, String localModifyState, String weather, String createUserName, String inspectUserItemId) {
        // Plain reference assignments; no null check, so any argument may be null.
        this.Id = Id;
        this.proId = proId;
        this.inspectProcessId = inspectProcessId;
        this.inspectUserId = inspectUserId;
        this.inspectItemId = inspectItemId;
        this.inspectItemState = inspectItemState;
        this.inspectInfo = inspectInfo;
        this.inspectDesc = inspectDesc;
        this.inspectResult = inspectResult;
        this.inspectScore = inspectScore;
        this.inspectItemRecificateLeader = inspectItemRecificateLeader;
        this.inspectRecificateDesc = inspectRecificateDesc;
        this.inspectRecificateReviewUser = inspectRecificateReviewUser;
        this.inspectRecificateRevireScore = inspectRecificateRevireScore;
        this.inspectRecificateReview = inspectRecificateReview;
        this.inspectDoTime = inspectDoTime;
        this.extendInfo = extendInfo;
        this.createTime = createTime;
        this.createIp = createIp;
        this.modifyUserName = modifyUserName;
        this.modifyTime = modifyTime;
        this.modifyIp = modifyIp;
        this.localModifyUserName = localModifyUserName;
        this.localModifyTime = localModifyTime;
        this.localModifyState = localModifyState;
        this.weather = weather;
        this.createUserName = createUserName;
        this.inspectUserItemId = inspectUserItemId;
    }

    /**
     * Returns null if neither the Id constructor nor setId has supplied a value.
     */
    public String getId() {
        return Id;
    }

    /**
     * Replaces the Id with no check, so null or a duplicate value is accepted as is.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getInspectProcessId() {
        return inspectProcessId;
    }

    public void setInspectProcessId(String inspectProcessId) {
        this.inspectProcessId = inspectProcessId;
    }

    public String getInspectUserId() {
        return inspectUserId;
    }

    public void setInspectUserId(String inspectUserId) {
        this.inspectUserId = inspectUserId;
    }

    public String getInspectItemId() {
        return inspectItemId;
    }

    public void setInspectItemId(String inspectItemId) {
        this.inspectItemId = inspectItemId;
    }

    public String getInspectItemState() {
        return inspectItemState;
    }

    public void setInspectItemState(String inspectItemState) {
        this.inspectItemState = inspectItemState;
    }

    public String getInspectInfo() {
        return inspectInfo;
    }

    public void setInspectInfo(String inspectInfo) {
        this.inspectInfo = inspectInfo;
    }

    public String getInspectDesc() {
        return inspectDesc;
    }

    public void setInspectDesc(String inspectDesc) {
        this.inspectDesc = inspectDesc;
    }

    public String getInspectResult() {
        return inspectResult;
    }

    public void setInspectResult(String inspectResult) {
        this.inspectResult = inspectResult;
    }

    public String getInspectScore() {
        return inspectScore;
    }

    /**
     * Stores any string, including null or non-numeric text; no validation happens here.
     */
    public void setInspectScore(String inspectScore) {
        this.inspectScore = inspectScore;
    }

    public String getInspectItemRecificateLeader() {
        return inspectItemRecificateLeader;
    }

    public void setInspectItemRecificateLeader(String inspectItemRecificateLeader) {
        this.inspectItemRecificateLeader = inspectItemRecificateLeader;
    }

    public String getInspectRecificateDesc() {
        return inspectRecificateDesc;
    }

    public void setInspectRecificateDesc(String inspectRecificateDesc) {
        this.inspectRecificateDesc = inspectRecificateDesc;
    }

    public String getInspectRecificateReviewUser() {
        return inspectRecificateReviewUser;
    }

    public void setInspectRecificateReviewUser(String inspectRecificateReviewUser) {
        this.inspectRecificateReviewUser = inspectRecificateReviewUser;
    }

    public String getInspectRecificateRevireScore() {
        return inspectRecificateRevireScore;
    }

    public void setInspectRecificateRevireScore(String inspectRecificateRevireScore) {
        this.inspectRecificateRevireScore = inspectRecificateRevireScore;
    }

    public String getInspectRecificateReview() {
        return inspectRecificateReview;
    }

    public void setInspectRecificateReview(String inspectRecificateReview) {
        this.inspectRecificateReview = inspectRecificateReview;
    }

    public String getInspectDoTime() {
        return inspectDoTime;
    }

    public void setInspectDoTime(String inspectDoTime) {
        this.inspectDoTime = inspectDoTime;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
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

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyIp() {
        return modifyIp;
    }

    public void setModifyIp(String modifyIp) {
        this.modifyIp = modifyIp;
    }

    public String getLocalModifyUserName() {
        return localModifyUserName;
    }

    public void setLocalModifyUserName(String localModifyUserName) {
        this.localModifyUserName = localModifyUserName;
    }

    public String getLocalModifyTime() {
        return localModifyTime;
    }

    public void setLocalModifyTime(String localModifyTime) {
        this.localModifyTime = localModifyTime;
    }

    public String getLocalModifyState() {
        return localModifyState;
    }

    public void setLocalModifyState(String localModifyState) {
        this.localModifyState = localModifyState;
    }

    public String getWeather() {
        return weather;
    }

    /**
     * Like every setter here, it stores the value as given, and null clears the field.
     */
    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getInspectUserItemId() {
        return inspectUserItemId;
    }

    /**
     * Last accessor pair; it matches the 28th constructor argument.
     */
    public void setInspectUserItemId(String inspectUserItemId) {
        this.inspectUserItemId = inspectUserItemId;
    }

}
