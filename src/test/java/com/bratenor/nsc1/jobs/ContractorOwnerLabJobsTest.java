/*
 * These tests drive the app's screens under Robolectric against a local test server, as the
 * contractor, owner and lab users. They check the text on screen and the rows in the local
 * database after each flow. Every test logs in through as(), which grants the camera and ends on
 * MainActivity. Helpers tap rows of grouped lists by their item, feed QR frames straight to the
 * scanner and start a sync from Home. Uploads are confirmed by polling the server's tables and
 * stored files through synced(). The server is stopped after every test.
 */
package com.bratenor.nsc1.jobs;

import static com.bratenor.nsc1.TestServer.serverTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.ui.activity.EmptyActivity;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.MipcaActivityCapture;
import com.bratenor.nsc1.ui.activity.construct.AddConstructYSActivity;
import com.bratenor.nsc1.ui.activity.construct.ConstDbCheckActivity;
import com.bratenor.nsc1.ui.activity.construct.ModifyConstructYSActivity;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.duban.CreateJZQY;
import com.bratenor.nsc1.ui.activity.duban.MajorDubanExamineActivity;
import com.bratenor.nsc1.ui.activity.history.ProcessHistoryActivity;
import com.bratenor.nsc1.ui.activity.log.CheckSecurityLogActivity;
import com.bratenor.nsc1.ui.activity.log.CheckSupervisorLogActivity;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** The contractor's, the owner's and the testing lab's jobs, from a saved login on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ContractorOwnerLabJobsTest {

    /**
     * Runs after every test, passing or failing, so no server from one test is left running into
     * the next.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** Lets the app's background sync run until the server holds the text in the table and the files. */
    private static boolean synced(AppDriver app, String table, String text, String... files) throws Exception {
        // Polls for at most 60 seconds of wall-clock time. Each pass settles the app for 100 ms so
        // its background sync can move forward. It returns false on timeout, so the caller's
        // assertTrue fails instead of hanging.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            // Both the table text and the files must be present in the same pass. Callers that
            // only check a table, such as the Process check, pass no files.
            if (serverTable(table).contains(text) && TestServer.hasFiles(Arrays.asList(files))) return true;
            app.settle(100);
        }
        return false;
    }

    /**
     * The sync a user starts from Home: choosing the project again in the header reloads Home, which
     * uploads the local changes and downloads the project's data.
     */
    private static void syncFromHome(AppDriver app, Activity main) throws Exception {
        // find and tap look views up in app.current, so the driver is pointed at the main screen
        // before the header is tapped. It is pointed there again after the project list is used,
        // so later lookups reach Home rather than the picker.
        app.current = main;
        app.tap("rl_know").tap("Relative_project");
        ((ListView) app.find("list")).performItemClick(null, 0, 0);
        app.current = main;
        // Gives the reloaded Home time to start its upload and download before the caller begins
        // polling.
        app.settle(300);
    }

    /** The scanner's camera hands it one NV21 preview frame showing a QR code of the text. */
    private static void scan(AppDriver app, String text) throws Exception {
        // The frame is square so the QR matrix maps one module cell to one luma byte without
        // scaling.
        int size = 240;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // An NV21 frame holds width*height luma bytes followed by half as many interleaved chroma
        // bytes. For 240 that is 57600 + 28800 = 86400 bytes.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // Luma byte i is pixel (i % size, i / size): i = 241 is column 1, row 1. A set QR
            // module becomes black 0 and an unset one becomes white 255. Every chroma byte is the
            // neutral 128, so the frame carries no colour.
            frame[i] = i < size * size ? (qr.get(i % size, i / size) ? 0 : (byte) 255) : (byte) 128;
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to the frame's dimensions so the camera passed with the frame
        // describes the same 240 by 240 image.
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        ((MipcaActivityCapture) app.current).onPreviewFrame(frame, camera);
        // Released after the callback so the next scan() can open the camera again.
        camera.release();
        // Lets the scanner's decode and whatever screen it opens run before the caller checks the
        // result.
        app.settle(300);
    }

    /** The user's login from a first start, with the camera allowed; ends on MainActivity. */
    private static AppDriver as(String user) throws Exception {
        // Starts from a fresh driver that has a server, for tests that don't change the server's
        // data first.
        return as(AppDriver.withServer(), user);
    }

    /**
     * Takes an existing driver so a test can rewrite the server's tables before this login
     * downloads them.
     */
    private static AppDriver as(AppDriver app, String user) throws Exception {
        // Granting the camera on the Robolectric application lets the scanner screens open without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // All three test users log in with this same password.
        return app.loggedIn(user, "123456");
    }

    @Test
    public void contractorRequestsAnAcceptanceWithPhotos() throws Exception {
        AppDriver app = as("shigong");
        Activity main = app.current;
        app.tap("rl_want_know").tap("construct_image");
        Activity form = app.current;
        assertTrue(form instanceof AddConstructYSActivity);
        assertEquals("张伟", app.text("notified_tv"));
        app.type("title_et", "四层梁板钢筋隐蔽验收").type("content_et", "四层梁板钢筋绑扎完成，自检合格。");
        // The first save has no reviewer selected, so it is refused with a toast and nothing is
        // stored.
        app.tap("topbar_done");
        assertEquals("审阅人不能为空，请选择！", ShadowToast.getTextOfLatestToast());
        ((Spinner) app.find("supervisor_spinner")).setSelection(1);
        // The two ticked boxes come back joined by "/" in the record's description checked below.
        app.tap("checkbox1").tap("checkbox3");
        app.tap("location_btn");
        app.pickFloor(form);
        assertEquals("1#综合楼/首层", app.text("location_tv"));
        // Two photos are taken here, which is why the record later has exactly two attachments.
        app.takePhoto("addition_grid");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        assertEquals("验收单保存成功！", ShadowToast.getTextOfLatestToast());

        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // The new acceptance's id is generated, so it is found by its title in the project's list.
        Process p = db.getConstYanShouProcessList("pro01", "user04", 3).stream()
                .filter(x -> x.getProcessTitle().equals("四层梁板钢筋隐蔽验收")).findFirst().get();
        // Spinner position 1 selected earlier is stored as reviewer user02. The floor picked from
        // the location dialog is stored as add03.
        assertEquals("user02", p.getRecifyReviewUsers());
        assertEquals("add03", p.getAddressId());
        ProcessRecord pr = db.getFollowProcessRecord(p.getId());
        assertEquals("隐蔽工程质量检验资料/分项工程质量检验资料", pr.getProcessDesc());
        assertEquals(2, db.getDataAttachment("PROCESS_03", pr.getId()).size());
        app.current = main;
        ExpandableListView list = (ExpandableListView) app.find("super_listview");
        // Child (0, 0) is the top row of the first group, so the new acceptance heads the list
        // after saving.
        assertEquals("四层梁板钢筋隐蔽验收", ((Process) list.getExpandableListAdapter().getChild(0, 0)).getProcessTitle());

        syncFromHome(app, main);
        List<Attachment> photos = db.getDataAttachment("PROCESS_03", pr.getId());
        // The photo ids are read after the sync so the check waits for both uploaded files as well
        // as the record's text.
        assertTrue(synced(app, "ProcessRecord", "四层梁板钢筋绑扎完成", photos.get(0).getId(), photos.get(1).getId()));
        // The number is filled in only after the download returns it, so this waits up to 50 × 100
        // ms for it to become non-empty.
        for (int i = 0; i < 50 && db.getProcess(p.getId()).getProcessNumber().isEmpty(); i++) app.settle(100);
        assertTrue(db.getProcess(p.getId()).getProcessNumber().startsWith("YS-"));
    }

    /** Taps the row of the grouped list whose process has that title. */
    private static void tapProcess(AppDriver app, String title) throws Exception {
        // Uses the acceptance list on the contractor's main tab.
        tapProcess(app, "super_listview", title);
    }

    private static void tapProcess(AppDriver app, String listId, String title) throws Exception {
        // Every child of the list must be a Process. A list holding other row types fails the cast
        // here.
        tapRow(app, listId, row -> title.equals(((Process) row).getProcessTitle()));
    }

    /** Taps the first row of the grouped list that matches. */
    private static void tapRow(AppDriver app, String listId, Predicate<Object> match) throws Exception {
        ExpandableListView list = (ExpandableListView) app.find(listId);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Walks groups, then children, in adapter order, and acts on the first child that matches.
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (match.test(a.getChild(g, c))) {
                    // A child has a flat position only while its group is expanded. With group 0
                    // expanded to 2 children, child (1, 0) sits at flat position 4: rows A, A0,
                    // A1, B, then B0.
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, 0);
                    // Lets the screen that the click opens become the driver's current one.
                    app.settle(300);
                    return;
                }
            }
        }
        // Fails the test when no child matches, naming the list that was searched.
        throw new AssertionError("no such row in " + listId);
    }

    @Test
    public void contractorResubmitsAFailedAcceptance() throws Exception {
        AppDriver app = as("shigong");
        Activity main = app.current;
        app.tap("rl_want_know");
        tapProcess(app, "首层砌体拉结筋验收");
        assertTrue(app.current instanceof ModifyConstructYSActivity);
        assertEquals("拉结筋间距大于500mm，补植后重新报验", app.text("review_explain_tv"));
        assertEquals("李明", app.text("supervisor_tv"));
        assertEquals("1#综合楼/首层", app.text("location_tv"));
        // A title of a single space counts as empty, so this save is refused.
        app.type("title_et", " ");
        app.tap("topbar_done");
        assertEquals("标题不能为空，请填写！", ShadowToast.getTextOfLatestToast());
        app.type("title_et", "首层砌体拉结筋验收（补植后）");
        // Ticking this box changes the second part of the stored description.
        app.tap("checkbox4");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        assertEquals("验收单修改成功！", ShadowToast.getTextOfLatestToast());

        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        Process p = db.getProcess("ys03");
        // The resubmitted acceptance goes back to stage 1 and is marked MOD locally until it is
        // uploaded.
        assertEquals(1, p.getProcessStage().intValue());
        assertEquals("MOD", p.getLocalModifyState());
        ProcessRecord pr = db.getFollowProcessRecord("ys03");
        assertEquals("首层砌体拉结筋验收（补植后）", pr.getProcessTitle());
        assertEquals("隐蔽工程质量检验资料/施工实验室证明资料", pr.getProcessDesc());
        assertEquals("user02", pr.getReviewUser());
        // Only the photo taken on this screen belongs to the new follow-up record.
        assertEquals(1, db.getDataAttachment("PROCESS_03", pr.getId()).size());

        syncFromHome(app, main);
        assertTrue(synced(app, "Process", "首层砌体拉结筋验收（补植后）"));
        // Checked once, without polling, because synced() has already waited for the Process row
        // from the same sync.
        assertTrue(serverTable("ProcessRecord").contains(pr.getId()));
    }

    @Test
    public void contractorRectifiesAnOrderWithPhotos() throws Exception {
        AppDriver app = as("shigong");
        Activity main = app.current;
        app.tap("rl_me");
        // The orders to rectify are listed on the me tab, in the construct_expand list.
        tapProcess(app, "construct_expand", "首层东侧临边防护整改");
        assertTrue(app.current instanceof ConstDbCheckActivity);
        assertEquals("待执行", app.text("problem_state_tv"));
        assertEquals("监理通知单", app.text("send_type_tv"));
        assertEquals("张伟", app.text("recify_tv"));
        assertEquals("恢复防护栏杆并挂设安全网，整改后拍照回复。", app.text("require_tv"));
        ((ViewPager) app.find("construct_viewpager")).setCurrentItem(2, false);
        // Page 2 of the pager is the history, with one entry so far. Page 1 is the reply form.
        app.settle(200);
        assertEquals(1, ((ListView) app.find("moving_list_view")).getAdapter().getCount());
        ((ViewPager) app.find("construct_viewpager")).setCurrentItem(1, false);
        app.settle(200);
        app.takePhoto("addition_after_grid");
        app.takePhoto("addition_after_grid");
        // Confirming the dialog with no explanation is refused with a toast and leaves the dialog
        // open for typing.
        app.tap("topbar_done").tap("btn_positive");
        assertEquals("请输入说明！", ShadowToast.getTextOfLatestToast());
        app.type("dialog_content_et", "已恢复防护栏杆并挂设安全网").tap("btn_positive");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // Saving the reply moves both the order and its new record to stage 4.
        assertEquals(4, db.getProcess("db11").getProcessStage().intValue());
        ProcessRecord pr = db.getFollowProcessRecord("db11");
        assertEquals(4, pr.getProcessStage().intValue());
        assertEquals("已恢复防护栏杆并挂设安全网", pr.getProcessDesc());
        List<Attachment> photos = db.getDataAttachment("PROCESS_01", pr.getId());
        assertEquals(2, photos.size());
        app.current = main;
        // The main screen's list reflects the new stage without a reload.
        assertEquals(4, ((Process) ((ExpandableListView) app.find("construct_expand")).getExpandableListAdapter()
                .getChild(0, 0)).getProcessStage().intValue());

        syncFromHome(app, main);
        // The upload is confirmed by the reply text and by both photo ids.
        assertTrue(synced(app, "ProcessRecord", "已恢复防护栏杆并挂设安全网", photos.get(0).getId(), photos.get(1).getId()));
    }

    @Test
    public void contractorLooksUpAcceptanceAndToDoHistory() throws Exception {
        AppDriver app = as("shigong");
        Activity main = app.current;
        // The second tab of the acceptance list holds the reviewed acceptances.
        app.tap("rl_want_know").tap("tab_two_btn");
        tapProcess(app, "地下二层底板钢筋隐蔽验收");
        assertTrue(app.current instanceof SeeConstYSActivity);
        assertEquals("钢筋规格、间距符合设计要求，同意隐蔽", app.text("review_explain_tv"));
        assertEquals("YS-20240522-002", app.text("number_tv"));
        assertEquals("李明", app.text("supervisor_tv"));
        assertEquals(2, ((ViewGroup) app.find("linear_layout")).getChildCount());

        app.current = main;
        // The middle button on the me tab opens the history list.
        app.tap("rl_me").tap("middle_button");
        tapProcess(app, "history_list_view", "首层楼梯间模板支撑加固");
        assertTrue(app.current instanceof ProcessHistoryActivity);
        assertEquals("结束", app.text("problem_state_tv"));
        assertEquals("张伟", app.text("recify_tv"));
        ((ViewPager) app.find("supervision_history_view_pager")).setCurrentItem(2, false);
        app.settle(200);
        // Page 2 of the history screen lists three entries for this closed follow-up.
        assertEquals(3, ((ListView) app.find("moving_list_view")).getAdapter().getCount());
    }

    @Test
    public void ownerReadsTheSupervisionAndSafetyLogs() throws Exception {
        AppDriver app = as("jianshe");
        Activity main = app.current;
        app.tap("rl_want_know");
        // Log rows are WorkLog items, so they are matched by id rather than by title.
        tapRow(app, "log_list_view", row -> ((WorkLog) row).getId().equals("wl01"));
        assertTrue(app.current instanceof CheckSupervisorLogActivity);
        assertEquals("李明", app.text("fillout_tv"));
        assertEquals("晴，南风3级", app.text("explain_tv"));
        // The done button is hidden, so the owner can only read the log.
        assertEquals(View.GONE, app.find("topbar_done").getVisibility());

        app.current = main;
        // The second tab lists the safety logs.
        app.tap("tab_two_btn");
        tapRow(app, "log_list_view", row -> ((WorkLog) row).getId().equals("wl02"));
        assertTrue(app.current instanceof CheckSecurityLogActivity);
        assertEquals("审查高大模板专项方案，提出修改意见2条。", app.text("fileExamine_tv"));
        assertEquals("参加施工单位周安全例会。", app.text("AnQuanHuiYi_tv"));
        assertEquals(View.GONE, app.find("topbar_done").getVisibility());
    }

    @Test
    public void ownerFollowsOpenAndClosedProcesses() throws Exception {
        // The driver is built first so the server's Process table can be rewritten before as()
        // logs in.
        AppDriver app = AppDriver.withServer();
        // The owner's history walks the current year only: the seeded closed acceptance and
        // follow-up are dated today on this server.
        File table = new File(TestServer.dataDir, "tables/Process.json");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Only the two seeded timestamps are replaced, each with today's date and the same time,
        // so both rows fall within the current year.
        Files.write(table.toPath(), serverTable("Process").replace("2024-05-22 08:00:00", today + " 08:00:00")
                .replace("2024-05-21 11:00:00", today + " 11:00:00").getBytes("UTF-8"));
        app = as(app, "jianshe");
        Activity main = app.current;
        app.tap("rl_me");
        tapProcess(app, "majordomo_duban_list", "首层东侧临边防护整改");
        assertTrue(app.current instanceof MajorDubanExamineActivity);
        assertEquals("待执行", app.text("problem_state_tv"));
        assertEquals("张伟", app.text("recify_tv"));
        // The approve control is hidden for an order still waiting to be carried out.
        assertEquals(View.GONE, app.find("agree_iv").getVisibility());
        app.current = main;
        // The same list also holds acceptances, and these open the read-only acceptance screen.
        tapProcess(app, "majordomo_duban_list", "三层顶板钢筋隐蔽验收");
        assertTrue(app.current instanceof SeeConstYSActivity);
        assertEquals("张伟", app.text("notified_tv"));

        app.current = main;
        app.tap("middle_button");
        tapProcess(app, "history_list_view", "地下二层底板钢筋隐蔽验收");
        assertTrue(app.current instanceof SeeConstYSActivity);
        assertEquals("钢筋规格、间距符合设计要求，同意隐蔽", app.text("review_explain_tv"));
        app.current = main;
        tapProcess(app, "history_list_view", "首层楼梯间模板支撑加固");
        assertTrue(app.current instanceof ProcessHistoryActivity);
        assertEquals("结束", app.text("problem_state_tv"));

        // The open follow-up closes on the server; after a sync, pulling the history shows it.
        TestServer.editTable("Process", rows -> rows.forEach(e -> {
            // Only row db11 changes. Stage 5 and today's times move it into this year's closed
            // history.
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsString().equals("db11")) {
                row.addProperty("processStage", 5);
                row.addProperty("createtime", today + " 12:00:00");
                row.addProperty("modifytime", today + " 12:00:00");
            }
        }));
        syncFromHome(app, main);
        // Waits up to 20 seconds for the sync to finish, so the refresh reads the downloaded
        // stage.
        app.settleUntil(() -> !AppDriver.syncRunning(), 20000);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) app.find("history_list_view").getParent();
        // The list's parent is the SwipeRefreshLayout. Its private mListener is read by reflection
        // so the same onRefresh a pull gesture fires can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The row appears in the history only after the refresh, so this tap fails if the closed
        // stage was not picked up.
        tapProcess(app, "history_list_view", "首层东侧临边防护整改");
        assertTrue(app.current instanceof ProcessHistoryActivity);
    }

    @Test
    public void labVerifiesADeliveredSampleByItsCodes() throws Exception {
        AppDriver app = as("shiyan");
        Activity main = app.current;
        // detection_add opens the scanner that feeds scan().
        app.tap("rl_want_know").tap("detection_add");
        scan(app, "20240521000011");
        // Leaves time for the server lookup of the scanned code before the check screen is read.
        app.settle(1000);
        Activity check = app.current;
        assertTrue(check instanceof EmptyActivity);
        assertEquals("二维码存在!", app.text("state"));
        assertEquals("20240521000011", app.text("tv_qrcode"));

        // Each button on the check screen opens the scanner again. back(check) returns the driver
        // to the check screen afterwards.
        app.tap("fangweima");
        scan(app, "853271");
        app.back(check);
        assertEquals("防伪不通过", ShadowToast.getTextOfLatestToast());
        assertEquals("防伪验证不通过!", app.text("state"));
        // After the refused code the counter reads 4.
        assertEquals("4", app.text("tv_count_fangweima"));
        app.tap("angry_btn");
        // The retry with the other code is accepted, and the other counter becomes 1.
        scan(app, "853217");
        app.back(check);
        assertEquals("防伪码正确!", app.text("state"));
        assertEquals("1", app.text("tv_count"));
        app.tap("erweima");
        // A second sample code can be scanned on the same check screen, followed by its own code.
        scan(app, "20240521000012");
        app.back(check);
        assertEquals("二维码存在!", app.text("state"));
        app.tap("fangweima");
        scan(app, "604935");
        app.back(check);
        assertEquals("防伪验证通过!", app.text("state"));
        app.tap("look");
        assertTrue(app.current instanceof CreateJZQY);
        assertEquals("防伪通过", ((TextView) app.current.findViewById(R.id.tv_state)).getText().toString());

        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // The verified sample is stored in state "2" with the lab user as its checker.
        assertEquals("2", db.getSample("sp01").getSampleProcessState());
        assertEquals("user06", db.getSample("sp01").getSampleCheckUser());
        // Matched against the server's JSON text, so the spacing around the colon must be as the
        // server writes it.
        assertTrue(synced(app, "SampleProcess", "\"sampleCheckUser\": \"user06\""));
        assertTrue(serverTable("SampleProcessRecord").contains("\"processId\": \"sp01\""));
    }

    @Test
    public void labBrowsesTheCheckedSamples() throws Exception {
        AppDriver app = as("shiyan");
        app.tap("rl_want_know");
        ExpandableListView list = (ExpandableListView) app.find("detection_lv");
        // The lab's list shows one group holding the two checked samples.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        tapRow(app, "detection_lv", row -> ((SampleProcess) row).getId().equals("sp02"));
        assertTrue(app.current instanceof CreateJZQY);
        assertEquals("HNT-20240520-01", app.text("bianhao"));
        assertEquals("防伪通过", app.text("tv_state"));
        // A checked sample opens read-only, with no save button.
        assertEquals(View.GONE, app.find("topbar_done").getVisibility());
    }

    @Test
    public void labSeesItsCheckedSamplesOnTheToDoTab() throws Exception {
        AppDriver app = as("shiyan");
        app.tap("rl_me");
        // The counts must match both checked samples, both passed and none failed.
        assertEquals("检测样品：2\n防伪通过：2\n防伪不通过：0", app.text("performance_tv"));
    }

    @Test
    public void labScanRefusesCodesThatNameNoSampleToCheck() throws Exception {
        AppDriver app = as("shiyan");
        Activity main = app.current;
        app.tap("rl_want_know");
        // Each case is a code and the toast it must raise: one not 14 digits, one bound to no
        // sample, and one whose sample has already passed.
        String[][] cases = {
                {"ABC-0521", "您扫描的二维码不满足为14位纯数字的要求！"},
                {"20240599999999", "该二维码未绑定样品"},
                {"20240520000021", "该见证取样工作防伪通过!"}};
        for (String[] c : cases) {
            // Every case starts again from the main screen, because each refused scan closes the
            // screen it opened.
            app.current = main;
            app.tap("detection_add");
            scan(app, c[0]);
            app.settle(1000);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // Every refused code closes the screen.
            assertTrue(app.current.isFinishing());
        }
        // Back before the server answers: the answer finds the screen closed and shows nothing.
        Robolectric.buildActivity(EmptyActivity.class, new Intent(main, EmptyActivity.class)
                .putExtra("QRCODE", "20240521000011")).create().get().findViewById(R.id.back_btn).performClick();
        app.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was created or the latest one is not showing.
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
