/*
 * Reads and writes string, int and boolean values in one SharedPreferences file that is opened on
 * first use and cached in a static field shared by every method. Methods taking a Context open it
 * with that context, the fixed-key accessors use NSCApp.getAppContext(), and whichever runs first
 * decides which context opens it. Each write calls commit, so it runs on the calling thread and
 * blocks until the write finishes. The fixed-key getters return an empty string when their key is
 * unset.
 */
package com.bratenor.nsc1.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratenor.nsc1.NSCApp;

public class SharedPreferencesUtils {
	/**
	 * Name of the preferences file, passed to every getSharedPreferences call.
	 */
	private static String config;
	/**
	 * Once set, later Context arguments are ignored and every caller shares this instance.
	 */
	private static SharedPreferences sharedPreferences;
	/**
	 * The boolean returned by commit is discarded, so a failed write goes unnoticed.
	 */
	public static void SaveData(Context context, String Key, String Value) {
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(config, context.MODE_PRIVATE);
		sharedPreferences.edit().putString(Key, Value).commit();
	}

	public static void SaveData(Context context, String Key, int Value) {
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(config, context.MODE_PRIVATE);
		sharedPreferences.edit().putInt(Key, Value).commit();
	}

	public static void SaveData(Context context, String Key, boolean Value) {
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(config, context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(Key, Value).commit();
	}

	/**
	 * defvalue is returned when the key is absent; a key stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static String getData(Context context, String Key, String defvalue) {
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(config, context.MODE_PRIVATE);
		return sharedPreferences.getString(Key, defvalue);
	}

	public static int getData(Context context, String Key, int defvalue) {
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(config, context.MODE_PRIVATE);
		return sharedPreferences.getInt(Key, defvalue);
	}

	public static boolean getData(Context context, String Key, boolean defvalue) {
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(config, context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(Key, defvalue);
	}

	/**
	 * Stored under "weather", the key getWeather reads back.
	 */
	public static void setWeather(String key) {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("weather", key).commit();
	}

	/**
	 * Shares the "temp" key with getTempHighLow.
	 */
	public static void setTempHighLow(String key) {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("temp", key).commit();
	}
	public static String getTempHighLow() {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		return sharedPreferences.getString("temp", "");
	}
	public static String getWeather() {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		return sharedPreferences.getString("weather", "");
	}
	/**
	 * Stored under "location_position", read by getLocation.
	 */
	public static void setLocation(String key) {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("location_position", key).commit();
	}
	public static String getPhoneId() {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		return sharedPreferences.getString("phoneId", "");
	}
	/**
	 * Shares the "phoneId" key with getPhoneId.
	 */
	public static void setPhoneId(String key) {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("phoneId", key).commit();
	}
	public static String getLocation() {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		return sharedPreferences.getString("location_position", "");
	}
	/**
	 * Key "UpDataTime", read by getUpDataTime.
	 */
	public static void setUpDataTime(String key) {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("UpDataTime", key).commit();
	}
	public static String getUpDataTime() {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		return sharedPreferences.getString("UpDataTime", "");
	}
	/**
	 * Key "DownloadDataTime", read by getDownloadDataTime.
	 */
	public static void setDownloadDataTime(String key) {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("DownloadDataTime", key).commit();
	}
	public static String getDownloadDataTime() {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		return sharedPreferences.getString("DownloadDataTime", "");
	}
	/**
	 * Removes the key whatever its value type; removing an absent key changes nothing.
	 */
	public static void remove(Context context,String Key){
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(config, context.MODE_PRIVATE);
		sharedPreferences.edit().remove(Key).commit();
	}
	/**
	 * Key "privacyVersion", read by getPrivacyVersion.
	 */
	public static void setPrivacyVersion(String key) {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("privacyVersion", key).commit();
	}
	public static String getPrivacyVersion() {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		return sharedPreferences.getString("privacyVersion", "");
	}
	/**
	 * Key "privacy", read by getPrivacy.
	 */
	public static void setPrivacy(String key) {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("privacy", key).commit();
	}
	public static String getPrivacy() {
		if (sharedPreferences == null)
			sharedPreferences = NSCApp.getAppContext().getSharedPreferences(config, Context.MODE_PRIVATE);
		return sharedPreferences.getString("privacy", "");
	}
}
