/*
 * Drives login, the first init and later syncs against TestServer's local server replacement, then
 * compares the local stores with the server's JSON tables on disk. Each test starts the server
 * through AppDriver.withServer and logs in through the screens, and @After stops it. Upload and
 * download run directly through Http4RefreshData. Stopping the server and restarting it on the
 * same port stands in for a lost connection.
 */
package com.bratenor.nsc1.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import server.NscServer;

/** The login, init and sync layer against the server replacement, called as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * stop() also nulls TestServer's static field, so no test sees the previous test's server.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    @Test
    public void loginWithTheRightPasswordSavesTheLoginAndInitFillsTheProjectTables() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        assertTrue(app.current instanceof MainActivity);
        UserLoginInfoModel info = DBBusinessHelper.getInstance(app.current).getUserLoginInfo("jianli");
        assertEquals("user02", info.getUserId());
        assertEquals("pro01", info.getProId());
        assertEquals("USER_03", info.getRoleType());
        assertEquals("INIT_OK", info.getInitState());
        // Session rows on the server are keyed by the local login row's id. The saved key must
        // equal the server's key once SecretUtil.decrypt is applied to it.
        JsonObject session = server("sessions.json").getAsJsonObject().getAsJsonObject(info.getId());
        assertEquals(session.get("key").getAsString(), SecretUtil.decrypt(info.getKey()));

        DBStoreHelper store = DBStoreHelper.getInstance(app.current);
        assertEquals("pro01", store.getProjectAll().get(0).getId());
        Set<String> local = new HashSet<>();
        for (ProjectUser pu : store.getProjectUserAll()) local.add(pu.getId());
        // Init must bring down exactly the pro01 rows of each server table: the same id sets for
        // ProjectUser and WorkLog, and the same count for Address.
        assertEquals(ids(TestServer.table("ProjectUser"), "proId", "pro01"), local);
        local.clear();
        for (WorkLog log : store.getWorkLogAll()) local.add(log.getId());
        assertEquals(ids(TestServer.table("WorkLog"), "proId", "pro01"), local);
        assertEquals(ids(TestServer.table("Address"), "proId", "pro01").size(), store.getAddressAll().size());
        assertEquals("add03", store.getAttachment("att-plan01").getFileId());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheErrorAndSavesNothing() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "654321");
        assertTrue(app.current instanceof LoginActivity);
        assertEquals("登录失败，请检查您的用户名或者密码是否正确", ShadowToast.getTextOfLatestToast());
        assertNull(DBBusinessHelper.getInstance(app.current).getUserLoginInfo("jianli"));
    }

    @Test
    public void aRecordAndItsPhotoSavedLocallyStayPendingWhileTheServerIsDownAndReachItOnTheNextSync() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        DBStoreHelper store = DBStoreHelper.getInstance(app.current);
        byte[] photo = Files.readAllBytes(new File("stubs/server/data/files/att-ad01.jpg").toPath());
        String photoId = Utils.getUUID();
        // The record is saved as the add screen saves it, so both the record and its photo start
        // in state ADD.
        WorkRecord record = saveRecordWithPhoto(store, "三层顶板巡视", photo, photoId);

        int port = TestServer.server.getPort();
        // Counts of three server-filled tables, taken before the outage. A refresh while the
        // server is down must leave each count as it was rather than clearing the table.
        int configs = store.getSystemConfigs().size(), items = store.getInspectItemAll().size(), ads = store.getAdvertisingPictures().size();
        TestServer.stop();
        Http4RefreshData.refreshData();
        assertTrue(configs > 0 && items > 0 && ads > 0);
        assertEquals(configs, store.getSystemConfigs().size());
        assertEquals(items, store.getInspectItemAll().size());
        assertEquals(ads, store.getAdvertisingPictures().size());
        assertEquals("ADD", store.getWorkRecord(record.getId()).getLocalModifyState());
        assertEquals("ADD", store.getAttachment(photoId).getLocalModifyState());

        // Restarts on the same port because the app still points at that address, and on the same
        // dataDir so that the server keeps what it held.
        TestServer.server = NscServer.start(port, TestServer.dataDir);
        Http4RefreshData.refreshData();
        JsonObject up = row(TestServer.table("WorkRecord"), record.getId());
        assertEquals("三层顶板巡视", up.get("recordTitle").getAsString());
        assertEquals("user02", up.get("recordUser").getAsString());
        WorkRecord local = store.getWorkRecord(record.getId());
        // The record number was never set locally. After the sync the local row holds the server's
        // number, which starts with the record type and a hyphen.
        assertEquals(up.get("recordNumber").getAsString(), local.getRecordNumber());
        assertTrue(local.getRecordNumber().startsWith("RECORD_01-"));
        assertEquals(record.getId(), row(TestServer.table("Attachment"), photoId).get("fileid").getAsString());
        // The file stored as files/<photoId>.jpg must equal the camera bytes byte for byte.
        assertArrayEquals(photo, Files.readAllBytes(new File(TestServer.dataDir, "files/" + photoId + ".jpg").toPath()));
        // Both rows leave ADD once uploaded; the test does not pin down which state they take.
        assertNotEquals("ADD", local.getLocalModifyState());
        assertNotEquals("ADD", store.getAttachment(photoId).getLocalModifyState());
    }

    @Test
    public void aRowChangedOnTheServerArrivesAtTheNextDownloadAndADeletedOneLeavesTheLocalStore() throws Exception {
        AppDriver app = AppDriver.withServer();
        // editTable stops the server, rewrites the table file and restarts on the same port.
        // Because it runs before login, the two rows arrive with the init download.
        TestServer.editTable("WorkRecord", rows -> {
            rows.add(TestServer.serverRecord("wr-a", "一层巡视"));
            rows.add(TestServer.serverRecord("wr-b", "二层巡视"));
        });
        app.loggedIn("jianli", "123456");
        DBStoreHelper store = DBStoreHelper.getInstance(app.current);
        assertEquals("一层巡视", store.getWorkRecord("wr-a").getRecordTitle());
        assertEquals("二层巡视", store.getWorkRecord("wr-b").getRecordTitle());

        TestServer.editTable("WorkRecord", rows -> {
            row(rows, "wr-a").addProperty("recordTitle", "一层复查");
            row(rows, "wr-a").addProperty("modifytime", "2024-05-22 09:00:00");
            // wr-b is removed on the server; after downloadList the local row must be gone as
            // well, not left stale.
            rows.remove(row(rows, "wr-b"));
        });
        TestServer.editTable("InspectProcess", rows -> {
            row(rows, "ip01").addProperty("inspectName", "2024年第二季度工程复查");
            row(rows, "ip01").addProperty("modifytime", "2024-05-22 09:00:00");
            rows.remove(row(rows, "ip02"));
        });
        Http4RefreshData.downloadList();
        assertEquals("一层复查", store.getWorkRecord("wr-a").getRecordTitle());
        assertNull(store.getWorkRecord("wr-b"));
        assertEquals("2024年第二季度工程复查", store.getInspectProcess("ip01").getInspectName());
        assertNull(store.getInspectProcess("ip02"));
    }

    /** What AddSuperRecordActivity keeps on save: the record (ADD) and the camera photo as its attachment. */
    private static WorkRecord saveRecordWithPhoto(DBStoreHelper store, String title, byte[] photo, String photoId) throws Exception {
        // Writes the photo where the camera would leave it. The parent folders are created because
        // the storage folder starts empty in each test.
        File camera = new File(FileUtil.PIC_DIR, "camera.jpg");
        camera.getParentFile().mkdirs();
        Files.write(camera.toPath(), photo);
        // saveFile returns the name of the copy it keeps, and that name is resolved against
        // FileUtil.SAVE_DIR for the attachment path.
        String kept = FileUtil.saveFile(camera.getPath(), false, "tmp", true, true, "");
        WorkRecord record = new WorkRecord();
        record.setId(Utils.getUUID());
        // After login, AuthUtil.PROID and AuthUtil.USERID hold the logged-in project and user, so
        // the upload check expects user02 for jianli.
        record.setProId(AuthUtil.PROID);
        record.setRecordUser(AuthUtil.USERID);
        record.setRecordTitle(title);
        record.setRecordType("RECORD_01");
        record.setRecordontent("钢筋保护层垫块缺失");
        record.setCreateUserName(AuthUtil.USERID);
        record.setCreateTime(Utils.getCurrentDateStr());
        record.setModifyTime(Utils.getCurrentDateStr());
        record.setLocalModifyTime(Utils.getCurrentDateStr());
        record.setLocalModifyState("ADD");
        record.setState(1);
        store.saveWorkRecord(record);
        CommonUtils.saveAttachmentData(photoId, record.getId(), new File(FileUtil.SAVE_DIR, kept).getPath(), "RECORD_01");
        return record;
    }

    private static JsonObject row(JsonArray rows, String id) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Ids of the rows whose key field equals value; rows lacking the key are skipped instead of
     * throwing.
     */
    private static Set<String> ids(JsonArray rows, String key, String value) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && row.get(key).getAsString().equals(value)) out.add(row.get("id").getAsString());
        }
        return out;
    }

    /**
     * Parses a file directly under the server's data folder, or returns null when the file does
     * not exist.
     */
    private static JsonElement server(String name) throws Exception {
        File f = new File(TestServer.dataDir, name);
        return f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null;
    }
}
