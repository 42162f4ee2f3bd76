/*
 * Shows a five-page form for one work record of type RECORD_02_03 and opens it in look, write or
 * modify mode, chosen by the EDIT_TYPE extra. initEvents finds the record id, creating a new
 * record when none is passed, and loads that record into the shared static map
 * PangzhanUtil.CURRENT_DATA. initData then picks the mode and installs the top-bar done handler.
 * On done, every page fragment saves through saveData2DB. The handler then checks the times,
 * location, region and construction unit read back from CURRENT_DATA, stores the record, posts two
 * EventBus events and closes. A radio group and the ViewPager are kept in step, so a tap on a tab
 * or a swipe updates both.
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
import com.bratenor.nsc1.adapter.viewpager.FragmentViewPagerAdapter;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.PangZhanEvent;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.backfill.BackFillBasicInfoFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.backfill.BackFillFaHuanFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.backfill.BackFillMachineInfoFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.backfill.BackFillMaterialsFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.backfill.BackFillPersonalInfoFragment;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PangZhanModifyUtils;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AddBackFillActivity extends BaseActivity {
    public static final String INTENT_DATA = "INTENT_DATA";
    /**
     * initData sets these mode flags, and at most one of them is true. Look mode installs no done
     * handler, so nothing can be saved from it.
     */
    public boolean write;
    public boolean look;
    public boolean modificy;
    /**
     * Record loaded by initEvents when an id is passed. It stays null for a new record or when the
     * lookup finds nothing. The modify save hands it to PangZhanModifyUtils.
     */
    public WorkRecord obj;
    private ViewPager mViewpager;
    private RadioGroup backfill_radio;
    private RadioButton pang_zhan_button1;
    private RadioButton pang_zhan_button2;
    private RadioButton pang_zhan_button3;
    private RadioButton pang_zhan_button4;
    private RadioButton pang_zhan_button5;
    /**
     * Underline strip under each tab. The selected one is painted #009788 and the rest white.
     */
    private View pang_zhan_view1;
    private View pang_zhan_view2;
    private View pang_zhan_view3;
    private View pang_zhan_view4;
    private View pang_zhan_view5;
    private FragmentViewPagerAdapter adapter;
    /**
     * Page fragments in tab order, so index i is shown by backfill_button(i+1). Each one must be a
     * BaseFragment, because both done handlers cast to that type.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index, from 0 to 4, of the page last chosen by a tab or a swipe.
     */
    private int num = 0;
    /**
     * Id of the record being shown, set in initEvents. The modify branch of initData looks it up
     * again.
     */
    private String pangzhanId;
    /**
     * Starts true. In modify mode it is cleared when an attachment file is missing, and the
     * warning dialog's buttons set it again. The modify done handler refuses to save while it is
     * false.
     */
    private boolean canModify = true;

    /**
     * Deletes the stored record only when pangzhanId equals the literal PANGZHAN_NEW_DATA_ID; any
     * other id is left in the database. Either way the activity closes without running any page's
     * saveData2DB.
     */
    @Override
    public void onBackPressed() {
        if ("PANGZHAN_NEW_DATA_ID".equals(pangzhanId)) {
            dbStoreHelper.deleteWorkRecordById(pangzhanId);
        }
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_backfill;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initUI();
    }

    /**
     * Picks the mode and wires the done button. Bimp_map.tempSelectBitmap is a shared static list,
     * cleared here so pictures left over from an earlier screen are not passed to this record's
     * modify save.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Maps 101 to look, 102 to write and 103 to modify. 102 is the fallback when the extra is
        // absent, so a plain launch opens in write mode. Any other value leaves all three flags
        // false and installs no handler.
        int edit = getIntent().getIntExtra("EDIT_TYPE", 102);
        look = (edit == 101);
        write = (edit == 102);
        modificy = (edit == 103);
        Bimp_map.tempSelectBitmap.clear();
        if (write) {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loop must stay ahead of the reads below: every page saves through
                    // saveData2DB before any field is taken from CURRENT_DATA.
                    for (Fragment fragment : fragments) {
                        ((BaseFragment) fragment).saveData2DB();
                    }
                    // Keys are slash-separated paths into CURRENT_DATA, and the modify handler
                    // reads the same paths.
                    String BeginTime = PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间",
                            PangzhanUtil.CURRENT_DATA);
                    BeginTime = StringUtil.trim(BeginTime);
                    String EndTime = PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间",
                            PangzhanUtil.CURRENT_DATA);
                    EndTime = StringUtil.trim(EndTime);
                    // Both times must match the pattern yyyy-MM-dd HH:mm:ss exactly. A true result
                    // from Utils.CompareDate stops the save with a toast, and the button stays
                    // enabled.
                    java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        java.util.Date b = df.parse(BeginTime);
                        java.util.Date e = df.parse(EndTime);
                        boolean result = Utils.CompareDate(b, e);
                        if (result) {
                            AddBackFillActivity.this.showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // 获取位置信息
                    String locationInfo = PangzhanUtil.getStringValue(
                            "recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA);
                    // TextUtils.isEmpty treats null and the empty string alike, so a missing
                    // location key also blocks the save.
                    if (TextUtils.isEmpty(locationInfo)) {
                        AddBackFillActivity.this.showShortToast("请添加位置信息");
                        return;
                    }
                    // 获取区域
                    String region = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区",
                            PangzhanUtil.CURRENT_DATA);
                    // 获取施工单位
                    String danwei = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位",
                            PangzhanUtil.CURRENT_DATA);
                    // Region is checked before construction unit, so each tap reports only the
                    // first missing one of the two.
                    if (region == null || region.length() == 0) {
                        Toast.makeText(AddBackFillActivity.this, "请设置基本信息里的地区", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (danwei == null || danwei.length() == 0) {
                        Toast.makeText(AddBackFillActivity.this, "请设置基本信息里的施工单位", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        try {
                            // The button is disabled before the save so a second tap cannot start
                            // another save. It is turned back on only on failure, because success
                            // finishes the activity.
                            doneButton.setClickable(false);
                            // Write mode stores through PangzhanUtil.saveWorkRecord. Modify mode
                            // instead calls PangZhanModifyUtils with obj and the picked pictures.
                            PangzhanUtil.saveWorkRecord(PangzhanUtil.CURRENT_DATA, AddBackFillActivity.this);
                            Toast.makeText(AddBackFillActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                            // Both events go to the default EventBus for subscribers elsewhere.
                            // They are posted only after saveWorkRecord returns without throwing.
                            EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            AddBackFillActivity.this.finish();
                        } catch (Exception ex) {
                            // Any exception from the save lands here, not only database errors,
                            // and its toString is shown in the toast.
                            Toast.makeText(AddBackFillActivity.this, "保存失败：" + ex.toString(), Toast.LENGTH_SHORT).show();
                            doneButton.setClickable(true);
                        }
                    }
                }
            });
        } else if (modificy) {
            // A local helper is fetched here. The lookup uses pangzhanId, so it relies on
            // initEvents having already set that field.
            DBStoreHelper dbStoreHelper = DBStoreHelper.getInstance(this);
            WorkRecord workRecord = dbStoreHelper.getWorkRecord(pangzhanId);
            if (workRecord != null) {
                // Appending an empty string turns a null path into the text null, which has length
                // 4. Gson reads that as a null list, so the loop is skipped and canModify stays
                // true. A length of 2 or less, such as an empty string or [], counts as no
                // attachments.
                String ns = workRecord.getRecordFilePath() + "";
                if (ns.length() > 2) {
                    Gson gson = new Gson();
                    List<RecordFilePath> fileIds = null;
                    Type listType = new TypeToken<List<RecordFilePath>>() {
                    }.getType();
                    fileIds = gson.fromJson(ns, listType);
                    // every attachment file must already be on disk for editing to be safe
                    if (fileIds != null) {
                        for (int i = 0; i < fileIds.size(); i++) {
                            String fileId = fileIds.get(i).fileId;
                            // For a fileId of abc the file checked is SAVE_DIR/file/abc.bit. The
                            // first file that is missing or not a regular file clears canModify
                            // and ends the loop.
                            File fileSystem = new File(FileUtil.SAVE_DIR + "/file/" + fileId
                                    + ".bit");
                            if (fileSystem.isFile() && fileSystem.exists()) {
                                canModify = true;
                            } else {
                                canModify = false;
                                break;
                            }
                        }
                    }
                } else {
                    canModify = true;
                }
            }
            // setCancelable(false) means back or an outside tap cannot close the dialog, so the
            // user must pick one of its two buttons.
            if (!canModify) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提醒");
                dialog.setMessage("数据同步尚未完成,如果您现在编辑,会造成您之前的附件信息丢失,您是否选择继续编辑?");
                // The positive button, labelled cancel, keeps editing blocked. The negative one,
                // labelled confirm, sets canModify and allows saving.
                dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        canModify = false;
                    }
                });
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        canModify = true;
                    }
                });
                dialog.setCancelable(false);
                dialog.create().show();
            }
            // Runs the same steps and checks as the write handler, but gated on canModify at tap
            // time, so the choice made in the dialog above takes effect.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canModify) {
                        for (Fragment fragment : fragments) {
                            ((BaseFragment) fragment).saveData2DB();
                        }
                        String BeginTime = PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间",
                                PangzhanUtil.CURRENT_DATA);
                        BeginTime = StringUtil.trim(BeginTime);
                        String EndTime = PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间",
                                PangzhanUtil.CURRENT_DATA);
                        EndTime = StringUtil.trim(EndTime);
                        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            java.util.Date b = df.parse(BeginTime);
                            java.util.Date e = df.parse(EndTime);
                            boolean result = Utils.CompareDate(b, e);
                            if (result) {
                                AddBackFillActivity.this.showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // 获取位置信息
                        String locationInfo = PangzhanUtil.getStringValue(
                                "recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA);
                        if (TextUtils.isEmpty(locationInfo)) {
                            AddBackFillActivity.this.showShortToast("请添加位置信息");
                            return;
                        }
                        // 获取区域
                        String region = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区",
                                PangzhanUtil.CURRENT_DATA);
                        // 获取施工单位
                        String danwei = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位",
                                PangzhanUtil.CURRENT_DATA);
                        if (region == null || region.length() == 0) {
                            Toast.makeText(AddBackFillActivity.this, "请设置基本信息里的地区", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (danwei == null || danwei.length() == 0) {
                            Toast.makeText(AddBackFillActivity.this, "请设置基本信息里的施工单位", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            try {
                                doneButton.setClickable(false);
                                // obj is null here when initEvents could not find the record. The
                                // pictures in tempSelectBitmap are passed along with it.
                                PangZhanModifyUtils.saveWorkRecord(PangzhanUtil.CURRENT_DATA, obj, Bimp_map.tempSelectBitmap);
                                Toast.makeText(AddBackFillActivity.this, "已修改", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                                EventBus.getDefault().post(new HomeEvent.SyncHint());
                                AddBackFillActivity.this.finish();
                            } catch (Exception ex) {
                                Toast.makeText(AddBackFillActivity.this, "保存失败：" + ex.toString(), Toast.LENGTH_SHORT).show();
                                doneButton.setClickable(true);
                            }
                        }
                    } else {
                        // Shown while canModify is false, that is, after an attachment was found
                        // missing and the dialog's cancel was chosen.
                        Toast.makeText(AddBackFillActivity.this, "不可编辑", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Resolves the record before the handlers read it. A blank id, after trimming, creates a new
     * RECORD_02_03 record and uses that record's id. Otherwise the record is looked up, and a
     * missing one only shows a toast, leaving obj null while loading goes on.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        pangzhanId = StringUtil.trim(getIntent().getStringExtra("pangzhanId"));
        if (pangzhanId.equals("")) {
            pangzhanId = PangzhanUtil.createNew("RECORD_02_03").getId();
        } else {
            obj = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            if (obj == null) {
                Toast.makeText(this, "记录不存在", Toast.LENGTH_SHORT).show();
            }
        }
        // Replaces the shared static map for this record. Every getStringValue call in the done
        // handlers reads from it, so it must be loaded before the done button is tapped.
        PangzhanUtil.CURRENT_DATA = PangzhanUtil.getMapFromWorkRecord(pangzhanId);
    }

    @Override
    protected String setTopbarTitle() {
        return "旁站-回填土-记录";
    }

    /**
     * Builds the five pages in tab order and links the radio group and the pager both ways.
     */
    private void initUI() {
        mViewpager = (ViewPager) findViewById(R.id.backfill_viewpager);
        backfill_radio = (RadioGroup) findViewById(R.id.backfill_radio);
        pang_zhan_button1 = (RadioButton) findViewById(R.id.backfill_button1);
        pang_zhan_button2 = (RadioButton) findViewById(R.id.backfill_button2);
        pang_zhan_button3 = (RadioButton) findViewById(R.id.backfill_button3);
        pang_zhan_button4 = (RadioButton) findViewById(R.id.backfill_button4);
        pang_zhan_button5 = (RadioButton) findViewById(R.id.backfill_button5);
        pang_zhan_view1 = findViewById(R.id.backfill_view1);
        pang_zhan_view2 = findViewById(R.id.backfill_view2);
        pang_zhan_view3 = findViewById(R.id.backfill_view3);
        pang_zhan_view4 = findViewById(R.id.backfill_view4);
        pang_zhan_view5 = findViewById(R.id.backfill_view5);
        BackFillBasicInfoFragment basicInfoFragment = new BackFillBasicInfoFragment();
        BackFillPersonalInfoFragment personalFragment = new BackFillPersonalInfoFragment();
        BackFillMachineInfoFragment machineFragment = new BackFillMachineInfoFragment();
        BackFillMaterialsFragment materialsFragment = new BackFillMaterialsFragment();
        BackFillFaHuanFragment faHuanFragment = new BackFillFaHuanFragment();
        fragments.add(basicInfoFragment);
        fragments.add(personalFragment);
        fragments.add(machineFragment);
        fragments.add(materialsFragment);
        fragments.add(faHuanFragment);
        List<String> titles = new ArrayList<>();
        titles.add("基本资料");
        titles.add("人");
        titles.add("机械");
        titles.add("物料");
        titles.add("法/环");
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mViewpager, fragments);
        mViewpager.setAdapter(adapter);
        // Any page has at most four neighbours, so a limit of 5 keeps every page's view alive when
        // scrolled away. The save loop can then reach each fragment.
        mViewpager.setOffscreenPageLimit(5);
        backfill_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case stores the page index, paints the chosen tab's text and underline
                // #009788, and sets the others to black text over a white underline. An unknown id
                // leaves num unchanged, so the pager is just sent to the last page again.
                switch (checkedId) {
                    case R.id.backfill_button1:
                        Log.i("AddBackFillActivity", "我被点了");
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
                    case R.id.backfill_button2:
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
                    case R.id.backfill_button3:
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
                    case R.id.backfill_button4:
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
                    case R.id.backfill_button5:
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
                    default:
                        break;
                }
                // When the check came from onPageSelected, the index set above already equals the
                // page being shown, so the pager is asked for the page it is on.
                mViewpager.setCurrentItem(num);
            }
        });
        // Only onPageSelected does any work here. The scroll callbacks are left empty.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe checks the matching button and updates the colours and num. A position
                // outside 0 to 4 changes no colours but is still stored in num.
                switch (position) {
                    // setChecked runs first and may fire the radio listener, which paints the same
                    // colours and sets num. The painting repeated below ends in the same state.
                    case 0:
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
                }
                // Assigned after the switch, so it overwrites whatever the radio listener stored
                // during setChecked. For positions 0 to 4 the two values are equal.
                num = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
