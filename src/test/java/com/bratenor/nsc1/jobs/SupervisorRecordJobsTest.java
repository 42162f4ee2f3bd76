/*
 * Robolectric tests that drive the app as the supervisor through the Work tab: rejecting an
 * acceptance item, adding and editing site records, and filling five kinds of side-station (旁站)
 * forms. Each test starts a test server with AppDriver.withServer, logs in, and works the screens
 * by resource id name. It then checks the toasts, the local DBStoreHelper store and, after waiting
 * for the upload, the server's tables. The private helpers navigate the ViewPager-based forms, and
 * pangZhan reads back the newest saved side-station record. When a test leaves a sub-screen it
 * sets app.current back to the form itself, because later taps and reads go to whatever activity
 * app.current holds.
 */
package com.bratenor.nsc1.jobs;

import static com.bratenor.nsc1.TestServer.serverTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.ui.activity.material.ConcreteBlockSampling;
import com.bratenor.nsc1.ui.activity.material.ConcreteCollapseActivity;
import com.bratenor.nsc1.ui.activity.material.ConcreteDesignNumber;
import com.bratenor.nsc1.ui.activity.material.ConcreteTemperature;
import com.bratenor.nsc1.ui.activity.material.FilledCollapseActivity;
import com.bratenor.nsc1.ui.activity.material.FilledDesignParmActivity;
import com.bratenor.nsc1.ui.activity.material.FilledSamplingActivity;
import com.bratenor.nsc1.ui.activity.material.LayerFillCompactActivity;
import com.bratenor.nsc1.ui.activity.picture.PangZhanActivity;
import com.bratenor.nsc1.ui.activity.record.AddSuperRecordActivity;
import com.bratenor.nsc1.ui.activity.record.EditSuperRecordActivity;
import com.bratenor.nsc1.ui.activity.selectlocation.LookLocationActivity;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddBackFillActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddConcreteFilledActivity;
import com.bratenor.nsc1.ui.activity.supervision.ConcreteOpusFacereActivity;
import com.bratenor.nsc1.ui.activity.supervision.SupervisionYSReviewActivity;
import com.bratenor.nsc1.ui.activity.supervision.WaterproofConstructionActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import server.NscServer;

/** The supervisor's (jianli, USER_03) jobs in the Work tab: acceptance, site records and side-station records. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorRecordJobsTest {

    /**
     * Runs after each test so that no test server outlives the test that started it.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** The 旁站 tab's add button and the given entry of its pop-up. */
    private static void openPangZhan(AppDriver app, String entry) throws Exception {
        // Enters the Work tab; page 2 of its ViewPager is the side-station list whose add button
        // is tapped next.
        app.tap("rl_want_know");
        ((ViewPager) app.find("viewpager")).setCurrentItem(2, false);
        // Lets the pager lay out the page it jumped to before its add button is looked up.
        app.settle(200);
        app.tap("add_pang_zhan_iv");
        // The add button opens a PopupWindow rather than an activity, so the entry is searched in
        // the content view of the latest pop-up the Robolectric application shadow recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The entry id is resolved from its name at run time, so an unknown name yields no view
        // here and the click throws.
        popup.findViewById(app.current.getResources().getIdentifier(entry, "id", app.current.getPackageName())).performClick();
        // Waits longer because the click starts the form activity that the caller then reads from
        // app.current.
        app.settle(500);
    }

    /** Shows page n of a side-station form. */
    private static void page(AppDriver app, String pager, int n) throws Exception {
        ((ViewPager) app.find(pager)).setCurrentItem(n, false);
        // Jumping without smooth scroll puts the page in place at once, which onPage relies on
        // when it compares positions.
        app.settle(100);
    }

    /** The view of that id on the page a ViewPager shows. */
    private static View onPage(AppDriver app, String pager, String id) {
        // A ViewPager keeps neighbouring pages as children too, so the same id can exist on
        // several of them at once.
        ViewPager vp = (ViewPager) app.find(pager);
        int viewId = app.current.getResources().getIdentifier(id, "id", app.current.getPackageName());
        // The page shown is the child whose left edge equals the pager's scroll offset: with pages
        // of equal width w, page n sits at left n·w, which scrollX matches once item n is shown.
        for (int i = 0; i < vp.getChildCount(); i++) {
            View page = vp.getChildAt(i);
            if (page.getLeft() == vp.getScrollX() && page.findViewById(viewId) != null) return page.findViewById(viewId);
        }
        // Reached when no child at the scroll offset holds the id, for example when page was not
        // called for the right page first.
        throw new IllegalArgumentException("no view " + id + " on the page shown");
    }

    /** Opens a material sub-screen from the page shown and checks which screen it is. */
    private static void openSheet(AppDriver app, String pager, String row, Class<?> screen) throws Exception {
        // The row is looked up only on the page shown, so the caller must have moved the pager to
        // that page.
        onPage(app, pager, row).performClick();
        app.settle(300);
        // Compares exact classes, so the screen opened must be that class and not a subclass.
        assertEquals(screen, app.current.getClass());
    }

    /** The newest side-station record of that type in the local store. */
    private static WorkRecord pangZhan(Activity a, String type) {
        // Stays null if nothing matches, and the callers then fail on their first read of the
        // record.
        WorkRecord newest = null;
        // Reads only records of project pro01 written by user02, for the one type given.
        for (WorkRecord w : DBStoreHelper.getInstance(a).queryByCondition("pro01",
                java.util.Collections.singletonList("user02"), type)) {
            // Skips the record with the placeholder id and keeps the greatest createTime by string
            // comparison, which orders correctly only while the timestamps share one fixed format;
            // on a tie the first one met stays.
            if (!w.getId().equals("PANGZHAN_NEW_DATA_ID") && (newest == null || w.getCreateTime().compareTo(newest.getCreateTime()) > 0)) newest = w;
        }
        return newest;
    }

    @Test
    public void checksAnAcceptanceSheetAsUnqualified() throws Exception {
        // Starts the server and logs in as jianli in one chain; later tests use the same pattern.
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        app.tap("rl_want_know");
        ExpandableListView list = (ExpandableListView) app.find("super_listview");
        // The seeded data gives three groups, and the first child of group 0 must be ys02.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("ys02", ((Process) list.getExpandableListAdapter().getChild(0, 0)).getId());
        list.expandGroup(0);
        // Flat positions in an ExpandableListView count group headers too, so with group 0
        // expanded, position 0 is its header and position 1 its first child, ys02.
        list.performItemClick(null, 1, 0);
        app.settle(300);
        assertTrue(app.current instanceof SupervisionYSReviewActivity);
        assertEquals("地下二层外墙防水层验收", app.text("title_tv"));
        assertEquals("1#综合楼/地下二层", app.text("location_tv"));
        assertEquals("张伟", app.text("notified_tv"));

        // Marking the item unqualified opens an opinion dialog, and its confirm button refuses an
        // empty opinion with a toast before anything is saved.
        app.tap("unqualified_iv");
        app.tap("btn_positive");
        assertEquals("请填写意见！", ShadowToast.getTextOfLatestToast());
        app.type("dialog_content_et", "卷材搭接不足，返工");
        app.tap("btn_positive");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        Process p = db.getProcess("ys02");
        // After the rejection the process is at stage 402 and its follow record carries the
        // opinion with review state 2.
        assertEquals(402, p.getProcessStage().intValue());
        ProcessRecord pr = db.getFollowProcessRecord("ys02");
        assertEquals("卷材搭接不足，返工", pr.getReviewOpinion());
        assertEquals(2, pr.getReviewState().intValue());
        // The upload runs in the background; three seconds of settling lets it reach the server
        // before serverTable reads it.
        app.settle(3000);
        assertTrue(serverTable("ProcessRecord").contains("卷材搭接不足，返工"));
    }

    @Test
    public void writesASafetyRecordWithPhotosAndItsPlaceOnThePlan() throws Exception {
        // The weather service gives Beijing a single temperature today, without a range.
        AppDriver app = AppDriver.withServer();
        // Keeps the port so the restarted server can be started on the same one as before.
        int port = TestServer.server.getPort();
        // The server is stopped before its data file is edited and started again on the same port,
        // so the client that withServer set up still reaches it.
        TestServer.stop();
        File settings = new File(TestServer.dataDir, "settings.json");
        // Each removal includes the trailing comma so the JSON stays valid; the text must match
        // the file exactly, or nothing is removed and the weather check below fails.
        Files.write(settings.toPath(), new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8)
                .replace("\"temp1\": \"28℃\",", "").replace("\"temp2\": \"16℃\",", "").getBytes(StandardCharsets.UTF_8));
        TestServer.server = NscServer.start(port, TestServer.dataDir);
        // Logs in only after the restart, so the app reads the edited weather.
        app.loggedIn("jianli", "123456");
        app.tap("rl_want_know");
        ((ViewPager) app.find("viewpager")).setCurrentItem(1, false);
        app.settle(200);
        app.tap("add_record_iv");
        // Kept because app.current moves to the location picker, and pickLocation is given the
        // form to return to.
        Activity form = app.current;
        assertTrue(form instanceof AddSuperRecordActivity);
        assertEquals("李明", app.text("recorder_tv"));
        // With temp1 and temp2 gone, the weather line carries one temperature and no range.
        assertEquals("晴 南风3级  24℃", app.text("weather_tv"));

        // Saving before any content is typed is refused with a toast.
        app.tap("topbar_done");
        assertEquals("您还未填写内容，请添加！", ShadowToast.getTextOfLatestToast());
        // Chooses the safety kind, which the saved record shows as RECORD_03.
        app.tap("safety_btn");
        app.type("title_edit_text", "二层东侧临边防护检查");
        app.type("content_et", "临边防护栏杆缺失一处，已口头要求整改。");
        app.tap("location_select_iv");
        assertTrue(app.current instanceof SelectLocationActivity);
        app.pickLocation(form);
        assertEquals("1#综合楼/首层", app.text("location_tv"));
        // Two photos here become the two attachments checked locally and on the server below.
        app.takePhoto("addition_grid");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        assertEquals("记录保存成功！", ShadowToast.getTextOfLatestToast());

        // Reads all three record types the form can write, then picks the new record by its title.
        List<WorkRecord> records = DBStoreHelper.getInstance(form).queryByCondition("pro01",
                java.util.Collections.singletonList("user02"), "RECORD_01", "RECORD_03", "RECORD_04");
        WorkRecord r = null;
        // r stays null if no record has that title, and the next assertion then throws.
        for (WorkRecord w : records) if (w.getRecordTitle().equals("二层东侧临边防护检查")) r = w;
        assertEquals("RECORD_03", r.getRecordType());
        assertEquals("add03", r.getAddressId());
        // The place picked on the plan is stored as a single-quoted JSON-like string with height,
        // long and lat.
        assertEquals("{'height':'0','long':'200.0','lat':'100.0'}", r.getAddresInfo());
        assertEquals(2, DBStoreHelper.getInstance(form).getDataAttachment("RECORD_03", r.getId()).size());
        app.settle(3000);
        assertTrue(serverTable("WorkRecord").contains("二层东侧临边防护检查"));
        // Counts occurrences: n pieces from split mean n-1 matches, e.g. "a X b X c" split on X
        // gives 3 pieces and so 2 entries.
        assertEquals(2, serverTable("Attachment").split("\"fileid\": \"" + r.getId()).length - 1);
    }

    @Test
    public void editsTodaysRecordAndLooksAtItsPlace() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        // The record is written straight into the local store with today's date, so it shows in
        // the record list as one that can still be edited.
        WorkRecord today = new WorkRecord();
        today.setId("wr-today");
        today.setProId("pro01");
        today.setRecordUser("user02");
        today.setRecordType("RECORD_01");
        today.setRecordTitle("首层巡视");
        today.setRecordontent("首层砌体施工正常。");
        today.setWeather("北京/");
        today.setAddressId("add03");
        today.setAddresInfo("{'height':'0','long':'200.0','lat':'100.0'}");
        today.setExtendInfo(CommonUtils.generateGsonStr("1#综合楼/首层"));
        today.setCreateTime(Utils.getCurrentDateStr());
        // Marked as a local addition, as records made on the device are, so the later save has it
        // to upload.
        today.setLocalModifyState("ADD");
        today.setState(1);
        db.saveWorkRecord(today);
        app.tap("rl_want_know");
        ((ViewPager) app.find("viewpager")).setCurrentItem(1, false);
        app.settle(200);
        ExpandableListView list = (ExpandableListView) app.find("record_listView");
        // The test expects today's records in group 0.
        list.expandGroup(0);
        int row = 0;
        while (!((WorkRecord) list.getExpandableListAdapter().getChild(0, row)).getId().equals("wr-today")) row++;
        // Position 0 is group 0's header, so child row r sits at flat position 1 + r.
        list.performItemClick(null, 1 + row, 0);
        app.settle(300);
        Activity form = app.current;
        assertTrue(form instanceof EditSuperRecordActivity);
        assertEquals("首层巡视", app.text("title_edit_text"));

        // Tapping the location opens the plan view, which must have loaded an image of the plan.
        app.tap("location_tv");
        assertTrue(app.current instanceof LookLocationActivity);
        assertTrue(((ImageView) app.find("image_select_location")).getDrawable() != null);
        // Points the driver back at the edit form instead of closing the plan screen.
        app.current = form;

        // A title of a single space counts as empty and is refused.
        app.type("title_edit_text", " ");
        app.tap("topbar_done");
        assertEquals("标题不能为空，请填写！", ShadowToast.getTextOfLatestToast());
        app.type("title_edit_text", "首层砌体巡视");
        // Switches the kind, so the saved record changes from RECORD_01 to RECORD_04.
        app.tap("other_btn");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        assertEquals("记录保存成功！", ShadowToast.getTextOfLatestToast());

        WorkRecord saved = db.getWorkRecord("wr-today");
        assertEquals("首层砌体巡视", saved.getRecordTitle());
        assertEquals("RECORD_04", saved.getRecordType());
        assertEquals(1, db.getDataAttachment("RECORD_04", "wr-today").size());
        app.settle(3000);
        assertTrue(serverTable("WorkRecord").contains("首层砌体巡视"));
        // The photo's server row carries the record id as fileid, which ties it to the edited
        // record.
        assertTrue(serverTable("Attachment").contains("\"fileid\": \"wr-today\""));
    }

    @Test
    public void writesAGeneralSideStationRecordOverItsFiveTabs() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        openPangZhan(app, "universal_tv");
        Activity form = app.current;
        assertTrue(form instanceof AddCommonUseActivity);
        // The four basic fields are joined into the extend info checked below: 1#, 3 and A with
        // the process give "1#楼3层A段顶板钢筋绑扎工序".
        app.type("fragment_common_basic_info_louhao", "1#").type("fragment_common_basic_info_cenghao", "3")
                .type("fragment_common_basic_info_duanhao", "A").type("fragment_common_basic_info_gongxu", "顶板钢筋绑扎");
        // Without a location the save is refused before anything else is checked.
        app.tap("topbar_done");
        assertEquals("请添加位置信息", ShadowToast.getTextOfLatestToast());
        app.tap("location_select_iv");
        app.pickLocation(form);
        assertEquals("1#综合楼/首层", app.text("location_tv"));

        page(app, "view_pager", 1);
        app.type("common_personal_info_numberofpeople", "12").type("common_personal_info_manage", "2");
        // This tick is what the stored value 未上岗 for 特殊工种持证上岗情况 is checked against below.
        onPage(app, "view_pager", "check_text_view1").performClick();
        // One photo for people here and one machine photo below make the two attachments expected
        // later.
        app.takePhoto("person_gridview");
        page(app, "view_pager", 2);
        app.type("fragment_common_machine_info_cheming1", "塔吊").type("Mixer_Truck", "1");
        GridView machinePhotos = (GridView) app.find("jixie_gridview");
        // Tapping the first cell of the machine photo grid opens a dialog; its item 0 leads to the
        // album screen.
        machinePhotos.performItemClick(null, 0, 0);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        app.settle(300);
        assertTrue(app.current instanceof PangZhanActivity);
        GridView album = (GridView) app.find("gridview");
        // The album needs at least one image to pick, which the photo taken above can supply.
        assertTrue(album.getAdapter().getCount() >= 1);
        album.getAdapter().getView(0, null, album).findViewById(form.getResources()
                .getIdentifier("toggle_button", "id", form.getPackageName())).performClick();
        // Kept so its result code can be read after its done button is tapped.
        Activity picker = app.current;
        app.tap("topbar_done");
        // The album's result code is handed to the form by hand through the activity shadow, with
        // a null data intent.
        shadowOf(form).receiveResult(new Intent(form, PangZhanActivity.class), shadowOf(picker).getResultCode(), null);
        app.current = form;
        // The form's machine grid must now hold two entries.
        assertEquals(2, machinePhotos.getAdapter().getCount());
        // Page 4 holds the problem text stored under 法环.
        page(app, "view_pager", 4);
        app.type("write_problem_et", "钢筋间距局部偏大，已整改。");
        app.tap("topbar_done");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        WorkRecord r = pangZhan(form, "RECORD_02_01");
        assertEquals("add03", r.getAddressId());
        assertEquals("1#楼3层A段顶板钢筋绑扎工序", r.getExtendInfo());
        org.json.JSONObject info = new org.json.JSONObject(r.getRecordInfo());
        assertEquals("12", info.getJSONObject("人").getString("工班人数"));
        assertEquals("未上岗", info.getJSONObject("人").getString("特殊工种持证上岗情况"));
        assertEquals("塔吊", info.getJSONObject("机械").getString("设备1名称"));
        // 施工单位 is never typed by the test, so this value must come from data the app already
        // holds.
        assertEquals("中建华北建设集团有限公司", info.getJSONObject("基本信息").getString("施工单位"));
        assertEquals("钢筋间距局部偏大，已整改。", info.getJSONObject("法环").getString("发现的问题及处理情况"));
        assertEquals(2, DBStoreHelper.getInstance(form).getDataAttachment("RECORD_02_01", r.getId()).size());
        app.settle(3000);
        assertTrue(serverTable("WorkRecord").contains(r.getId()));
        assertEquals(2, serverTable("Attachment").split("\"fileid\": \"" + r.getId()).length - 1);
        // Deletes the local copy and downloads the records again, so the comparison below shows
        // the JSON uploaded to the server comes back unchanged.
        DBStoreHelper.getInstance(form).deleteWorkRecordById(r.getId());
        com.bratenor.nsc1.http.Http4RefreshData.downloadWorkRecord();
        assertEquals(r.getRecordInfo(), DBStoreHelper.getInstance(form).getWorkRecord(r.getId()).getRecordInfo());
    }

    @Test
    public void writesAWaterproofingSideStationRecord() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        openPangZhan(app, "waterproof_tv");
        Activity form = app.current;
        assertTrue(form instanceof WaterproofConstructionActivity);
        app.tap("location_select_iv");
        app.pickLocation(form);
        page(app, "waterporoof_viewPager", 3);
        app.type("waterproof_materials_edit_material_name", "SBS改性沥青防水卷材")
                .type("waterproof_materials_edit_material_best_brand", "东方雨虹")
                .type("waterproof_materials_edit_ply", "4mm");
        // This tick is what the stored value 不合格 for 防水卷材是否经进场复试合格 is checked against below.
        onPage(app, "waterporoof_viewPager", "check_text_view").performClick();
        app.tap("topbar_done");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        WorkRecord r = pangZhan(form, "RECORD_02_02");
        assertEquals("卷材防水施工旁站", r.getRecordTitle());
        org.json.JSONObject stuff = new org.json.JSONObject(r.getRecordInfo()).getJSONObject("物料");
        assertEquals("SBS改性沥青防水卷材", stuff.getString("防水材料的名称"));
        assertEquals("4mm", stuff.getString("防水卷材厚度"));
        assertEquals("不合格", stuff.getString("防水卷材是否经进场复试合格"));
        // read-only, as the list opens another supervisor's record
        app.open(new Intent(form, WaterproofConstructionActivity.class).putExtra("pangzhanId", r.getId())
                .putExtra("bianhao", r.getRecordNumber()).putExtra("EDIT_TYPE", 101).putExtra("INTENT_DATA", r));
        // The reopened form must show the thickness from the record passed in, on page 3 again.
        page(app, "waterporoof_viewPager", 3);
        assertEquals("4mm", app.text("waterproof_materials_edit_ply"));
    }

    @Test
    public void writesABackfillSideStationRecordWithLayerCompaction() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        openPangZhan(app, "back_fill_tv");
        Activity form = app.current;
        assertTrue(form instanceof AddBackFillActivity);
        app.tap("location_select_iv");
        app.pickLocation(form);
        page(app, "backfill_viewpager", 3);
        // The layer compaction sheet is opened from a row on page 3 of the form.
        onPage(app, "backfill_viewpager", "layer_fill_c_rl").performClick();
        app.settle(300);
        assertTrue(app.current instanceof LayerFillCompactActivity);
        app.type("pile_num_et", "1").type("pile_high_et", "300").type("derg_ply_et", "250").type("yashidu", "0.94");
        // add1 shows a second row, whose fields carry the suffix 1.
        app.tap("add1");
        app.type("pile_num_et1", "2").type("pile_high_et1", "300").type("derg_ply_et1", "240");
        // This tick is what 否 for 是否满足施工组织需要 in row 2 is checked against below.
        app.tap("check_text_view1");
        // The sheet saves and shows its own 已保存 toast; the form is then saved on its own.
        app.tap("topbar_done");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        app.current = form;
        app.tap("topbar_done");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        WorkRecord r = pangZhan(form, "RECORD_02_03");
        org.json.JSONObject layers = new org.json.JSONObject(r.getRecordInfo()).getJSONObject("物料").getJSONObject("分层填土压实情况");
        assertEquals("250", layers.getJSONObject("序号1").getString("压实厚度"));
        assertEquals("0.94", layers.getJSONObject("序号1").getString("压实度"));
        assertEquals("240", layers.getJSONObject("序号2").getString("压实厚度"));
        assertEquals("否", layers.getJSONObject("序号2").getString("是否满足施工组织需要"));
        // Each row has a visibility flag: row 2 was added, so 是, and row 3 never was, so 否.
        assertEquals("是", layers.getString("序号2是否显示"));
        assertEquals("否", layers.getString("序号3是否显示"));
    }

    @Test
    public void writesAConcretePouringSideStationRecordWithItsMaterialSheets() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        openPangZhan(app, "concrete_tv");
        Activity form = app.current;
        assertTrue(form instanceof ConcreteOpusFacereActivity);
        app.tap("location_select_iv");
        app.pickLocation(form);
        app.tap("topbar_done");
        // With no sampling count the save is refused, and the toast names the field by its path
        // through the tabs.
        assertEquals("请添加物料-见证试块取样情况-取样组数", ShadowToast.getTextOfLatestToast());

        page(app, "concrete_viewpager", 3);
        openSheet(app, "concrete_viewpager", "design_number_rl", ConcreteDesignNumber.class);
        // The designation is typed in two parts, stored joined as C30P6, and the slump 180 and 20
        // is stored as 180±20; no raw part key such as 设计标号1 is kept.
        app.type("qiang_shejibiaohao1", "30").type("qiang_shejibiaohao2", "6").type("qiang_shejifangliang", "120")
                .type("qiang_shejitantadu1", "180").type("qiang_shejitantadu2", "20").tap("topbar_done");
        app.current = form;
        openSheet(app, "concrete_viewpager", "collapse_degree_rl", ConcreteCollapseActivity.class);
        // add1 adds a second truck row for the second slump value.
        app.type("chepaihao1", "京A12345").type("tantadu1", "175").tap("add1");
        app.type("chepaihao2", "京A67890").type("tantadu2", "185").tap("topbar_done");
        app.current = form;
        openSheet(app, "concrete_viewpager", "temperature_rl", ConcreteTemperature.class);
        app.type("buwei1", "墙").type("wendu1", "18").tap("topbar_done");
        app.current = form;
        openSheet(app, "concrete_viewpager", "sampling_rl", ConcreteBlockSampling.class);
        app.tap("topbar_done");
        // The sampling sheet will not close until at least one sample count is given.
        assertEquals("请填写最少一项取样组数", ShadowToast.getTextOfLatestToast());
        app.type("stanad_quyangzhushu", "2").type("stanad_shikuibianhao", "SK-01").tap("topbar_done");
        app.current = form;
        app.tap("topbar_done");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // RECORD_02_04 is the type the concrete pouring form saves under.
        WorkRecord r = pangZhan(form, "RECORD_02_04");
        org.json.JSONObject stuff = new org.json.JSONObject(r.getRecordInfo()).getJSONObject("物料");
        org.json.JSONObject wall = stuff.getJSONObject("设计混凝土标号、用量及设计坍落度情况").getJSONObject("墙");
        assertEquals("C30P6", wall.getString("设计标号"));
        assertEquals("180±20", wall.getString("设计坍落度mm"));
        assertEquals("120", wall.getString("设计方量m3"));
        assertTrue(!wall.has("设计标号1"));
        org.json.JSONObject slump = stuff.getJSONObject("抽测混凝土工作性能（坍落度）情况");
        assertEquals("175", slump.getJSONObject("序号1").getString("实测坍落度mm"));
        assertEquals("185", slump.getJSONObject("序号2").getString("实测坍落度mm"));
        assertEquals("是", slump.getString("序号2是否显示"));
        assertEquals("18", stuff.getJSONObject("入模温度检查").getJSONObject("序号1").getString("实测温度"));
        assertEquals("2", stuff.getJSONObject("见证试块取样情况").getJSONObject("标准养护").getString("取样组数"));
    }

    @Test
    public void writesABoredPileSideStationRecordWithItsMaterialSheets() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        // Opens the bored pile form, saved as RECORD_02_05.
        openPangZhan(app, "concrete_filled_tv");
        Activity form = app.current;
        assertTrue(form instanceof AddConcreteFilledActivity);
        app.tap("location_select_iv");
        app.pickLocation(form);
        page(app, "pang_zhan_viewpager", 3);
        openSheet(app, "pang_zhan_viewpager", "pang_zhan_material_design_number", FilledDesignParmActivity.class);
        // These fields are stored under the heading for piles without underwater concrete.
        app.type("zhujing_unwater", "800").type("zhuchang_unwater", "25").type("biaohao_unwater", "C30").tap("topbar_done");
        app.current = form;
        openSheet(app, "pang_zhan_viewpager", "pang_zhan_material_Detection", FilledCollapseActivity.class);
        // add1 adds a second row for the second slump value.
        app.type("tantadu1", "200").tap("add1");
        app.type("tantadu2", "210").tap("topbar_done");
        app.current = form;
        openSheet(app, "pang_zhan_viewpager", "pang_zhan_material_Sampling", FilledSamplingActivity.class);
        // One standard-curing count of 3 is enough for the sampling sheet to close.
        app.type("quyangzushu_standard", "3").tap("topbar_done");
        app.current = form;
        app.tap("topbar_done");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        WorkRecord r = pangZhan(form, "RECORD_02_05");
        assertEquals("混凝土灌注桩旁站", r.getRecordTitle());
        org.json.JSONObject stuff = new org.json.JSONObject(r.getRecordInfo()).getJSONObject("物料");
        org.json.JSONObject pile = stuff.getJSONObject("混凝土灌注桩的设计参数情况").getJSONObject("钢筋混凝土灌注桩(非水下混凝土)");
        assertEquals("800", pile.getString("柱径"));
        assertEquals("C30", pile.getString("设计砼标号"));
        org.json.JSONObject slump = stuff.getJSONObject("抽测混凝土工作性能（坍落度）情况");
        assertEquals("210", slump.getJSONObject("序号2").getString("实测坍落度mm"));
        assertEquals("3", stuff.getJSONObject("见证试块取样情况").getJSONObject("标准养护").getString("取样组数"));
    }
}
