/*
 * Shows a two-page editor for a follow-up record, with a basic-info page and an attachments page,
 * and saves it when the top bar's done button is tapped. initView reads the views and intent
 * extras, initData builds the pager, and initEvents wires the done button. On done, the basic
 * fragment's data is checked and saved first as a Process and then as a ProcessRecord. Next,
 * images in the static Bimp.tempSelectBitmap list are registered against the record's id and
 * handed to the upload helper. The pager adapter keeps its fragments in this activity's fields, so
 * adapter.getItem(0) and getItem(1) return the page instances currently in use.
 */
package com.bratenor.nsc1.ui.activity.supervision;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.fllowup.FollowAttachmentFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.fllowup.FollowBasicFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.indicator.PageTabStrip;

import de.greenrobot.event.EventBus;

/**
 * 跟进单新增 || 编辑
 */
public class AddFollowUpActivity extends BaseActivity {
        private ViewPager mViewPager;
        private PageTabStrip tabIndicater;

        /**
         * Created in initViewPager, so the done listener can only work after initData has run.
         */
        private TagAdapter adapter;
        /**
         * Set lazily by TagAdapter.getItem and replaced in instantiateItem with whatever instance
         * the pager actually shows.
         */
        private FollowBasicFragment basicFragment;
        private FollowAttachmentFragment attachmentFragment;

        /**
         * Null when the launching intent carries no "INTENT_FLLOW_DATA" extra.
         */
        public Process mProcess;
        /**
         * Defaults to -1 when the intent has no "EDIT_TYPE" extra.
         */
        public int isMod;

        @Override
        public int getContentView() {
                return R.layout.activity_supervision_followup;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
                mViewPager = (ViewPager) findViewById(R.id.view_pager);
                tabIndicater = (PageTabStrip) findViewById(R.id.tab_fllow_indicater);

                mProcess = (Process) getIntent().getSerializableExtra("INTENT_FLLOW_DATA");
                isMod = getIntent().getIntExtra("EDIT_TYPE", -1);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
                initViewPager();
        }

        @Override
        public void initEvents(Bundle savedInstanceState) {
                setTopbarDoneListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // judgeNull returning -1 means the basic page is incomplete, so
                                // nothing is saved and the screen stays open.
                                if (((FollowBasicFragment) adapter.getItem(0)).judgeNull() == -1) {//判断当前信息是否完整
                                        return;
                                }
                                // The Process is saved before its record, and the record save is
                                // attempted only when saveProcess does not return -1.
                                final Process process = ((FollowBasicFragment) adapter.getItem(0)).getProcess();
                                if (dbStoreHelper.saveProcess(process) != -1) {
                                        ProcessRecord pr = ((FollowBasicFragment) adapter.getItem(0)).getProcessRecord();
                                        if (dbStoreHelper.saveProcessRecord(pr) != -1) {
                                                // Attachments are tied to the record's id, not the
                                                // process's id, under module "PROCESS_02" with state
                                                // "0".
                                                saveAttachmentData(pr.getId(), "PROCESS_02", "0");
                                                ((FollowAttachmentFragment) adapter.getItem(1)).deleAtt();
                                                // The refresh event, toast and finish run only
                                                // once the record has saved.
                                                EventBus.getDefault().post(new RecordEvent.UpdateProcessListEvent(2));
                                                // Shown after the list-refresh event has been posted
                                                // and before the sync hint.
                                                showShortToast("保存成功！");
                                                EventBus.getDefault().post(new HomeEvent.SyncHint());
                                                // Closes the editor only on the path where both
                                                // saves succeeded; every failure path keeps it open
                                                // with a toast.
                                                finish();
                                        } else {
                                                showShortToast("保存失败！");
                                        }
                                } else {
                                        showShortToast("保存失败！");
                                }
                        }
                });
        }

        /**
         * 保存新选择的图片附件并上传
         */
        private void saveAttachmentData(String yw_id, String mk_mc, String recify_state) {
                // Works on the shared static selection list that the attachment page fills, not on
                // a copy.
                int leng = Bimp.tempSelectBitmap.size();
                for (int i = 0; i < leng; i++) {
                        ImageItem image = Bimp.tempSelectBitmap.get(i);
                        // Only images not already marked as existing get a new attachment row; for
                        // example, a list of three with one existing image makes two
                        // saveAttachmentData calls.
                        if (!image.isExists) {
                                CommonUtils.saveAttachmentData(image.imageId, yw_id,
                                        image.imagePath, mk_mc, recify_state);
                        }
                }

                // The whole selection list is passed to the upload helper, including images that
                // were skipped above.
                CommonUtils.UpPicPrelude(this, Bimp.tempSelectBitmap);
        }

        @Override
        protected String setTopbarTitle() {
                return "跟进单";
        }

        private void initViewPager() {
                adapter = new TagAdapter(getSupportFragmentManager());
                // With only two pages, a limit of 3 keeps both fragments alive, so the basic page
                // still holds its input while the attachments page is shown.
                mViewPager.setOffscreenPageLimit(3);
                mViewPager.setAdapter(adapter);
                // The tab text size is given as 13.5dp and converted to pixels for the current
                // screen.
                tabIndicater.setTextSize(Utils.dp2px(mContext, 13.5f));
                tabIndicater.setViewPager(mViewPager);
                tabIndicater.setCurrentItem(0, false);
        }


        /**
         * Supplies exactly two pages, one per entry in titles, and reuses the fragment instances
         * stored in the activity's fields.
         */
        private class TagAdapter extends FragmentStatePagerAdapter {
                private String titles[] = {"基本信息", "附件信息"};

                public TagAdapter(FragmentManager fm) {
                        super(fm);
                }

                @Override
                public Fragment getItem(int position) {
                        // Position 0 maps to the basic page; every other position maps to the
                        // attachments page.
                        if (position == 0) {
                                if (basicFragment == null) {
                                        basicFragment = new FollowBasicFragment();
                                }
                                return basicFragment;
                        } else {
                                if (attachmentFragment == null) {
                                        attachmentFragment = new FollowAttachmentFragment();
                                }
                                return attachmentFragment;
                        }
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                        // After recreation, the FragmentManager may return a restored fragment
                        // instead of the one built by getItem. Storing it keeps the activity's
                        // fields, and therefore the done button, pointed at the visible page.
                        Fragment f = (Fragment) super.instantiateItem(container, position);
                        if (position == 0) {
                                basicFragment = (FollowBasicFragment) f;
                        } else {
                                attachmentFragment = (FollowAttachmentFragment) f;
                        }
                        return f;
                }

                @Override
                public int getCount() {
                        // Two, matching the two titles.
                        return titles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                        // Reads titles directly, so a position outside 0..1 would throw
                        // ArrayIndexOutOfBoundsException.
                        return titles[position];
                }
        }
}
