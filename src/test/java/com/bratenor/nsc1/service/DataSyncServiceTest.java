package com.bratenor.nsc1.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.jobs.GettingInJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background sync that a login starts. Its thread never ends, so it has a JVM of its own and
 * no other test waits here for the syncs to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncServiceTest {

    @Before
    public void freshStore() throws Exception {
        GettingInJobsTest.resetStore();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    @Test
    public void theServiceALaunchStartsDownloadsTheServersChangesWithNoScreenAsking() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        // The next launch of the app, now that the first download is done.
        RuntimeEnvironment.getApplication().onCreate();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataSyncService.class.getName(), started.getComponent().getClassName());
        TestServer.editTable("WorkRecord", rows -> rows.add(TestServer.serverRecord("wr-pc-2", "PC端补录")));
        Robolectric.buildService(DataSyncService.class, started).create();
        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        app.settleUntil(() -> db.getWorkRecord("wr-pc-2") != null, 15000);
        assertEquals("PC端补录", db.getWorkRecord("wr-pc-2").getRecordTitle());
    }
}
