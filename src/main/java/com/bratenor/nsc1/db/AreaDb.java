/*
 * Opens version 1 of the local area database and creates its AREA table once.
 */
package com.bratenor.nsc1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AreaDb extends SQLiteOpenHelper {
	public AreaDb(Context context) {
		super(context,"Area.db", null, 1);
		 }
	public void onCreate(SQLiteDatabase db) {
		// The columns are declared without types, so SQLite stores whatever kind of value each
		// insert supplies.
		db.execSQL("CREATE TABLE IF NOT EXISTS AREA(ID , PARENTID,city_type ,NAME,CITY_SHORTNAME,LAT,LON)");
	}
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
