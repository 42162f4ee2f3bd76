/*
 * Hosts a five-page form for one waterproof-construction supervision record and saves it when the
 * top bar's done button is tapped. initEvents gets the record id from the intent, or creates a new
 * record through PangzhanUtil.createNew, and loads that record's field map into the static
 * PangzhanUtil.CURRENT_DATA, which the done handlers read. The EDIT_TYPE extra picks the mode.
 * Fill-in mode (102) stores a new record. Edit mode (103) first checks that every listed
 * attachment file exists locally, then stores the changes against the loaded WorkRecord. Both save
 * paths make every fragment write its fields, check the times, location, region and construction
 * unit, post two EventBus events and close the screen.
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
import com.bratenor.nsc1.ui.fragment.Supervision.waterproof.WaterproofBasicFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.waterproof.WaterproofFaHuanFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.waterproof.WaterproofMachineFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.waterproof.WaterproofMaterialsFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.waterproof.WaterproofPersonalFragment;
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
 * 旁站_防水施工记录
 */
public class WaterproofConstructionActivity extends BaseActivity {

    private ViewPager viewPager;
    public static final String INTENT_DATA = "INTENT_DATA";
    /**
     * Loaded in initEvents when the intent carries a non-blank pangzhanId. It stays null for a new
     * record or an unknown id, and it is what edit mode passes to PangZhanModifyUtils.
     */
    public WorkRecord obj;

    private TextView tabBasicTv;
    private TextView tabPeopleTv;
    private TextView tabMachineTv;
    private TextView tabMaterielTv;
    private TextView tabFhTv;

    private WaterproofBasicFragment basicFragment;
    private WaterproofPersonalFragment personalFragment;
    private WaterproofMachineFragment machineFragment;
    private WaterproofMaterialsFragment materialsFragment;
    private WaterproofFaHuanFragment faHuanFragment;
    /**
     * Holds the five pages in tab order 0 to 4. The done handlers loop over it and cast each entry
     * to BaseFragment, so any page added here must extend BaseFragment.
     */
    private ArrayList<Fragment> baseFragments;

    /**
     * Set from EDIT_TYPE: exactly one of the three is true for 101, 102 or 103, and none for any
     * other value.
     */
    private boolean modificy;   //编辑
    private boolean write;      //填写
    private boolean look;       //查看

    /**
     * Trimmed id of the record on screen. It is set in initEvents and used to look the record up
     * in edit mode and on back press.
     */
    private String pangzhanId;
    public boolean b;
    /**
     * Edit-mode gate: it starts true, turns false when a listed attachment file is missing, and is
     * then set by the dialog choice. The edit done handler refuses to save while it is false.
     */
    private boolean canModify = true;

    @Override
    protected String setTopbarTitle() {
        return "旁站_防水施工_记录";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_waterproof_construction;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        initView();
        initViewPager();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each tab moves the pager to a fixed index that matches the order in TagAdapter.getItem.
        tabBasicTv.setOnClickListener(new TagListener(0));
        tabPeopleTv.setOnClickListener(new TagListener(1));
        tabMachineTv.setOnClickListener(new TagListener(2));
        tabMaterielTv.setOnClickListener(new TagListener(3));
        tabFhTv.setOnClickListener(new TagListener(4));
        // 101 查看, 102 填写, 103 编辑
        int editType = getIntent().getIntExtra("EDIT_TYPE", 102);
        // With no EDIT_TYPE extra, the default 102 selects fill-in mode. In view mode, or with any
        // other value, no done listener is registered here.
        look = editType == 101;
        write = editType == 102;
        modificy = editType == 103;

        // The static picture selection is emptied on entry so that images picked earlier do not
        // carry into this record. Edit mode later passes this same list to PangZhanModifyUtils.
        Bimp_map.tempSelectBitmap.clear();

        if (write){
            // Fill-in save: the fragments flush first so that CURRENT_DATA holds the latest input.
            // The checks then run in a fixed order, and the first one that fails shows a message
            // and stops the save.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存并同步
                    for (Fragment fragment : baseFragments) {
                        ((BaseFragment) fragment).saveData2DB();
                    }

                    //判断时间
                    String startTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
                    // Both values are parsed as yyyy-MM-dd HH:mm:ss. If either fails to parse, the
                    // ParseException is only printed and the save goes on without the time check.
                    String endTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // When Utils.CompareDate returns true for the pair (start, end), the save
                        // is aborted with the end-before-start message.
                        if (Utils.CompareDate(sdf.parse(startTime), sdf.parse(endTime))) {
                            showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A record must carry location info. TextUtils.isEmpty treats both null and an
                    // empty string as missing, and either stops the save.
                    String destroyPosition = PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA);
                    if (TextUtils.isEmpty(destroyPosition)) {
                        showShortToast("请添加位置信息");
                        return;
                    }

                    //验证数据合法性
                    String area = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA);
                    String sgdw = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
                    // Region is checked before construction unit, so when both are missing only
                    // the region message appears. Either failure shows a toast and nothing is
                    // saved, even without a return.
                    if (area == null || area.length() == 0) {
                        Toast.makeText(WaterproofConstructionActivity.this, "请设置基本信息里的地区", Toast.LENGTH_SHORT).show();
                    } else if (sgdw == null || sgdw.length() == 0) {
                        Toast.makeText(WaterproofConstructionActivity.this, "请设置基本信息里的施工单位", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // The done button is disabled before saving so a second tap cannot
                            // start another save. It is re-enabled only if saving throws, because
                            // a successful save finishes the activity.
                            doneButton.setClickable(false);
                            PangzhanUtil.saveWorkRecord(PangzhanUtil.CURRENT_DATA, WaterproofConstructionActivity.this);
                            Toast.makeText(WaterproofConstructionActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                            // After a successful save, the diary list and the sync hint are
                            // notified through EventBus before the screen closes.
                            EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(WaterproofConstructionActivity.this, "保存失败：" + e.toString(), Toast.LENGTH_SHORT).show();
                            doneButton.setClickable(true);
                        }
                    }
                }
            });
        }else if (modificy) {
            // Edit mode: the record's attachment list, stored as JSON text, is checked against
            // local files before editing is allowed. When the record is not found, canModify keeps
            // its initial true.
            WorkRecord workRecordById = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            if (workRecordById != null) {
                // Appending "" turns a null path into the text "null". The length test skips short
                // values such as "[]" (length 2), which leaves canModify true.
                String filePath = workRecordById.getRecordFilePath() + "";
                if (filePath.length() > 2) {
                    List<RecordFilePath> recordFilePathList = new Gson().fromJson(filePath, new TypeToken<List<RecordFilePath>>() {
                    }.getType());

                    if (recordFilePathList != null) {
                        // Each fileId maps to FileUtil.SAVE_DIR + "/file/" + fileId + ".bit". The
                        // first missing file sets canModify false and ends the loop; if every file
                        // exists, it stays true. For example, with three ids where the second file
                        // is absent, the third is never checked.
                        for (int i = 0; i < recordFilePathList.size(); i++) {
                            String fileId = recordFilePathList.get(i).fileId;
                            File file = new File(FileUtil.SAVE_DIR + "/file/" + fileId + ".bit");
                            if (file.isFile() && file.exists()) {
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
            // Any missing attachment brings up a non-cancelable dialog, so the user must make an
            // explicit choice.
            if (!canModify) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提醒");
                builder.setMessage("数据同步尚未完成,如果您现在编辑,会造成您之前的附件信息丢失,您是否选择继续编辑?");
                // The positive button is labelled "cancel" and keeps editing blocked. The negative
                // button is labelled "confirm" and allows editing despite the missing files.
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
                AlertDialog dialogMessage = builder.create();
                dialogMessage.show();
            }
            // Edit save runs the same checks in the same order as fill-in mode, but only while
            // canModify is true. The result is written through PangZhanModifyUtils with the loaded
            // record and the current picture selection.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存并同步
                    if (canModify) {
                        for (Fragment fragment : baseFragments) {
                            ((BaseFragment) fragment).saveData2DB();
                        }

                        //判断时间
                        String startTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
                        String endTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            if (Utils.CompareDate(sdf.parse(startTime), sdf.parse(endTime))) {
                                showShortToast("结束时间不能小于开始时间！请重新设置结束时间！");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String destroyPosition = PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA);
                        if (TextUtils.isEmpty(destroyPosition)) {
                            showShortToast("请添加位置信息");
                            return;
                        }

                        //验证数据合法性
                        String area = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA);
                        String sgdw = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
                        if (area == null || area.length() == 0) {
                            Toast.makeText(WaterproofConstructionActivity.this, "请设置基本信息里的地区", Toast.LENGTH_SHORT).show();
                        } else if (sgdw == null || sgdw.length() == 0) {
                            Toast.makeText(WaterproofConstructionActivity.this, "请设置基本信息里的施工单位", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                doneButton.setClickable(false);
                                PangZhanModifyUtils.saveWorkRecord(PangzhanUtil.CURRENT_DATA, obj, Bimp_map.tempSelectBitmap);
                                Toast.makeText(WaterproofConstructionActivity.this, "已修改", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new PangZhanEvent.UpdatePangZhanDiaryEvent());
                                EventBus.getDefault().post(new HomeEvent.SyncHint());
                                finish();
                            } catch (Exception e) {
                                Toast.makeText(WaterproofConstructionActivity.this, "保存失败：" + e.toString(), Toast.LENGTH_SHORT).show();
                                doneButton.setClickable(true);
                            }
                        }
                    } else {
                        // While canModify is false, each tap on done only shows this message.
                        Toast.makeText(WaterproofConstructionActivity.this, "不可编辑", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Only a record whose id is the literal PANGZHAN_NEW_DATA_ID is deleted from the store
        // before closing. A record with any other id is left as it is.
        if ("PANGZHAN_NEW_DATA_ID".equals(pangzhanId)) {
            dbStoreHelper.deleteWorkRecordById(pangzhanId);
        }
        finish();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // A blank id, after trimming, creates a new record of type RECORD_02_02 and adopts its id.
        // Any other id is looked up in the database.
        pangzhanId = StringUtil.trim(getIntent().getStringExtra("pangzhanId"));
        if (pangzhanId.equals("")) {
            pangzhanId = PangzhanUtil.createNew("RECORD_02_02").getId();
        } else {
            obj = DBStoreHelper.getInstance(this).getWorkRecord(pangzhanId);
            // An unknown id only shows a toast. The activity stays open and obj remains null.
            if (obj == null) {
                Toast.makeText(this, "记录不存在", Toast.LENGTH_SHORT).show();
            }
        }
        // CURRENT_DATA is static and shared. It is replaced here with this record's map, and the
        // done handlers later read fields from it by slash-separated paths such as
        // recordinfo_json/基本信息/地区.
        PangzhanUtil.CURRENT_DATA = PangzhanUtil.getMapFromWorkRecord(pangzhanId);
    }

    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.waterporoof_viewPager);
        tabBasicTv = (TextView) findViewById(R.id.waterporoof_basic_tv);
        tabPeopleTv = (TextView) findViewById(R.id.waterporoof_people_tv);
        tabMachineTv = (TextView) findViewById(R.id.waterporoof_machine_tv);
        tabMaterielTv = (TextView) findViewById(R.id.waterporoof_materiel_tv);
        tabFhTv = (TextView) findViewById(R.id.waterporoof_fh_tv);

        // Each fragment is created once and kept in a field, so TagAdapter.getItem returns these
        // same instances instead of new ones.
        baseFragments = new ArrayList<Fragment>();
        basicFragment = new WaterproofBasicFragment();
        baseFragments.add(basicFragment);
        personalFragment = new WaterproofPersonalFragment();
        baseFragments.add(personalFragment);
        machineFragment = new WaterproofMachineFragment();
        baseFragments.add(machineFragment);
        materialsFragment = new WaterproofMaterialsFragment();
        baseFragments.add(materialsFragment);
        faHuanFragment = new WaterproofFaHuanFragment();
        baseFragments.add(faHuanFragment);

        Log.i("hahaha", baseFragments.size() + "");

    }

    public void initViewPager() {
        TagAdapter adapter = new TagAdapter(getSupportFragmentManager());
        //设置适配器
        viewPager.setAdapter(adapter);
        // A limit of 5 covers all four pages besides the current one, so no page is torn down
        // while the user moves between tabs.
        viewPager.setOffscreenPageLimit(5);
        // The first tab is highlighted to match the pager's starting page 0.
        setTabState(true, false, false, false, false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Keeps exactly one tab highlighted for the selected page. A position outside 0 to 4
            // changes nothing.
            public void onPageSelected(int positon) {
                switch (positon) {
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
        });
    }

    /**
     * The five arguments map one-to-one to the tab labels in tab order, and each caller here
     * passes exactly one true.
     */
    private void setTabState(boolean basic, boolean people, boolean machine, boolean materiel, boolean fh) {
        tabBasicTv.setSelected(basic);
        tabPeopleTv.setSelected(people);
        tabMachineTv.setSelected(machine);
        tabMaterielTv.setSelected(materiel);
        tabFhTv.setSelected(fh);
    }

    private class TagListener implements View.OnClickListener {
        private int position;

        public TagListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The switch sets the highlight by view id. The page change itself comes from
            // setCurrentItem below, which also triggers onPageSelected whenever the page actually
            // changes.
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
            viewPager.setCurrentItem(position);
        }
    }
    /**
     * Serves the five pre-built fragments by position. The page count comes from titles, so titles
     * and getItem must keep the same length.
     */
    private class TagAdapter extends FragmentPagerAdapter {

        private String[] titles = new String[]{"基本资料", "人", "机械", "物料",
                "法/环"};

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        // 返回的item
        @Override
        public Fragment getItem(int position) {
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
                // Any position past 4 throws. getCount prevents that as long as titles has five
                // entries.
                throw new IllegalStateException("没有这个Fragment");
            }
        }

        // 返回的条目个数
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}
