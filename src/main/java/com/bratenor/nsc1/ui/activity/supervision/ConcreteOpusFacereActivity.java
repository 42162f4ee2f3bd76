/*
 * Edits one concrete-pouring side-station record across five paged tabs (basic info, people,
 * machinery, materials, method/environment), with a radio group and a ViewPager kept in step.
 * initEvents resolves the record id from the intent, creating a new record when none is given, and
 * loads that record's data into the static map PangzhanUtil.CURRENT_DATA. The fragments, the
 * validation checks and the save code all read that shared map. initData reads EDIT_TYPE and, in
 * write or modify mode, installs a top-bar done handler. That handler flushes every fragment into
 * the map, checks the required fields, saves through PangzhanUtil or PangZhanModifyUtils, posts
 * EventBus events and closes. Modify mode first checks that each attachment file exists locally
 * and asks the user before allowing edits.
 */
package com.bratenor.nsc1.ui.activity.supervision;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.adapter.viewpager.HomeFragmentPagerAdapter;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.PangZhanEvent;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concreting.ConcreteBasicFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concreting.ConcreteFaHuanFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concreting.ConcreteMachineFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concreting.ConcreteMaterialFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concreting.ConcretePersonFragment;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PangZhanModifyUtils;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 *混凝土施工-记录界面
 * */
public class ConcreteOpusFacereActivity extends BaseActivity {

    public static final String INTENT_DATA = "INTENT_DATA";
    private ViewPager concrete_viewpager;
    private RadioGroup concrete_radio;
    private RadioButton concrete_button1, concrete_button2, concrete_button3, concrete_button4, concrete_button5;
    private HomeFragmentPagerAdapter adapter;
    /**
     * Holds the five tab fragments in page order 0–4. The done handlers loop over it and cast each
     * entry to BaseFragment, so every entry must be a BaseFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the page last chosen (0–4). Both the radio listener and the page listener update
     * it, and the radio listener passes it to setCurrentItem.
     */
    private int num = 0;
    private View concrete_view1, concrete_view2, concrete_view3, concrete_view4, concrete_view5;
    /**
     * Record loaded from the database when an id is passed in. It stays null for a new record or a
     * failed lookup, and a modify save hands it to PangZhanModifyUtils.
     */
    public WorkRecord obj;
    /**
     * Either the trimmed id from the intent or the id of a freshly created record. It keys both
     * the CURRENT_DATA map and the database lookups.
     */
    private String pangzhanId;
    /**
     * Mode flags set from EDIT_TYPE in initData. Because each compares against a different value,
     * at most one is true, and none is true for a value other than 101, 102 or 103.
     */
    public boolean write, look;
    public boolean modificy;
    /**
     * Starts true and stays true unless the modify-mode attachment scan finds a missing file. The
     * modify done handler refuses to save while it is false, and the warning dialog's buttons set
     * it either way.
     */
    private boolean canModify = true;

    @Override
    public void onBackPressed() {

        // Only a record whose id is exactly the literal PANGZHAN_NEW_DATA_ID is deleted on back.
        // Any other id leaves the stored record as it is.
        if ("PANGZHAN_NEW_DATA_ID".equals(pangzhanId)) dbStoreHelper.deleteWorkRecordById(pangzhanId);

        // finish() is called directly instead of the superclass back handling.
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        initUI();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Resets the sampling-group marker to "0" in the current record map. The write-mode save
        // refuses to go ahead while the marker still reads "0", so saving succeeds only after
        // something stores a different value there. The modify path never checks it.
        PangzhanUtil.setValue("vvv/quyangzushumarker", PangzhanUtil.CURRENT_DATA, "0");

        // Reads the marker back from CURRENT_DATA and logs it right after writing it.
        Log.e("===---", "=============" + PangzhanUtil.getStringValue("vvv/quyangzushumarker", PangzhanUtil.CURRENT_DATA));
        // 101: read only, 102: write new, 103: modify
        int EDIT_TYPE = getIntent().getIntExtra("EDIT_TYPE", 102);
        // With no extra, the default 102 selects write mode. A value of 101 sets only look, and
        // for it this method installs no done handler.
        look = EDIT_TYPE == 101;
        write = EDIT_TYPE == 102;
        modificy = EDIT_TYPE == 103;
        // Empties the shared selected-picture collection so entries from earlier use do not
        // remain. In modify mode this same collection is passed to PangZhanModifyUtils when
        // saving.
        Bimp_map.tempSelectBitmap.clear();
        if (write) {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each fragment writes its inputs into CURRENT_DATA first, so the checks below
                    // see what was entered on every page, not just the visible one.
                    for (Fragment f : fragments) {
                        ((BaseFragment) f).saveData2DB();
                    }
                    String startTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
                    String endTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));

                    // Both times must follow this pattern, with a 24-hour clock and seconds, to
                    // take part in the order check.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date sd = format.parse(startTime);
                        Date ed = format.parse(endTime);
                        // When Utils.CompareDate(sd, ed) returns true, a toast says the end time
                        // cannot be earlier than the start time and the save stops here.
                        if (Utils.CompareDate(sd, ed)) {
                            showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                            return;
                        }
                    } catch (ParseException e) {
                        // A time that fails to parse only prints the stack trace. The time check
                        // is then skipped and the remaining checks still run.
                        e.printStackTrace();
                    }
                    // TextUtils.isEmpty rejects both a null and an empty location value.
                    if (TextUtils.isEmpty(PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA))) {
                        showShortToast("请添加位置信息");
                        return;
                    }
                    // Write mode only: blocks the save while the marker set earlier in initData
                    // still equals "0", and prompts for the sampling group count under materials.
                    if ("0".equals(PangzhanUtil.getStringValue("vvv/quyangzushumarker", PangzhanUtil.CURRENT_DATA))) {
                        showShortToast("请添加物料-见证试块取样情况-取样组数");
                        return;
                    }
                    String status = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA);
                    String status1 = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
                    // Region and construction unit must be non-null and non-empty. A value made
                    // only of spaces passes, because only the length is checked.
                    if (status == null || status.length() == 0) {
                        Toast.makeText(ConcreteOpusFacereActivity.this, "请设置基本信息里的地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (status1 == null || status1.length() == 0) {
                        Toast.makeText(ConcreteOpusFacereActivity.this, "请设置基本信息里的施工单位", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Disabled before saving so a second tap cannot start a second save. It is
                        // re-enabled only in the catch, because a successful save finishes the
                        // activity.
                        doneButton.setClickable(false);
                        // Persists CURRENT_DATA as a work record. Any exception lands in the catch
                        // below, which shows the exception's text in a toast.
                        PangzhanUtil.saveWorkRecord(PangzhanUtil.CURRENT_DATA, ConcreteOpusFacereActivity.this);
                        Toast.makeText(ConcreteOpusFacereActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                        // Posts the diary-update and sync-hint events so subscribers elsewhere can
                        // react to the saved record before this screen closes.
                        EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                        EventBus.getDefault().post(new HomeEvent.SyncHint());
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(ConcreteOpusFacereActivity.this, "保存失败：" + e.toString(), Toast.LENGTH_SHORT).show();
                        doneButton.setClickable(true);
                    }


                }
            });
        } else if (modificy) {
            // Loads the record again by pangzhanId to inspect its attachment list. This lookup is
            // separate from obj.
            WorkRecord wr = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            if (wr != null) {
                // Concatenating with "" turns a null path into the text "null", which has length
                // 4. Gson parses that to a null list, the loop does not run, and canModify stays
                // true.
                String recordFilePath = "" + wr.getRecordFilePath();
                // A length of 2 or less, such as the empty array "[]", is treated as having no
                // attachments.
                if (recordFilePath.length() > 2) {
                    Gson gson = new Gson();
                    // The stored path is a JSON array of RecordFilePath entries. Only each entry's
                    // fileId is used.
                    List<RecordFilePath> list = gson.fromJson(recordFilePath, new TypeToken<List<RecordFilePath>>() {
                    }.getType());
                    for (int i = 0; list != null && i < list.size(); i++) {
                        String url = list.get(i).fileId;
                        //附件文件缺失时不可直接编辑
                        File file = new File(FileUtil.SAVE_DIR + "/file/" + url + ".bit");
                        // Each fileId maps to SAVE_DIR/file/<fileId>.bit; for example, fileId a1
                        // needs SAVE_DIR/file/a1.bit. The first missing file sets canModify to
                        // false and stops the scan, so one absent attachment is enough to block
                        // editing.
                        if (file.isFile() && file.exists()) {
                            canModify = true;
                        } else {
                            canModify = false;
                            break;
                        }
                    }
                } else {
                    canModify = true;
                }

            }
            // Missing attachments bring up this prompt, which warns that editing now may lose
            // earlier attachment information.
            if (!canModify) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提醒");
                builder.setMessage("数据同步尚未完成,如果您现在编辑,会造成您之前的附件信息丢失,您是否选择继续编辑?");
                // The positive button carries the 取消 label and keeps editing blocked.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        canModify = false;
                    }
                });
                // The negative button carries the 确定 label, and it is the one that allows editing
                // despite the missing files.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        canModify = true;
                    }
                });
                // Not cancelable, so neither back nor a tap outside dismisses it; the user must
                // pick a button.
                builder.setCancelable(false);
                builder.create().show();
            }

            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // canModify is read at tap time, so the choice made in the dialog decides
                    // whether this save runs.
                    if (canModify) {
                        // Same flush and checks as write mode, except that there is no
                        // sampling-group marker check.
                        for (Fragment f : fragments) {
                            ((BaseFragment) f).saveData2DB();
                        }
                        String startTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
                        String endTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date sd = format.parse(startTime);
                            Date ed = format.parse(endTime);
                            if (Utils.CompareDate(sd, ed)) {
                                showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA))) {
                            showShortToast("请添加位置信息");
                            return;
                        }
                        String s = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA);
                        String s1 = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
                        if (s == null || s.length() == 0) {
                            Toast.makeText(ConcreteOpusFacereActivity.this, "请设置基本信息里的地区", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (s1 == null || s1.length() == 0) {
                            Toast.makeText(ConcreteOpusFacereActivity.this, "请设置基本信息里的施工单位", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            doneButton.setClickable(false);
                            // Saves through PangZhanModifyUtils with the loaded obj and the shared
                            // picture selection, instead of PangzhanUtil.saveWorkRecord.
                            PangZhanModifyUtils.saveWorkRecord(PangzhanUtil.CURRENT_DATA, obj, Bimp_map.tempSelectBitmap);
                            Toast.makeText(ConcreteOpusFacereActivity.this, "已修改", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(ConcreteOpusFacereActivity.this, "保存失败：" + e.toString(), Toast.LENGTH_SHORT).show();
                            doneButton.setClickable(true);
                        }
                    } else {
                        // Reached when canModify is false, for example after the dialog's 取消
                        // button; nothing is saved.
                        Toast.makeText(ConcreteOpusFacereActivity.this, "不可编辑", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // StringUtil.trim is applied to the pangzhanId extra, and an empty result leads to a new
        // record.
        pangzhanId = StringUtil.trim(getIntent().getStringExtra("pangzhanId"));

        if (pangzhanId.equals("")) {
            // Creates a record of type RECORD_02_04 and adopts its id; obj stays null on this
            // path.
            WorkRecord wr = PangzhanUtil.createNew("RECORD_02_04");
            pangzhanId = wr.getId();

        } else {
            obj = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            // A missing record only shows a toast. The activity carries on and still loads the map
            // for that id below.
            if (obj == null) {
                Toast.makeText(this, "记录不存在", Toast.LENGTH_SHORT).show();
            }
        }
        // Publishes this record's data as the static map that the fragments, validations and saves
        // share. Any other code reading CURRENT_DATA sees this record until something replaces it.
        PangzhanUtil.CURRENT_DATA = PangzhanUtil.getMapFromWorkRecord(pangzhanId);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        concrete_radio = (RadioGroup) findViewById(R.id.concrete_radio);
        concrete_button1 = (RadioButton) findViewById(R.id.concrete_button1);
        concrete_button2 = (RadioButton) findViewById(R.id.concrete_button2);
        concrete_button3 = (RadioButton) findViewById(R.id.concrete_button3);
        concrete_button4 = (RadioButton) findViewById(R.id.concrete_button4);
        concrete_button5 = (RadioButton) findViewById(R.id.concrete_button5);
        concrete_viewpager = (ViewPager) findViewById(R.id.concrete_viewpager);
        concrete_view1 = findViewById(R.id.concrete_view1);
        concrete_view2 = findViewById(R.id.concrete_view2);
        concrete_view3 = findViewById(R.id.concrete_view3);
        concrete_view4 = findViewById(R.id.concrete_view4);
        concrete_view5 = findViewById(R.id.concrete_view5);

        // The creation order sets page indexes 0–4 and must match the titles list and the buttons
        // concrete_button1 to concrete_button5.
        ConcreteBasicFragment fragment1 = new ConcreteBasicFragment();
        ConcretePersonFragment fragment2 = new ConcretePersonFragment();
        ConcreteMachineFragment fragment3 = new ConcreteMachineFragment();
        ConcreteMaterialFragment fragment4 = new ConcreteMaterialFragment();
        ConcreteFaHuanFragment fragment5 = new ConcreteFaHuanFragment();

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);

        List<String> titles = new ArrayList<String>();
        titles.add("基本资料");
        titles.add("人");
        titles.add("机械");
        titles.add("物料");
        titles.add("法/环");

        // The adapter pairs titles and fragments by position.
        adapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(),
                titles, fragments);
        concrete_viewpager.setAdapter(adapter);

        // A limit of 5 covers all four other pages, so ViewPager keeps every fragment instead of
        // destroying off-screen ones.
        concrete_viewpager.setOffscreenPageLimit(5);
        // A tab tap picks its index and colors that tab's text and indicator #009788. It resets
        // the other tabs to black text and a white indicator, then moves the pager.
        concrete_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.concrete_button1:
                        num = 0;
                        concrete_button1.setTextColor(Color.parseColor("#009788"));
                        concrete_button2.setTextColor(Color.parseColor("#000000"));
                        concrete_button3.setTextColor(Color.parseColor("#000000"));
                        concrete_button4.setTextColor(Color.parseColor("#000000"));
                        concrete_button5.setTextColor(Color.parseColor("#000000"));
                        concrete_view1.setBackgroundColor(Color.parseColor("#009788"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        break;

                    case R.id.concrete_button2://人
                        num = 1;
                        concrete_button1.setTextColor(Color.parseColor("#000000"));
                        concrete_button2.setTextColor(Color.parseColor("#009788"));
                        concrete_button3.setTextColor(Color.parseColor("#000000"));
                        concrete_button4.setTextColor(Color.parseColor("#000000"));
                        concrete_button5.setTextColor(Color.parseColor("#000000"));
                        concrete_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#009788"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        break;

                    case R.id.concrete_button3:
                        num = 2;
                        concrete_button1.setTextColor(Color.parseColor("#000000"));
                        concrete_button2.setTextColor(Color.parseColor("#000000"));
                        concrete_button3.setTextColor(Color.parseColor("#009788"));
                        concrete_button4.setTextColor(Color.parseColor("#000000"));
                        concrete_button5.setTextColor(Color.parseColor("#000000"));
                        concrete_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#009788"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));


                        break;
                    case R.id.concrete_button4:
                        num = 3;
                        concrete_button1.setTextColor(Color.parseColor("#000000"));
                        concrete_button2.setTextColor(Color.parseColor("#000000"));
                        concrete_button3.setTextColor(Color.parseColor("#000000"));
                        concrete_button4.setTextColor(Color.parseColor("#009788"));
                        concrete_button5.setTextColor(Color.parseColor("#000000"));
                        concrete_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#009788"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        break;
                    case R.id.concrete_button5:
                        num = 4;
                        concrete_button1.setTextColor(Color.parseColor("#000000"));
                        concrete_button2.setTextColor(Color.parseColor("#000000"));
                        concrete_button3.setTextColor(Color.parseColor("#000000"));
                        concrete_button4.setTextColor(Color.parseColor("#000000"));
                        concrete_button5.setTextColor(Color.parseColor("#009788"));
                        concrete_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#009788"));
                        break;


                    // An unknown id leaves num unchanged, so the pager is sent back to the last
                    // chosen page.
                    default:
                        break;
                }
                concrete_viewpager.setCurrentItem(num);

            }
        });
        // A swipe mirrors the page back into the radio group. setChecked fires the group listener
        // above, which repaints and calls setCurrentItem with the same index, so the two listeners
        // stay in step.
        concrete_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        concrete_button1.setChecked(true);
                        concrete_button1.setTextColor(Color.parseColor("#009788"));
                        concrete_button2.setTextColor(Color.parseColor("#000000"));
                        concrete_button3.setTextColor(Color.parseColor("#000000"));
                        concrete_button4.setTextColor(Color.parseColor("#000000"));
                        concrete_button5.setTextColor(Color.parseColor("#000000"));
                        concrete_view1.setBackgroundColor(Color.parseColor("#009788"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        break;

                    case 1://人
                        concrete_button2.setChecked(true);
                        concrete_button1.setTextColor(Color.parseColor("#000000"));
                        concrete_button2.setTextColor(Color.parseColor("#009788"));
                        concrete_button3.setTextColor(Color.parseColor("#000000"));
                        concrete_button4.setTextColor(Color.parseColor("#000000"));
                        concrete_button5.setTextColor(Color.parseColor("#000000"));

                        concrete_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#009788"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        break;


                    case 2:
                        concrete_button3.setChecked(true);
                        concrete_button1.setTextColor(Color.parseColor("#000000"));
                        concrete_button2.setTextColor(Color.parseColor("#000000"));
                        concrete_button3.setTextColor(Color.parseColor("#009788"));
                        concrete_button4.setTextColor(Color.parseColor("#000000"));
                        concrete_button5.setTextColor(Color.parseColor("#000000"));

                        concrete_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#009788"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        break;
                    case 3:
                        concrete_button4.setChecked(true);
                        concrete_button1.setTextColor(Color.parseColor("#000000"));
                        concrete_button2.setTextColor(Color.parseColor("#000000"));
                        concrete_button3.setTextColor(Color.parseColor("#000000"));
                        concrete_button4.setTextColor(Color.parseColor("#009788"));
                        concrete_button5.setTextColor(Color.parseColor("#000000"));

                        concrete_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#009788"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 4:
                        concrete_button5.setChecked(true);
                        concrete_button1.setTextColor(Color.parseColor("#000000"));
                        concrete_button2.setTextColor(Color.parseColor("#000000"));
                        concrete_button3.setTextColor(Color.parseColor("#000000"));
                        concrete_button4.setTextColor(Color.parseColor("#000000"));
                        concrete_button5.setTextColor(Color.parseColor("#009788"));

                        concrete_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        concrete_view5.setBackgroundColor(Color.parseColor("#009788"));
                        break;
                    // A position outside 0–4 changes no colors, but num is still set to it below.
                    default:
                        break;
                }
                num = position;
            }

            // Neither scroll state nor scroll offsets are used; only the selected page matters.
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

    }

    /**
     * Supplies the layout holding the radio group, the indicator views and the pager that initUI
     * looks up.
     */
    @Override
    public int getContentView() {

        return R.layout.activity_concrete_opus_facere;
    }

    /**
     * Top-bar title naming the concrete-pouring side-station record screen.
     */
    @Override
    protected String setTopbarTitle() {

        return "旁站-混凝土施工-记录";
    }
}
