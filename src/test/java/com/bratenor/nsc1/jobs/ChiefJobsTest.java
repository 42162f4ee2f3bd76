/*
 * End-to-end tests of the chief supervisor's work. Each test logs in as zongjian against the
 * server replacement, taps through real activities with AppDriver, checks what the screens show
 * and what the local store holds, then syncs and reads the server's JSON tables. Control passes
 * from MainActivity into a list, a form or a review screen and back. When a screen finishes,
 * app.current is set back by hand to an activity kept earlier. The static helpers at the end find
 * rows by their text, wait for the sync Home runs, and fill the order form.
 */
package com.bratenor.nsc1.jobs;

import static com.bratenor.nsc1.TestServer.serverRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.diary.AddMajorDiaryActivity;
import com.bratenor.nsc1.ui.activity.duban.AddMajorDubanActivity;
import com.bratenor.nsc1.ui.activity.duban.MajorDubanExamineActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.MajorExaminePollingActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.MajorSummaryActivity;
import com.bratenor.nsc1.ui.activity.diary.SeeSpuerDiaryActivity;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.history.ProcessHistoryActivity;
import com.bratenor.nsc1.ui.activity.log.CheckSupervisorLogActivity;
import com.bratenor.nsc1.ui.activity.record.AddMajorRecordActivity;
import com.bratenor.nsc1.ui.activity.record.ExamineRecordActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.record.ModificationMajorRecordActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The chief supervisor's jobs, as zongjian from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChiefJobsTest {

    /**
     * Stops the static server after each test, so the next chief() starts again from fresh seed
     * data.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** The chief reviews the supervision log from the Work tab; an empty review is refused. */
    @Test
    public void reviewASupervisionLog() throws Exception {
        AppDriver app = chief();
        assertTrue(app.current instanceof MainActivity);
        // The log's two pictures must be in place before the log screen opens, because the
        // screen's own download cannot reach the server replacement.
        ossDelivered("att-wl01-1", "att-wl01-2");
        app.tap("rl_want_know");
        ExpandableListView logs = (ExpandableListView) app.find("log_list_view");
        // texts() ends each text with "|". Removing those characters leaves a single group header,
        // so the list holds one month group.
        assertEquals("2024年5月(2条)", texts(logs).replace("|", ""));
        logs.expandGroup(0);
        app.settle(200);
        clickRow(logs, "2024-05-21项目监理日志");
        app.settle(300);
        assertTrue(app.current instanceof CheckSupervisorLogActivity);
        assertEquals("李明", app.text("fillout_tv"));
        assertEquals("1#综合楼三层顶板钢筋绑扎完成|地下车库外墙防水施工|", texts(app.find("workInfo_linear")));
        assertEquals(1, ((ViewGroup) app.find("follow_up_layout")).getChildCount());
        assertEquals(2, ((android.widget.GridView) app.find("addition_grid")).getAdapter().getCount());
        // Saving with no review text is refused with a toast, and nothing is changed.
        app.tap("topbar_done");
        assertEquals("您还未添加评价，请填写!", ShadowToast.getTextOfLatestToast());
        // synced() returns only once the download time is set again. Clearing it here makes the
        // wait below cover the sync that follows this save, not the one that already ended during
        // login.
        SharedPreferencesUtils.setDownloadDataTime("");
        app.type("content_et", "同意，垫块问题跟踪闭合").tap("topbar_done");
        assertEquals("日志审阅成功！", ShadowToast.getTextOfLatestToast());
        WorkLog saved = DBStoreHelper.getInstance(app.current).getWorkLog("wl01");
        assertEquals(1, (int) saved.getReviewState());
        assertEquals("同意，垫块问题跟踪闭合", saved.getReviewInfo());
        // Waits for the sync this save is expected to start; the server must then hold the review
        // state and text.
        synced(app);
        JsonObject row = serverRow("WorkLog", "wl01");
        assertEquals("1", row.get("reviewState").getAsString());
        assertEquals("同意，垫块问题跟踪闭合", row.get("reviewInfo").getAsString());
        assertEquals(2, serverRows("Attachment", "fileid", "wl01").size());
        assertTrue(serverRow("Attachment", "att-wl01-1") == null);
    }

    /**
     * Today's diary is compiled from today's records and processes, saved, edited the same
     * day, uploaded; once synced it can no longer be changed.
     */
    @Test
    public void writeAndEditTodaysDiary() throws Exception {
        AppDriver app = chief();
        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        String now = DateUtil.getNow();
        // Two of the chief's own records (user01, as the later queries use), one of each type the
        // diary compiles, both dated now. The long constructor takes fields in declared order. The
        // diary is expected to list the eleventh argument, the content, not the tenth, the title.
        db.saveWorkRecord(new WorkRecord("rt1", "pro01", "user01", "", "", "", "add03", "", "RECORD_01", "三层巡视", "巡视1#楼三层顶板钢筋", "[]", "", 1, "", "", "user01", now, "", "user01", "", now, "", "", ""));
        db.saveWorkRecord(new WorkRecord("rt2", "pro01", "user01", "", "", "", "add03", "", "RECORD_03", "临边检查", "检查二层临边防护", "[]", "", 1, "", "", "user01", now, "", "user01", "", now, "", "", ""));
        // A process of type 1 at stage 3, published by the chief, with one ProcessRecord. Its
        // title is expected in the diary's supervision section.
        Process p = new Process("dbt1");
        p.setProId("pro01");
        p.setProcessType(1);
        p.setProcessStage(3);
        p.setProcessPublishers("user01");
        p.setProcessTitle("补齐板筋保护层垫块");
        p.setModifyTime(now);
        p.setCreateTime(now);
        p.setLocalModifyState("");
        db.saveProcess(p);
        ProcessRecord pr = new ProcessRecord("dbt1r");
        pr.setProcessId("dbt1");
        pr.setProblemType(1);
        pr.setCreateTime(now);
        pr.setLocalModifyState("");
        db.saveProcessRecord(pr);

        // Kept so that the test can return to it after each form finishes, since app.current moves
        // to each started activity.
        Activity main = app.current;
        app.tap("rl_want_know").tap("tab_two_btn").tap("add_diary_iv");
        assertTrue(app.current instanceof AddMajorDiaryActivity);
        assertEquals("巡视1#楼三层顶板钢筋|", texts(((ViewGroup) app.find("patrol_layout")).findViewById(R.id.container_layout)));
        assertEquals("检查二层临边防护|", texts(((ViewGroup) app.find("safe_layout")).findViewById(R.id.container_layout)));
        assertEquals("补齐板筋保护层垫块|", texts(((ViewGroup) app.find("supervise_layout")).findViewById(R.id.container_layout)));
        app.type("add_majordmo_interior", "与建设单位沟通进度").tap("topbar_done");
        assertEquals("日记保存成功！", ShadowToast.getTextOfLatestToast());
        // Finds today's diary by project, user and date. Its tour and supervise info must name rt1
        // and dbt1, the items it compiled.
        WorkDiary diary = db.getWorkDiaryDesc("pro01", "user01", Utils.getCurrentDayStr());
        assertEquals("DIARY_01", diary.getDiaryType());
        assertEquals("ADD", diary.getLocalModifyState());
        assertTrue(diary.getTourInfo().contains("rt1"));
        assertTrue(diary.getSuperviseInfo().contains("dbt1"));

        // The form finishes on save, so app.current is pointed back at main by hand before the
        // list is looked up.
        assertTrue(app.current.isFinishing());
        app.current = main;
        ExpandableListView list = (ExpandableListView) app.find("diary_list_view");
        list.expandGroup(0);
        clickRow(list, Utils.getCurrentDayStr() + "日记");
        app.settle(300);
        assertEquals("与建设单位沟通进度", app.text("add_majordmo_interior"));
        app.type("add_majordmo_QiTa", "下午参加监理例会").tap("topbar_done");
        // Saving an edit asks for confirmation; the positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(300);
        assertEquals("下午参加监理例会", db.getWorkDiary(diary.getId()).getDiaryDesc());

        app.current = main;
        // Posts a fresh sync, because nothing after the edit is expected to start an upload.
        sync(app);
        JsonObject row = serverRow("WorkDiary", diary.getId());
        assertEquals("DIARY_01", row.get("diaryType").getAsString());
        assertEquals("下午参加监理例会", row.get("diaryDesc").getAsString());
        // Once the diary is on the server, a new save of today's diary is refused with a toast.
        app.tap("rl_want_know").tap("tab_two_btn").tap("add_diary_iv").tap("topbar_done");
        assertEquals("日记已经同步到服务器,无法再次进行新增或修改日记", ShadowToast.getTextOfLatestToast());
    }

    /** The chief scores and comments a supervisor's diary; a missing score is refused. */
    @Test
    public void scoreASupervisorsDiary() throws Exception {
        AppDriver app = chief();
        app.tap("rl_want_know").tap("tab_two_btn");
        ExpandableListView list = (ExpandableListView) app.find("diary_list_view");
        list.expandGroup(0);
        clickRow(list, "2024-05-21日记");
        app.settle(300);
        assertTrue(app.current instanceof SeeSpuerDiaryActivity);
        assertEquals("李明", app.text("RecordName"));
        assertEquals("三层顶板钢筋绑扎巡视，垫块缺失已指出|", texts(((ViewGroup) app.find("patrol_layout")).findViewById(R.id.container_layout)));
        // Tapping image_refresh is expected to fetch the picture itself into FILE_DIR_PATH as
        // <id>.bit, unlike the log test, where ossDelivered puts the files in place.
        app.tap("image_refresh");
        app.settle(1500);
        assertTrue(new File(FileUtil.FILE_DIR_PATH + "att-wd01-1.bit").length() > 0);
        assertEquals(1, ((android.widget.GridView) app.find("addition_grid")).getAdapter().getCount());
        // Uploading the review without a score is refused.
        app.tap("topbar_upload");
        assertEquals("您还未评分，请填写!", ShadowToast.getTextOfLatestToast());
        // Cleared for the same reason as in reviewASupervisionLog: synced must wait for the sync
        // that follows this save.
        SharedPreferencesUtils.setDownloadDataTime("");
        app.type("construct_number", "95").type("see_supervisior_evaluate", "记录完整，问题跟踪及时").tap("topbar_upload");
        assertEquals("审阅完成", ShadowToast.getTextOfLatestToast());
        WorkDiary diary = DBStoreHelper.getInstance(app.current).getWorkDiary("wd01");
        assertEquals(1, (int) diary.getReviewState());
        // The score is kept as the typed string "95", both locally and on the server.
        assertEquals("95", diary.getReviewScore());
        synced(app);
        JsonObject row = serverRow("WorkDiary", "wd01");
        assertEquals("95", row.get("reviewScore").getAsString());
        assertEquals("1", row.get("reviewState").getAsString());
        assertEquals("记录完整，问题跟踪及时", row.get("reviewInfo").getAsString());
    }

    /** The chief writes a site record with a place and photos, then edits it the same day. */
    @Test
    public void writeAndEditOwnRecord() throws Exception {
        AppDriver app = chief();
        app.tap("rl_want_know").tap("tab_three_btn").tap("add_record_iv");
        Activity form = app.current;
        assertTrue(form instanceof AddMajorRecordActivity);
        // A save with a title but no content is refused.
        app.type("title_et", "二层临边防护复查").tap("topbar_done");
        assertEquals("您还没有添加内容，请添加！", ShadowToast.getTextOfLatestToast());
        // This radio button selects the type the store later returns as RECORD_03.
        app.type("content_et", "东侧临边防护栏杆已补装").tap("record_RadioButton_AnQuan");
        app.tap("record_map");
        // pickFloor is given the kept form, so the chosen place lands in it; location_tv then
        // shows the building and the floor.
        app.pickFloor(form);
        assertEquals("1#综合楼/首层", app.text("location_tv"));
        // Two photos, expected later as two attachments of this record, both locally and on the
        // server.
        app.takePhoto("addition_grid");
        app.takePhoto("addition_grid");
        SharedPreferencesUtils.setDownloadDataTime("");
        app.tap("topbar_done");
        assertEquals("记录保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof MainActivity);
        synced(app);
        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        // Looked up by the chief's id, today's date and RECORD_03. get(0) takes the first match,
        // and this test creates one such record.
        WorkRecord rec = db.getWorkRecordDesc("user01", Utils.getCurrentDayStr(), "RECORD_03").get(0);
        assertEquals("东侧临边防护栏杆已补装", rec.getRecordontent());
        assertEquals(2, db.getProcessRecordAttachment(rec.getId()).size());

        app.tap("rl_want_know").tap("tab_three_btn");
        ExpandableListView list = (ExpandableListView) app.find("record_listView");
        list.expandGroup(0);
        clickRow(list, "二层临边防护复查");
        app.settle(300);
        assertTrue(app.current instanceof ModificationMajorRecordActivity);
        // The edit must keep the record's id and its two photos, which the server checks after the
        // sync confirm.
        app.type("content_et", "东侧临边防护栏杆已补装并验收").tap("topbar_done");
        assertEquals("记录保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("东侧临边防护栏杆已补装并验收", db.getWorkRecord(rec.getId()).getRecordontent());
        sync(app);
        JsonObject row = serverRow("WorkRecord", rec.getId());
        assertEquals("RECORD_03", row.get("recordType").getAsString());
        assertEquals("东侧临边防护栏杆已补装并验收", row.get("recordContent").getAsString());
        assertEquals(2, serverRows("Attachment", "fileid", rec.getId()).size());
    }

    /** The team's records, filtered by a person chosen in the drawer, opened read-only. */
    @Test
    public void browseTheTeamsRecordsByPerson() throws Exception {
        AppDriver app = chief();
        Activity main = app.current;
        app.tap("rl_want_know").tap("tab_three_btn");
        ExpandableListView list = (ExpandableListView) app.find("record_listView");
        // titles() walks every group's children, so records in collapsed groups count as well. The
        // seed data yields these four records in this order.
        assertEquals("材料进场抽查|地下车库外墙混凝土浇筑旁站|临边防护检查|三层顶板巡视", titles(list));
        app.tap("choice_person_tv");
        android.widget.GridView people = (android.widget.GridView) app.find("person_gridview");
        // Tapping the second person twice turns that choice back off, so the filter keeps only the
        // first person, and the list drops the one record not made by that person.
        clickRow(people, "李明");
        clickRow(people, "周强");
        clickRow(people, "周强");
        app.tap("main_confirm_but");
        assertEquals("地下车库外墙混凝土浇筑旁站|临边防护检查|三层顶板巡视", titles(list));

        // Groups are expanded so their records become rows of the adapter that clickRow can
        // search.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        clickRow(list, "临边防护检查");
        app.settle(300);
        assertTrue(app.current instanceof ExamineRecordActivity);
        assertEquals("李明", app.text("examine_noter_tv"));
        assertEquals("二层东侧临边防护栏杆缺失一处", app.text("examine_content_et"));
        app.current = main;
        // This record type opens AddCommonUseActivity instead of ExamineRecordActivity, read-only,
        // as the hidden done button shows.
        clickRow(list, "地下车库外墙混凝土浇筑旁站");
        app.settle(500);
        assertTrue(app.current instanceof AddCommonUseActivity);
        assertEquals("北京城建集团", app.text("danwei"));
        assertTrue(app.find("topbar_done").getVisibility() != View.VISIBLE);
    }

    /** The chief issues a 督办 order to the contractor with photos and a deadline. */
    @Test
    public void issueASupervisionOrder() throws Exception {
        AppDriver app = chief();
        Activity main = app.current;
        app.tap("rl_me").tap("add_duban_iv");
        Activity form = app.current;
        assertTrue(form instanceof AddMajorDubanActivity);
        // A title alone is refused until a process type is chosen.
        app.type("follow_basic_edit_title", "二层东侧临边防护缺失").tap("topbar_done");
        assertEquals("请选择流程的类型！", ShadowToast.getTextOfLatestToast());
        // fillOrder's choices are read back below as process type 1, supervisor user02, rectifier
        // user04, the severity and the deadline.
        fillOrder(app, form);
        app.type("follow_basic_edit_MiaoShu", "东侧临边防护栏杆缺失一处").type("follow_basic_edit_YaoQiu", "当日补装");
        ((android.support.v4.view.ViewPager) app.find("tab_duban_viewpager")).setCurrentItem(1, false);
        // Paging to the second tab first puts addition_before_grid in view for takePhoto.
        app.settle(200);
        app.takePhoto("addition_before_grid");
        app.takePhoto("addition_before_grid");
        app.tap("topbar_done");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // Found by title among pro01's processes; get() fails the test when none matches.
        Process p = db.getMajorDubanProcess("pro01").stream().filter(x -> "二层东侧临边防护缺失".equals(x.getProcessTitle())).findFirst().get();
        assertEquals(1, (int) p.getProcessType());
        assertEquals(3, (int) p.getProcessStage());
        assertEquals("user02", p.getProcessMasters());
        assertEquals("user04", p.getProcessRecifyUsers());
        assertEquals("2030-01-15 17:30:00", p.getRequiredEndTime());
        // The follow record holds the problem type, the severity and the two photos as
        // attachments.
        ProcessRecord pr = db.getFollowProcessRecord(p.getId());
        assertEquals(3, (int) pr.getProblemType());
        assertEquals("严重", pr.getSeverity());
        assertEquals(2, db.getProcessRecordAttachment(pr.getId()).size());

        // while it is not synced, its maker edits it from the 督办 list: a new title and one more photo
        app.current = main;
        ExpandableListView list = (ExpandableListView) app.find("majordomo_duban_list");
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        clickRow(list, "二层东侧临边防护缺失");
        app.settle(300);
        assertTrue(app.current instanceof AddMajorDubanActivity);
        app.type("follow_basic_edit_title", "二层东侧临边防护栏杆缺失");
        ((android.support.v4.view.ViewPager) app.find("tab_duban_viewpager")).setCurrentItem(1, false);
        app.settle(200);
        app.takePhoto("addition_before_grid");
        app.tap("topbar_done");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("二层东侧临边防护栏杆缺失", db.getProcess(p.getId()).getProcessTitle());
        pr = db.getFollowProcessRecord(p.getId());
        assertEquals(3, db.getProcessRecordAttachment(pr.getId()).size());
        // fileinfos is a JSON array of RecordFilePath. Every fileId listed there must have a local
        // attachment row, so the edit kept the old photos alongside the new one.
        for (RecordFilePath photo : new Gson().fromJson(pr.getFileinfos(), RecordFilePath[].class))
            assertTrue(db.getAttachment(photo.fileId) != null);

        app.current = main;
        sync(app);
        // Server fields are read as strings, hence "3" rather than 3.
        assertEquals("3", serverRow("Process", p.getId()).get("processStage").getAsString());
        assertEquals("二层东侧临边防护栏杆缺失", serverRow("Process", p.getId()).get("processTitle").getAsString());
        assertEquals("当日补装", serverRow("ProcessRecord", pr.getId()).get("processRequired").getAsString());
        assertEquals(3, serverRows("Attachment", "fileid", pr.getId()).size());
    }

    /** At the review stage the chief approves a 督办 order and rejects a follow-up. */
    @Test
    public void approveAnOrderAndRejectAFollowUp() throws Exception {
        AppDriver app = chief();
        Activity main = app.current;
        app.tap("rl_me");
        ExpandableListView list = (ExpandableListView) app.find("majordomo_duban_list");
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        clickRow(list, "补齐三层顶板保护层垫块");
        app.settle(300);
        assertTrue(app.current instanceof MajorDubanExamineActivity);
        // Agreeing opens a dialog, and confirming it with no opinion is refused.
        app.tap("agree_iv").tap("btn_positive");
        assertEquals("请输入意见！", ShadowToast.getTextOfLatestToast());
        SharedPreferencesUtils.setDownloadDataTime("");
        app.type("dialog_content_et", "复查合格，同意关闭").tap("btn_positive");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // Approval moves db31 to stage 5 and stores the opinion on its follow record.
        assertEquals(5, (int) db.getProcess("db31").getProcessStage());
        assertEquals("复查合格，同意关闭", db.getFollowProcessRecord("db31").getReviewOpinion());
        app.current = main;
        synced(app);

        // Looked up again, with its groups re-expanded, after the sync.
        list = (ExpandableListView) app.find("majordomo_duban_list");
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        clickRow(list, "二层临边防护整改跟进");
        app.settle(300);
        app.tap("disagree_iv").type("dialog_content_et", "栏杆高度不足，退回").tap("btn_positive");
        // Rejecting the follow-up puts gj31 at stage 202, and the server must hold the same value
        // after the sync.
        assertEquals(202, (int) db.getProcess("gj31").getProcessStage());
        app.current = main;
        sync(app);
        assertEquals("5", serverRow("Process", "db31").get("processStage").getAsString());
        assertEquals("202", serverRow("Process", "gj31").get("processStage").getAsString());
        // Exactly one ProcessRecord on the server carries the rejection opinion.
        assertEquals(1, serverRows("ProcessRecord", "reviewOpinion", "栏杆高度不足，退回").size());
    }

    /**
     * The chief follows an inspection's summary, orders a rectification of a failed item that the
     * review sent back (state 3), and writes the rectification with a photo.
     */
    @Test
    public void orderARectificationFromAnInspection() throws Exception {
        AppDriver app = chief();
        Activity main = app.current;
        // Adds ipr13, a copy of ipr12 with state 3 and its own create time, so that the item reads
        // as sent back by review. The sync below brings it down to the phone.
        TestServer.editTable("InspectProcessRecord", rows -> {
            for (JsonElement e : rows) {
                // The method returns right after the add, because the loop's iterator would fail
                // on its next step once rows has grown.
                if (!"ipr12".equals(e.getAsJsonObject().get("id").getAsString())) continue;
                JsonObject back = e.getAsJsonObject().deepCopy();
                back.addProperty("id", "ipr13");
                back.addProperty("inspectItemState", "3");
                back.addProperty("createtime", "2024-04-08 10:00:00");
                rows.add(back);
                return;
            }
        });
        // A full sync, so that the new row reaches the phone before the task list is read.
        sync(app);
        app.tap("rl_me").tap("middle_button");
        ExpandableListView tasks = (ExpandableListView) app.find("accomlish_listView");
        for (int g = 0; g < tasks.getExpandableListAdapter().getGroupCount(); g++) tasks.expandGroup(g);
        clickRow(tasks, "2024年4月安全专项巡检");
        app.settle(300);
        assertTrue(app.current instanceof MajorSummaryActivity);
        assertEquals("施工用电存在隐患，限期整改", app.text("desc"));
        android.widget.ListView summary = (android.widget.ListView) app.find("summary_layout");
        // Row views are built straight from the adapters with a null convertView. The enter icon
        // sits inside a row of a list nested in a summary row, which clickRow cannot reach.
        View group = summary.getAdapter().getView(0, null, summary);
        android.widget.ListView items = group.findViewById(R.id.small_lv);
        View item = items.getAdapter().getView(0, null, items);
        assertEquals("孙丽", ((TextView) item.findViewById(R.id.name_tv)).getText().toString());
        item.findViewById(R.id.enter_iv).performClick();
        app.settle(300);
        Activity examine = app.current;
        assertTrue(examine instanceof MajorExaminePollingActivity);
        // In the examine screen, the first add opens a new order form. Once the order is saved,
        // the same button opens MajorDubanExamineActivity instead.
        app.tap("add");
        Activity form = app.current;
        assertTrue(form instanceof AddMajorDubanActivity);
        app.tap("topbar_done");
        assertEquals("请选择流程的类型！", ShadowToast.getTextOfLatestToast());
        fillOrder(app, form);
        app.tap("topbar_done");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // The saved order's id is read from inspect user item iui07, which the save links to the
        // new process.
        String order = db.getInspectUserItem("iui07").getSuperProcessId();
        Process p = db.getProcess(order);
        assertEquals(1, (int) p.getProcessType());
        assertEquals("user04", p.getProcessRecifyUsers());
        app.current = examine;
        app.tap("add");
        assertTrue(app.current instanceof MajorDubanExamineActivity);
        // app.current goes back to examine, so that the after-photo and the rectification text are
        // entered there.
        app.current = examine;
        app.takePhoto("addition_after_grid");
        app.type("explain_et", "已加装漏电保护器").tap("topbar_done");
        assertEquals("整改完成！", ShadowToast.getTextOfLatestToast());
        app.current = main;
        sync(app);
        assertEquals(order, serverRow("InspectUserItem", "iui07").get("superProcessId").getAsString());
        assertEquals("1", serverRow("Process", order).get("processType").getAsString());
        JsonObject done = serverRows("InspectProcessRecord", "inspectRecificateDesc", "已加装漏电保护器").get(0);
        // The rectification row is found by its description. State 4 marks it as done, and its one
        // photo is its single attachment.
        assertEquals("4", done.get("inspectItemState").getAsString());
        assertEquals(1, serverRows("Attachment", "fileid", done.get("id").getAsString()).size());
    }

    /** Closed processes open read-only: a closed 督办 in its history screen, an acceptance in its sheet. */
    @Test
    public void lookUpClosedProcesses() throws Exception {
        AppDriver app = chief();
        Activity main = app.current;
        // right_button opens the list of closed processes.
        app.tap("rl_me").tap("right_button");
        ExpandableListView list = (ExpandableListView) app.find("history_list_view");
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        clickRow(list, "地下二层外墙止水螺杆封堵");
        app.settle(300);
        assertTrue(app.current instanceof ProcessHistoryActivity);
        assertEquals("地下二层外墙止水螺杆封堵", app.text("follow_basic_edit_title"));
        assertEquals("2024-05-12 10:00:00", app.text("colse_time_tv"));
        assertEquals("张伟", app.text("recify_tv"));
        app.current = main;
        // The same list holds closed acceptances, which open SeeConstYSActivity instead of the
        // history screen.
        clickRow(list, "地下一层顶板钢筋隐蔽验收");
        app.settle(300);
        assertTrue(app.current instanceof SeeConstYSActivity);
        assertEquals("YS-20240508-001", app.text("number_tv"));
        assertEquals("验收合格", app.text("review_explain_tv"));
    }

    /** zongjian's login from a first start, on MainActivity once Home's first sync has ended. */
    static AppDriver chief() throws Exception {
        // Granted before login, so that later camera taps need no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver app = AppDriver.withServer().loggedIn("zongjian", "123456");
        // Waits for Home's first sync, so that every test begins with the server's data
        // downloaded.
        synced(app);
        return app;
    }

    /** Waits until the running sync (upload, then download) has ended. */
    static void synced(AppDriver app) throws Exception {
        // Done when the download time has been set again and no sync is running. Callers clear the
        // time first, so a sync that ended earlier does not count.
        app.settleUntil(() -> !SharedPreferencesUtils.getDownloadDataTime().isEmpty() && !AppDriver.syncRunning(), 30000);
    }

    /**
     * The next sync: Home's refresh (upload, then download) as the app runs it on RefreshAllData.
     * Re-creating Home would also re-run the init download, which overwrites rows not yet uploaded.
     */
    static void sync(AppDriver app) throws Exception {
        // Cleared first, so that synced() waits for the end of this sync and not an earlier one.
        SharedPreferencesUtils.setDownloadDataTime("");
        EventBus.getDefault().post(new HomeEvent.RefreshAllData());
        synced(app);
    }

    /**
     * The log pictures as the app's OSS download leaves them (SAVE_DIR/file/<id>.bit). The app reads
     * them from a fixed OSS host that cannot be pointed at the server replacement, so the test delivers
     * the server's copies in its place.
     */
    static void ossDelivered(String... ids) throws Exception {
        for (String id : ids) {
            File tmp = File.createTempFile("oss", ".jpg");
            // Each server file is first copied to a temporary file, and SecretUtil.saveFile is
            // then given that copy to write FILE_DIR_PATH/<id>.bit, where the app reads the
            // picture.
            Files.copy(new File(TestServer.dataDir, "files/" + id + ".jpg").toPath(), tmp.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            new File(FileUtil.FILE_DIR_PATH).mkdirs();
            SecretUtil.saveFile(tmp.getAbsolutePath(), false, FileUtil.FILE_DIR_PATH + id + ".bit", true);
        }
    }

    /** The rows of the server replacement's table whose key has that value. */
    static List<JsonObject> serverRows(String table, String key, String value) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // getAsString runs on each matching key's value, so a key holding an object or a JSON
        // array makes this throw instead of simply not matching.
        for (JsonElement e : TestServer.table(table))
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) out.add(e.getAsJsonObject());
        return out;
    }

    /** Fills the order form: type 安全, a send form, the place, the supervisor, the rectifier, severity and deadline. */
    static void fillOrder(AppDriver app, Activity form) throws Exception {
        // Every spinner gets index 1. The rectifier spinner is set after a settle that follows the
        // supervisor choice.
        app.tap("radio_button_AnQuan");
        ((Spinner) app.find("spinner")).setSelection(1);
        app.tap("ditu");
        app.pickFloor(form);
        ((Spinner) app.find("follow_basic_fuze")).setSelection(1);
        app.settle(200);
        ((Spinner) app.find("spinner_amend")).setSelection(1);
        app.tap("radio_button_YanZhong");
        app.pickDeadline();
    }

    /** The record titles of every group of the list, in order. */
    static String titles(ExpandableListView list) {
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder s = new StringBuilder();
        // A null adapter gives an empty string. The cast assumes every child is a WorkRecord, as
        // in the record lists.
        for (int g = 0; a != null && g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++)
                s.append(s.length() > 0 ? "|" : "").append(((WorkRecord) a.getChild(g, c)).getRecordTitle());
        return s.toString();
    }

    /** Taps the list row whose texts contain the given text. */
    static void clickRow(android.widget.AdapterView<?> list, String text) {
        android.widget.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView builds a fresh row for each position rather than using one on screen. The
            // matching built row, its position and its id are then passed to performItemClick.
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        // When no row matches, the test fails with the missing text in the message.
        throw new AssertionError("no row " + text);
    }

    /** The texts of a view and its children, each followed by "|". */
    static String texts(View v) {
        // Depth first: a TextView's own text comes before its children's. Buttons count as well,
        // since they are TextViews.
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
