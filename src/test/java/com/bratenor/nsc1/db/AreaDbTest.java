package com.bratenor.nsc1.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AreaDbTest {

    @Test
    public void createsTheAreaTableAndKeepsRows() {
        SQLiteDatabase db = new AreaDb(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO AREA(ID, PARENTID, NAME) VALUES (?, ?, ?)", new Object[]{"1", "0", "深圳"});
        Cursor c = db.rawQuery("SELECT NAME FROM AREA WHERE PARENTID = ?", new String[]{"0"});
        c.moveToFirst();
        assertEquals("深圳", c.getString(0));
        c.close();
    }
}
