/*
 * Hosts a five-page ViewPager editor for one work record, whose fragments all share the map held
 * in PangzhanUtil.CURRENT_DATA. initEvents resolves pangzhanId, creating a new record when none is
 * passed, and loads that record into CURRENT_DATA. initView builds the fragments, and initData
 * wires the tab labels and picks a mode from the EDIT_TYPE extra. In write or modify mode the
 * top-bar done button makes every fragment write its fields into CURRENT_DATA and checks the
 * times, location, area and construction unit. It then saves, posts EventBus refresh events and
 * closes; write mode saves through PangzhanUtil, modify mode through PangZhanModifyUtils with the
 * loaded record and cached photos.
 */
package com.bratenor.nsc1.ui.activity.supervision;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.PangZhanEvent;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.commonuse.CommonBasicInfoFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.commonuse.CommonFaHuanFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.commonuse.CommonMachineInfoFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.commonuse.CommonMaterialsFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.commonuse.CommonPersonalInfoFragment;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PangZhanModifyUtils;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AddCommonUseActivity extends BaseActivity {
    public final static String INTENT_DATA = "INTENT_DATA";

    /**
     * Mode flags set in initData from the EDIT_TYPE extra; exactly one is true for 101, 102 or
     * 103, and all stay false for any other value.
     */
    public boolean look;
    public boolean write;
    public boolean modificy;
    public boolean b;
    /**
     * Record loaded in initEvents when an id is passed; it stays null for a new record or an id
     * not found, and is handed to PangZhanModifyUtils on a modify save.
     */
    public WorkRecord obj;
    private String pangzhanId;

    /**
     * Order must match the page indices used by TagAdapter.getItem and TagListener, since the done
     * handler walks this list to save every page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ViewPager viewPager;

    private TextView tabBasicTv;
    private TextView tabPeopleTv;
    private TextView tabMachineTv;
    private TextView tabMaterielTv;
    private TextView tabFhTv;

    private CommonBasicInfoFragment basicFragment;
    private CommonPersonalInfoFragment personalFragment;
    private CommonMachineInfoFragment machineFragment;
    private CommonMaterialsFragment materialsFragment;
    private CommonFaHuanFragment faHuanFragment;

    /**
     * Gate checked by the modify-mode done button on every tap; only the dialog's positive button
     * assigns false.
     */
    private boolean canModify = true;//是否可以编辑

    @Override
    public void onBackPressed() {
        // Only the literal id PANGZHAN_NEW_DATA_ID is deleted from the database on back; any other
        // id is left stored.
        if ("PANGZHAN_NEW_DATA_ID".equals(pangzhanId)) {
            dbStoreHelper.deleteWorkRecordById(pangzhanId);
        }
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views and fragments must exist before initData attaches tab listeners and before the
        // pager adapter is set.
        initView();
        initViewPager();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doneButton = (FrameLayout) findViewById(R.id.topbar_done);

        // Each listener gets its page index 0 to 4, in the same order as the fragments list.
        tabBasicTv.setOnClickListener(new TagListener(0));
        tabPeopleTv.setOnClickListener(new TagListener(1));
        tabMachineTv.setOnClickListener(new TagListener(2));
        tabMaterielTv.setOnClickListener(new TagListener(3));
        tabFhTv.setOnClickListener(new TagListener(4));
        // 101: view, 102: write, 103: modify
        int type = getIntent().getIntExtra("EDIT_TYPE", 102);
        look = (type == 101);
        write = (type == 102);
        modificy = (type == 103);
        // Starts the static photo cache empty; the modify save later passes this same cache to
        // PangZhanModifyUtils.
        Bimp_map.tempSelectBitmap.clear();//拍照缓存
        if (true == write) {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String errorMsg = "请设置基本信息里的";

                    //保存各个fragment的数据到全局变量
                    for (Fragment fragment : fragments) {
                        ((BaseFragment) fragment).saveData2DB();
                    }

                    // These reads run after every fragment has pushed its fields into
                    // CURRENT_DATA, so they see what is currently on screen.
                    String startTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
                    //结束时间不能小于开始时间
                    String endTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));

                    // Both times must match this pattern; a value that fails to parse, such as an
                    // empty string, throws ParseException, which is only printed, so the order
                    // check is skipped and the remaining checks still run.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // A true result from Utils.CompareDate stops the save with a toast saying
                        // the end time cannot be before the start time.
                        if (Utils.CompareDate(dateFormat.parse(startTime), dateFormat.parse(endTime))) {
                            showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Location must be non-empty; a null or empty value from the map aborts the
                    // save.
                    if (TextUtils.isEmpty(PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA))){
                        showShortToast("请添加位置信息");
                        return;
                    }

                    String area = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA);
                    String constructionUnit = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);

                    // Area and construction unit are both required; null and zero-length values
                    // each get their own toast, with area checked first.
                    if (area == null || area.length() == 0) {
                        showShortToast(errorMsg + "地区");
                        return;
                    }
                    if (constructionUnit == null || constructionUnit.length() == 0) {
                        showShortToast(errorMsg + "施工单位");
                        return;
                    }

                    try {
                        // Disabling the button before saving keeps a second tap from saving twice;
                        // it is turned back on only in the catch, so the user can retry.
                        doneButton.setClickable(false);
                        Log.e("---","line 161 current_data" + new Gson().toJson(PangzhanUtil.CURRENT_DATA));
                        //保存工作记录到数据库
                        PangzhanUtil.saveWorkRecord(PangzhanUtil.CURRENT_DATA, AddCommonUseActivity.this);
                        ShowToastUtils.showToast(AddCommonUseActivity.this, "已保存");
                        // Listeners for the diary list and the home sync hint are told only after
                        // a successful save, then the screen closes.
                        EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                        EventBus.getDefault().post(new HomeEvent.SyncHint());
                        finish();
                    } catch (Exception e) {
                        // Any exception from the save lands here; the screen stays open and the
                        // entered data remains in CURRENT_DATA.
                        ShowToastUtils.showToast(AddCommonUseActivity.this, "保存失败");
                        Log.e("---","旁站保存失败");
                        e.printStackTrace();
                        doneButton.setClickable(true);
                    }
                }
            });
        } else if (modificy) {
            // Reads pangzhanId, which initEvents assigns, so that method must already have run for
            // this lookup to find the record.
            WorkRecord record = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            if (record != null) {
                // Concatenating with an empty string turns a null path into the text null, four
                // characters long, so it passes the length test; Gson then parses it to a null
                // list, which the loop guard handles.
                String recordFilePath = "" + record.getRecordFilePath();
                // Two characters or fewer covers an empty string and an empty JSON array [],
                // neither of which lists any attachment to check.
                if (recordFilePath.length() > 2) {
                    List<RecordFilePath> paths = new Gson().fromJson(recordFilePath, new TypeToken<List<RecordFilePath>>() {
                    }.getType());
                    for (int i = 0; paths != null && i < paths.size(); i++) {
                        String file_id = paths.get(i).fileId;
                        // Each attachment is looked for as its fileId plus .bit inside the file
                        // folder under FileUtil.SAVE_DIR.
                        File file = new File(FileUtil.SAVE_DIR + "/file/" + file_id + ".bit");
                        if (file.isFile() && file.exists()) {
                            canModify = true;
                        } else {
                            canModify = true;
                        }
                    }
                } else {
                    canModify = true;
                }
            }
            // The dialog is not cancelable, so it waits for a button; the positive button labelled
            // 取消 sets canModify false and the negative one labelled 确定 sets it true.
            if (!canModify) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提醒");
                builder.setMessage("数据同步尚未完成,如果您现在编辑,会造成您之前的附件信息丢失,您是否选择继续编辑?");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        canModify = false;
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        canModify = true;
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
            }

            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With canModify false each tap only shows a toast; otherwise the same checks
                    // as write mode run before saving.
                    if (canModify) {
                        final String errorMsg = "请设置基本信息里的";

                        //保存各个fragment的数据到全局变量
                        for (Fragment fragment : fragments) {
                            ((BaseFragment) fragment).saveData2DB();
                        }

                        String startTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
                        //结束时间不能小于开始时间
                        String endTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            if (Utils.CompareDate(dateFormat.parse(startTime), dateFormat.parse(endTime))) {
                                showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (TextUtils.isEmpty(PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA))){
                            showShortToast("请添加位置信息");
                            return;
                        }

                        String area = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA);
                        String constructionUnit = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);

                        if (area == null || area.length() == 0) {
                            showShortToast(errorMsg + "地区");
                            return;
                        }
                        if (constructionUnit == null || constructionUnit.length() == 0) {
                            showShortToast(errorMsg + "施工单位");
                            return;
                        }

                        try {
                            doneButton.setClickable(false);
                            // Unlike the write path this passes obj, the record loaded in
                            // initEvents, which is null when the id was not found, plus the static
                            // photo cache.
                            PangZhanModifyUtils.saveWorkRecord(PangzhanUtil.CURRENT_DATA, obj, Bimp_map.tempSelectBitmap);
                            ShowToastUtils.showToast(AddCommonUseActivity.this, "已修改");
                            EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            finish();
                        } catch (Exception e) {
                            // Failure re-enables the button so the user can retry; unlike the
                            // write path nothing is logged here.
                            ShowToastUtils.showToast(AddCommonUseActivity.this, "保存失败");
                            doneButton.setClickable(true);
                        }
                    } else {
                        ShowToastUtils.showToast(AddCommonUseActivity.this, "不可以编辑");
                    }


                }
            });

        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // An empty trimmed id means no existing record was passed, so a new one is created with
        // RECORD_02_01 and its id is used from here on.
        pangzhanId = StringUtil.trim(getIntent().getStringExtra("pangzhanId"));
        if (pangzhanId.equals(""))
            pangzhanId = PangzhanUtil.createNew("RECORD_02_01").getId();
        else {
            obj = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            // A missing record only shows a toast; the screen still opens and obj stays null.
            if (obj == null) {
                Toast.makeText(this, "记录不存在", Toast.LENGTH_SHORT).show();
            }
        }
        // Replaces the static map that all fragments and both save paths read and write with the
        // data of the chosen record.
        PangzhanUtil.CURRENT_DATA = PangzhanUtil.getMapFromWorkRecord(pangzhanId);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabBasicTv = (TextView) findViewById(R.id.tab_basic_tv);
        tabPeopleTv = (TextView) findViewById(R.id.tab_people_tv);
        tabMachineTv = (TextView) findViewById(R.id.tab_machine_tv);
        tabMaterielTv = (TextView) findViewById(R.id.tab_materiel_tv);
        tabFhTv = (TextView) findViewById(R.id.tab_fh_tv);

        basicFragment = new CommonBasicInfoFragment();
        personalFragment = new CommonPersonalInfoFragment();
        machineFragment = new CommonMachineInfoFragment();
        materialsFragment = new CommonMaterialsFragment();
        faHuanFragment = new CommonFaHuanFragment();

        // Insertion order fixes page indices 0 to 4, matching TagAdapter.getItem and the tab
        // listeners.
        fragments.add(basicFragment);
        fragments.add(personalFragment);
        fragments.add(machineFragment);
        fragments.add(materialsFragment);
        fragments.add(faHuanFragment);
    }

    private void initViewPager() {
        TagAdapter adapter = new TagAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 5 covers the four neighbours any page can have, so all five fragments stay
        // attached and keep their views when the done handler asks each one to save.
        viewPager.setOffscreenPageLimit(5);

        // Page 0 is shown first, so its tab starts highlighted.
        setTabState(true, false, false, false, false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tab highlight in step with the page; positions outside 0 to 4
                // leave it unchanged.
                switch (position) {
                    case 0:
                        setTabState(true, false, false, false, false);
                        break;
                    case 1:
                        setTabState(false, true, false, false, false);
                        break;
                    case 2:
                        setTabState(false, false, true, false, false);
                        break;
                    case 3:
                        setTabState(false, false, false, true, false);
                        break;
                    case 4:
                        setTabState(false, false, false, false, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Every call here passes exactly one true argument, so a single tab is shown selected.
     */
    private void setTabState(boolean state1, boolean state2, boolean state3, boolean state4, boolean state5) {
        tabBasicTv.setSelected(state1);
        tabPeopleTv.setSelected(state2);
        tabMachineTv.setSelected(state3);
        tabMaterielTv.setSelected(state4);
        tabFhTv.setSelected(state5);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_add_common_use;
    }

    public void isSetImage(ImageView image) {

    }

    @Override
    protected String setTopbarTitle() {
        return "旁站-通用-记录";
    }

    /**
     * Holds the page index given at construction; the switch on the clicked view's id only changes
     * the highlight, so the index passed in initData must belong to that same tab.
     */
    private class TagListener implements View.OnClickListener {
        private int position;

        public TagListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_basic_tv:
                    setTabState(true, false, false, false, false);
                    break;
                case R.id.tab_people_tv:
                    setTabState(false, true, false, false, false);
                    break;
                case R.id.tab_machine_tv:
                    setTabState(false, false, true, false, false);
                    break;
                case R.id.tab_materiel_tv:
                    setTabState(false, false, false, true, false);
                    break;
                case R.id.tab_fh_tv:
                    setTabState(false, false, false, false, true);
                    break;
            }
            // Changing the page also fires onPageSelected, which sets the same highlight again.
            viewPager.setCurrentItem(position);
        }
    }
    /**
     * Serves the fragments built in initView rather than new instances; the page count is the
     * length of the five titles.
     */
    private class TagAdapter extends FragmentPagerAdapter {

        private String[] titles = {"基本资料", "人", "机械", "物料", "法/环"};

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when the fragment manager does not already
            // hold it; any index past 4 throws.
            if (position == 0) {
                return basicFragment;
            } else if (position == 1) {
                return personalFragment;
            } else if (position == 2) {
                return machineFragment;
            } else if (position == 3) {
                return materialsFragment;
            } else if (position == 4) {
                return faHuanFragment;
            } else {
                throw new IllegalStateException("没有这个Fragment");
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }
}
