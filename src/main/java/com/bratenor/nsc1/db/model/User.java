/*
 * Holds one user record as a plain mutable object with 33 fields, all of reference type, so each
 * one can be null. Values come in through the two argument-taking constructors or the setters and
 * go out through the getters; no method validates, converts or copies anything, so each setter
 * stores exactly what it gets. toString joins every field into one bracketed line.
 */
package com.bratenor.nsc1.db.model;

public class User {

	/**
	 * Field names start with a capital letter and the setter and constructor parameters start
	 * lowercase, so assignments such as Id = id need no this prefix.
	 */
	private String Id;
	private String UserName;
	private String RealName;
	private String Password;
	/**
	 * A wrapper type, so an absent value is null; a caller that unboxes it to int gets a
	 * NullPointerException in that case.
	 */
	private Integer State;
	/**
	 * Typed as String, so it holds a plain value; inside this class the name Unit in an expression
	 * means this field.
	 */
	private String Unit;
	private String Email;
	private String MobilePhone;
	private String HeadPhoto;
	private Integer Sex;
	private String Birthday;
	private String Edu;
	private String Address;
	private String JobNumber;
	private String Job;
	private String WorkYear;
	private String PoliticsStatus;
	private String Hobby;
	private String LastLoginTime;
	private String LastLoginIp;
	private Integer LoginCNT;
	private Integer IsDelete;
	/**
	 * Sort is a Long here, while the Sort property of UnitDao is Integer.
	 */
	private Long Sort;
	private String CreateUserName;
	private String CreateTime;
	private String CreateIp;
	private String ModifyUserName;
	private String ModifyIp;
	private String ModifyTime;
	private String LocalModifyUserName;
	private String LocalModifyTime;
	private String LocalModifyState;
	private String ExtendInfo;
	
	
	
	@Override
	public String toString() {
		// String concatenation prints null fields as the text "null"; for example, new User("7")
		// starts "User [Id=7, UserName=null, RealName=null".
		return "User [Id=" + Id + ", UserName=" + UserName + ", RealName="
				+ RealName + ", Password=" + Password + ", State=" + State
				+ ", Unit=" + Unit + ", Email=" + Email + ", MobilePhone="
				+ MobilePhone + ", HeadPhoto=" + HeadPhoto + ", Sex=" + Sex
				+ ", Birthday=" + Birthday + ", Edu=" + Edu + ", Address="
				+ Address + ", JobNumber=" + JobNumber + ", Job=" + Job
				+ ", WorkYear=" + WorkYear + ", PoliticsStatus="
				+ PoliticsStatus + ", Hobby=" + Hobby + ", LastLoginTime="
				+ LastLoginTime + ", LastLoginIp=" + LastLoginIp
				+ ", LoginCNT=" + LoginCNT + ", IsDelete=" + IsDelete
				+ ", Sort=" + Sort + ", CreateUserName=" + CreateUserName
				+ ", CreateTime=" + CreateTime + ", CreateIp=" + CreateIp
				+ ", ModifyUserName=" + ModifyUserName + ", ModifyIp="
				+ ModifyIp + ", ModifyTime=" + ModifyTime
				+ ", LocalModifyUserName=" + LocalModifyUserName
				+ ", LocalModifyTime=" + LocalModifyTime
				+ ", LocalModifyState=" + LocalModifyState + ", ExtendInfo="
				+ ExtendInfo + "]";
	}
	/**
	 * Leaves every field null until setters are called.
	 */
	public User() {
	}
	/**
	 * Sets only the id; the other 32 fields stay null.
	 */
	public User(String id) {
		super();
		Id = id;
	}
	/**
	 * Takes all 33 values by position in field order. Several neighbouring parameters share a type
	 * (many Strings, State and Sex as Integer), so swapped arguments still compile and are stored
	 * silently in the wrong fields.
	 */
	public User(String id, String userName, String realName, String password,
			Integer state, String unit, String email, String mobilePhone,
			String headPhoto, Integer sex, String birthday, String edu,
			String address, String jobNumber, String job, String workYear,
			String politicsStatus, String hobby, String lastLoginTime,
			String lastLoginIp, Integer loginCNT, Integer isDelete, Long sort,
			String createUserName, String createTime, String createIp,
			String modifyUserName, String modifyIp, String modifyTime,
			String localModifyUserName, String localModifyTime,
			String localModifyState, String extendInfo) {
		super();
		Id = id;
		UserName = userName;
		RealName = realName;
		Password = password;
		State = state;
		Unit = unit;
		Email = email;
		MobilePhone = mobilePhone;
		HeadPhoto = headPhoto;
		Sex = sex;
		Birthday = birthday;
		Edu = edu;
		Address = address;
		JobNumber = jobNumber;
		Job = job;
		WorkYear = workYear;
		PoliticsStatus = politicsStatus;
		Hobby = hobby;
		LastLoginTime = lastLoginTime;
		LastLoginIp = lastLoginIp;
		LoginCNT = loginCNT;
		IsDelete = isDelete;
		Sort = sort;
		CreateUserName = createUserName;
		CreateTime = createTime;
		CreateIp = createIp;
		ModifyUserName = modifyUserName;
		ModifyIp = modifyIp;
		ModifyTime = modifyTime;
		LocalModifyUserName = localModifyUserName;
		LocalModifyTime = localModifyTime;
		LocalModifyState = localModifyState;
		ExtendInfo = extendInfo;
	}
	public String getId() {
		return Id;
	}
	/**
	 * Accepts any value, including null or a string already used by another user.
	 */
	public void setId(String id) {
		Id = id;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	/**
	 * Returns null when no state was ever set.
	 */
	public Integer getState() {
		return State;
	}
	public void setState(Integer state) {
		State = state;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
	public String getHeadPhoto() {
		return HeadPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		HeadPhoto = headPhoto;
	}
	public Integer getSex() {
		return Sex;
	}
	public void setSex(Integer sex) {
		Sex = sex;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getEdu() {
		return Edu;
	}
	public void setEdu(String edu) {
		Edu = edu;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getJobNumber() {
		return JobNumber;
	}
	public void setJobNumber(String jobNumber) {
		JobNumber = jobNumber;
	}
	public String getJob() {
		return Job;
	}
	public void setJob(String job) {
		Job = job;
	}
	public String getWorkYear() {
		return WorkYear;
	}
	public void setWorkYear(String workYear) {
		WorkYear = workYear;
	}
	public String getPoliticsStatus() {
		return PoliticsStatus;
	}
	public void setPoliticsStatus(String politicsStatus) {
		PoliticsStatus = politicsStatus;
	}
	public String getHobby() {
		return Hobby;
	}
	public void setHobby(String hobby) {
		Hobby = hobby;
	}
	public String getLastLoginTime() {
		return LastLoginTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}
	public String getLastLoginIp() {
		return LastLoginIp;
	}
	public void setLastLoginIp(String lastLoginIp) {
		LastLoginIp = lastLoginIp;
	}
	public Integer getLoginCNT() {
		return LoginCNT;
	}
	public void setLoginCNT(Integer loginCNT) {
		LoginCNT = loginCNT;
	}
	/**
	 * Integer like State and Sex, so it can be null as well as any number.
	 */
	public Integer getIsDelete() {
		return IsDelete;
	}
	public void setIsDelete(Integer isDelete) {
		IsDelete = isDelete;
	}
	/**
	 * Returns a Long, so callers expecting the Integer type used for Unit's Sort must convert.
	 */
	public Long getSort() {
		return Sort;
	}
	public void setSort(Long sort) {
		Sort = sort;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCreateIp() {
		return CreateIp;
	}
	public void setCreateIp(String createIp) {
		CreateIp = createIp;
	}
	public String getModifyUserName() {
		return ModifyUserName;
	}
	public void setModifyUserName(String modifyUserName) {
		ModifyUserName = modifyUserName;
	}
	public String getModifyIp() {
		return ModifyIp;
	}
	public void setModifyIp(String modifyIp) {
		ModifyIp = modifyIp;
	}
	public String getModifyTime() {
		return ModifyTime;
	}
	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}
	public String getLocalModifyUserName() {
		return LocalModifyUserName;
	}
	public void setLocalModifyUserName(String localModifyUserName) {
		LocalModifyUserName = localModifyUserName;
	}
	public String getLocalModifyTime() {
		return LocalModifyTime;
	}
	public void setLocalModifyTime(String localModifyTime) {
		LocalModifyTime = localModifyTime;
	}
	public String getLocalModifyState() {
		return LocalModifyState;
	}
	public void setLocalModifyState(String localModifyState) {
		LocalModifyState = localModifyState;
	}
	public String getExtendInfo() {
		return ExtendInfo;
	}
	/**
	 * Stored as given, with no parsing of its content.
	 */
	public void setExtendInfo(String extendInfo) {
		ExtendInfo = extendInfo;
	}
	
}
