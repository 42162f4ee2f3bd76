/*
 * Tests follow the supervisor (jianli, user02) through side-station records, the daily diary,
 * follow-up sheets, 督办 orders, witness samples with QR labels, and the history of closed
 * processes. Each test writes rows into the server replacement's JSON tables before login, using
 * the builders row, process, processRecord and sideStation, then drives the screens through
 * AppDriver. After a synced wait, each test checks both the local DBStoreHelper data and the
 * server's rows. item and click find list entries by id through reflection and return the intent
 * that a tap starts, which a test either inspects for EDIT_TYPE or opens. scan plays both the
 * camera and the QR scanner.
 */
package com.bratenor.nsc1.jobs;

import static com.bratenor.nsc1.TestServer.serverRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.ui.activity.EmptyActivity1;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.MipcaActivityCapture;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.diary.AddSuperDiaryAcivity;
import com.bratenor.nsc1.ui.activity.duban.CreateJZQY;
import com.bratenor.nsc1.ui.activity.history.ProcessHistoryActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddFollowUpActivity;
import com.bratenor.nsc1.ui.activity.supervision.WatchFollowUpInfoActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.WitnessSampleFreagment;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.SupervisionDuBanActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.NscServer;

/** The supervisor's (jianli, USER_03) side-station, diary, follow-up, 督办, witness-sample and history jobs. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorProcessJobsTest {

    /**
     * Runs after every test so the server a test started does not stay up.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** The day that lies the given number of days before today, as yyyy-MM-dd. */
    private static String day(int daysAgo) {
        // Whole 24-hour spans are subtracted from now and the result is formatted in the default
        // time zone; day(0) is today and day(7) is seven days back.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    /** Adds rows to a table of the server replacement's data before the app downloads it. */
    private static void seed(String table, JsonObject... rows) throws Exception {
        File f = new File(TestServer.dataDir, "tables/" + table + ".json");
        // A missing table starts as an empty array; rows are appended, never replaced.
        JsonArray all = f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray() : new JsonArray();
        for (JsonObject row : rows) all.add(row);
        // The whole table is written back, so it must be seeded before login for the app to
        // download it.
        Files.write(f.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A row of name/value pairs. */
    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        // Arguments are read in pairs, key then value, all as strings; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** A process of the supervisor jianli at 1#综合楼/首层, to be rectified by the contractor shigong. */
    private static JsonObject process(String id, String type, String stage, String publisher, String title, String time) {
        // Each process is owned by user02, rectified by user04 of unit pun02 and reviewed by
        // user01, at address add03. The type and stage arguments decide which list the process
        // lands in: type "1" 督办, "2" follow-up, "3" acceptance, as used below.
        return row("id", id, "proId", "pro01", "processType", type, "processStage", stage, "processPublishers", publisher,
                "processMasters", "user02", "processRecifyUsers", "user04", "processRecifyUnits", "pun02", "recifyReviewUsers", "user01",
                "addressId", "add03", "addressInfo", "{'height':'0','long':'200.0','lat':'100.0'}", "processTitle", title,
                "beginTime", time, "requiredEndtime", "2030-01-15 17:00:00", "extendInfo", "{\"address\":\"1#综合楼/首层\",\"map\":{}}",
                "createtime", time, "modifytime", time);
    }

    private static JsonObject processRecord(String id, String processId, String type, String stage, String user, String sendType,
                                            String desc, String time) {
        // Every record uses problem type 3 and review state 0, with no files attached; sendType,
        // stage, user and description vary per step.
        return row("id", id, "proId", "pro01", "processId", processId, "processType", type, "processStage", stage, "problemType", "3",
                "recordUser", user, "recordMaster", "user02", "recifyUser", "user04", "recifyUnit", "pun02", "severity", "一般",
                "sendtype", sendType, "processContent", "临边防护栏杆缺失", "processRequired", "当日封闭", "processDesc", desc,
                "reviewUser", "user01", "reviewState", "0", "sendtime", time, "endtime", "2030-01-15 17:00:00", "fileinfos", "",
                "createtime", time, "modifytime", time);
    }

    /** A general side-station record of jianli on that day, 08:00 to 10:00. */
    private static JsonObject sideStation(String id, String day) {
        // The day fills both %1$s slots of the start and end time. The single quotes are turned
        // into double quotes before formatting, so recordInfo holds real JSON.
        String info = ("{'基本信息':{'开始时间':'%1$s  08:00:00','结束时间':'%1$s  10:00:00','地区':'北京','天气':'晴','施工单位':'中建华北建设集团有限公司',"
                + "'工序':{'楼':'3','层':'2','段':'1','关键工序':'浇筑'}},'locationInfo':'3号楼北侧'}").replace('\'', '"');
        // extendInfo "3楼2层1段浇筑工序" is built from the same building 3, floor 2, section 1 and work
        // step held in recordInfo; the edit test expects it rebuilt when the building changes to
        // 5.
        return row("id", id, "proId", "pro01", "recordTitle", "通用旁站", "recordType", "RECORD_02_01", "recordUser", "user02",
                "recordNumber", "RECORD_02_01-" + id, "recordInfo", String.format(info, day), "extendInfo", "3楼2层1段浇筑工序",
                "weather", "北京/晴", "createtime", day + " 08:00:00", "modifytime", day + " 10:00:00");
    }

    /** Side-station records of the last seven days open for editing, older ones read-only. */
    @Test
    public void sideStationRecordsOfTheLastSevenDaysAreEditable() throws Exception {
        AppDriver app = AppDriver.withServer();
        // Records from today, six days ago and seven days ago sit on either side of the seven-day
        // boundary.
        seed("WorkRecord", sideStation("pz-today", day(0)), sideStation("pz-six", day(6)), sideStation("pz-old", day(7)));
        app.loggedIn("jianli", "123456");
        app.tap("rl_want_know").tap("tab_three_btn");
        ExpandableListView list = (ExpandableListView) app.find("pz_listview");
        Intent old = click(app, list, "pz-old");
        // The record from seven days ago opens with EDIT_TYPE 101, while the six-day and same-day
        // records open with 103.
        assertEquals(101, old.getIntExtra("EDIT_TYPE", 0));
        assertEquals(103, click(app, list, "pz-six").getIntExtra("EDIT_TYPE", 0));
        Intent today = click(app, list, "pz-today");
        assertEquals(103, today.getIntExtra("EDIT_TYPE", 0));
        app.open(today);
        assertTrue(app.current instanceof AddCommonUseActivity);
        // The building number comes out of the stored recordInfo. Changing it from 3 to 5 and
        // saving must change extendInfo both locally and, after the sync, on the server.
        assertEquals("3", app.text("fragment_common_basic_info_louhao"));
        app.type("fragment_common_basic_info_louhao", "5");
        app.tap("topbar_done");
        synced(app);
        assertEquals("已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("5楼2层1段浇筑工序", DBStoreHelper.getInstance(app.current).getWorkRecord("pz-today").getExtendInfo());
        assertEquals("5楼2层1段浇筑工序", serverRow("WorkRecord", "pz-today").get("extendInfo").getAsString());
    }

    /** Today's diary is written from the day's records (offline here) and edited the same day until it is uploaded. */
    @Test
    public void todaysDiaryIsWrittenAndEditedTheSameDay() throws Exception {
        AppDriver app = AppDriver.withServer();
        // A side-station record and a patrol record from today give the new diary one entry in
        // each section.
        seed("WorkRecord", sideStation("pz-today", day(0)), row("id", "xs-today", "proId", "pro01", "recordTitle", "巡视记录",
                "recordType", "RECORD_01", "recordUser", "user02", "recordContent", "3号楼钢筋绑扎巡视",
                "createtime", day(0) + " 09:00:00", "modifytime", day(0) + " 09:00:00"));
        app.loggedIn("jianli", "123456");
        // The server is stopped after login, once the records are downloaded, so the diary is
        // saved offline.
        TestServer.server.stop();
        app.tap("rl_want_know").tap("tab_four_btn");
        Activity main = app.current;
        app.tap("add_diary_iv");
        assertTrue(app.current instanceof AddSuperDiaryAcivity);
        assertEquals(1, ((ViewGroup) app.find("patrol_layout").findViewById(R.id.container_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) app.find("side_layout").findViewById(R.id.container_layout)).getChildCount());
        app.type("super_diary_content", "混凝土浇筑旁站");
        app.tap("topbar_done");
        app.settle(1000);
        assertEquals("日记保存成功！", ShadowToast.getTextOfLatestToast());
        WorkDiary saved = DBStoreHelper.getInstance(app.current).queryWorkDiaryByCondition("user02").get(0);
        // The unsent diary is marked ADD; DIARY_02 is the supervisor's diary type, and the patrol
        // content is copied into its tour info.
        assertEquals("ADD", saved.getLocalModifyState());
        assertEquals("DIARY_02", saved.getDiaryType());
        assertTrue(saved.getTourInfo().contains("3号楼钢筋绑扎巡视"));

        // back online the same day: the unsent diary opens for editing and goes up with the change
        TestServer.server = NscServer.start(app.port, TestServer.dataDir);
        app.current = main;
        ExpandableListView list = (ExpandableListView) app.find("diary_listView");
        Intent edit = click(app, list, saved.getId());
        // An unsent diary of today opens with EDIT_TYPE 103.
        assertEquals(103, edit.getIntExtra("EDIT_TYPE", 0));
        app.open(edit);
        assertEquals("混凝土浇筑旁站", app.text("super_diary_content"));
        app.type("super_diary_content", "混凝土浇筑旁站，坍落度合格");
        app.tap("topbar_done");
        // Saving an edit asks for confirmation first; the positive button lets it go ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        synced(app);
        assertEquals("混凝土浇筑旁站，坍落度合格", serverRow("WorkDiary", saved.getId()).get("diaryDesc").getAsString());
        // Once uploaded, the local state is cleared to an empty string, and the same-day add
        // button then refuses with a toast.
        assertEquals("", DBStoreHelper.getInstance(app.current).queryWorkDiaryByCondition("user02").get(0).getLocalModifyState());
        // once uploaded it can no longer be changed
        app.current = main;
        app.tap("add_diary_iv");
        assertEquals("该日记已经同步到服务器端,不可更改!", ShadowToast.getTextOfLatestToast());
    }

    /** A follow-up sheet to the contractor with two photos, a place on the plan and a deadline. */
    @Test
    public void followUpSheetIsRaisedToTheContractor() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        app.tap("rl_me").tap("add_followup_iv");
        Activity form = app.current;
        assertTrue(form instanceof AddFollowUpActivity);
        app.tap("topbar_done");
        // The title is checked first; saving an empty form stops at the title toast.
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());

        app.type("follow_basic_edit_title", "3号楼外架连墙件缺失");
        app.type("follow_basic_edit_MiaoShu", "三层以上连墙件未按方案设置");
        ((Spinner) app.find("spinner")).setSelection(2);
        app.tap("radio_button_AnQuan").tap("radio_button_YanZhong");
        app.tap("ditu");
        app.pickLocation(form);
        ((Spinner) app.find("spinner_amend")).setSelection(1);
        app.pickDeadline();
        app.takePhoto("addition_before_grid");
        app.takePhoto("addition_before_grid");
        app.tap("topbar_done");
        synced(app);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        DBStoreHelper db = DBStoreHelper.getInstance(form);
        // The newest follow-up process of user02 in pro01 (type 2) is the one just saved.
        Process process = db.getSuperFollowProcessListNew("pro01", "user02", 2).get(0);
        assertEquals("3号楼外架连墙件缺失", process.getProcessTitle());
        assertEquals("user04", process.getProcessRecifyUsers());
        assertEquals("pun02", process.getProcessRecifyUnits());
        assertEquals("user01", process.getRecifyReviewUsers()); // the chief reviews it
        ProcessRecord record = db.getFollowProcessRecord(process.getId());
        // The deadline stored here is the one AppDriver.pickDeadline picks, down to the minute.
        assertEquals("2030-01-15 17:30:00", record.getEndTime());
        // Problem type 3 comes from the safety choice made above.
        assertEquals(3, record.getProblemType().intValue());
        assertEquals(2, Bimp.getRecordFilePathList(record.getFileinfos()).size());
        // The server row carries type "2", and the matching ProcessRecord carries the description.
        JsonObject up = serverRow("Process", process.getId());
        assertEquals("2", up.get("processType").getAsString());
        assertEquals("3号楼外架连墙件缺失", up.get("processTitle").getAsString());
        assertEquals("三层以上连墙件未按方案设置", serverRow("ProcessRecord", record.getId()).get("processContent").getAsString());
        // Both photos must reach the server after the rows do.
        assertTrue(photosUploaded(app, Bimp.getRecordFilePathList(record.getFileinfos())));
    }

    /** A rectified follow-up is closed after the re-check, another is sent back. */
    @Test
    public void rectifiedFollowUpsAreClosedOrSentBack() throws Exception {
        AppDriver app = AppDriver.withServer();
        // Both follow-ups wait at stage 4. Each has the supervisor's opening record and the
        // contractor's rectification record, so both need the supervisor's re-check.
        seed("Process", process("fu01", "2", "4", "user02", "2号楼脚手架剪刀撑缺失", "2024-05-20 09:00:00"),
                process("fu02", "2", "4", "user02", "地下车库临边防护缺失", "2024-05-21 09:00:00"));
        seed("ProcessRecord", processRecord("fr01a", "fu01", "2", "2", "user02", "2", "", "2024-05-20 09:00:00"),
                processRecord("fr01b", "fu01", "2", "4", "user04", "2", "已补设剪刀撑", "2024-05-22 10:00:00"),
                processRecord("fr02a", "fu02", "2", "2", "user02", "2", "", "2024-05-21 09:00:00"),
                processRecord("fr02b", "fu02", "2", "4", "user04", "2", "已加设防护栏杆", "2024-05-22 11:00:00"));
        app.loggedIn("jianli", "123456");
        app.tap("rl_me");
        Activity main = app.current;
        ExpandableListView list = (ExpandableListView) app.find("followup_list_view");
        app.open(click(app, list, "fu02"));
        assertTrue(app.current instanceof WatchFollowUpInfoActivity);
        assertEquals("地下车库临边防护缺失", app.text("process_title_tv"));
        // Agreeing with an empty opinion is refused with a toast before anything is saved.
        app.tap("agree_iv").tap("btn_positive");
        assertEquals("请输入意见！", ShadowToast.getTextOfLatestToast());
        app.type("dialog_content_et", "复查合格，同意闭合").tap("btn_positive");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        synced(app);
        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // Agreeing closes the process at stage 5 and stores the opinion with review state 4.
        assertEquals(5, db.getProcess("fu02").getProcessStage().intValue());
        ProcessRecord closed = db.getFollowProcessRecord("fu02");
        assertEquals("复查合格，同意闭合", closed.getReviewOpinion());
        assertEquals(4, closed.getReviewState().intValue());
        assertEquals("5", serverRow("Process", "fu02").get("processStage").getAsString());
        assertEquals("复查合格，同意闭合", serverRow("ProcessRecord", closed.getId()).get("reviewOpinion").getAsString());

        app.current = main;
        list = (ExpandableListView) app.find("followup_list_view");
        // A closed follow-up drops out of the open list, so the list is looked up again.
        assertNull(item(list, "fu02"));
        app.open(click(app, list, "fu01"));
        // Disagreeing sends the process back to stage 3, locally and on the server.
        app.tap("disagree_iv").type("dialog_content_et", "剪刀撑间距过大，重新整改").tap("btn_positive");
        synced(app);
        assertEquals(3, db.getProcess("fu01").getProcessStage().intValue());
        assertEquals("3", serverRow("Process", "fu01").get("processStage").getAsString());
    }

    /** A 督办 order without a form is handled with a photo, a rectified one is re-checked and closed. */
    @Test
    public void supervisionOrdersAreHandledAndRechecked() throws Exception {
        AppDriver app = AppDriver.withServer();
        // db01 sits at stage 3 with a single record of sendtype "4", so it has no form to fill.
        // db02 sits at stage 4 after the contractor's rectification record.
        seed("Process", process("db01", "1", "3", "user01", "基坑周边沉降监测数据复核", "2024-05-23 09:00:00"),
                process("db02", "1", "4", "user01", "二层梁钢筋保护层不足", "2024-05-24 09:00:00"));
        seed("ProcessRecord", processRecord("dr01", "db01", "1", "3", "user01", "4", "", "2024-05-23 09:00:00"),
                processRecord("dr02a", "db02", "1", "3", "user01", "2", "", "2024-05-24 09:00:00"),
                processRecord("dr02b", "db02", "1", "4", "user04", "2", "已加垫块并复测", "2024-05-25 10:00:00"));
        app.loggedIn("jianli", "123456");
        app.tap("rl_me").tap("middle_button");
        Activity main = app.current;
        ExpandableListView list = (ExpandableListView) app.find("duban_list_view");
        app.open(click(app, list, "db01"));
        assertTrue(app.current instanceof SupervisionDuBanActivity);
        // An order still to be handled shows no agree button; it is answered with a photo and a
        // description instead.
        assertEquals(View.GONE, app.find("agree_iv").getVisibility());
        app.takePhoto("addition_after_grid");
        app.tap("topbar_save").tap("btn_positive");
        // Saving without a description is refused.
        assertEquals("请输入说明！", ShadowToast.getTextOfLatestToast());
        app.type("dialog_content_et", "已复核监测数据，沉降在允许范围内").tap("btn_positive");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        synced(app);
        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // Handling moves db01 to stage 2, with the description and photo stored on its record and
        // the photo sent to the server.
        assertEquals(2, db.getProcess("db01").getProcessStage().intValue());
        ProcessRecord handled = db.getFollowProcessRecord("db01");
        assertEquals("已复核监测数据，沉降在允许范围内", handled.getProcessDesc());
        RecordFilePath photo = Bimp.getRecordFilePathList(handled.getFileinfos()).get(0);
        assertEquals("2", serverRow("Process", "db01").get("processStage").getAsString());
        assertEquals("已复核监测数据，沉降在允许范围内", serverRow("ProcessRecord", handled.getId()).get("processDesc").getAsString());
        assertTrue(photosUploaded(app, Arrays.asList(photo)));

        ShadowDialog.getLatestDialog().dismiss(); // goes with the finished screen's window
        app.current = main;
        list = (ExpandableListView) app.find("duban_list_view");
        app.open(click(app, list, "db02"));
        // A rectified order has no save button; agreeing with an opinion closes it at stage 5.
        assertEquals(View.GONE, app.find("topbar_save").getVisibility());
        app.tap("agree_iv").type("dialog_content_et", "保护层复测合格").tap("btn_positive");
        synced(app);
        assertEquals(5, db.getProcess("db02").getProcessStage().intValue());
        assertEquals("5", serverRow("Process", "db02").get("processStage").getAsString());
    }

    /** A witness sample with two photos, its place and two QR labels bound by the scanner; it reaches the server on the next sync. */
    @Test
    public void witnessSampleIsTakenAndItsLabelsBound() throws Exception {
        AppDriver app = AppDriver.withServer();
        // The existing sample already uses label 20240520000002, so scanning that label below is
        // refused as already used.
        seed("SampleProcess", row("id", "sp01", "proId", "pro01", "processNumber", "spr01", "sampleNumber", "JZ-C30-0520",
                "sampleQrCode", "20240520000001,20240520000002", "sampleProcessState", "2", "sampleWinessUser", "user02",
                "createusername", "user02", "createtime", "2024-05-20 10:00:00", "modifytime", "2024-05-20 10:00:00"));
        app.loggedIn("jianli", "123456");
        // The scanner opens the camera, so the permission is granted before the page is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.tap("rl_me").tap("right_button");
        // the 督办 page beside it has the same layout: take the add button of the witness page
        Activity main = app.current;
        // The add button is taken from the witness page's own view, because another page has the
        // same ids.
        pageOf(app, WitnessSampleFreagment.class).findViewById(R.id.add_jzqy_iv).performClick();
        app.settle(300);
        Activity form = app.current;
        assertTrue(form instanceof CreateJZQY);
        app.tap("topbar_done");
        // Saving without a sample number is refused first.
        assertEquals("取样编号不可以为空!", ShadowToast.getTextOfLatestToast());
        app.type("bianhao", "JZ-C30-0601");
        app.tap("selete_diqu");
        app.pickLocation(form);
        app.takePhoto("addition_grid");
        app.takePhoto("addition_grid");
        scan(app, form, "20240601000001");
        scan(app, form, "20240601000002");
        scan(app, form, "20240601000001");
        // The third scan repeats the first label; the next is 13 digits instead of 14, and the
        // last belongs to the seeded sample. All three are refused with their toasts.
        assertEquals("请不要扫描同一张二维码", ShadowToast.getTextOfLatestToast());
        scan(app, form, "2024060100003");
        assertEquals("您扫描的二维码不满足为14位纯数字的要求！", ShadowToast.getTextOfLatestToast());
        scan(app, form, "20240520000002");
        assertEquals("该二维码已经被使用", ShadowToast.getTextOfLatestToast());
        // The adapter holds three entries after two accepted labels; position 0 is the tile that
        // scan taps.
        assertEquals(3, ((AdapterView<?>) app.find("erweimalist")).getAdapter().getCount());
        app.tap("topbar_done");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        DBStoreHelper db = DBStoreHelper.getInstance(form);
        // The sample just made is the first one listed for pro01.
        SampleProcess sample = db.getSampleProcess("pro01", "").get(0);
        assertEquals("JZ-C30-0601", sample.getSampleNumber());
        assertEquals("20240601000001,20240601000002", sample.getSampleQrCode());
        assertEquals("1#综合楼/首层", sample.getSampleGetAddressInfo());
        int photos = 0, labels = 0;
        // Photos and labels are tied to the sample by its processNumber through fileId; SAMPLE_01
        // marks photos and SAMPLE_QR_CODE_01 marks labels.
        for (Attachment a : db.getAttachmentAll()) {
            if (!sample.getProcessNumber().equals(a.getFileId())) continue;
            if ("SAMPLE_01".equals(a.getFileTypeId())) photos++;
            if ("SAMPLE_QR_CODE_01".equals(a.getFileTypeId())) labels++;
        }
        assertEquals(2, photos);
        assertEquals(2, labels);
        app.current = main;
        // The new sample is shown in the witness list of the main screen.
        assertTrue(item((ExpandableListView) pageOf(app, WitnessSampleFreagment.class).findViewById(R.id.duban_list_view), sample.getId()) != null);

        // while it is not synced, its creator edits it from the list: one more label
        app.open(click(app, (ExpandableListView) pageOf(app, WitnessSampleFreagment.class).findViewById(R.id.duban_list_view), sample.getId()));
        form = app.current;
        // The creator can still add a label while the sample is unsent, and the new code is
        // appended to the comma-separated list.
        scan(app, form, "20240601000003");
        app.tap("topbar_done");
        assertEquals("已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("20240601000001,20240601000002,20240601000003", db.getSampleProcess("pro01", "").get(0).getSampleQrCode());

        // the next start of the main screen syncs it
        app.open(MainActivity.class);
        // Opening the main screen again starts the sync. The server then holds the three labels,
        // plus a SampleProcessRecord row keyed by processNumber that points back to the sample.
        synced(app);
        assertEquals("20240601000001,20240601000002,20240601000003", serverRow("SampleProcess", sample.getId()).get("sampleQrCode").getAsString());
        assertEquals(sample.getId(), serverRow("SampleProcessRecord", sample.getProcessNumber()).get("processId").getAsString());
        List<String> files = new ArrayList<>();
        for (Attachment a : db.getAttachmentAll())
            if (sample.getProcessNumber().equals(a.getFileId())) files.add(a.getId());
        // The files of every attachment of the sample must reach the server within 60 s.
        assertTrue(app.settleUntil(() -> TestServer.hasFiles(files), 60000));
    }

    /**
     * Taps the scan tile of the sample form; the scanner it opens gets a camera preview frame (NV21)
     * showing the QR code of the text, and its answers go back the way the screens asked for them.
     */
    private static void scan(AppDriver app, Activity form, String text) throws Exception {
        ((AdapterView<?>) app.find("erweimalist")).performItemClick(null, 0, 0);
        // Clicking position 0 with a null view opens the check screen; the first settle makes it
        // current, and the second makes the scanner it opened current.
        app.settle(0);
        Activity check = app.current;
        app.settle(0);
        MipcaActivityCapture scanner = (MipcaActivityCapture) app.current;
        // Robolectric's shadow camera supplies the preview size used for the frame.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR matrix has exactly the preview's width and height, so each matrix cell maps to
        // one luma byte.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame is width*height luma bytes followed by half as many chroma bytes. For a
        // 320x240 preview that is 76800 + 38400 = 115200 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Chroma 128 is neutral, so only the luma plane carries the code: 0 for dark modules and
        // 255 for light ones.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
        // The scanner decodes the frame, and its result code and intent go to the check screen as
        // the answer to its own request.
        scanner.onPreviewFrame(frame, camera);
        shadowOf(check).receiveResult(new Intent(check, MipcaActivityCapture.class),
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        app.current = check;
        // The check screen finishes on its own in some cases, and then nothing is handed to the
        // form. Otherwise the confirm button is tapped and the check screen's answer is given to
        // the form.
        if (!check.isFinishing()) {
            app.tap("angry_btn");
            shadowOf(form).receiveResult(new Intent(form, EmptyActivity1.class),
                    shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        }
        // The form is made current again for the next scan or save.
        app.current = form;
        app.settle(100);
    }

    /** The closed follow-ups, 督办 orders and acceptances are looked up in 历史; open ones are not there. */
    @Test
    public void closedProcessesAreLookedUp() throws Exception {
        AppDriver app = AppDriver.withServer();
        // Three closed processes of different types (stage 5), plus an open follow-up at stage 3
        // that must not show in the history.
        seed("Process", process("fu09", "2", "5", "user02", "首层砌体拉结筋间距超标", "2024-04-10 09:00:00"),
                process("db09", "1", "5", "user01", "塔吊基础沉降观测", "2024-04-12 09:00:00"),
                process("ys09", "3", "5", "user04", "二层柱钢筋隐蔽验收", "2024-03-28 09:00:00"),
                process("fu08", "2", "3", "user02", "外墙脚手架未挂密目网", "2024-04-11 09:00:00"));
        // fu09 has four records, one per stage it went through. The acceptance ys09 has one record
        // with the review opinion shown later.
        seed("ProcessRecord", processRecord("fr09a", "fu09", "2", "2", "user02", "2", "", "2024-04-10 09:00:00"),
                processRecord("fr09b", "fu09", "2", "3", "user01", "2", "", "2024-04-10 11:00:00"),
                processRecord("fr09c", "fu09", "2", "4", "user04", "2", "已补植拉结筋", "2024-04-12 10:00:00"),
                processRecord("fr09d", "fu09", "2", "5", "user02", "2", "已补植拉结筋", "2024-04-13 10:00:00"),
                row("id", "ysr09", "proId", "pro01", "processId", "ys09", "processType", "3", "processStage", "5", "recordUser", "user02",
                        "processContent", "二层柱钢筋绑扎完成，申请隐蔽验收", "reviewOpinion", "验收合格", "createtime", "2024-03-28 15:00:00"));
        app.loggedIn("jianli", "123456");
        app.tap("rl_me").tap("right_button1");
        Activity main = app.current;
        ExpandableListView list = (ExpandableListView) app.find("history_list_view");
        assertNull(item(list, "fu08"));
        assertTrue(item(list, "db09") != null);
        // Opening fu09 shows the process, the rectifying unit and person.
        app.open(click(app, list, "fu09"));
        assertTrue(app.current instanceof ProcessHistoryActivity);
        assertEquals("首层砌体拉结筋间距超标", app.text("follow_basic_edit_title"));
        assertEquals("中建华北建设集团有限公司", app.text("unit_tv"));
        assertEquals("张伟", app.text("recify_tv"));
        ((ViewPager) app.find("supervision_history_view_pager")).setCurrentItem(2, false);
        app.settle(100);
        // Page 2 of the history pager lists fu09's four records.
        assertEquals(4, ((AdapterView<?>) app.find("moving_list_view")).getAdapter().getCount());

        app.current = main;
        // The list is looked up again on the main screen, and the acceptance opens in the
        // acceptance screen.
        app.open(click(app, (ExpandableListView) app.find("history_list_view"), "ys09"));
        assertTrue(app.current instanceof SeeConstYSActivity);
        assertEquals("二层柱钢筋隐蔽验收", app.text("title_tv"));
        assertEquals("张伟", app.text("notified_tv"));
        assertEquals("验收合格", app.text("review_explain_tv"));
    }

    /** Lets the app's background uploads (and downloads) finish. */
    private static void synced(AppDriver app) throws Exception {
        // The first settle gives a sync started by the last action time to begin. Without it, the
        // idle check could succeed before that sync ever ran.
        app.settle(300);
        // Afterwards the test polls for at most 30 s until AppDriver reports no sync running.
        app.settleUntil(() -> !AppDriver.syncRunning(), 30000);
    }

    /**
     * The next sync, which sends photos after their synced rows; true once the server holds them all,
     * on the real clock, as a sync that the app started meanwhile may be the one sending them.
     */
    private static boolean photosUploaded(AppDriver app, List<RecordFilePath> photos) throws Exception {
        List<String> files = new ArrayList<>();
        for (RecordFilePath photo : photos) files.add(photo.fileId);
        // The photos' file ids are collected and an upload pass is started. The poll then runs up
        // to 60 s, since a sync the app started itself may be the one that delivers them.
        Http4RefreshData.uploadList();
        return app.settleUntil(() -> TestServer.hasFiles(files), 60000);
    }

    /** The view of the main screen's page (fragment) of that class, a page of one of its tabs. */
    private static View pageOf(AppDriver app, Class<?> page) {
        // The search goes two levels deep, through each top-level fragment's child fragments, and
        // returns the view of the first instance of the class.
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (page.isInstance(c)) return c.getView();
        // When no page matches, the test stops here with the class name.
        throw new IllegalArgumentException("no page " + page.getSimpleName());
    }

    /** The packed position of the list item (record, diary, process, sample) with that id, or null. */
    private static Long item(ExpandableListView list, String id) throws Exception {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Every child of every group is checked, expanded or not.
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Object child = adapter.getChild(g, c);
                // Each child must have a public getId() whose value equals the id; otherwise
                // reflection throws.
                if (id.equals(child.getClass().getMethod("getId").invoke(child)))
                    return ExpandableListView.getPackedPositionForChild(g, c);
            }
        // Null means no entry with that id is in the list.
        return null;
    }

    /** Opens the item's day (month) and taps it; gives the intent of the screen it starts. */
    private static Intent click(AppDriver app, ExpandableListView list, String id) throws Exception {
        // The id must be in the list; a null from item fails here when the value is unboxed.
        long packed = item(list, id);
        // The group is expanded first so the child has a flat position to click.
        list.expandGroup(ExpandableListView.getPackedPositionGroup(packed));
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
        // Returns the next intent the current screen started; tests either inspect it or open it
        // with app.open.
        return shadowOf(app.current).getNextStartedActivity();
    }
}
