/*
 * Tests drive the app with AppDriver against the server replacement (TestServer). They cover the
 * home screen's daily jobs: signing in and out with a photo, pending items, the notice banner,
 * document search and download, the update offer, weather, the local photo grid, downloaded files,
 * and turning camera bursts into patrol records. The helpers set up the device before a test:
 * permissions, an enabled GPS provider and a fix. They play the camera by writing a JPEG where the
 * capture intent asked and returning RESULT_OK, and they edit the server's JSON tables before
 * login. Results are checked in the local database (DBStoreHelper) and in the server's
 * tables/<name>.json and files/<id>.jpg under TestServer.dataDir.
 */
package com.bratenor.nsc1.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.diary.AddMajorDiaryActivity;
import com.bratenor.nsc1.ui.activity.diary.SeeSpuerDiaryActivity;
import com.bratenor.nsc1.ui.activity.duban.MajorDubanExamineActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.MajorSummaryActivity;
import com.bratenor.nsc1.ui.activity.home.PhotoActivity;
import com.bratenor.nsc1.ui.activity.home.PictureActivity;
import com.bratenor.nsc1.ui.activity.home.RollActivity;
import com.bratenor.nsc1.ui.activity.home.UserSignInActivity;
import com.bratenor.nsc1.ui.activity.home.UserSignInExamineActivity;
import com.bratenor.nsc1.ui.activity.log.CheckSecurityLogActivity;
import com.bratenor.nsc1.ui.activity.log.CheckSupervisorLogActivity;
import com.bratenor.nsc1.ui.activity.picture.AlbumActivity;
import com.bratenor.nsc1.ui.activity.record.AddMajorRecordActivity;
import com.bratenor.nsc1.ui.activity.record.AddSuperRecordActivity;
import com.bratenor.nsc1.ui.activity.search.PDFActivity;
import com.bratenor.nsc1.ui.activity.search.SearchActivity;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.activity.supervision.SupervisionYSReviewActivity;
import com.bratenor.nsc1.ui.activity.supervision.WatchFollowUpInfoActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.SupervisionDuBanActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.views.MyDialog;
import com.bratenor.nsc1.views.rollview.RollPagerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowContentResolver;

import server.NscServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Daily site work from the home screen and the camera button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SiteWorkJobsTest.NumericAddresses.class)
public class SiteWorkJobsTest {

    /**
     * Robolectric's InetAddresses resolves the name, so "localhost" counts as a numeric address and
     * the OSS client would send no Host header to the server replacement; a phone answers false.
     */
    @Implements(InetAddresses.class)
    public static class NumericAddresses {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("[0-9.]+|.*:.*");
        }
    }

    /** The app keeps its files under one folder for good (FileUtil.SAVE_DIR), as on a phone. */
    @Before
    public void sameStorage() {
        // The parent of SAVE_DIR becomes the external storage root. Paths that shoot builds from
        // Environment.getExternalStorageDirectory() then fall in the same tree as the app's own
        // folder, so a photo written there is the file the app reads back.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtil.SAVE_DIR).getParentFile().toPath());
    }

    /**
     * Runs after every test, whether it passed or failed, so a server started through
     * AppDriver.withServer does not outlive its test.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** Camera and location permissions granted and a GPS fix waiting, as on a phone on site. */
    private static void devices() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants camera and fine location plus both external storage permissions, covering the
        // capture, GPS and photo-file steps of the flows below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before fix() simulates a location, so the first fix goes out
        // on a provider that is on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix();
    }

    /** The GPS answers with a fix on site. */
    private static void fix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // A fixed position, stamped with the current time so each call yields a new fix;
        // burstBecomesRecord calls fix() again before each shot.
        fix.setLatitude(39.99);
        fix.setLongitude(116.48);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** The camera: writes a photo to the output the screen asked for and returns RESULT_OK. */
    private static void shoot(AppDriver app, Activity from) throws Exception {
        // Waits for the screen's image-capture request, which may come only after the screen's
        // location wait.
        ShadowActivity.IntentForResult asked = camera(app, from);
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path must begin with "/external/". Those ten characters are cut off and
        // the rest is placed under the external storage root, so a Uri path /external/a/b.jpg
        // becomes <root>/a/b.jpg, where a 40x30 JPEG is written.
        jpeg(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length())));
        // The result goes back on the very intent the screen started, so the screen's
        // onActivityResult sees its own request; settling 500 ms lets it read the photo and move
        // on.
        shadowOf(from).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        app.settle(500);
    }

    /** The camera request the screen has made (without a fix the screens open it after their location timeout). */
    private static ShadowActivity.IntentForResult camera(AppDriver app, Activity from) throws Exception {
        // Intents started for result that are not image capture are taken off the queue and
        // dropped. The loop tries at most 30 more times, settling 200 ms each, before the action
        // check fails the test.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        for (int t = 0; t < 30 && (asked == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())); t++) {
            app.settle(200);
            asked = shadowOf(from).getNextStartedActivityForResult();
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        return asked;
    }

    /** The rows of a table of the server replacement. */
    private static List<JsonObject> serverRows(String table) throws Exception {
        // Reads the table as the server wrote it; a table with no file yet gives an empty list
        // instead of an error.
        File f = new File(TestServer.dataDir, "tables/" + table + ".json");
        List<JsonObject> rows = new ArrayList<>();
        // The file must hold a JSON array of objects, since each element is cast with
        // getAsJsonObject.
        if (f.isFile())
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), "UTF-8")).getAsJsonArray())
                rows.add(e.getAsJsonObject());
        return rows;
    }

    /** Taps the home sign button, shoots the photo and lands on the sign screen. */
    private static void signWithPhoto(AppDriver app, Activity main) throws Exception {
        // The home screen is made current again first, because after a previous sign the driver's
        // current screen is the finished sign screen.
        app.current = main;
        app.tap("Relative_sign_in");
        app.settle(300);
        // The sign button opens the camera from the home screen, so the result is delivered to
        // main and not to a later screen.
        shoot(app, main);
        assertTrue(app.current instanceof UserSignInActivity);
    }

    @Test
    public void signInAndOutOnSiteWithAPhotoReachTheServer() throws Exception {
        devices();
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        Activity main = app.current;
        signWithPhoto(app, main);
        // The day's first sign shows the sign-in state, with the time text in yyyy-MM-dd HH:mm:ss
        // form.
        assertEquals("签到", app.text("sign_state_tv"));
        assertTrue(app.text("sign_time_tv").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        app.tap("topbar_done");
        // Saving with the place still empty is refused with a toast naming the missing place
        // field.
        assertEquals("签到失败：[记录地点]不能为空", ShadowToast.getTextOfLatestToast());
        app.type("sign_place_tv", "3号楼").tap("topbar_done");
        app.settle(1500);
        // A saved sign finishes its screen; the wait lets the save complete first.
        assertTrue(app.current.isFinishing());

        // This is a real-clock sleep, not a settle: two signs within the same second could sort
        // either way.
        Thread.sleep(1100); // the signs are ordered by their time, to the second
        signWithPhoto(app, main);
        // With one sign already saved today, the next one is a sign-out.
        assertEquals("签退", app.text("sign_state_tv"));
        app.type("sign_place_tv", "北门").tap("topbar_done");
        app.settle(1500);
        // The sign-in sits at index 1 and the sign-out at index 0, so this list comes newest
        // first; both are RECORD_06 records.
        List<WorkRecord> signs = DBStoreHelper.getInstance(main).getSignRecord4Home();
        assertEquals(2, signs.size());
        assertEquals("李明在[3号楼]签到", signs.get(1).getRecordTitle());
        assertEquals("RECORD_06", signs.get(0).getRecordType());

        // Reopening the main screen starts the upload, and the test then polls until AppDriver
        // reports no sync running, for at most 30 s.
        app.open(MainActivity.class).settle(4000);
        app.settleUntil(() -> !AppDriver.syncRunning(), 30000);
        // For each sign, three checks run: the server holds a WorkRecord row with the same id and
        // type, the file of its first local attachment exists under files/<attachment id>.jpg, and
        // an Attachment row points back to the sign through fileid.
        for (WorkRecord sign : signs) {
            boolean recorded = false;
            for (JsonObject row : serverRows("WorkRecord"))
                recorded |= row.get("id").getAsString().equals(sign.getId()) && row.get("recordType").getAsString().equals(sign.getRecordType());
            assertTrue(recorded);
            Attachment photo = DBStoreHelper.getInstance(main).getDataAttachment(sign.getRecordType(), sign.getId()).get(0);
            assertTrue(new File(TestServer.dataDir, "files/" + photo.getId() + ".jpg").isFile());
            boolean uploaded = false;
            for (JsonObject row : serverRows("Attachment"))
                uploaded |= row.get("fileid").getAsString().equals(sign.getId());
            assertTrue(uploaded);
        }
        // After the round trip, the local copy is marked DOWNLOADED and carries a record number
        // that starts with its type, such as RECORD_06-….
        WorkRecord back = DBStoreHelper.getInstance(main).getWorkRecord(signs.get(0).getId());
        assertEquals("DOWNLOADED", back.getLocalModifyState());
        assertTrue(back.getRecordNumber().startsWith("RECORD_06-"));
    }

    @Test
    public void signingInOfflineIsRefusedWhereTheProjectForbidsIt() throws Exception {
        devices();
        AppDriver app = AppDriver.withServer();
        File projects = new File(TestServer.dataDir, "tables/Project.json");
        // The text replace matches the exact spacing "extendInfo": "1" in Project.json. The file
        // is changed before login so the project the app downloads carries "0".
        Files.write(projects.toPath(), new String(Files.readAllBytes(projects.toPath()), "UTF-8")
                .replace("\"extendInfo\": \"1\"", "\"extendInfo\": \"0\"").getBytes("UTF-8"));
        app.loggedIn("jianli", "123456");
        ConnectivityManager cm = (ConnectivityManager) app.current.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.tap("Relative_sign_in");
        assertEquals("此项目不允许离线签到,请确保网络通畅后再进行签到/签退!", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult last = shadowOf(app.current).getNextStartedActivityForResult();
        // The refusal must come before the camera: the next intent started for result is not an
        // image capture.
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(last.intent.getAction()));
    }

    /** Adds rows to a table of the server replacement before the app downloads it. */
    private static void addServerRows(String table, String... rows) throws Exception {
        File f = new File(TestServer.dataDir, "tables/" + table + ".json");
        // A missing table starts as an empty array. The rows are parsed by Gson's lenient parser,
        // which takes the single-quoted, unquoted-key rows used here, and are written back as
        // standard JSON.
        JsonArray all = f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), "UTF-8")).getAsJsonArray() : new JsonArray();
        for (String row : rows)
            all.add(JsonParser.parseString(row));
        Files.write(f.toPath(), all.toString().getBytes("UTF-8"));
    }

    private static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A plain 40x30 bitmap in one colour, saved as JPEG at quality 90, is enough for the app
        // to store and show.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366AA);
        try (OutputStream os = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }

    @Test
    public void ownSignInHistoryOpensEachSignAndItsPhoto() throws Exception {
        devices();
        AppDriver app = AppDriver.withServer();
        // A sign-out already on the server, with its own place and weather, gives the history a
        // downloaded row beside the local sign made below.
        addServerRows("WorkRecord",
                "{id:'sg01',proId:'pro01',recordUser:'user02',recordType:'RECORD_06',recordTitle:'李明在[北门]签退',addInfo:'北门',weather:'北京/多云',state:1,createtime:'2024-05-21 18:00:00',modifytime:'2024-05-21 18:00:00'}");
        app.loggedIn("jianli", "123456");
        Activity main = app.current;
        signWithPhoto(app, main);
        app.type("sign_place_tv", "3号楼").tap("topbar_done");
        // The save finishes the sign screen, so the home screen is made current again before the
        // personal tab is opened.
        app.current = main;
        app.tap("rl_ge_ren").tap("tab4_relative5");
        ListView list = (ListView) app.find("lv");
        // Two rows: the new local sign-in at position 0 and the downloaded sign-out at position 1.
        assertEquals(2, list.getCount());
        Activity history = app.current;
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李明在[北门]签退", ((TextView) row.findViewById(R.id.home_item_text_title)).getText().toString());
        list.performItemClick(row, 1, 1);
        app.settle(300);
        assertEquals("签退", app.text("sign_state_tv"));
        // The weather field shows only the part after the slash of the stored "北京/多云".
        assertEquals("多云", app.text("weather_tv"));
        app.tap("sign_imageView");
        // The downloaded sign's photo opens the examine screen; the local sign's photo opens
        // PhotoActivity further down.
        assertTrue(app.current instanceof UserSignInExamineActivity);

        // The tap above moved the driver to another screen, so the history screen is made current
        // again before its second row is clicked.
        app.current = history;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        app.settle(300);
        assertEquals("签到", app.text("sign_state_tv"));
        assertEquals("3号楼", app.text("sign_place_tv"));
        app.tap("sign_imageView");
        assertTrue(app.current instanceof PhotoActivity);
        // One photo is attached, so the indicator reads 1/1 and the image view holds a drawable.
        assertEquals("1/1", app.text("indicator"));
        assertNotNull(((ImageView) app.find("image")).getDrawable());
    }

    private static int badge(AppDriver app, String id) {
        // A hidden badge counts as zero. A visible badge must hold a plain integer, or parseInt
        // throws NumberFormatException.
        return app.find(id).getVisibility() == View.VISIBLE ? Integer.parseInt(app.text(id)) : 0;
    }

    /**
     * Logs in and opens each pending item on the home screen: the list holds what the two tab badges
     * count, and every item opens one of the role's detail screens.
     */
    private static void openPending(String user, Class<?>... screens) throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn(user, "123456");
        Activity main = app.current;
        assertEquals("待处理事项", app.text("qiandao"));
        ListView list = (ListView) app.find("home_listview");
        // More than one item is required so that the loop checks several screens.
        assertTrue(list.getCount() > 1);
        // The two badges together must count exactly the rows of the list.
        assertEquals(badge(app, "work") + badge(app, "daiban"), list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view is built fresh from the adapter and clicked at its own position; the
            // failure message is the class that opened.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            app.settle(200);
            assertTrue(app.current.getClass().getSimpleName(), Arrays.asList(screens).contains(app.current.getClass()));
            // The home screen is made current again so that the next row is clicked on the same
            // list.
            app.current = main;
        }
    }

    @Test
    public void chiefPendingItemsOpenTheirReviewScreens() throws Exception {
        // The chief (zongjian) has seven possible detail screens, one for each kind of pending
        // item.
        openPending("zongjian", SeeConstYSActivity.class, MajorDubanExamineActivity.class, SeeSpuerDiaryActivity.class,
                AddMajorDiaryActivity.class, CheckSecurityLogActivity.class, CheckSupervisorLogActivity.class, MajorSummaryActivity.class);
    }

    @Test
    public void supervisorPendingItemsOpenTheirCheckScreens() throws Exception {
        // The supervisor (jianli) has three.
        openPending("jianli", SupervisionYSReviewActivity.class, WatchFollowUpInfoActivity.class, SupervisionDuBanActivity.class);
    }

    private static void tap(View v) {
        // A down and then an up at (10,10) inside the view, with the up event time 50 ms after the
        // down, together make a short tap delivered through dispatchTouchEvent.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void bannerShowsTheProjectsNoticesAndOpensEach() throws Exception {
        AppDriver app = AppDriver.withServer();
        // The banner pictures come from a fixed outside host in the code; here they are already kept.
        new File(FileUtil.FILE_DIR_PATH).mkdirs();
        // Each banner picture from the server's files is stored as FILE_DIR_PATH/<id>.bit through
        // SecretUtil.saveFile.
        for (String id : new String[]{"att-ad01", "att-ad02"})
            SecretUtil.saveFile(new File(TestServer.dataDir, "files/" + id + ".jpg").getPath(), false, FileUtil.FILE_DIR_PATH + id + ".bit", false);
        app.loggedIn("jianli", "123456");
        app.settle(1000);
        Activity main = app.current;
        RollPagerView banner = (RollPagerView) main.findViewById(R.id.roll_view_pager);
        assertEquals(View.VISIBLE, banner.getVisibility());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            app.current = main;
            // Page item shows real page item % 2; Home may have rebuilt the banner since the last tap.
            ViewPager pages = (ViewPager) banner.getChildAt(0);
            int item = pages.getCurrentItem();
            // Pages come in pairs over the real items, so item - item % 2 + i shows banner i. For
            // example, current item 7 gives 6 + i, which is page 6 or 7.
            pages.setCurrentItem(item - item % 2 + i, false);
            tap(banner);
            app.settle(200);
            assertTrue(app.current instanceof RollActivity);
            titles.add(app.text("topbar_title") + " " + app.current.getIntent().getStringExtra("atid"));
        }
        // Sorting removes the order in which the banner holds the two notices; each entry is the
        // screen title plus the atid extra.
        Collections.sort(titles);
        assertEquals(Arrays.asList("广告 att-ad01", "通知 att-ad02"), titles);
    }

    @Test
    public void searchTheProjectsDocumentsAndDownloadOne() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        app.tap("search_frame_layout");
        assertTrue(app.current instanceof SearchActivity);
        TextView term = (TextView) app.find("topbar_title");
        // A search with an empty term is refused with a toast, and nothing is listed.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请填写关键字", ShadowToast.getTextOfLatestToast());
        term.setText("工程");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(500);
        ListView found = (ListView) app.find("search_list_view");
        // The term matches two documents, and the first row is the PDF that gets downloaded.
        assertEquals(2, found.getCount());
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("建设工程监理规范.pdf", ((TextView) row.findViewById(R.id.tv_file)).getText().toString());
        row.findViewById(R.id.xiazai).performClick();
        app.settle(800);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The downloaded file must equal the served document byte for byte, stored as
        // SAVE_DIR/PDF/doc01.pdf.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(TestServer.dataDir, "docs/doc01.pdf").toPath()),
                Files.readAllBytes(new File(FileUtil.SAVE_DIR, "PDF/doc01.pdf").toPath())));
    }

    /** The server replacement, restarted on its data with the version it offers changed. */
    private static AppDriver offering(String version, String isMust) throws Exception {
        // The server is obtained first, because its dataDir and port are needed to edit the
        // settings and restart.
        AppDriver app = AppDriver.withServer();
        File settings = new File(TestServer.dataDir, "settings.json");
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(settings.toPath()), "UTF-8")).getAsJsonObject();
        // fileVersion is the version offered, and isMust is "1" for a forced update or "0" for an
        // optional one.
        all.getAsJsonObject("version").addProperty("fileVersion", version);
        all.getAsJsonObject("version").addProperty("isMust", isMust);
        Files.write(settings.toPath(), all.toString().getBytes("UTF-8"));
        // The edited settings are written before the server is stopped and started again on the
        // same port and data; only then does login run.
        TestServer.server.stop();
        TestServer.server = NscServer.start(app.port, TestServer.dataDir);
        return app.loggedIn("jianli", "123456");
    }

    @Test
    public void aNewerForcedVersionIsOfferedAndCannotBeDismissed() throws Exception {
        AppDriver app = offering("1.0.2", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog && dialog.isShowing());
        // The installed app is 1.0.0, and the dialog shows both versions.
        assertEquals("1.0.0", app.text("ownVerson"));
        assertEquals("1.0.2", app.text("webverson"));
        // Refusing a forced update only raises a toast; the dialog stays open.
        app.tap("refusebtn");
        assertEquals("该版本为强制更新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aDownloadedUpdateThatFailsTheSignatureCheckIsNotInstalled() throws Exception {
        devices();
        AppDriver app = offering("1.0.2", "0");
        File served = new File(TestServer.dataDir, "apk/nsc.apk");
        served.getParentFile().mkdirs();
        // The served APK is plain text, so it cannot pass the app's signature check.
        Files.write(served.toPath(), "not signed by this app".getBytes("UTF-8"));
        app.tap("acceptbtn");
        // The test waits up to 10 s for the failure toast, and the update dialog must be gone
        // afterwards.
        app.settleUntil(() -> "更新APP失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("更新APP失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        offering("1.0.0", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When the offered version equals the installed one, no update dialog is showing.
        assertFalse(dialog instanceof MyDialog && dialog.isShowing());
    }

    @Test
    public void ownerSeesTodaysWeatherFromTheSyncedFile() throws Exception {
        // The owner role (jianshe) has no pending list; its home list holds a single weather line.
        AppDriver app = AppDriver.withServer().loggedIn("jianshe", "123456");
        app.open(MainActivity.class).settle(500);
        assertEquals("今日天气", app.text("qiandao"));
        ListView list = (ListView) app.find("home_listview");
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京---晴  南风3级  24℃", ((TextView) row.findViewById(R.id.home_item_text_title)).getText().toString());
    }

    /** Ticks the photos at these places of the local photo grid. */
    private static void tick(AppDriver app, int... places) {
        GridView grid = (GridView) app.find("gridview");
        // Rows are picked by grid position through freshly built item views; each click on the
        // select box ticks that photo.
        for (int i : places)
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.activity_picture_item_select).performClick();
    }

    @Test
    public void localPhotosAreSavedToTheGalleryDeletedOrTurnedIntoARecord() throws Exception {
        devices();
        AppDriver app = AppDriver.withServer();
        File tmp = new File(FileUtil.SAVE_DIR, "tmp");
        tmp.mkdirs();
        File shot = new File(tmp, "shot.jpg");
        jpeg(shot);
        // Four encrypted copies of one JPEG, p1 to p4, are aged 1 to 4 minutes back, so p1 is the
        // newest and p4 the oldest.
        for (int i = 1; i <= 4; i++) {
            File photo = new File(tmp, "p" + i + ".bit");
            SecretUtil.saveFile(shot.getPath(), false, photo.getPath(), false);
            photo.setLastModified(System.currentTimeMillis() - i * 60000L);
        }
        // The source JPEG is removed, so tmp holds only the four .bit photos, which the home badge
        // counts as 4.
        shot.delete();
        app.loggedIn("jianli", "123456");
        assertEquals("4", app.text("home_bd_num"));
        app.tap("Relative_picture");
        assertTrue(app.current instanceof PictureActivity);
        assertEquals(4, ((GridView) app.find("gridview")).getCount());
        // Entering select mode and deleting with nothing ticked gives a toast.
        app.tap("selete").tap("iv_delete");
        assertEquals("您没有选择用于删除的照片!", ShadowToast.getTextOfLatestToast());

        tick(app, 0, 1);
        app.tap("iv_delete");
        assertEquals("2张", app.text("dialog_count"));
        app.tap("dialog_tv_yes");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // Positions 0 and 1 are deleted, leaving two files in tmp and two cells in the grid.
        assertEquals(2, tmp.list().length);
        assertEquals(2, ((GridView) app.find("gridview")).getCount());

        app.tap("selete").tap("iv_local_download");
        assertEquals("您没有选择用于保存的照片!", ShadowToast.getTextOfLatestToast());
        tick(app, 0, 1);
        app.tap("iv_local_download");
        app.settleUntil(() -> "已成功保存到本地相册".equals(ShadowToast.getTextOfLatestToast()), 5000);
        java.util.Set<String> gallery = new java.util.TreeSet<>();
        for (ShadowContentResolver.InsertStatement row : shadowOf(app.current.getContentResolver()).getInsertStatements())
            gallery.add(row.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // The two photos left are saved to the gallery; the media inserts are named p3 and p4, the
        // older pair, matching a grid ordered newest first.
        assertEquals("[p3, p4]", gallery.toString());

        app.tap("selete");
        tick(app, 0, 1);
        app.tap("iv_record");
        // A record made from ticked photos opens the place picker with the extra main=1 and keeps
        // both photos in Bimp.tempSelectBitmap.
        assertTrue(app.current instanceof SelectLocationActivity);
        assertEquals(1, app.current.getIntent().getIntExtra("main", 0));
        assertEquals(2, Bimp.tempSelectBitmap.size());
    }

    @Test
    public void downloadedFilesAreListedAndAPhotoOpens() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        Activity main = app.current;
        app.tap("rl_ge_ren").tap("tab4_relative3");
        // An empty download folder shows a toast instead of a list.
        assertEquals("您还没有下载哦..", ShadowToast.getTextOfLatestToast());

        File pdfs = new File(FileUtil.SAVE_DIR, "PDF");
        pdfs.mkdirs();
        // A copy of the served PDF and a JPEG placed in SAVE_DIR/PDF make the two entries listed
        // after the tab is reopened.
        Files.copy(new File(TestServer.dataDir, "docs/doc01.pdf").toPath(), new File(pdfs, "doc01.pdf").toPath());
        jpeg(new File(pdfs, "site.jpg"));
        app.current = main;
        app.tap("tab4_relative3");
        ListView list = (ListView) app.find("show_list_view");
        assertEquals(2, list.getCount());
        // The PDF pages go through Android's PdfRenderer, which Robolectric cannot open here; the photo opens.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_file)).getText().toString().equals("site.jpg")) {
                row.findViewById(R.id.chakan).performClick();
                app.settle(300);
            }
        }
        // The viewer shows the single photo as its only page, 01/01.
        assertTrue(app.current instanceof PDFActivity);
        assertEquals("01/01", app.text("tv_page"));
    }

    /**
     * Two shots from the camera button, then the album, the plan (first without a floor) and the
     * patrol record screen of the role, saved with both photos.
     */
    private static void burstBecomesRecord(String user, Class<?> screen, String titleField, String noPlace) throws Exception {
        devices();
        AppDriver app = AppDriver.withServer().loggedIn(user, "123456");
        Activity main = app.current;
        // The camera button starts the burst; a new fix before each shot gives each capture a
        // current location.
        app.tap("main_image");
        fix();
        app.settle(200);
        shoot(app, main);
        fix();
        app.settle(200);
        shoot(app, main);
        // A third capture request is answered RESULT_CANCELED, which ends the burst and moves to
        // the album with the two photos taken.
        shadowOf(main).receiveResult(camera(app, main).intent, Activity.RESULT_CANCELED, null);
        app.settle(300);
        assertTrue(app.current instanceof AlbumActivity);
        assertEquals(2, Bimp.tempSelectBitmap.size());
        app.tap("topbar_done");
        assertTrue(app.current instanceof SelectLocationActivity);
        Activity location = app.current;
        // The patrol option opens the role's record screen. The first save, still without a place,
        // is refused with the role's own toast.
        app.tap("xunshi");
        assertEquals(screen, app.current.getClass());
        app.type("content_et", "三层顶板钢筋间距复核").type(titleField, "三层顶板巡视");
        app.tap("topbar_done");
        assertEquals(noPlace, ShadowToast.getTextOfLatestToast());

        // The place picker is made current again; spinner position 1 is the first real location,
        // 1#综合楼, which is then carried into the record screen.
        app.current = location;
        ((Spinner) app.find("spinner_select_location")).setSelection(1);
        app.settle(300);
        assertEquals("1#综合楼", app.text("textView_select_location"));
        app.tap("xunshi");
        assertEquals("1#综合楼", app.text("location_tv"));
        // The second title differs from the first so that the lookup below finds only the record
        // saved this time.
        app.type("content_et", "三层顶板钢筋间距复核").type(titleField, "三层顶板钢筋巡视");
        app.tap("topbar_done");
        assertEquals("记录保存成功！", ShadowToast.getTextOfLatestToast());
        WorkRecord saved = null;
        for (WorkRecord r : DBStoreHelper.getInstance(main).getWorkRecordAll())
            if ("三层顶板钢筋巡视".equals(r.getRecordTitle()))
                saved = r;
        // A patrol record made from the burst is RECORD_01, with both photos attached.
        assertEquals("RECORD_01", saved.getRecordType());
        assertEquals(2, DBStoreHelper.getInstance(main).getDataAttachment("RECORD_01", saved.getId()).size());
    }

    @Test
    public void aBurstOfSitePhotosBecomesASupervisorsRecord() throws Exception {
        // The supervisor's screen uses title_edit_text and its own "no place" toast.
        burstBecomesRecord("jianli", AddSuperRecordActivity.class, "title_edit_text", "请选择位置！");
    }

    @Test
    public void aBurstOfSitePhotosBecomesAChiefsRecord() throws Exception {
        // The chief's screen uses title_et and a differently worded toast.
        burstBecomesRecord("zongjian", AddMajorRecordActivity.class, "title_et", "没有选择位置，请选择！");
    }
}
