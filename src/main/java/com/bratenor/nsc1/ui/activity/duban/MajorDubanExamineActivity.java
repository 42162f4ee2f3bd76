/*
 * Shows one process, passed in the intent under "process", as three tabbed pages and lets the user
 * agree or disagree with it while it is at stage 2. setTopbarTitle reads the intent extras into
 * mProcess and tag, and initView relies on them, so it must run after setTopbarTitle. A button tap
 * goes through reviewProcess to pick a target stage and end time, then to an opinion dialog. A
 * non-empty opinion reaches saveData, which updates the process locally and adds a new
 * ProcessRecord copied from the process's existing follow record. On success it posts refresh and
 * sync events and closes the screen.
 */
package com.bratenor.nsc1.ui.activity.duban;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.majordomo.supervisor_list_examine.MajordomoAttachmentFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.supervisor_list_examine.MajordomoBasicFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.supervisor_list_examine.MajordomoMovingFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.OpinionDialogBuilder;
import com.bratenor.nsc1.views.indicator.PageTabStrip;

import de.greenrobot.event.EventBus;

public class MajorDubanExamineActivity extends BaseActivity implements View.OnClickListener {


	public static final String INTENT_DATA = "INTENT_DUBAN_DATA";
	private ViewPager mViewPager;
	private TagAdapter tagAdapter;
	private PageTabStrip tabIndicater;
	private MajordomoBasicFragment basicFragment;
	private MajordomoAttachmentFragment attachmentFragment;
	private MajordomoMovingFragment movingFragment;
	/**
	 * Process under review. It is null when the "process" extra is missing, and then both buttons
	 * stay hidden and reviewProcess returns at once.
	 */
	private com.bratenor.nsc1.db.model.Process mProcess;
	private FrameLayout backBtn;
	private ImageView agreeIv;
	private ImageView disagreeIv;
	/**
	 * Holds the "jiafang" extra. When it equals "jiafang", initView hides the review buttons
	 * whatever the stage is.
	 */
	private String tag;
	/**
	 * The opinion dialog currently built. It is kept so that saveData, through dismissDialog, and
	 * onDestroy can close it.
	 */
	private AlertDialog alertDialog;

	@Override
	public int getContentView() {
		return R.layout.activity_majordomo_list_examine;
	}

	@Override
	protected String setTopbarTitle() {
		// The extras are read here because initView reads mProcess afterwards. The static
		// ConstantValue.sFllowProcess is reset to null when no process is passed, so it never
		// keeps a process from an earlier screen.
		mProcess = (com.bratenor.nsc1.db.model.Process) getIntent().getSerializableExtra("process");
		tag = getIntent().getStringExtra("jiafang");
		if(mProcess!=null){
			ConstantValue.sFllowProcess = mProcess;
			return CommonUtils.getProcessTitle(mProcess.getProcessType());
		}else{
			ConstantValue.sFllowProcess = null;
			showShortToast("暂未获取到流程信息");
		}
		return "";
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		mViewPager = (ViewPager) findViewById(R.id.majordomo_list_view_pager);
		tabIndicater = (PageTabStrip) findViewById(R.id.tab_fllow_indicater);
		backBtn = (FrameLayout) findViewById(R.id.back_btn);
		agreeIv = (ImageView) findViewById(R.id.agree_iv);
		disagreeIv = (ImageView) findViewById(R.id.disagree_iv);
		if(mProcess!=null){
			int processStage = mProcess.getProcessStage();
			// Only stage 2 offers a review. For example, a process at stage 5 or 202 shows neither
			// button.
			if(processStage==2){
				agreeIv.setVisibility(View.VISIBLE);
				disagreeIv.setVisibility(View.VISIBLE);
			}else{
				agreeIv.setVisibility(View.GONE);
				disagreeIv.setVisibility(View.GONE);
			}
		}else{
			agreeIv.setVisibility(View.GONE);
			disagreeIv.setVisibility(View.GONE);
		}
		// This check runs last, so it overrides the stage rule above.
		if(tag!=null&&tag.equals("jiafang")){
			agreeIv.setVisibility(View.GONE);
			disagreeIv.setVisibility(View.GONE);
		}
		initViewPager();
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		backBtn.setOnClickListener(this);
		agreeIv.setOnClickListener(this);
		disagreeIv.setOnClickListener(this);
	}

	private void initViewPager() {
		tagAdapter = new TagAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(tagAdapter);
		tabIndicater.setTextSize(Utils.dp2px(mContext, 13.5f));
		tabIndicater.setViewPager(mViewPager);
		tabIndicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Opens on the first tab ("基本信息") without a scroll animation.
		tabIndicater.setCurrentItem(0, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.agree_iv://同意
				reviewProcess(mProcess,1);
				break;
			case R.id.disagree_iv://不同意
				reviewProcess(mProcess,2);
				break;
		}
	}



	/**
	 * Maps the process type and choice to a new stage and end time. Type 1 agree gives stage 5
	 * ending today, and type 1 disagree gives stage 3 with an empty end time. Type 2 agree gives
	 * stage 3 with no end time, and type 2 disagree gives stage 202 ending today. Any other type
	 * or isAgree value shows no dialog.
	 */
	public void reviewProcess(com.bratenor.nsc1.db.model.Process process, int isAgree){
		if(process==null){
			return;
		}
		int processType = process.getProcessType();
		switch (processType){
			case 1:
				if(isAgree==1){
					showDailog(process, 5, Utils.getCurrentDateStr());
				}else if(isAgree==2){
					showDailog(process, 3,"");//结束日期为空
				}
				break;
			case 2:
				if(isAgree==1){
					showDailog(process, 3,"");
				}else if(isAgree==2){
					showDailog(process, 202,Utils.getCurrentDateStr());
				}
				break;

		}
	}

	/**
	 * The stage and end time are captured by the listener and applied only when the user confirms.
	 * An empty opinion shows a toast and leaves the dialog open, and the negative button only
	 * dismisses it.
	 */
	private void showDailog(final com.bratenor.nsc1.db.model.Process process, final int processStage,  final String endTime) {
		Dialog dialog = new OpinionDialogBuilder(mContext, "意见", new OpinionDialogBuilder.OnDialogClickListener() {
			@Override
			public void onPositiveButtonClick(Dialog dialog, View view, String content) {
				if (TextUtils.isEmpty(content)) {
					showShortToast("请输入意见！");
					return;
				}
				saveData(process, processStage, endTime, content);
			}


			@Override
			public void onNegativeButtonClick(Dialog dialog, View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}).create();
		// The builder's result is cast to AlertDialog and kept in the field so dismissDialog and
		// onDestroy can reach it later.
		alertDialog = (AlertDialog) dialog;
		if (alertDialog != null)
			alertDialog.show();
	}

	/**
	 * Marks the in-memory process as locally modified ("MOD") with the new stage, end time, and
	 * the current user, time and IP before it is persisted.
	 */
	private void saveData(com.bratenor.nsc1.db.model.Process process, int processStage, String endTime, String content) {
		//本地修改记录
		process.setProcessStage(processStage);
		process.setModifyUserName(AuthUtil.USERID);
		process.setModifyTime(Utils.getCurrentDateStr());
		process.setModifyIp(Utils.getLocalHostIp());
		process.setLocalModifyState("MOD");
		process.setLocalModifyUserName(AuthUtil.USERID);
		process.setLocalModifyTime(Utils.getCurrentDateStr());
		process.setEndTime(endTime);

		// The existing follow record supplies every descriptive field of the new record. Without
		// it, neither the process nor a record is written.
		ProcessRecord pr = dbStoreHelper.getFollowProcessRecord(process.getId());
		if(pr==null){
			showShortToast("保存失败！");
			dismissDialog();
			return;
		}

		// A result of -1 is treated as failure. Only on success is the new record saved, the
		// events posted and the activity finished.
		long rst = dbStoreHelper.saveProcess(process);
		if (rst != -1) {
			ProcessRecord proRecord = getProcessRecord(pr, content, processStage, process.getProcessType());
			dbStoreHelper.saveProcessRecord(proRecord);
			// RefreshAllData lets subscribers reload, and SyncHint signals that there are local
			// changes waiting to sync.
			EventBus.getDefault().post(new HomeEvent.RefreshAllData());
			showShortToast("保存成功！");
			EventBus.getDefault().post(new HomeEvent.SyncHint());
			dismissDialog();
			finish();
		} else {
			showShortToast("保存失败！");
			dismissDialog();
		}
	}

	/**
	 * Builds a new record with a fresh UUID, the new stage (infoType), the opinion text, and audit
	 * fields for the current user marked "ADD". The descriptive fields are copied from
	 * processRecord. When processType is 2, the attachment file infos are left out.
	 */
	public ProcessRecord getProcessRecord(ProcessRecord processRecord, String content, int infoType, int processType) {
		ProcessRecord record = new ProcessRecord();
		record.setId(Utils.getUUID());
		record.setProcessStage(infoType);
		record.setRecordUser(AuthUtil.USERID);
		record.setReviewOpinion(content);
		record.setProcessId(processRecord.getProcessId());
		if(processType!=2){//保存附件
			record.setFileinfos(processRecord.getFileinfos());
		}
		record.setProcessDesc(processRecord.getProcessDesc());
		record.setAddressId(processRecord.getAddressId());
		record.setEndTime(processRecord.getEndTime());
		record.setProblemType(processRecord.getProblemType());
		record.setProcessContent(processRecord.getProcessContent());
		record.setProcessRequired(processRecord.getProcessRequired());
		record.setProcessTitle(processRecord.getProcessTitle());
		record.setProcessType(processRecord.getProcessType());
		record.setProId(processRecord.getProId());
		record.setPutUser(processRecord.getPutUser());
		record.setRecifyUnit(processRecord.getRecifyUnit());
		record.setRecifyUser(processRecord.getRecifyUser());
		record.setRecordMaster(processRecord.getRecordMaster());
		record.setReviewState(processRecord.getReviewState());
		record.setReviewUser(processRecord.getReviewUser());
		record.setSendTime(processRecord.getSendTime());
		record.setSendType(processRecord.getSendType());
		record.setSeverity(processRecord.getSeverity());
		record.setSubmittors(processRecord.getSubmittors());
		record.setWeather(processRecord.getWeather());
		record.setExtendInfo(processRecord.getExtendInfo());

		record.setCreateTime(Utils.getCurrentDateStr());
		record.setCreateUserName(AuthUtil.USERID);
		record.setCreateIp(Utils.getLocalHostIp());
		record.setModifyUserName(AuthUtil.USERID);
		record.setModifyTime(Utils.getCurrentDateStr());
		record.setModifyIp(Utils.getLocalHostIp());
		record.setLocalModifyUserName(AuthUtil.USERID);
		record.setLocalModifyTime(Utils.getCurrentDateStr());
		record.setLocalModifyState("ADD");
		return record;
	}

	/**
	 * Dismisses only a dialog that is showing. The field itself is kept.
	 */
	private void dismissDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the reference on destroy so the dialog is not held after the activity is gone.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}

		super.onDestroy();
	}

	/**
	 * Serves three fixed pages. Each fragment is cached in an activity field, so getItem returns
	 * the same instance every time it is asked. The page count comes from titles, so titles and
	 * the branches in getItem must stay in step, because a fourth title would make getItem throw.
	 */
	private class TagAdapter extends FragmentStatePagerAdapter {
		private String[] titles = {"基本信息", "附件信息", "流转信息"};

		public TagAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				if (basicFragment == null) {
					basicFragment = new MajordomoBasicFragment();
				}
				return basicFragment;
			} else if (position == 1) {
				if (attachmentFragment == null) {
					attachmentFragment = new MajordomoAttachmentFragment();
				}
				return attachmentFragment;
			} else if (position == 2) {
				if (movingFragment == null) {
					movingFragment = new MajordomoMovingFragment();
				}
				return movingFragment;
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
			return titles[position];
		}
	}
}
