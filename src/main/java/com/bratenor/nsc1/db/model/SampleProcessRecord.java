/*
 * Holds one row of the SAMPLE_PROCESS_RECORD table as 27 string fields, which
 * SampleProcessRecordDao fills from a cursor and reads back when binding insert and update
 * statements. Every value is kept as text, including times, scores, states and results, so no
 * field is parsed or checked here. The DAO builds an instance either through the all-arguments
 * constructor or by calling each setter on an existing object. The ID field is the only key: the
 * DAO reads it through getID to find, insert and update the row.
 */
package com.bratenor.nsc1.db.model;

public class SampleProcessRecord {

    /**
     * Primary key of the row; SampleProcessRecordDao.getKey and updateKeyAfterInsert both return
     * this value, so it must be set by the caller before insert because the database does not
     * generate it.
     */
    private String ID;
    /**
     * Plain string columns follow; their order here matches column ordinals 1 to 26 in the DAO's
     * Properties and in createTable.
     */
    private String processId;
    private String proId;
    private String recordTime;
    private String recordUser;
    private String recordContent;
    private String sampleWitnessResult;
    /**
     * Score held as text; any numeric comparison or arithmetic has to convert it first, and a null
     * or non-numeric value is stored unchanged.
     */
    private String sampleWitnessScore;
    private String sampleWitnessReview;
    private String sampleCheckTorfResult;
    private String sampleCheckTorfDesc;
    private String sampleCheckResult;
    private String sampleCheckDesc;
    private String sampleCheckResultDesc;
    private String sampleCheckResultScore;
    private String sampleProcessState;
    private String recordDesc;
    private String extendInfo;
    private String createUserName;
    /**
     * Creation and modification times are stored as strings with no format enforced, so sorting or
     * comparing them works only as text comparison in whatever format callers write.
     */
    private String createTime;
    private String createIp;
    private String modifyUserName;
    private String modifyIp;
    private String modifyTime;
    /**
     * The three localModify fields are stored and read like the other columns; this class attaches
     * no behaviour to them.
     */
    private String localModifyUserName;
    private String localModifyTime;
    private String localModifyState;

    /**
     * Needed for building an empty record and then filling it through setters, as the DAO's
     * in-place readEntity does on existing instances.
     */
    public SampleProcessRecord() {
    }

    /**
     * Argument order is the column order 0 to 26; SampleProcessRecordDao.readEntity passes cursor
     * values positionally, so reordering parameters here would silently put values in the wrong
     * fields.
     */
    public SampleProcessRecord(String ID, String processId, String proId, String recordTime, String recordUser, String recordContent, String sampleWitnessResult, String sampleWitnessScore, String sampleWitnessReview, String sampleCheckTorfResult, String sampleCheckTorfDesc, String sampleCheckResult, String sampleCheckDesc, String sampleCheckResultDesc, String sampleCheckResultScore, String sampleProcessState, String recordDesc, String extendInfo, String createUserName, String createTime, String createIp, String modifyUserName, String modifyIp, String modifyTime, String localModifyUserName, String localModifyTime, String localModifyState) {
        this.ID = ID;
        this.processId = processId;
        this.proId = proId;
        this.recordTime = recordTime;
        this.recordUser = recordUser;
        this.recordContent = recordContent;
        this.sampleWitnessResult = sampleWitnessResult;
        this.sampleWitnessScore = sampleWitnessScore;
        this.sampleWitnessReview = sampleWitnessReview;
        this.sampleCheckTorfResult = sampleCheckTorfResult;
        this.sampleCheckTorfDesc = sampleCheckTorfDesc;
        this.sampleCheckResult = sampleCheckResult;
        this.sampleCheckDesc = sampleCheckDesc;
        this.sampleCheckResultDesc = sampleCheckResultDesc;
        this.sampleCheckResultScore = sampleCheckResultScore;
        this.sampleProcessState = sampleProcessState;
        this.recordDesc = recordDesc;
        this.extendInfo = extendInfo;
        this.createUserName = createUserName;
        this.createTime = createTime;
        this.createIp = createIp;
        this.modifyUserName = modifyUserName;
        this.modifyIp = modifyIp;
        this.modifyTime = modifyTime;
        this.localModifyUserName = localModifyUserName;
        this.localModifyTime = localModifyTime;
        this.localModifyState = localModifyState;
    }

    public String getID() {
        return ID;
    }

    /**
     * Changing the ID changes which row the DAO addresses on the next update or delete, since the
     * key is read from this field each time.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordUser() {
        return recordUser;
    }

    public void setRecordUser(String recordUser) {
        this.recordUser = recordUser;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public String getSampleWitnessResult() {
        return sampleWitnessResult;
    }

    public void setSampleWitnessResult(String sampleWitnessResult) {
        this.sampleWitnessResult = sampleWitnessResult;
    }

    public String getSampleWitnessScore() {
        return sampleWitnessScore;
    }

    public void setSampleWitnessScore(String sampleWitnessScore) {
        this.sampleWitnessScore = sampleWitnessScore;
    }

    public String getSampleWitnessReview() {
        return sampleWitnessReview;
    }

    public void setSampleWitnessReview(String sampleWitnessReview) {
        this.sampleWitnessReview = sampleWitnessReview;
    }

    public String getSampleCheckTorfResult() {
        return sampleCheckTorfResult;
    }

    public void setSampleCheckTorfResult(String sampleCheckTorfResult) {
        this.sampleCheckTorfResult = sampleCheckTorfResult;
    }

    public String getSampleCheckTorfDesc() {
        return sampleCheckTorfDesc;
    }

    public void setSampleCheckTorfDesc(String sampleCheckTorfDesc) {
        this.sampleCheckTorfDesc = sampleCheckTorfDesc;
    }

    public String getSampleCheckResult() {
        return sampleCheckResult;
    }

    public void setSampleCheckResult(String sampleCheckResult) {
        this.sampleCheckResult = sampleCheckResult;
    }

    public String getSampleCheckDesc() {
        return sampleCheckDesc;
    }

    public void setSampleCheckDesc(String sampleCheckDesc) {
        this.sampleCheckDesc = sampleCheckDesc;
    }

    public String getSampleCheckResultDesc() {
        return sampleCheckResultDesc;
    }

    public void setSampleCheckResultDesc(String sampleCheckResultDesc) {
        this.sampleCheckResultDesc = sampleCheckResultDesc;
    }

    public String getSampleCheckResultScore() {
        return sampleCheckResultScore;
    }

    public void setSampleCheckResultScore(String sampleCheckResultScore) {
        this.sampleCheckResultScore = sampleCheckResultScore;
    }

    public String getSampleProcessState() {
        return sampleProcessState;
    }

    /**
     * The state is free text; nothing here restricts it to a fixed set of values.
     */
    public void setSampleProcessState(String sampleProcessState) {
        this.sampleProcessState = sampleProcessState;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * Free-form text column; any structure inside it is up to callers.
     */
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
}
