/*
 * Opens a named database through DaoMaster's DevOpenHelper and checks that a new session registers
 * every DAO with an empty table. It then writes one Picture row and one OSSInfoModel row through
 * the session and reads them back.
 */
package com.bratenor.nsc1.db;

import static org.junit.Assert.assertEquals;

import com.bratenor.nsc1.db.model.OSSInfoModel;
import com.bratenor.nsc1.db.model.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.dao.AbstractDao;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void createsAndRegistersEveryTable() {
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "dao-master-test.db", null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // The table name is the assertion message, so a failure tells which table was not
            // empty.
            assertEquals(dao.getTablename(), 0, dao.count());
        }
        session.insert(new Picture("p1", "/sdcard/p1.jpg", "p1.jpg"));
        session.insert(new OSSInfoModel("ak", "sk", "bucket", "http://oss.example.com", "callback"));
        assertEquals("p1.jpg", session.loadAll(Picture.class).get(0).getName());
        assertEquals("bucket", session.loadAll(OSSInfoModel.class).get(0).getBucketName());
    }
}
