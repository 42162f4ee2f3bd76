/*
 * Keeps one shared entry point to the business database: the first call opens the database file,
 * creates a DAO session and takes the DAO for the user login table from it. Every public method
 * then goes through that one UserInfoModelDao to save, delete or look up UserLoginInfoModel rows.
 * Each lookup returns the first matching row, or null when none match.
 */
package com.bratenor.nsc1.db.business;

import android.content.Context;

import java.util.List;

/**
 * 数据库访问类
 * 
 */

public class DBBusinessHelper {
	private static final String DB_NAME = "nsc_business.db";
	
	// 单例模式
	/**
	 * 持有单例对象
	 */
	private static volatile DBBusinessHelper dbHelper = null;

	/**
	 * 同步锁
	 */
	private static final Object OBJECT = new Object();

	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private UserInfoModelDao userInfoModelDao;


	/**
	 * 获取单例对象
	 * 
	 * @param context
	 *            上下文环境 防止切换程序导致的内存泄漏,尽量用应用程序的上下文
	 * @return 单例对象
	 */
	public static DBBusinessHelper getInstance(Context context) {
		// The outer check skips the lock once the helper exists. The inner check makes two racing
		// threads build only one instance. Only the context from the first call is used; later
		// contexts are ignored.
		if (dbHelper == null) {
			synchronized (OBJECT) {
				if (dbHelper == null) {
					dbHelper = new DBBusinessHelper(context);
				}
			}
		}
		return dbHelper;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	private DBBusinessHelper(Context context) {
		// The session must exist before the DAO can be taken from it.
		daoSession = getDaoSession(context);
		userInfoModelDao = daoSession.getUserInfoModelDao();
	}

	/**
	 * 获取DaoSesssion对象
	 * 
	 * @param context
	 * @return DaoSession对象
	 */
	private DaoSession getDaoSession(Context context) {
		// This is only called from the constructor, so both fields are still null and this branch
		// always opens the writable database.
		if (daoSession == null) {
			if (daoMaster == null) {
				DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
						DB_NAME, null);
				daoMaster = new DaoMaster(helper.getWritableDatabase());
			}
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}


	/********************* 用户登录表的数据操作 *****************/
	/**
	 * 保存用户登录信息
	 */
	public long saveLoginInfo(UserLoginInfoModel loginInfo) {
		// The primary key is USER_NAME, so saving a user name that already exists replaces that
		// row. A null argument returns -1 and touches nothing.
		if (loginInfo!=null){
			return userInfoModelDao.insertOrReplace(loginInfo);
		}else 
			return -1;
	}
	
	/**DeleteUserInfoModel
	 * 删除数据
	 */
	public void DeleteUserInfoModel(){
		// Removes every row in the table, not only the current user.
		userInfoModelDao.deleteAll();
	}
	
	/**
	 * 更新用户登录信息
	 */
	public void updateLoginInfo(UserLoginInfoModel loginInfo) {
		userInfoModelDao.insertOrReplace(loginInfo);
	}

	/**
	 * 获取用户登录信息
	 * 
	 * @param userName
	 * @return UserLoginInfoModel
	 */
	public UserLoginInfoModel getUserLoginInfo(String userName) {
		// String.valueOf on a null name yields the text "null", so a null argument searches for
		// that literal name.
		String sql = " WHERE USER_NAME = ?";
		List<UserLoginInfoModel> listUserLoginInfoModel = userInfoModelDao
				.queryRaw(sql, String.valueOf(userName));
		// USER_NAME is the primary key, so at most one row can match.
		if (listUserLoginInfoModel != null && listUserLoginInfoModel.size() > 0)
			return listUserLoginInfoModel.get(0);
		else
			return null;
	}

	/**
	 * 获取当前登录状态的用户信息
	 * 
	 * @return UserLoginInfoModel
	 */
	public UserLoginInfoModel getUserLoginInfo() {
		// If several rows have LOGIN_STATE 1, the one returned is whichever the query yields
		// first.
		String sql = " WHERE LOGIN_STATE = 1";
		List<UserLoginInfoModel> listUserLoginInfoModel = userInfoModelDao
				.queryRaw(sql);
		if (listUserLoginInfoModel != null && listUserLoginInfoModel.size() > 0)
			return listUserLoginInfoModel.get(0);
		else
			return null;
	}
	/**
	 * 查询所有的用户登录信息
	 * @return 用户登录信息列表
	 */
	public List<UserLoginInfoModel> getUserLoginInfoAll() {
		return userInfoModelDao.loadAll();
	}
	
	/**
	 * 获取用户登录信息
	 * 
	 * @param userId
	 * @return UserLoginInfoModel
	 */
	public UserLoginInfoModel getUserLoginInfoById(String userId) {
		// USER_ID has no unique constraint, so only the first of several matches is returned.
		String sql = "WHERE USER_ID= ?";
		List<UserLoginInfoModel> listUserLoginInfoModel = userInfoModelDao
				.queryRaw(sql, String.valueOf(userId));
		if (listUserLoginInfoModel != null && listUserLoginInfoModel.size() > 0)
			return listUserLoginInfoModel.get(0);
		else
			return null;
		
	}	
}
