/*
 * Holds one process record as a plain serializable bean of 37 fields: four boxed Integer codes and
 * 33 Strings, which include every time and IP value. Instances are built empty, with only the Id,
 * or with every field in one positional call, and then read and changed through one getter and one
 * setter per field. No method checks, converts or copies a value, so any field may be null, and a
 * time keeps whatever text it was given. With no serialVersionUID declared, Java serialization
 * computes a default one from the class shape, so adding, removing or retyping a field changes it.
 */
package com.bratenor.nsc1.db.model;

import java.io.Serializable;

/**
 * 过程记录
 */
@SuppressWarnings("serial")
public class ProcessRecord implements Serializable{
	
    /**
     * Set by the one-argument and the full constructor, and nothing here requires it to be
     * non-null or distinct. Because equals and hashCode are not overridden, two instances with the
     * same Id are still unequal and compare by identity.
     */
    private String Id; 
    /**
     * 项目Id
     */
    private String ProId;
    /**
     * 过程Id
     */
    private String ProcessId;
    /**
     * 天气
     */
    private String Weather;
    /**
     * 地点Id
     */
    private String AddressId;
    /**
     * 地点说明
     */
    private String AddresInfo;
    /**
     * 过程类型
     */
    private Integer ProcessType;
    /**
     * 过程阶段
     */
    private Integer ProcessStage;
    /**
     * 记录人
     */
    private String RecordUser;
    /**
     * 问题类型
     */
    private Integer ProblemType;
    /**
     * 记录负责人
     */
    private String RecordMaster;
    /**
     * 整改人
     */
    private String RecifyUser;
    /**
     * 整改单位
     */
    private String RecifyUnit;
    /**
     * 严重程度
     */
    private String Severity;
    /**
     * 完成时间
     */
    private String EndTime;
    /**
     * 发送时间
     */
    private String SendTime;
    /**
     * 发送方式
     */
    private String SendType;
    /**
     * 过程题目
     */
    private String ProcessTitle;
    /**
     * 过程内容
     */
    private String ProcessContent;
    /**
     * 过程要求
     */
    private String ProcessRequired;
    /**
     * 过程说明
     */
    private String ProcessDesc;
    /**
     * 呈递人（呈递人）
     */
    private String Submittors;
    /**
     * 呈递给（收件人）
     */
    private String PutUser;
    /**
     * 负责人
     */
    private String ReviewUser;
    /**
     * 负责人意见
     */
    private String ReviewOpinion;
    /**
     * 审核状态
     */
    private Integer ReviewState;
    /**
     * 资料信息
     */
    private String Fileinfos;
    /**
     * 扩展字段
     */
    private String ExtendInfo;
    /**
     * 创建人
     */
    private String CreateUserName;
    /**
     * 创建时间
     */
    private String CreateTime;
    /**
     * 创建Ip
     */
    private String CreateIp;
    /**
     * 修改人
     */
    private String ModifyUserName;
    /**
     * 修改Ip
     */
    private String ModifyIp;
    /**
     * 修改时间
     */
    private String ModifyTime;
    /**
     * 本地修改人
     */
    private String LocalModifyUserName;
    /**
     * 本地修改时间
     */
    private String LocalModifyTime;
    /**
     * 本地修改状态
     */
    private String LocalModifyState;
    
    /**
     * Leaves all 37 fields null, including the four Integer ones, so code that unboxes one of them
     * to int before it is set gets a NullPointerException.
     */
    public ProcessRecord() {
		super();
	}
	
	/**
	 * Sets only the Id and leaves the other 36 fields null.
	 */
	public ProcessRecord(String id) {
		super();
		this.Id = id;
	}
	
	/**
	 * Takes every field positionally, in declaration order. Because 33 of the parameters are
	 * String, swapping two of them, such as sendTime and sendType, still compiles and silently
	 * stores each value in the other's field, so callers must match this exact order. Values are
	 * stored as passed, with no null checks or trimming.
	 */
	public ProcessRecord(String id, String proId, String processId,
			String weather, String addressId, String addresInfo,
			Integer processType, Integer processStage, String recordUser,
			Integer problemType, String recordMaster, String recifyUser,
			String recifyUnit, String severity, String endTime,
			String sendTime, String sendType, String processTitle,
			String processContent, String processRequired, String processDesc,
			String submittors, String putUser, String reviewUser,
			String reviewOpinion, Integer reviewState, String fileinfos,
			String extendInfo, String createUserName, String createTime,
			String createIp, String modifyUserName, String modifyIp,
			String modifyTime, String localModifyUserName,
			String localModifyTime, String localModifyState) {
		super();
		// Each parameter differs from its field only in the case of the first letter, which Java
		// treats as a distinct name, so each line copies one argument into the matching field.
		this.Id = id;
		this.ProId = proId;
		this.ProcessId = processId;
		this.Weather = weather;
		this.AddressId = addressId;
		this.AddresInfo = addresInfo;
		this.ProcessType = processType;
		this.ProcessStage = processStage;
		this.RecordUser = recordUser;
		this.ProblemType = problemType;
		this.RecordMaster = recordMaster;
		this.RecifyUser = recifyUser;
		this.RecifyUnit = recifyUnit;
		this.Severity = severity;
		this.EndTime = endTime;
		this.SendTime = sendTime;
		this.SendType = sendType;
		this.ProcessTitle = processTitle;
		this.ProcessContent = processContent;
		this.ProcessRequired = processRequired;
		this.ProcessDesc = processDesc;
		this.Submittors = submittors;
		this.PutUser = putUser;
		this.ReviewUser = reviewUser;
		this.ReviewOpinion = reviewOpinion;
		this.ReviewState = reviewState;
		this.Fileinfos = fileinfos;
		this.ExtendInfo = extendInfo;
		this.CreateUserName = createUserName;
		this.CreateTime = createTime;
		this.CreateIp = createIp;
		this.ModifyUserName = modifyUserName;
		this.ModifyIp = modifyIp;
		this.ModifyTime = modifyTime;
		this.LocalModifyUserName = localModifyUserName;
		this.LocalModifyTime = localModifyTime;
		this.LocalModifyState = localModifyState;
	}
    
	/**
	 * Getter and setter names follow the JavaBeans form, so introspection-based tools see property
	 * names such as id and proId, taken from these methods rather than from the capitalized field
	 * names.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		this.Id = id;
	}
	public String getProId() {
		return ProId;
	}
	public void setProId(String proId) {
		this.ProId = proId;
	}
	public String getProcessId() {
		return ProcessId;
	}
	public void setProcessId(String processId) {
		this.ProcessId = processId;
	}
	public String getWeather() {
		return Weather;
	}
	public void setWeather(String weather) {
		this.Weather = weather;
	}
	public String getAddressId() {
		return AddressId;
	}
	public void setAddressId(String addressId) {
		this.AddressId = addressId;
	}
	public String getAddresInfo() {
		return AddresInfo;
	}
	public void setAddresInfo(String addresInfo) {
		this.AddresInfo = addresInfo;
	}
	/**
	 * Returns the boxed value, which is null until set. Check for null before unboxing, and
	 * compare with equals, because == on Integer compares references outside the small cached
	 * range.
	 */
	public Integer getProcessType() {
		return ProcessType;
	}
	public void setProcessType(Integer processType) {
		this.ProcessType = processType;
	}
	public Integer getProcessStage() {
		return ProcessStage;
	}
	public void setProcessStage(Integer processStage) {
		this.ProcessStage = processStage;
	}
	public String getRecordUser() {
		return RecordUser;
	}
	public void setRecordUser(String recordUser) {
		this.RecordUser = recordUser;
	}
	public Integer getProblemType() {
		return ProblemType;
	}
	public void setProblemType(Integer problemType) {
		this.ProblemType = problemType;
	}
	public String getRecordMaster() {
		return RecordMaster;
	}
	public void setRecordMaster(String recordMaster) {
		this.RecordMaster = recordMaster;
	}
	public String getRecifyUser() {
		return RecifyUser;
	}
	public void setRecifyUser(String recifyUser) {
		this.RecifyUser = recifyUser;
	}
	public String getRecifyUnit() {
		return RecifyUnit;
	}
	public void setRecifyUnit(String recifyUnit) {
		this.RecifyUnit = recifyUnit;
	}
	public String getSeverity() {
		return Severity;
	}
	public void setSeverity(String severity) {
		this.Severity = severity;
	}
	/**
	 * The end time is kept as raw text, and no format is parsed or checked, so ordering or
	 * comparing times requires the caller to parse them.
	 */
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		this.SendTime = sendTime;
	}
	public String getSendType() {
		return SendType;
	}
	public void setSendType(String sendType) {
		this.SendType = sendType;
	}
	public String getProcessTitle() {
		return ProcessTitle;
	}
	public void setProcessTitle(String processTitle) {
		this.ProcessTitle = processTitle;
	}
	public String getProcessContent() {
		return ProcessContent;
	}
	public void setProcessContent(String processContent) {
		this.ProcessContent = processContent;
	}
	public String getProcessRequired() {
		return ProcessRequired;
	}
	public void setProcessRequired(String processRequired) {
		this.ProcessRequired = processRequired;
	}
	public String getProcessDesc() {
		return ProcessDesc;
	}
	public void setProcessDesc(String processDesc) {
		this.ProcessDesc = processDesc;
	}
	public String getSubmittors() {
		return Submittors;
	}
	public void setSubmittors(String submittors) {
		this.Submittors = submittors;
	}
	public String getPutUser() {
		return PutUser;
	}
	public void setPutUser(String putUser) {
		this.PutUser = putUser;
	}
	public String getReviewUser() {
		return ReviewUser;
	}
	public void setReviewUser(String reviewUser) {
		this.ReviewUser = reviewUser;
	}
	public String getReviewOpinion() {
		return ReviewOpinion;
	}
	public void setReviewOpinion(String reviewOpinion) {
		this.ReviewOpinion = reviewOpinion;
	}
	/**
	 * ReviewState is the only review field held as an Integer. Like the other three Integer
	 * fields, it may be null.
	 */
	public Integer getReviewState() {
		return ReviewState;
	}
	public void setReviewState(Integer reviewState) {
		this.ReviewState = reviewState;
	}
	public String getFileinfos() {
		return Fileinfos;
	}
	/**
	 * The file information is one String, and this class does not interpret any structure inside
	 * it.
	 */
	public void setFileinfos(String fileinfos) {
		this.Fileinfos = fileinfos;
	}
	/**
	 * The extension text is stored and returned unchanged, and this class never reads or validates
	 * its contents.
	 */
	public String getExtendInfo() {
		return ExtendInfo;
	}
	public void setExtendInfo(String extendInfo) {
		this.ExtendInfo = extendInfo;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.CreateUserName = createUserName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}
	public String getCreateIp() {
		return CreateIp;
	}
	public void setCreateIp(String createIp) {
		this.CreateIp = createIp;
	}
	public String getModifyUserName() {
		return ModifyUserName;
	}
	public void setModifyUserName(String modifyUserName) {
		this.ModifyUserName = modifyUserName;
	}
	public String getModifyIp() {
		return ModifyIp;
	}
	public void setModifyIp(String modifyIp) {
		this.ModifyIp = modifyIp;
	}
	public String getModifyTime() {
		return ModifyTime;
	}
	public void setModifyTime(String modifyTime) {
		this.ModifyTime = modifyTime;
	}
	/**
	 * The three LocalModify fields are plain Strings set independently. Nothing keeps the user,
	 * time and state consistent with each other or with the ModifyUserName and ModifyTime fields.
	 */
	public String getLocalModifyUserName() {
		return LocalModifyUserName;
	}
	public void setLocalModifyUserName(String localModifyUserName) {
		this.LocalModifyUserName = localModifyUserName;
	}
	public String getLocalModifyTime() {
		return LocalModifyTime;
	}
	public void setLocalModifyTime(String localModifyTime) {
		this.LocalModifyTime = localModifyTime;
	}
	public String getLocalModifyState() {
		return LocalModifyState;
	}
	public void setLocalModifyState(String localModifyState) {
		this.LocalModifyState = localModifyState;
	}
	/**
	 * Builds one line that lists all 37 fields in declaration order as Name=value pairs. String
	 * concatenation prints a null field as the text null, and long content fields appear in full
	 * with no truncation or escaping.
	 */
	@Override
	public String toString() {
		return "ProcessRecord [Id=" + Id + ", ProId=" + ProId + ", ProcessId="
				+ ProcessId + ", Weather=" + Weather + ", AddressId="
				+ AddressId + ", AddresInfo=" + AddresInfo + ", ProcessType="
				+ ProcessType + ", ProcessStage=" + ProcessStage
				+ ", RecordUser=" + RecordUser + ", ProblemType=" + ProblemType
				+ ", RecordMaster=" + RecordMaster + ", RecifyUser="
				+ RecifyUser + ", RecifyUnit=" + RecifyUnit + ", Severity="
				+ Severity + ", EndTime=" + EndTime + ", SendTime=" + SendTime
				+ ", SendType=" + SendType + ", ProcessTitle=" + ProcessTitle
				+ ", ProcessContent=" + ProcessContent + ", ProcessRequired="
				+ ProcessRequired + ", ProcessDesc=" + ProcessDesc
				+ ", Submittors=" + Submittors + ", PutUser=" + PutUser
				+ ", ReviewUser=" + ReviewUser + ", ReviewOpinion="
				+ ReviewOpinion + ", ReviewState=" + ReviewState
				+ ", Fileinfos=" + Fileinfos + ", ExtendInfo=" + ExtendInfo
				+ ", CreateUserName=" + CreateUserName + ", CreateTime="
				+ CreateTime + ", CreateIp=" + CreateIp + ", ModifyUserName="
				+ ModifyUserName + ", ModifyIp=" + ModifyIp + ", ModifyTime="
				+ ModifyTime + ", LocalModifyUserName=" + LocalModifyUserName
				+ ", LocalModifyTime=" + LocalModifyTime
				+ ", LocalModifyState=" + LocalModifyState + "]";
	}
	
	
}
