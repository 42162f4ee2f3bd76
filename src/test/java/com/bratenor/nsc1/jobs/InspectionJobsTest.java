/*
 * Runs the inspection workflow as two users: xunjian carries out, corrects, summarises and audits
 * checks, and xunjianyuan carries out and adds checks. Most tests follow one path: do the work on
 * screen, check the records and state codes in DBStoreHelper, upload them with sync, look for them
 * in TestServer's tables, then call freshDevice to wipe the local data and download it again. The
 * helpers share the driver's app.current. Each test keeps the home screen and sets app.current
 * back to it after a detail screen, because opening that screen moves the driver off home. Lists
 * are driven through clickChild, and latest picks a record by the newest create time.
 */
package com.bratenor.nsc1.jobs;

import static com.bratenor.nsc1.TestServer.serverTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionBaseInfoActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionHeadAuditActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionVettingActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.SummaryActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.SummaryLookActivity;
import com.bratenor.nsc1.ui.activity.inspect.InspectInfoActivity;
import com.bratenor.nsc1.ui.activity.inspect.InspectInfoToModifyActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The inspection team's jobs: the head xunjian (role 1) and the inspector xunjianyuan (role 2). */
@RunWith(RobolectricTestRunner.class)
public class InspectionJobsTest {

    /**
     * Each test starts its own server through AppDriver.withServer, so it is stopped after every
     * test, failed ones included.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** Clicks a child row of the expandable list on screen, expanding its group first. */
    private static void clickChild(AppDriver app, String listId, int group, int child) throws Exception {
        // The group is expanded first, because a child row has no flat position while its group is
        // collapsed.
        ExpandableListView list = (ExpandableListView) app.find(listId);
        list.expandGroup(group);
        // Packs the group and child pair into one value and converts it to the position in the
        // flat list of shown rows; for example, child 1 of expanded group 0 is flat position 2,
        // after the group header and child 0.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The click goes through the list's item-click handling with no row view, and 300 ms of
        // settling lets the screen it opens start.
        list.performItemClick(null, flat, 0);
        app.settle(300);
    }

    /** The user's data as a new device gets it: the app's own wipe of the local data, then login and download. */
    private static void freshDevice(AppDriver app, String user) throws Exception {
        // The user info is wiped first, then every stored row, then the saved files, so nothing
        // local remains for the login to reuse.
        DBBusinessHelper.getInstance(app.current).DeleteUserInfoModel();
        DBStoreHelper.getInstance(app.current).DeleteAllData();
        Utils.deleteFolderFile(FileUtil.SAVE_DIR, true);
        // The login downloads the user's data from the server again, which is how the tests prove
        // uploaded data comes back.
        app.loggedIn(user, "123456");
    }

    /** The upload the app runs on its next sync. */
    private static void sync(AppDriver app) throws Exception {
        // Calls the app's upload step directly instead of waiting for a scheduled one, then gives
        // it 500 ms on the looper.
        Http4RefreshData.uploadList();
        app.settle(500);
    }

    /** The newest record of an item's chain in the local store. */
    private static InspectProcessRecord latest(String processId, String userItemId) {
        InspectProcessRecord newest = null;
        // Reads every record of the process, then keeps only those of one user item.
        for (InspectProcessRecord r : DBStoreHelper.getInstance(null).getInspectProcesRecord(processId)) {
            // The newest record is the one whose create time compares greatest; the result is null
            // when the item has no record, so callers that read from it then fail with a
            // NullPointerException.
            if (userItemId.equals(r.getInspectUserItemId()) && (newest == null || r.getCreateTime().compareTo(newest.getCreateTime()) > 0)) newest = r;
        }
        return newest;
    }

    /** xunjian, logged in, with the task ip01 open on the Work tab. */
    private static AppDriver headWithTaskOpen() throws Exception {
        // Camera permission is granted ahead of time for the photo steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver app = AppDriver.withServer().loggedIn("xunjian", "123456");
        // rl_want_know opens the Work tab, where group 0, child 0 is the task ip01.
        app.tap("rl_want_know");
        clickChild(app, "polling_listView", 0, 0);
        return app;
    }

    private static int children(AppDriver app, String listId, int group) {
        // Counts come from the adapter, not from shown rows, so a collapsed group is counted too.
        return ((ExpandableListView) app.find(listId)).getExpandableListAdapter().getChildrenCount(group);
    }

    @Test
    public void headCarriesOutTheChecksOfATaskWithPhotos() throws Exception {
        AppDriver app = headWithTaskOpen();
        Activity main = app.current;
        // Task ip01 starts with two items waiting in group 0.
        assertEquals(2, children(app, "polling_listView", 0));
        clickChild(app, "polling_listView", 0, 0);
        assertTrue(app.current instanceof InspectInfoActivity);
        assertEquals("施工用电", app.text("polling_task_item"));
        // Saving with an empty condition is refused.
        app.tap("topbar_done");
        assertEquals("请输入检查情况...", ShadowToast.getTextOfLatestToast());
        app.type("examination_condition_et", "二层配电箱未做重复接地");
        // polling_task_no_qualified marks the check as failed and polling_task_number sets its
        // score to 3.
        app.tap("polling_task_no_qualified").type("polling_task_number", "3");
        // Two photos are added, one per takePhoto call.
        app.takePhoto("addition_grid");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        // A saved check closes its screen; the driver is then set back to the home screen.
        assertTrue(app.current.isFinishing());
        app.current = main;
        // Group 1 child 0 is the remaining item that is checked as qualified.
        clickChild(app, "polling_listView", 1, 0);
        assertEquals("混凝土工程", app.text("polling_task_item"));
        app.type("examination_condition_et", "三层柱混凝土养护到位").tap("polling_task_qualified").tap("topbar_done");
        app.current = main;
        // polling_add and then ewei start an extra check, which needs a name as well as a
        // condition.
        app.tap("polling_add").tap("ewei").type("examination_condition_et", "塔吊基础周边堆土过高");
        app.tap("topbar_done");
        assertEquals("请输入额外巡检名称...", ShadowToast.getTextOfLatestToast());
        app.type("examination_content_et", "塔吊基础");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        app.current = main;
        app.settle(300);
        // After the two item checks and the extra check, each group shows one row.
        assertEquals(1, children(app, "polling_listView", 0));
        assertEquals(1, children(app, "polling_listView", 1));
        InspectUserItem extra = null;
        // The extra check is found among user07's items by the name typed for it.
        for (InspectUserItem item : DBStoreHelper.getInstance(null).getInspectUserItemList("user07")) {
            if ("塔吊基础".equals(item.getInspectAddtionalName())) extra = item;
        }
        // The extra check's newest record carries its one photo as an attachment of type
        // INSPECT_01.
        assertEquals(1, DBStoreHelper.getInstance(null).getWorkLogAttachment(latest("ip01", extra.getId()).getId(), "INSPECT_01").size());

        InspectProcessRecord power = latest("ip01", "iui04");
        // The failed check is stored with result "0", score "3" and both photos, and the qualified
        // one with result "1".
        assertEquals("0", power.getInspectResult());
        assertEquals("3", power.getInspectScore());
        assertEquals(2, DBStoreHelper.getInstance(null).getWorkLogAttachment(power.getId(), "INSPECT_01").size());
        assertEquals("1", latest("ip01", "iui03").getInspectResult());
        // The failed item's current state becomes "2".
        assertEquals("2", DBStoreHelper.getInstance(null).getInspectUserItem("iui04").getInspectCurrentState());

        sync(app);
        // After upload, the server's tables hold the failed record's id, the qualified record's
        // text and the extra item's name.
        assertTrue(serverTable("InspectProcessRecord").contains(power.getId()));
        assertTrue(serverTable("InspectProcessRecord").contains("三层柱混凝土养护到位"));
        assertTrue(serverTable("InspectUserItem").contains("塔吊基础"));
        List<String> files = new ArrayList<>();
        for (Attachment a : DBStoreHelper.getInstance(null).getWorkLogAttachment(power.getId(), "INSPECT_01")) files.add(a.getId());
        // Photo files may still be uploading, so this waits up to 60 s until the server holds
        // every attachment id of the failed record.
        assertTrue(app.settleUntil(() -> TestServer.hasFiles(files), 60000)); // a sync that the app started may be sending them

        // After the wipe and a new download, the score, both photos and the list counts come back
        // from the server.
        freshDevice(app, "xunjian");
        assertEquals("3", latest("ip01", "iui04").getInspectScore());
        assertEquals(2, DBStoreHelper.getInstance(null).getWorkLogAttachment(latest("ip01", "iui04").getId(), "INSPECT_01").size());
        app.tap("rl_want_know");
        clickChild(app, "polling_listView", 0, 0);
        assertEquals(1, children(app, "polling_listView", 0));
        assertEquals(1, children(app, "polling_listView", 1));
    }

    @Test
    public void headSummarisesATaskAndReadsTheSummaryBack() throws Exception {
        AppDriver app = headWithTaskOpen();
        Activity main = app.current;
        app.tap("tab_two_btn").tap("summary_iv");
        // The summary is refused while task ip01 still has items waiting.
        assertEquals("还有未完成的巡检任务.请完成后再汇总...", ShadowToast.getTextOfLatestToast());
        // menu_frame_layout and tab_one_btn return to the task list, where child 2 opens task
        // ip02.
        app.tap("menu_frame_layout").tap("tab_one_btn");
        clickChild(app, "polling_listView", 0, 2);
        app.tap("tab_two_btn");
        // The Completed tab of ip02 shows two rows across its two groups.
        assertEquals(2, children(app, "accomlish_listView", 0) + children(app, "accomlish_listView", 1));
        app.tap("summary_iv");
        assertTrue(app.current instanceof SummaryActivity);
        app.type("desc", "钢筋合格，外架连墙件须整改");
        app.tap("topbar_done");
        // Saving the summary stores it for ip02 and sets the process state to "3", item iui05 to
        // "5" and item iui06 to "3".
        assertEquals("一键汇总完毕...", ShadowToast.getTextOfLatestToast());
        InspectTotalRecord total = DBStoreHelper.getInstance(null).getInspectTotalRecordByProcessId("ip02");
        assertEquals("钢筋合格，外架连墙件须整改", total.getInspectTotalDesc());
        assertEquals("3", DBStoreHelper.getInstance(null).getInspectProcess("ip02").getInspectState());
        assertEquals("5", DBStoreHelper.getInstance(null).getInspectUserItem("iui05").getInspectCurrentState());
        assertEquals("3", DBStoreHelper.getInstance(null).getInspectUserItem("iui06").getInspectCurrentState());

        app.current = main;
        app.tap("summary_iv");
        // Once a summary exists, summary_iv shows a dialog, and its negative button opens the
        // summary for reading.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        app.settle(300);
        assertTrue(app.current instanceof SummaryLookActivity);
        assertEquals("钢筋合格，外架连墙件须整改", app.text("desc"));
        // The read-only summary lists the two completed checks.
        assertEquals(2, ((AdapterView<?>) app.find("summary_layout")).getAdapter().getCount());

        sync(app);
        assertTrue(serverTable("InspectTotalRecord").contains("钢筋合格，外架连墙件须整改"));
        // After upload and a new download, ip02 keeps state "3" and its summary reads back from
        // the server's copy.
        freshDevice(app, "xunjian");
        assertEquals("3", DBStoreHelper.getInstance(null).getInspectProcess("ip02").getInspectState());
        app.tap("rl_want_know");
        clickChild(app, "polling_listView", 0, 2);
        app.tap("tab_two_btn").tap("summary_iv");
        assertTrue(app.current instanceof SummaryLookActivity);
        assertEquals("钢筋合格，外架连墙件须整改", app.text("desc"));
    }

    @Test
    public void headCorrectsACheckAndAuditsARectifiedItem() throws Exception {
        AppDriver app = headWithTaskOpen();
        Activity main = app.current;
        // The head first fails item iui04 of ip01, so a record exists to correct.
        clickChild(app, "polling_listView", 0, 0);
        app.type("examination_condition_et", "配电箱门锁损坏").tap("polling_task_no_qualified").tap("topbar_done");
        app.current = main;
        InspectProcessRecord check = latest("ip01", "iui04");
        app.tap("tab_two_btn");
        // On the Completed tab the first row opens the correction screen with the stored condition
        // filled in.
        clickChild(app, "accomlish_listView", 0, 0);
        assertTrue(app.current instanceof InspectInfoToModifyActivity);
        assertEquals("配电箱门锁损坏", app.text("examination_condition_et"));
        // Clearing the condition is refused just as on a new check.
        app.type("examination_condition_et", "").tap("topbar_done");
        assertEquals("请输入检查情况...", ShadowToast.getTextOfLatestToast());
        app.type("examination_condition_et", "配电箱门锁已当场更换").tap("polling_task_qualified");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        assertEquals("巡检任务修改完成", ShadowToast.getTextOfLatestToast());
        // The correction is read back under the first record's id, which shows it changed that
        // record instead of adding one.
        InspectProcessRecord corrected = DBStoreHelper.getInstance(null).getInspectProcessRecord(check.getId());
        assertEquals("1", corrected.getInspectResult());
        assertEquals("配电箱门锁已当场更换", corrected.getInspectInfo());
        // The photo taken during the correction is attached to that same record.
        assertEquals(1, DBStoreHelper.getInstance(null).getWorkLogAttachment(check.getId(), "INSPECT_01").size());

        app.current = main;
        app.tap("menu_frame_layout").tap("tab_one_btn");
        // Task ip03 is child 1; its summary screen leads, through enter_iv, to the audit of a
        // rectified item.
        clickChild(app, "polling_listView", 0, 1);
        app.tap("tab_two_btn").tap("summary_iv");
        assertTrue(app.current instanceof SummaryLookActivity);
        app.tap("enter_iv");
        assertTrue(app.current instanceof InspectionHeadAuditActivity);
        // explain_et shows the rectification note stored for the item.
        assertEquals("已加装漏电保护器并复测合格", app.text("explain_et"));
        // ok opens the review dialog, and confirming it with no opinion is refused.
        app.tap("ok").tap("btn_positive");
        assertEquals("请输入审阅意见！", ShadowToast.getTextOfLatestToast());
        app.type("dialog_content_et", "整改到位，同意闭合").tap("btn_positive");
        assertEquals("审核完成", ShadowToast.getTextOfLatestToast());
        // The audit sets state "5" on the newest record of iui07, on the item and on process ip03,
        // and keeps the opinion on the record.
        InspectProcessRecord audit = latest("ip03", "iui07");
        assertEquals("5", audit.getInspectItemState());
        assertEquals("整改到位，同意闭合", audit.getInspectRecificateReview());
        assertEquals("5", DBStoreHelper.getInstance(null).getInspectUserItem("iui07").getInspectCurrentState());
        assertEquals("5", DBStoreHelper.getInstance(null).getInspectProcess("ip03").getInspectState());

        sync(app);
        assertTrue(serverTable("InspectProcessRecord").contains("配电箱门锁已当场更换"));
        assertTrue(serverTable("InspectProcessRecord").contains("整改到位，同意闭合"));
    }

    /** xunjianyuan, logged in, with the task ip01 open on the Work tab. */
    private static AppDriver inspectorWithTaskOpen() throws Exception {
        // The same setup as headWithTaskOpen, logged in as the inspector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver app = AppDriver.withServer().loggedIn("xunjianyuan", "123456");
        app.tap("rl_want_know");
        clickChild(app, "polling_listView", 0, 0);
        return app;
    }

    @Test
    public void inspectorCarriesOutAssignedItems() throws Exception {
        AppDriver app = inspectorWithTaskOpen();
        Activity main = app.current;
        // The inspector's task screen shows two groups.
        assertEquals(2, ((ExpandableListView) app.find("polling_listView")).getExpandableListAdapter().getGroupCount());
        clickChild(app, "polling_listView", 0, 0);
        // The inspector's items open InspectionVettingActivity, whose empty-condition message
        // differs from the head's screen.
        assertTrue(app.current instanceof InspectionVettingActivity);
        assertEquals("脚手架", app.text("polling_task_item"));
        app.tap("topbar_done");
        assertEquals("请填写检查情况！", ShadowToast.getTextOfLatestToast());
        // No result button is tapped, so this check stores result "0" with score 4.
        app.type("examination_condition_et", "北侧外架剪刀撑不连续").type("polling_task_number", "4");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        assertEquals("巡检任务完成", ShadowToast.getTextOfLatestToast());
        app.current = main;
        // The finished item has left group 0, so child 0 now opens the next item.
        clickChild(app, "polling_listView", 0, 0);
        assertEquals("钢筋工程", app.text("polling_task_item"));
        app.type("examination_condition_et", "二层板钢筋保护层垫块齐全").tap("polling_task_qualified").tap("topbar_done");
        app.current = main;
        // The reminder view shows once both items are done.
        assertEquals(View.VISIBLE, app.find("reminder").getVisibility());

        InspectProcessRecord scaffold = latest("ip01", "iui02");
        assertEquals("0", scaffold.getInspectResult());
        assertEquals("4", scaffold.getInspectScore());
        // The failed item iui02 moves to state "2", like the head's failed check.
        assertEquals("2", DBStoreHelper.getInstance(null).getInspectUserItem("iui02").getInspectCurrentState());
        assertEquals("1", latest("ip01", "iui01").getInspectResult());
        assertEquals(1, DBStoreHelper.getInstance(null).getWorkLogAttachment(scaffold.getId(), "INSPECT_01").size());

        sync(app);
        assertTrue(serverTable("InspectProcessRecord").contains("北侧外架剪刀撑不连续"));
        // The download is made as xunjian, so the head's device receives the inspector's score and
        // photo.
        freshDevice(app, "xunjian");
        assertEquals("4", latest("ip01", "iui02").getInspectScore());
        assertEquals(1, DBStoreHelper.getInstance(null).getWorkLogAttachment(latest("ip01", "iui02").getId(), "INSPECT_01").size());
    }

    @Test
    public void inspectorAddsARoutineAndAnExtraCheck() throws Exception {
        AppDriver app = inspectorWithTaskOpen();
        Activity main = app.current;
        // polling_add opens InspectionBaseInfoActivity; lixing chooses a routine check, which
        // needs a category and an item.
        app.tap("polling_add");
        assertTrue(app.current instanceof InspectionBaseInfoActivity);
        app.tap("lixing").type("examination_condition_et", "四层楼板混凝土浇筑振捣密实");
        app.tap("topbar_done");
        assertEquals("请选择检查类以及检查任务！", ShadowToast.getTextOfLatestToast());
        ((Spinner) app.find("polling_task_spinner")).setSelection(1);
        app.settle(200);
        ((Spinner) app.find("content_spinner")).setSelection(2);
        app.settle(200);
        app.tap("polling_task_qualified");
        app.takePhoto("addition_grid");
        app.tap("topbar_done");
        // The routine check is saved with one photo and a qualified result.
        assertEquals("新建例行巡检成功！", ShadowToast.getTextOfLatestToast());
        app.current = main;
        app.tap("polling_add").tap("ewei");
        app.type("examination_content_et", "临边防护").type("examination_condition_et", "五层临边防护栏杆缺失");
        app.tap("topbar_done");
        // The extra check needs a name and a condition; no result is chosen and no photo is taken.
        assertEquals("新建额外巡检成功！", ShadowToast.getTextOfLatestToast());

        InspectUserItem routine = null, extra = null;
        for (InspectUserItem item : DBStoreHelper.getInstance(null).getInspectUserItemList("user08")) {
            // The routine check is found by its item id ii03 and the extra check by its name.
            if ("ii03".equals(item.getInspectItemId())) routine = item;
            if ("临边防护".equals(item.getInspectAddtionalName())) extra = item;
        }
        assertEquals("2", routine.getInspectCurrentState());
        InspectProcessRecord done = latest("ip01", routine.getId());
        assertEquals("1", done.getInspectResult());
        assertEquals(1, DBStoreHelper.getInstance(null).getWorkLogAttachment(done.getId(), "INSPECT_01").size());
        // The extra check's newest record has result "0".
        assertEquals("0", latest("ip01", extra.getId()).getInspectResult());

        sync(app);
        assertTrue(serverTable("InspectUserItem").contains("临边防护"));
        assertTrue(serverTable("InspectProcessRecord").contains("四层楼板混凝土浇筑振捣密实"));
        freshDevice(app, "xunjian");
        // After upload and a download as xunjian, the extra item and the routine check's photo
        // come back.
        assertEquals("临边防护", DBStoreHelper.getInstance(null).getInspectUserItem(extra.getId()).getInspectAddtionalName());
        assertEquals(1, DBStoreHelper.getInstance(null).getWorkLogAttachment(latest("ip01", routine.getId()).getId(), "INSPECT_01").size());
    }

    @Test
    public void inspectorLooksAtOwnCompletedChecks() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("xunjianyuan", "123456");
        Activity main = app.current;
        app.tap("rl_want_know");
        // Child 2 of the task list opens a task whose Completed tab holds the inspector's finished
        // check.
        clickChild(app, "polling_listView", 0, 2);
        app.tap("tab_two_btn");
        clickChild(app, "accomlish_listView", 0, 0);
        assertTrue(app.current instanceof InspectionBaseInfoActivity);
        assertEquals("外架连墙件缺失两处", app.text("examination_condition_et"));
        assertEquals("不合格", app.text("examine_conclusion"));
        assertEquals("6", app.text("examination_score"));
        // The read-only screen shows the stored condition, conclusion and score, and the condition
        // field can't take focus.
        assertFalse(app.find("examination_condition_et").isFocusable());

        app.current = main;
        app.tap("menu_frame_layout").tap("tab_one_btn");
        clickChild(app, "polling_listView", 0, 1);
        app.tap("tab_two_btn");
        // In task ip03 the completed row opens the audit screen, with topbar_done hidden so
        // nothing can be saved.
        clickChild(app, "accomlish_listView", 0, 0);
        assertTrue(app.current instanceof InspectionHeadAuditActivity);
        assertEquals("已加装漏电保护器并复测合格", app.text("explain_et"));
        assertEquals("不合格", app.text("polling_conclusion"));
        assertEquals(View.GONE, app.find("topbar_done").getVisibility());
    }

    @Test
    public void toDoTabCountsTheUsersItemsByState() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("xunjianyuan", "123456");
        // rl_me opens the tab whose performance_tv counts the user's items in each state.
        app.tap("rl_me");
        // Six lines in a fixed order; the inspector has 4 items, 2 waiting for inspection, 1 for
        // summary and 1 for review.
        assertEquals("检查项：4\n待巡检：2\n待汇总：1\n待整改：0\n待审阅：1\n已完成：0", app.text("performance_tv"));
        freshDevice(app, "xunjian");
        app.tap("rl_me");
        // After the wipe and download as xunjian, the head's counts show 3 items and none waiting
        // for review.
        assertEquals("检查项：3\n待巡检：2\n待汇总：1\n待整改：0\n待审阅：0\n已完成：0", app.text("performance_tv"));
    }

    @Test
    public void noCheckIsAddedOnceSummarisedAndScoresStayWithinTheItemsMaximum() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("xunjianyuan", "123456");
        Activity main = app.current;
        app.tap("rl_want_know");
        // Task child 1 is already summarised, so polling_add is refused and the home screen stays
        // current.
        clickChild(app, "polling_listView", 0, 1);
        app.tap("polling_add");
        assertEquals("组长已经汇总过该任务！不可以继续新建检查项！", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current == main);
        app.tap("menu_frame_layout");
        // The first click opens task child 0 and the second opens its first item, iui02.
        clickChild(app, "polling_listView", 0, 0);
        clickChild(app, "polling_listView", 0, 0);
        // A score of 11 is over the item's maximum of 10.
        app.type("examination_condition_et", "外架基础积水").type("polling_task_number", "11").tap("topbar_done");
        assertEquals("最高限制为10分", ShadowToast.getTextOfLatestToast());
        // A score with a leading zero is refused as badly formed.
        app.type("polling_task_number", "05").tap("topbar_done");
        assertEquals("输入格式不正确！", ShadowToast.getTextOfLatestToast());
        // Neither attempt saved the check, so iui02 keeps state "1".
        assertEquals("1", DBStoreHelper.getInstance(null).getInspectUserItem("iui02").getInspectCurrentState());
    }
}
