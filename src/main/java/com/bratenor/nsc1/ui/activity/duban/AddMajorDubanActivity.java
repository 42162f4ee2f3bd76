/*
 * Creates or edits a supervision order (督办单) on two pager tabs, a basic-info fragment and an
 * attachment fragment. initView reads the process and builds the pager, initEvents installs the
 * done handler, and initData copies the intent's edit data into static ConstantValue fields. When
 * the "flag" extra is "标识", initData also installs a done handler that can link the saved process
 * to an inspection user item. Both handlers validate through the basic fragment, then save the
 * Process, its ProcessRecord and the pictures in the static Bimp.tempSelectBitmap, post EventBus
 * refresh events and finish. onDestroy empties that picture list.
 */
package com.bratenor.nsc1.ui.activity.duban;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.majordomo.duban.NewAdditionFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.duban.NewbasicFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.indicator.PageTabStrip;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 新增督办单
 */
public class AddMajorDubanActivity extends BaseActivity {

    /**
     * Extra key for the Process being edited; initData stores its value in both process and
     * ConstantValue.sFllowProcess.
     */
    public static final String INTENT_EDIT_DATA = "INTENT_EDIT_DUBAN_DATA";
    public static final String STATE_EDIT = "STATE_EDIT";
    private TagAdapter tagAdapter;
    private ViewPager mViewPager;
    private PageTabStrip tabIndicater;
    /**
     * Read from the "EDIT_TYPE" extra and -1 when that is absent; the handler installed by
     * SaveData saves only when it is 102.
     */
    public int enterType;
    /**
     * Created up front and replaced by the instances the pager attaches, so the done handlers'
     * tagAdapter.getItem(0) and getItem(1) reach the fragments the user edited.
     */
    private NewbasicFragment basicFragment = new NewbasicFragment();
    private NewAdditionFragment attachmentFragment = new NewAdditionFragment();
    public Process process;

    @Override
    public int getContentView() {
        return R.layout.activity_add_major_duban;
    }

    @Override
    protected String setTopbarTitle() {
        return "督办单";
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.tab_duban_viewpager);
        tabIndicater = (PageTabStrip) findViewById(R.id.tab_fllow_indicater);
        // initData replaces this value with the INTENT_EDIT_DATA extra, which leaves process null
        // if that extra is absent.
        process = (Process) getIntent().getSerializableExtra("process");
        initViewPager();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        initEvent();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is a static field, so the edit data outlives this activity and any code that reads
        // ConstantValue can see it.
        ConstantValue.sFllowProcess = (Process) getIntent().getSerializableExtra(INTENT_EDIT_DATA);
        process = ConstantValue.sFllowProcess;
        enterType = getIntent().getIntExtra("EDIT_TYPE", -1);
        String flag = getIntent().getStringExtra("flag");
        String RecordId = getIntent().getStringExtra("RecordId");
        // The null check comes first, so a missing flag extra takes the reset branch instead of
        // throwing.
        if (flag != null && flag.equals("标识")) {
            String infos = getIntent().getStringExtra("infos");
            String content = getIntent().getStringExtra("content");
            // infos, content and the earlier attachment list are handed on through static
            // ConstantValue fields rather than to the fragments directly.
            ConstantValue.beforeAttachment = (List) getIntent().getSerializableExtra("beforeAttachment");
            ConstantValue.infos = infos;
            ConstantValue.content = content;
            SaveData(RecordId);
        } else {
            // Resetting the statics keeps values left by an earlier "标识" visit from showing up in
            // a plain edit.
            ConstantValue.infos = "";
            ConstantValue.content = "";
            ConstantValue.beforeAttachment = null;
        }
    }
    /**
     * 从检查单位位置处过来，需要保存至业务监督
     */
    private void SaveData(final String RecordId) {
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With any other enterType this handler ignores the tap entirely.
                if (enterType == 102) {
                    // judgeNull returning -1 means the basic form failed validation, so nothing is
                    // saved and the screen stays open.
                    if (((NewbasicFragment)tagAdapter.getItem(0)).judgeNull() == -1){
                        return;
                    }
                    Process sFllowProcess = ((NewbasicFragment)tagAdapter.getItem(0)).getProcess();
                    // saveProcess returns -1 on failure; in that case nothing else is written and
                    // only the failure toast appears.
                    long execute = dbStoreHelper.saveProcess(sFllowProcess);
                    if (execute != -1) {
                        ProcessRecord processRecord = ((NewbasicFragment)tagAdapter.getItem(0)).getProcessRecord();
                        long saveProcessRecord = dbStoreHelper.saveProcessRecord(processRecord);
                        // Attachments are keyed to the record id, so they are saved only when the
                        // record row was written; the success path below runs either way.
                        if(saveProcessRecord != -1){
                            //保存附件信息
                            saveAttachmentData(processRecord.getId(),"PROCESS_01","0");
                        }
                        // With a RecordId, the inspection record leads to its InspectUserItem,
                        // which gets the new process id in SuperProcessId and is marked "MOD" with
                        // the current time, local IP and user.
                        if (!TextUtils.isEmpty(RecordId)){
                            InspectProcessRecord inspectProcessRecord = dbStoreHelper.getInspectProcessRecord(RecordId);
                            if (inspectProcessRecord != null){
                                InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(inspectProcessRecord.getInspectUserItemId());
                                if (inspectUserItem != null){
                                    inspectUserItem.setSuperProcessId(sFllowProcess.getId());  //将id存入必须这个字段
                                    inspectUserItem.setModifyIp(Utils.getLocalHostIp());
                                    inspectUserItem.setModifyTime(Utils.getCurrentDateStr());
                                    inspectUserItem.setModifyUserName(AuthUtil.USERID);
                                    inspectUserItem.setLocalModifyState("MOD");
                                    inspectUserItem.setLocalModifyTime(Utils.getCurrentDateStr());
                                    inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
                                    dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
                                }
                                EventBus.getDefault().post(new RecordEvent.UpdateProcessEvent());
                                EventBus.getDefault().post(new HomeEvent.SyncHint());
                                EventBus.getDefault().post(new HomeEvent.Inspect());
                                showShortToast("保存成功！");
                                finish();
                            } else {
                                // When the inspection record is not found, the process and record
                                // have already been saved, yet the screen shows the failure toast
                                // and stays open.
                                showShortToast("保存失败！");
                            }
                        } else {
                            EventBus.getDefault().post(new RecordEvent.UpdateProcessEvent());
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            showShortToast("保存成功！");
                            finish();
                        }
                    } else {
                        showShortToast("保存失败！");
                    }

                }
            }
        });
    }
    private void initEvent() {
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same validation and save order as SaveData's handler, but without the enterType
                // check or the inspection link.
                if (((NewbasicFragment)tagAdapter.getItem(0)).judgeNull() == -1){
                    return;
                }
                Process sFllowProcess = ((NewbasicFragment)tagAdapter.getItem(0)).getProcess();
                long execute = dbStoreHelper.saveProcess(sFllowProcess);
                if (execute != -1) {
                    ProcessRecord processRecord = ((NewbasicFragment)tagAdapter.getItem(0)).getProcessRecord();
                    long saveProcessRecord = dbStoreHelper.saveProcessRecord(processRecord);
                    // Only after the record and its pictures are saved is the attachment fragment
                    // told to deleAtt.
                    if(saveProcessRecord != -1){
                        //保存附件信息
                        saveAttachmentData(processRecord.getId(),"PROCESS_01","0");
                        ((NewAdditionFragment)tagAdapter.getItem(1)).deleAtt();//清除附件信息
                    }
                    // The refresh events and finish happen once the Process is saved, even if the
                    // record save failed.
                    EventBus.getDefault().post(new RecordEvent.UpdateProcessEvent());
                    EventBus.getDefault().post(new HomeEvent.SyncHint());
                    showShortToast("保存成功！");
                    finish();
                } else {
                    showShortToast("保存失败！");
                }
            }
        });
    }
    private void initViewPager() {
        tagAdapter = new TagAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tagAdapter);
        // The 13.5 dp label size is converted to pixels before it is passed to the tab strip.
        tabIndicater.setTextSize(Utils.dp2px(mContext,13.5f));
        tabIndicater.setViewPager(mViewPager);
        // Starts on the basic-info tab without animation.
        tabIndicater.setCurrentItem(0, false);
    }
    private class TagAdapter extends FragmentStatePagerAdapter {

        /**
         * The two titles set the page count: position 0 is basic info and position 1 is
         * attachments.
         */
        private String[] titles = {"基本信息", "附件信息"};

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Returns the cached fragments and creates one only if its field is null; every
            // position other than 0 maps to the attachment fragment.
            if (pos == 0) {
                if (basicFragment == null) basicFragment = new NewbasicFragment();
                return basicFragment;
            } else {
                if (attachmentFragment == null) attachmentFragment = new NewAdditionFragment();
                return attachmentFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When a fragment was restored from saved state, super returns it instead of calling
            // getItem, so the field is overwritten with the instance actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                basicFragment = (NewbasicFragment) item;
            } else {
                attachmentFragment = (NewAdditionFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return titles[pos];
        }

    }

    /**
     * 添加附件
     */
    private void saveAttachmentData(String parentId, String sysTypeId, String recifyState) {
        // Walks the shared picture list in order. With a new "tmp" picture, a "tmp" picture
        // flagged isExists, and a previously stored picture, rows are written for the first and
        // third only.
        int size = Bimp.tempSelectBitmap.size();
        for (int i = 0; i < size ; i++) {//保存附件信息
            ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
            // A path containing "tmp" marks a picture added on this screen, and isExists marks one
            // that already has a row.
            if(imageItem.imagePath.contains("tmp")){ //若是新添加图片,先进行数据落地,在进行异步上传
                //先进行本地数据保存
                if(!imageItem.isExists){
                    CommonUtils.saveAttachmentData(imageItem.imageId, parentId, imageItem.imagePath, sysTypeId, recifyState);
                }
            }else {//若是已存在附件信息 进行赋值并落地
                // Reloaded pictures are stored under the fresh imageId that the screen gave them on
                // load, so UpPicPrelude finds their rows.
                CommonUtils.saveAttachmentData(imageItem.imageId, parentId, imageItem.imagePath, sysTypeId, recifyState);
            }
        }
        // The whole list is passed on, including pictures that got no new row above.
        CommonUtils.UpPicPrelude(AddMajorDubanActivity.this, Bimp.tempSelectBitmap);
    }

    @Override
    protected void onDestroy() {
        // 清空临时选择的图片
        if (Bimp.tempSelectBitmap != null) {
            Bimp.tempSelectBitmap.clear();
        }
        System.gc();
        super.onDestroy();
    }
}
