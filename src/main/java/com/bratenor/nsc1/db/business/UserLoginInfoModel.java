/*
 * Holds one row of the user login table: eleven fields with getters and setters, plus constructors
 * that UserInfoModelDao uses when it reads rows from a cursor. DBBusinessHelper saves and returns
 * these objects. The user name is the row's key.
 */
package com.bratenor.nsc1.db.business;

public class UserLoginInfoModel {
    /**
     * 项目环境初始化成功的标记
     */
    public static final String INIT_OK = "INIT_OK" ;

    /**
     * The primary key column, which is NOT NULL, so it must be set before the object is saved.
     */
    private  String UserName;

    private  String Password;

    private  String Id;

    private  String Key;

    private  String LoginTime;

    /**
     * An Integer, so a NULL column can stay null. DBBusinessHelper.getUserLoginInfo() selects rows
     * where this is 1.
     */
    private  Integer LoginState;
    
    private  String UserId;
    
    private  String ProId;
    
    private  String RoleType;

    //项目环境是否初始化成功 INIT_OK表示初始化成功
    private  String InitState;
    
    //扩展字段
    private  String ExtendInfo;
    
	public String getInitState() {
		return InitState;
	}

	public void setInitState(String initState) {
		InitState = initState;
	}

	public String getExtendInfo() {
		return ExtendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		ExtendInfo = extendInfo;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getProId() {
		return ProId;
	}

	public void setProId(String proId) {
		ProId = proId;
	}

	public String getRoleType() {
		return RoleType;
	}

	public void setRoleType(String roleType) {
		RoleType = roleType;
	}

    public UserLoginInfoModel() {
    }
    
    /**
     * Sets only the key and leaves every other field null.
     */
    public UserLoginInfoModel(String UserName)
    {
    	this.UserName = UserName;    
    }
    
    /**
     * Parameters follow the column order read by UserInfoModelDao.readEntity, with initState
     * before extendInfo. Swapping arguments of the same type would store values in the wrong
     * fields with no error.
     */
    public UserLoginInfoModel( String UserName, String Password, String Id, String Key, String LoginTime, Integer LoginState,String userid,String proid,String roletype,String initState,String extendInfo)
    {
    	this.UserName=UserName;
    	this.Password=Password;
    	this.Id=Id;
    	this.Key=Key;
    	this.LoginTime=LoginTime;
    	this.LoginState=LoginState;
    	this.UserId=userid;
    	this.ProId=proid;
    	this.RoleType = roletype;
    	this.ExtendInfo = extendInfo;
    	this.InitState=initState;
    }

    /** Not-null value. */
    public String getUserName() {
        return UserName;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String LoginTime) {
        this.LoginTime = LoginTime;
    }

    public Integer getLoginState() {
        return LoginState;
    }

    public void setLoginState(Integer LoginState) {
        this.LoginState = LoginState;
    }

	@Override
	public String toString() {
		// Lists all eleven fields, including nulls shown as "null".
		return "UserLoginInfoModel [UserName=" + UserName + ", Password="
				+ Password + ", Id=" + Id + ", Key=" + Key + ", LoginTime="
				+ LoginTime + ", LoginState=" + LoginState + ", UserId="
				+ UserId + ", ProId=" + ProId + ", RoleType=" + RoleType
				+ ", InitState=" + InitState + ", ExtendInfo=" + ExtendInfo
				+ "]";
	}

}
