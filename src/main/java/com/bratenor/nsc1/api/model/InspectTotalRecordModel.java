/*
 * Plain data holder for one inspection result row: the record, user-item, inspecting user and item
 * ids, the item text and the result, all as Strings. Each field is read and written only through
 * its getter and setter pair, and no setter checks or changes its value.
 */
package com.bratenor.nsc1.api.model;

//质检实体统计
public class InspectTotalRecordModel {
    /**
     * Every field starts null until its setter is called, and each setter stores null or an empty
     * string unchanged.
     */
    private String recordId;
    private String userItemId;
    private String inspectUserId;
    private String inspectItemId;
    private String inspectItemInfo;
    private String inspectResult;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserItemId() {
        return userItemId;
    }

    public void setUserItemId(String userItemId) {
        this.userItemId = userItemId;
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

    public String getInspectItemInfo() {
        return inspectItemInfo;
    }

    public void setInspectItemInfo(String inspectItemInfo) {
        this.inspectItemInfo = inspectItemInfo;
    }

    public String getInspectResult() {
        return inspectResult;
    }

    public void setInspectResult(String inspectResult) {
        this.inspectResult = inspectResult;
    }
}
