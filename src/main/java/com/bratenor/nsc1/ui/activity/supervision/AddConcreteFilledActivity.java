/*
 * Edits one supervision work record across five fragment pages in a ViewPager, with a radio-button
 * tab strip and the pager kept in step through the shared index num. initEvents resolves the
 * record id, creating a record from the RECORD_02_05 template when no id is passed, and loads its
 * data into the static map PangzhanUtil.CURRENT_DATA. initData picks view, write or modify mode
 * from the EDIT_TYPE extra. For write and modify it installs a done handler that calls saveData2DB
 * on every page, checks the times, location, region and construction unit in CURRENT_DATA, saves,
 * posts two EventBus events and finishes. Modify mode first checks that every attachment file
 * exists locally, and it blocks saving unless the user agrees to continue.
 */
package com.bratenor.nsc1.ui.activity.supervision;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.adapter.viewpager.FragmentViewPagerAdapter;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.PangZhanEvent;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concretefilled.PangZhanFaHuanFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concretefilled.PangZhanMachineFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concretefilled.PangZhanMaterialFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concretefilled.PangZhanPersonFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.concretefilled.PangZhanbBasicFragment;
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
import java.util.List;

/**
 * BaseActivity calls the hooks initView, initData and initEvents. The modify branch of initData
 * reads pangzhanId and obj, and only initEvents assigns them, so that branch relies on initEvents
 * having run before it.
 */
public class AddConcreteFilledActivity extends BaseActivity {
    private ViewPager mViewpager;
    private RadioGroup pang_zhan_radio;
    private RadioButton pang_zhan_button1;
    private RadioButton pang_zhan_button2;
    private RadioButton pang_zhan_button3;
    private RadioButton pang_zhan_button4;
    private RadioButton pang_zhan_button5;
    private View pang_zhan_view1, pang_zhan_view2, pang_zhan_view3, pang_zhan_view4, pang_zhan_view5;
    /**
     * Holds the five pages in tab order, so list index i is pager position i and radio button i+1.
     * Both done handlers cast every entry to BaseFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentViewPagerAdapter adapter;
    /**
     * Current tab index, 0 to 4, written by both the radio listener and the page listener. The
     * radio listener sets it before it moves the pager, which keeps the two matched.
     */
    private int num = 0;
    public static final String INTENT_DATA = "INTENT_DATA";
    /**
     * Id of the record being edited. It is set once in initEvents, either from the trimmed intent
     * extra or from a newly created record.
     */
    private String pangzhanId;
    /**
     * Stored record for a passed-in id. It stays null for a new record or when the lookup finds
     * nothing, and the modify save hands it to PangZhanModifyUtils.
     */
    public WorkRecord obj;
    /**
     * Mode flags from EDIT_TYPE: 101 is view, 102 is write and 103 is modify. Any other value
     * leaves all three false, so no done handler is installed.
     */
    public boolean look, write, modificy;

    @Override
    public void onBackPressed() {
        // The stored record is deleted on back only when the id equals this fixed marker string;
        // any other id, including that of an existing record, is left untouched.
        // super.onBackPressed is not called, and finish closes the screen instead.
        if ("PANGZHAN_NEW_DATA_ID".equals(pangzhanId)) {
            dbStoreHelper.deleteWorkRecordById(pangzhanId);
        }
        this.finish();
    }

    @Override
    protected String setTopbarTitle() {
        return "旁站-混凝土灌注桩-记录";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_add_concrete_filled;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initUI();
    }

    /**
     * Starts true. Only the modify branch of initData changes it, through the attachment check and
     * the dialog, and only the modify done handler reads it.
     */
    public boolean canModify = true;   // 附件未同步完成时不可编辑

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra defaults to 102, so an intent without EDIT_TYPE opens the screen in
        // write mode.
        int type = getIntent().getIntExtra("EDIT_TYPE", 102);
        look = (type == 101);
        write = (type == 102);
        modificy = (type == 103);

        /**  清空已选图片  */
        Bimp_map.tempSelectBitmap.clear();
       // Write mode saves through PangzhanUtil.saveWorkRecord with the activity as context. It
       // never reads obj or canModify.
       if (write) {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every page's saveData2DB runs before the checks that read CURRENT_DATA. Each
                    // element must be a BaseFragment, or the cast throws ClassCastException.
                    for (Fragment fragment : fragments) {
                        ((BaseFragment) fragment).saveData2DB();
                    }

                    /** 判断结束时间是否大于开始时间 */
                    String startTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
                    // Both times are read from slash-separated paths under recordinfo_json in
                    // CURRENT_DATA and are trimmed before parsing.
                    String endTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
                    // Times must match four-digit year, month and day joined by dashes, then a
                    // 24-hour hours:minutes:seconds clock. A new formatter is built on each click.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // When Utils.CompareDate returns true for the start and end pair, the
                        // handler shows the message and returns without saving.
                        if (Utils.CompareDate(simpleDateFormat.parse(startTime), simpleDateFormat.parse(endTime))) {
                            showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                            return;
                        }
                    } catch (ParseException e) {
                        // An unparseable or empty time throws ParseException, which is only
                        // printed. The time check is then skipped, and the remaining checks and
                        // the save still run.
                        e.printStackTrace();
                    }

                    /** 保存前判断位置信息 */
                    if (TextUtils.isEmpty(PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA))) {
                        // TextUtils.isEmpty is true for both null and an empty string, so a
                        // missing locationInfo entry also stops the save here.
                        showShortToast("请添加位置信息");
                        return;
                    }
                    /** 保存前判断地区和施工单位 */
                    String qu = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA);
                    String shigongdanwei = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
                    // Unlike the checks above, these branches do not return; the else chain alone
                    // keeps the save from running when the region or the construction unit is null
                    // or empty. Region is tested first, so with both missing only the region
                    // message appears.
                    if (qu == null || qu.length() == 0) {
                        Toast.makeText(AddConcreteFilledActivity.this, "请设置基本信息里的地区", Toast.LENGTH_SHORT).show();
                    } else if (shigongdanwei == null || shigongdanwei.length() == 0) {
                        Toast.makeText(AddConcreteFilledActivity.this, "请设置基本信息里的施工单位", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // The done button is disabled before saving, so a second tap cannot
                            // start another save while this one runs. It is enabled again only in
                            // the catch, since a successful save finishes the activity.
                            doneButton.setClickable(false);
                            PangzhanUtil.saveWorkRecord(PangzhanUtil.CURRENT_DATA, AddConcreteFilledActivity.this);
                            Toast.makeText(AddConcreteFilledActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                            // Both events are posted only after saveWorkRecord returns without
                            // throwing: one for the diary list and one for the sync hint.
                            EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(AddConcreteFilledActivity.this, "保存失败：" + e.toString(), Toast.LENGTH_SHORT).show();
                            doneButton.setClickable(true);
                        }
                    }
                }
            });
        } else if (modificy) {
            // Reads pangzhanId, which initEvents sets. A null record leaves canModify at its
            // initial true, so no dialog appears.
            WorkRecord workRecord = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            if (workRecord != null) {
                // Appending an empty string turns a null path into the text null, four characters
                // long. Gson parses that to a null list, and the loop guard then skips the check,
                // leaving canModify true.
                String path_fujian = workRecord.getRecordFilePath() + "";
                /** 检查所有附件是否都存在 */
                if (path_fujian.length() > 2) {
                    List<RecordFilePath> list = new Gson().fromJson(path_fujian, new TypeToken<List<RecordFilePath>>() {
                    }.getType());
                    // The list != null test in the loop condition covers a parse that yields null.
                    for (int i = 0; list != null && i < list.size(); i++) {
                        String id_fujian = list.get(i).fileId;
                        // Each attachment must exist as a file named by its fileId with a .bit
                        // suffix under FileUtil.SAVE_DIR/file. The first missing file sets
                        // canModify to false and ends the loop, so a single absent file is enough
                        // to block editing.
                        File sdDir = new File(FileUtil.SAVE_DIR + "/file/" + id_fujian + ".bit");
                        if (sdDir.isFile() && sdDir.exists()) {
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
            // The dialog is shown only when an attachment is missing. It is not cancelable, so the
            // user has to press one of its two buttons.
            if (!canModify) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("提醒");
                // The positive button carries the cancel label and keeps editing blocked. The
                // negative button carries the confirm label and allows editing.
                alertDialogBuilder
                        .setMessage("数据同步尚未完成,如果您现在编辑,会造成您之前的附件信息丢失,您是否选择继续编辑?")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                canModify = false;
                            }
                        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            canModify = true;
                        }
                    }).setCancelable(false);

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            // This handler is installed before the dialog is answered, since the dialog does not
            // wait. Until the user presses the confirm button, canModify stays false and taps only
            // show the not-editable toast.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canModify) {
                        for (Fragment fragment : fragments) {
                            ((BaseFragment) fragment).saveData2DB();
                        }

                        /** 判断结束时间是否大于开始时间 */
                        String startTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
                        String endTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // These are the same time, location, region and construction-unit
                            // checks as in write mode, and an unparseable time is handled the same
                            // way.
                            if (Utils.CompareDate(simpleDateFormat.parse(startTime), simpleDateFormat.parse(endTime))) {
                                showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        /** 保存前判断位置信息 */
                        if (TextUtils.isEmpty(PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA))) {
                            showShortToast("请添加位置信息");
                            return;
                        }
                        /** 保存前判断地区和施工单位 */
                        String qu = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA);
                        String shigongdanwei = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
                        if (qu == null || qu.length() == 0) {
                            Toast.makeText(AddConcreteFilledActivity.this, "请设置基本信息里的地区", Toast.LENGTH_SHORT).show();
                        } else if (shigongdanwei == null || shigongdanwei.length() == 0) {
                            Toast.makeText(AddConcreteFilledActivity.this, "请设置基本信息里的施工单位", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                doneButton.setClickable(false);
                                // Saving here goes through PangZhanModifyUtils, given the record
                                // loaded in initEvents and the shared selected-image list, instead
                                // of through PangzhanUtil.saveWorkRecord.
                                PangZhanModifyUtils.saveWorkRecord(PangzhanUtil.CURRENT_DATA, obj, Bimp_map.tempSelectBitmap);
                                Toast.makeText(AddConcreteFilledActivity.this, "已修改", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                                EventBus.getDefault().post(new HomeEvent.SyncHint());
                                finish();
                            } catch (Exception e) {
                                Toast.makeText(AddConcreteFilledActivity.this, "保存失败：" + e.toString(), Toast.LENGTH_SHORT).show();
                                doneButton.setClickable(true);
                            }
                        }
                    } else {
                        Toast.makeText(AddConcreteFilledActivity.this, "不可编辑", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // The trimmed id decides which path is taken: an empty id creates a new record, and any
        // other id looks up an existing one.
        pangzhanId = StringUtil.trim(getIntent().getStringExtra("pangzhanId"));
        if (pangzhanId.equals("")) {
            // A new record is built from the RECORD_02_05 template and only its id is kept, so obj
            // stays null.
            pangzhanId = PangzhanUtil.createNew("RECORD_02_05").getId();
        } else {
            obj = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            if (obj == null) {
                // A missing record only produces a toast. The activity stays open and still loads
                // CURRENT_DATA for the id.
                Toast.makeText(AddConcreteFilledActivity.this, "记录不存在", Toast.LENGTH_SHORT).show();
            }
        }

        // CURRENT_DATA is a static field on PangzhanUtil, so the map loaded here is the one both
        // done handlers validate and save. Any other code that reassigns it changes what this
        // screen saves.
        PangzhanUtil.CURRENT_DATA = PangzhanUtil.getMapFromWorkRecord(pangzhanId);

    }

    /**
     * Binds the five tab buttons and their underline views, builds the pages in tab order, and
     * wires the radio group and the pager so that each follows the other.
     */
    private void initUI() {
        mViewpager = (ViewPager) findViewById(R.id.pang_zhan_viewpager);
        pang_zhan_radio = (RadioGroup) findViewById(R.id.pang_zhan_radio);
        pang_zhan_button1 = (RadioButton) findViewById(R.id.pang_zhan_button1);
        pang_zhan_button2 = (RadioButton) findViewById(R.id.pang_zhan_button2);
        pang_zhan_button3 = (RadioButton) findViewById(R.id.pang_zhan_button3);
        pang_zhan_button4 = (RadioButton) findViewById(R.id.pang_zhan_button4);
        pang_zhan_button5 = (RadioButton) findViewById(R.id.pang_zhan_button5);
        pang_zhan_view1 = findViewById(R.id.pang_zhan_view1);
        pang_zhan_view2 = findViewById(R.id.pang_zhan_view2);
        pang_zhan_view3 = findViewById(R.id.pang_zhan_view3);
        pang_zhan_view4 = findViewById(R.id.pang_zhan_view4);
        pang_zhan_view5 = findViewById(R.id.pang_zhan_view5);

        Fragment pangZhanbBasicFragment = new PangZhanbBasicFragment();
        Fragment pangZhanPersonFragment = new PangZhanPersonFragment();
        Fragment pangZhanMachineFragment = new PangZhanMachineFragment();
        Fragment pangZhanMaterialFragment = new PangZhanMaterialFragment();
        Fragment pangZhanFaHuanFragment = new PangZhanFaHuanFragment();

        // The order of these adds fixes page positions 0 to 4. It must match the button ids mapped
        // in both listeners below.
        fragments.add(pangZhanbBasicFragment);
        fragments.add(pangZhanPersonFragment);
        fragments.add(pangZhanMachineFragment);
        fragments.add(pangZhanMaterialFragment);
        fragments.add(pangZhanFaHuanFragment);

        List<String> pangzhanList = new ArrayList<>();
        pangzhanList.add("基本资料");
        pangzhanList.add("人");
        pangzhanList.add("机械");
        pangzhanList.add("物料");
        pangzhanList.add("法/环");

        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mViewpager, fragments);
        mViewpager.setAdapter(adapter);
        // ViewPager keeps this many pages alive on each side of the current one. With five pages
        // the farthest page is 4 positions away, so no page is destroyed while switching tabs.
        mViewpager.setOffscreenPageLimit(5);
        // Tapping a tab sets num from the button id and colours that button's text and underline
        // teal. The other buttons get black text and a white underline, and then the pager moves
        // to num.
        pang_zhan_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pang_zhan_button1:
                        num = 0;
                        pang_zhan_button1.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#009788"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case R.id.pang_zhan_button2:
                        num = 1;
                        pang_zhan_button1.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#009788"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case R.id.pang_zhan_button3:
                        num = 2;
                        pang_zhan_button1.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#009788"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case R.id.pang_zhan_button4:
                        num = 3;
                        pang_zhan_button1.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#009788"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case R.id.pang_zhan_button5:
                        num = 4;
                        pang_zhan_button1.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#009788"));
                        break;
                    // An unknown id leaves num and the colours unchanged, so setCurrentItem
                    // re-selects the page already shown.
                    default:
                        break;
                }
                // num is set before this call, so when the page listener triggers this listener
                // through setChecked, the pager is asked for the page it already shows.
                mViewpager.setCurrentItem(num);
            }
        });
        // Swiping updates the tabs in the other direction: the matching button is checked and
        // recoloured, and then num takes the new position.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        // setChecked can fire the radio group listener above, which repeats the
                        // colouring and calls setCurrentItem with the current page. Checking a
                        // button that is already checked fires nothing.
                        pang_zhan_button1.setChecked(true);
                        pang_zhan_button1.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#009788"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 1:
                        pang_zhan_button2.setChecked(true);
                        pang_zhan_button1.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#009788"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 2:
                        pang_zhan_button3.setChecked(true);
                        pang_zhan_button1.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#009788"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 3:
                        pang_zhan_button4.setChecked(true);
                        pang_zhan_button1.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#009788"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 4:
                        pang_zhan_button5.setChecked(true);
                        pang_zhan_button1.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button2.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button3.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button4.setTextColor(Color.parseColor("#000000"));
                        pang_zhan_button5.setTextColor(Color.parseColor("#009788"));
                        pang_zhan_view1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        pang_zhan_view5.setBackgroundColor(Color.parseColor("#009788"));
                        break;
                    default:
                        break;
                }
                // num ends equal to the selected position, including positions that fall to the
                // default case.
                num = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

}
