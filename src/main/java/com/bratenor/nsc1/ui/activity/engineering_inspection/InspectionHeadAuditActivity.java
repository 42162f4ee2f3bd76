/*
 * Shows one inspection process record read-only so a reviewer can pass or fail its rectification,
 * then writes the verdict to the local database. initView reads the record and the EDIT_TYPE mode
 * from the Intent, fills the text fields from the record and from user, project and process rows,
 * and loads the before and after attachment lists on a worker thread. The handler then binds the
 * two photo grids on the main thread. In the write and modify modes the pass and fail buttons open
 * an opinion dialog, which calls saveNew or saveModify. Both update the user item, set the parent
 * process state from all its sibling items, post EventBus refresh and sync events and close the
 * screen.
 */
package com.bratenor.nsc1.ui.activity.engineering_inspection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.duban.AddMajorDubanActivity;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.OpinionDialogBuilder;
import com.bratenor.nsc1.views.ScrollEditLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class InspectionHeadAuditActivity extends BaseActivity {

	private TextView title,pro_name,user_name,time_tv,situation,polling_conclusion,polling_item_tv,major_examine_content,polling_score,note;
	/**
	 * The record under review, taken from the "ProcessRecord" Intent extra. saveModify edits and
	 * saves this object; saveNew only copies from it.
	 */
	private InspectProcessRecord ProcessRecord;
	private AutoMeasureGridView beforeGrid, afterGrid;
	private EditText explainEt;
	private  TextView beforeText,afterText;
	private  ImageView ok,no,add;
	/**
	 * Photo cell size in pixels, computed once in initView and applied to every grid cell by both
	 * adapters.
	 */
	private int itemWidth;
	private int itemHeight;
	private  int enterType;
	/**
	 * Only one of these becomes true, chosen from EDIT_TYPE: 101 sets look, 103 (also the default
	 * when the extra is absent) sets modify, and any other value sets write.
	 */
	private  boolean look,modify,write;
	private  String proId,id;
	private  AlertDialog mDialog;
	/**
	 * Photos for the before grid, built on the worker thread from the ATTACHMENT_ID_NO extra. It
	 * stays null until that thread runs.
	 */
	private  List<ImageItem> delattachments;
	/**
	 * Photos for the after grid, built from the ATTACHMENT_ID_YES extra. It is an ArrayList so it
	 * can go straight into an Intent extra.
	 */
	private  ArrayList<ImageItem> delattachments1;
	private  ScrollEditLayout sc;//上拉拖拽
	private String mCameraFilePath;//图片file文件路径
	/**
	 * Stays null until the single location callback arrives, and stays null for good when GPS is
	 * off. onActivityResult passes it to BitmapUtils.getThumbnailFile either way.
	 */
	private TencentLocation location = null; // 腾讯定位

	@Override
	public void initView(Bundle savedInstanceState) {

		// 判断定位是否开启
		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Asks for a fix only when the GPS provider is on. Otherwise the user gets a toast asking
		// them to turn location on.
		boolean gpsProvider = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (gpsProvider) {
			try {
				// A single fresh request through the Tencent location SDK, with callbacks on the
				// main looper. The fix arrives later, so code running right after initView still
				// sees location as null. Any exception here is swallowed and leaves location null.
				TencentLocationManager lm = TencentLocationManager.getInstance(getApplicationContext());
				// 发起单次定位请求
				lm.requestSingleFreshLocation(null, new TencentLocationListener() {
					@Override
					public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
						// The only place location gets a value. Later fixes are not requested.
						location = tencentLocation;
					}

					@Override
					public void onStatusUpdate(String s, int i, String s1) {
					}
				}, Looper.getMainLooper());
			} catch (Exception ex) {
			}

		} else {
			location = null;
			Toast.makeText(InspectionHeadAuditActivity.this, "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG)
					.show();
		}

		// Bimp.tempSelectBitmap is a class-level list that outlives this screen. Clearing it means
		// the nine-image limit in onActivityResult counts only this screen's captures.
		if(Bimp.tempSelectBitmap!=null){
			Bimp.tempSelectBitmap.clear();
		}
		//获取ProcessRecord对象
		ProcessRecord = (InspectProcessRecord) getIntent().getSerializableExtra("ProcessRecord");
		// Worked cases: EDIT_TYPE 101 gives look; a missing extra falls back to 103 and gives
		// modify; 102 or any other value gives write.
		enterType= getIntent().getIntExtra("EDIT_TYPE", 103);
		if(enterType==101){
			look=true;
		}else if(enterType==103){
			modify=true;
		}else{
			write=true;
		}

		//标题栏相关
		ok = (ImageView)findViewById(R.id.ok);//>>>>>>>通过按钮
		FrameLayout done = (FrameLayout) findViewById(R.id.topbar_upload);
		FrameLayout mFrameLayout = (FrameLayout)findViewById(R.id.topbar_done);
		ok.setImageResource(R.drawable.tongguo_03);
		no = (ImageView)findViewById(R.id.no);//>>>>>>>>不通过按钮
		no.setVisibility(View.VISIBLE);
		// In look mode both top-bar frames are hidden, and setSubmitClick attaches no listeners,
		// so the record cannot be judged.
		if(look){
			done.setVisibility(View.GONE);
			mFrameLayout.setVisibility(View.GONE);
		}else{
			done.setVisibility(View.VISIBLE);
			mFrameLayout.setVisibility(View.VISIBLE);
		}
		no.setImageResource(R.drawable.butongguo_03);

		beforeText = (TextView)findViewById(R.id.before_text);
		sc = (ScrollEditLayout)findViewById(R.id.sc);
		sc.smoothScrollBy(0,20);
		afterText = (TextView)findViewById(R.id.after_text);

		title  = (TextView)findViewById(R.id.title);
		pro_name = (TextView)findViewById(R.id.pro_name);
		user_name = (TextView)findViewById(R.id.user_name);
		time_tv = (TextView)findViewById(R.id.time_tv);
		polling_item_tv = (TextView)findViewById(R.id.polling_item_tv);//巡检项
		major_examine_content= (TextView)findViewById(R.id.major_examine_content);//检查内容
		situation= (TextView)findViewById(R.id.situation);//巡检情况
		polling_conclusion= (TextView)findViewById(R.id.polling_conclusion);//巡检结论

		note= (TextView)findViewById(R.id.note);//备注
		note.setFocusable(false);
		situation.setFocusable(false);
		polling_score= (TextView)findViewById(R.id.polling_score);//记录分数

		explainEt= (EditText)findViewById(R.id.explain_et);
		// The rectification note is display-only. Because it is disabled and filled from the
		// record, the explainEt text that saveNew stores matches the record's own
		// InspectRecificateDesc.
		explainEt.setEnabled(false);
		explainEt.setText(ProcessRecord.getInspectRecificateDesc());
		// Two cells per row with a margin taken off. For example, on a 1080 px wide screen where
		// dp2px(30) returns 90, each cell is (1080 - 90) / 2 = 495 px wide.
		itemWidth = (int) ((Utils.getScreenWidth(this) - Utils.dp2px(this, 30)) / 2);
		itemHeight = (int) Utils.dp2px(this, 100);

		beforeGrid = (AutoMeasureGridView) findViewById(R.id.addition_before_grid);
		afterGrid = (AutoMeasureGridView) findViewById(R.id.addition_after_grid);
		add = (ImageView) findViewById(R.id.add);
		add.setImageResource(R.drawable.lianjie);
		add.setVisibility(View.GONE);//添加板块任务

		beforeText.setText(Html.fromHtml(getString(R.string.before_and_after1)));
		afterText.setText(Html.fromHtml(getString(R.string.before_and_after2)));

		//任务单标题
		title.setText(ProcessRecord.getCreateTime().substring(0,10)+"检查任务单");
		//工程名
		String inspectProcessId = ProcessRecord.getInspectProcessId();
		// Sets proId here, before the worker thread starts, because that thread filters
		// attachments by proId. If the process or its project id is missing, proId stays null.
		InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(inspectProcessId);
		if(inspectProcess!=null){
			String proId1 = inspectProcess.getProId();
			if(!TextUtils.isEmpty(proId1)){
				proId = proId1;
				Project project = dbStoreHelper.getProject(proId);
				if(project!=null){
					pro_name.setText(project.getProjectName());
				}
			}
		}
		//责任人
		String inspectUserId = ProcessRecord.getInspectUserId();
		// The person shown is the record's inspecting user. Nothing is set when no local user row
		// matches.
		User user = dbStoreHelper.getUser(inspectUserId);
		if(user!=null){
			user_name.setText(user.getRealName());
		}
		//巡检时间
		time_tv.setText(ProcessRecord.getModifyTime());
		//巡检项
		String type = this.getIntent().getStringExtra("ExamineItem");
		if(type!=null){
			polling_item_tv.setText(type);
		}
		//检查内容
		String polling_task_item = this.getIntent().getStringExtra("polling_task_item");
		if(polling_task_item!=null){
			major_examine_content.setText(polling_task_item);
		}
		//巡检情况
		situation.setText(ProcessRecord.getInspectInfo());
		//巡检结论
		String inspectResult = ProcessRecord.getInspectResult();
		// "1" shows 合格 and "2" shows 不涉及. Every other value, including an empty string, shows 不合格.
		if(inspectResult.equals("1")){
			polling_conclusion.setText("合格");
		}else if(inspectResult.equals("2")){
			polling_conclusion.setText("不涉及");
		}else{
			polling_conclusion.setText("不合格");
		}
		note.setText(ProcessRecord.getInspectDesc());
		polling_score.setText(ProcessRecord.getInspectScore());

		// The database reads for attachments run off the main thread. Views are only touched later
		// through the handler, after both lists are fully built.
		new Thread(){
			@Override
			public void run() {
				delattachments = new ArrayList<>();
				String value = getIntent().getStringExtra("ATTACHMENT_ID_NO");
				if(value!=null){
					// The before photos come from the ATTACHMENT_ID_NO group of type INSPECT_01
					// within the project. Each photo is read from a local file named by its
					// attachment id.
					List<Attachment> dataAttachment = dbStoreHelper.getDataAttachment("INSPECT_01", value, proId);
					if(dataAttachment!=null&&dataAttachment.size()>0){
						for(Attachment a:dataAttachment){
							ImageItem imageItem = new ImageItem();
							imageItem.imageId=a.getId();
							// The path resolves under the app's file directory and ends in the
							// attachment id plus ".bit".
							File file = new File(FileUtil.FILE_DIR_PATH+StringUtil.trim(imageItem.imageId)+".bit");
							String absolutePath = file.getAbsolutePath();
							imageItem.imagePath=absolutePath;
							delattachments.add(imageItem);
						}
					}
				}
				// The same steps for the after photos, using the ATTACHMENT_ID_YES group. If the
				// extra is absent, the list stays empty but is not null.
				delattachments1 = new ArrayList<>();
				String value1 = getIntent().getStringExtra("ATTACHMENT_ID_YES");
				if(value1!=null){
					List<Attachment> dataAttachment1 = dbStoreHelper.getDataAttachment("INSPECT_01", value1, proId);
					if(dataAttachment1!=null&&dataAttachment1.size()>0){
						for(Attachment a:dataAttachment1){
							ImageItem imageItem = new ImageItem();
							imageItem.imageId=a.getId();
							File file = new File(FileUtil.FILE_DIR_PATH+StringUtil.trim(imageItem.imageId)+".bit");
							String absolutePath = file.getAbsolutePath();
							imageItem.imagePath=absolutePath;
							delattachments1.add(imageItem);
						}
					}
				}

				// Message 1 tells the handler that both lists are ready. This is the only message
				// this screen sends.
				Message msg =Message.obtain();
				msg.what=1;
				handler.sendMessage(msg);
			}
		}.start();
		setSubmitClick();
	}

	/**
	 * Created with the no-argument constructor while the activity is being built on the main
	 * thread, so handleMessage runs there and can set grid adapters safely.
	 */
	Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			if(msg.what==1){
				setBeforeAttachmentImg();
				setAfterAttachmentImg();
			}
		};
	};

	/**
	 * 设置通过/不通过按钮的事件
	 */
	private void setSubmitClick() {
		// The write branch passes write (true), so a confirmed opinion goes to saveNew. The modify
		// branch passes false and goes to saveModify. In look mode neither branch runs and the
		// buttons stay inert.
		if(write){
			//通过
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showDailog(write,true);
				}
			});
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showDailog(write,false);
				}
			});
		}else if(modify){
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showDailog(false,true);
				}
			});
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showDailog(false,false);
				}
			});
		}
	}

	/**
	 * hege is true for the pass button and false for the fail button. It decides whether the
	 * states written become "5" or "3".
	 */
	private void showDailog(final boolean write,final boolean hege) {
		mDialog = new OpinionDialogBuilder(mContext, "审阅意见", new OpinionDialogBuilder.OnDialogClickListener() {

			@Override
			public void onPositiveButtonClick(Dialog iDialog, View iView, String text) {

				// An empty opinion only shows a toast, and nothing is saved. Any non-empty text is
				// passed on as the review opinion.
				if(TextUtils.isEmpty(text)){
					showShortToast("请输入审阅意见！");
				}else{
					if(write){
						saveNew(hege,text);
					}else{
						saveModify(hege,text);
					}

				}
			}

			@Override
			public void onNegativeButtonClick(Dialog iDialog, View iView) {
				if (iDialog != null) {
					iDialog.dismiss();
				}
			}
		}).create();
		if (mDialog != null) {
			mDialog.show();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void initEvents(Bundle savedInstanceState) {
		// The add button is set to GONE in initView, so this listener only fires if something
		// makes it visible again. The "OK" extra equal to "true" stops it from opening
		// AddMajorDubanActivity.
		add.setOnClickListener(new View.OnClickListener() {//添加板块任务
			@Override
			public void onClick(View arg0) {
				String ok = getIntent().getStringExtra("OK");
				if(ok!=null&&ok.equals("true")){
					showShortToast("该任务已经结束..没有后续记录..");
				}else{
					Intent intent = new Intent(InspectionHeadAuditActivity.this,AddMajorDubanActivity.class);
					String inspectUserItemId = ProcessRecord.getInspectUserItemId();
					InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(inspectUserItemId);
					if (inspectUserItem != null) {
						// The process extra is added only when the user item exists. Otherwise
						// AddMajorDubanActivity starts without it.
						intent.putExtra("process", dbStoreHelper.getProcess(inspectUserItem.getSuperProcessId()));
					}
					startActivity(intent);
				}
			}
		});
		// Opens the picture viewer at the tapped index over the full before list.
		beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(InspectionHeadAuditActivity.this, PangZhanPicture.class);
				// The cast is needed because the field is declared as List. At runtime it holds
				// the ArrayList built on the worker thread.
				intent.putExtra("image_urls", (Serializable)delattachments);
				intent.putExtra("image_index", position);
				startActivity(intent);
			}
		});
		afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(InspectionHeadAuditActivity.this, PangZhanPicture.class);
				intent.putExtra("image_urls", delattachments1);
				intent.putExtra("image_index", position);
				startActivity(intent);
			}
		});

	}

	/**
	 * 检查修改(后置附件)
	 */
	private void setAfterAttachmentImg() {
		// A new adapter is made on each call. It is called once, from the handler, after
		// delattachments1 is filled.
		afterGrid.setAdapter(new FakeAdapter1());
	}
	/**
	 * 检查前(前值附件)
	 */
	private void setBeforeAttachmentImg() {
		beforeGrid.setAdapter(new FakeAdapter());
	}

	/**
	 * 适配器
	 */
	class FakeAdapter extends BaseAdapter {

		/**
		 * Safe to read without a null check only because this adapter is first set from the
		 * handler, after the worker thread has assigned delattachments.
		 */
		@Override
		public int getCount() {
			return delattachments.size();
		}

		@Override
		public Object getItem(int arg0) {
			// The grids never ask for the item object. Click handlers use the position to index
			// into the lists directly.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {

			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(InspectionHeadAuditActivity.this, R.layout.item_addition_grid, null);
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.delete = (ImageView) view.findViewById(R.id.delete);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Cell views are reused, so the size is set again on every bind rather than only when
			// the view is inflated.
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

			// The image file is decoded on each bind, on the main thread, from the path built from
			// the attachment id.
			Bitmap bitmap = FileUtil.getBitmap(delattachments.get(position).imagePath);
			holder.image.setImageBitmap(bitmap);
			// Photos here are view-only, so the delete icon from the shared item layout is always
			// hidden.
			holder.delete.setVisibility(View.GONE);
			return view;
		}
	}

	class ViewHolder {
		public ImageView image;
		public ImageView delete;
	}

	/**
	 * 适配器
	 */
	class FakeAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards against a bind before the worker thread has assigned the list, and reports
			// zero items in that case.
			if(delattachments1!=null){
				return delattachments1.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {

			ViewHolder1 holder = null;
			if (view == null) {
				holder = new ViewHolder1();
				view = View.inflate(InspectionHeadAuditActivity.this, R.layout.item_addition_grid, null);
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.delete = (ImageView) view.findViewById(R.id.delete);
				view.setTag(holder);
			} else {
				holder = (ViewHolder1) view.getTag();
			}
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

			Bitmap bitmap = FileUtil.getBitmap(delattachments1.get(position).imagePath);
			holder.image.setImageBitmap(bitmap);
			holder.delete.setVisibility(View.GONE);
			return view;
		}
	}

	class ViewHolder1{
		public ImageView image;
		public ImageView delete;
	}

	/**
	 * 拍照获取图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only results for request code 1020 that come back RESULT_OK are handled. Anything else
		// is ignored.
		final int Capture_Requestcode = 1020;

		if (requestCode == Capture_Requestcode && resultCode == RESULT_OK) {

			// Caps the shared selection at nine images. A tenth capture is dropped without any
			// message.
			if (Bimp.tempSelectBitmap.size() < 9) {
				try {
					// Replaces mCameraFilePath with the thumbnail file that BitmapUtils produces
					// from the captured photo, passing the current location (possibly null) and
					// the value 1000.
					String name = BitmapUtils.getThumbnailFile(InspectionHeadAuditActivity.this, location, mCameraFilePath, 1000).file.toString();

					mCameraFilePath = name;

					// An empty returned name counts as failure: a toast is shown and nothing is
					// added. Any exception in these steps shows the same toast.
					String saveDocumentName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
					if (TextUtils.isEmpty(saveDocumentName)) {
						showShortToast("保存图片失败");
						return;
					}

					ImageItem image = new ImageItem();
					image.imagePath = new File(FileUtil.SAVE_DIR + "/" + saveDocumentName).getAbsolutePath();
					// The image is added to the shared list marked as not yet existing, with its
					// path under FileUtil.SAVE_DIR.
					image.isExists = false;
					Bimp.tempSelectBitmap.add(image);
				} catch (Exception e) {
					e.printStackTrace();
					showShortToast("保存图片失败");
				}

			}

		}
	}

	/**
	 * Edits the existing record in place rather than creating a new one. Pass sets the record and
	 * its user item to state "5", and fail sets both to "3".
	 */
	private void saveModify(boolean hege,String inspectRecificateReview) {

		// The opinion text overwrites any review already stored on this record.
		ProcessRecord.setInspectRecificateReview(inspectRecificateReview);
		// Both branches stamp the user item with modify time and MOD state.
		if(hege){//合格
			ProcessRecord.setInspectItemState("5");
			InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(ProcessRecord.getInspectUserItemId());
			if(inspectUserItem!=null){
				inspectUserItem.setModifyTime(DateUtil.getNow());
				inspectUserItem.setInspectCurrentState("5");
				inspectUserItem.setLocalModifyState("MOD");
				inspectUserItem.setLocalModifyTime(DateUtil.getNow());
				inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
				dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
			}
		}else{
			ProcessRecord.setInspectItemState("3");
			InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(ProcessRecord.getInspectUserItemId());
			if(inspectUserItem!=null){
				inspectUserItem.setModifyTime(DateUtil.getNow());
				inspectUserItem.setInspectCurrentState("3");
				inspectUserItem.setLocalModifyState("MOD");
				inspectUserItem.setLocalModifyTime(DateUtil.getNow());
				inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
				dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
			}
		}
		// The modify stamps use Utils.getCurrentDateStr, while the local stamps use
		// DateUtil.getNow. The record is saved with local state "ADD", and its user item with
		// "MOD".
		ProcessRecord.setModifyUserName(AuthUtil.USERID);
		ProcessRecord.setModifyTime(Utils.getCurrentDateStr());
		ProcessRecord.setModifyIp(Utils.getLocalHostIp());
		ProcessRecord.setLocalModifyUserName(AuthUtil.USERID);
		ProcessRecord.setLocalModifyTime(DateUtil.getNow());
		ProcessRecord.setLocalModifyState("ADD");
		dbStoreHelper.saveInspectProcessRecordDao(ProcessRecord);
		//推送事件通知任务状态更新
		EventBus.getDefault().post(new InspectEvent.RefreshProcessChildData(ProcessRecord.getInspectProcessId()));
		//检查分项下修改修其它分项状态==>对应首页检查快报。
		List<InspectUserItem> inspectUserItemsByProcessId = dbStoreHelper.getInspectUserItemsByProcessId(ProcessRecord.getInspectProcessId());
		// The user item was saved above, before this list is read, so its new state counts when
		// the process state is recomputed below.
		InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(ProcessRecord.getInspectProcessId());
		if(inspectUserItemsByProcessId!=null&&inspectUserItemsByProcessId.size()>0){
			for(InspectUserItem in:inspectUserItemsByProcessId){
				String inspectCurrentState = in.getInspectCurrentState();
				// Items are walked in order. Each item in state "5" or "2" sets and saves process
				// state "5". The first item in any other state sets and saves "3" and ends the
				// loop. For example, states [5, 2, 3] give 5, 5 and then 3, leaving 3. States [5,
				// 2] leave 5.
				if(inspectCurrentState.equals("5")||inspectCurrentState.equals("2")){
					if(inspectProcess!=null){
						inspectProcess.setInspectState("5");
						inspectProcess.setModifyTime(DateUtil.getNow());
						inspectProcess.setLocalModifyState("MOD");
						inspectProcess.setLocalModifyTime(DateUtil.getNow());
						inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
						dbStoreHelper.saveInspectProcessDao(inspectProcess);
					}
				}else{
					if(inspectProcess!=null){
						inspectProcess.setInspectState("3");
						inspectProcess.setModifyTime(DateUtil.getNow());
						inspectProcess.setLocalModifyState("MOD");
						inspectProcess.setLocalModifyTime(DateUtil.getNow());
						inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
						dbStoreHelper.saveInspectProcessDao(inspectProcess);
					}
					break;
				}
			}
			// The refresh event, toast, sync event and finish all sit inside the non-empty check.
			// With no user items under the process, the record is still saved, but the screen
			// stays open and no summary or sync event is posted.
			EventBus.getDefault().post(new InspectEvent.RefreshProcessSummaryData());
			showShortToast("审核修改完成");
			//发同步事件。
			EventBus.getDefault().post(new HomeEvent.SyncHint());
			finish();
		}
	}

	/**
	 * Acts only when the reviewed record is in state "4". For any other state, confirming the
	 * dialog saves nothing and leaves the screen open.
	 */
	private void saveNew(boolean hege,String inspectRecificateReview) {
		if(ProcessRecord.getInspectItemState().equals("4")) {//当前状态为已修改
			// Adds a fresh record with a random UUID and leaves the reviewed record unchanged. The
			// record copies the process, item, user, result, description, extra info and score
			// fields from the original.
			String newId = UUID.randomUUID().toString();
			InspectProcessRecord proRecord = new InspectProcessRecord();
			proRecord.setId(newId);
			proRecord.setProId(ProcessRecord.getProId());
			proRecord.setInspectProcessId(ProcessRecord.getInspectProcessId());
			proRecord.setInspectItemId(ProcessRecord.getInspectItemId());
			proRecord.setInspectInfo(ProcessRecord.getInspectInfo());
			proRecord.setInspectUserItemId(ProcessRecord.getInspectUserItemId());
			proRecord.setInspectUserId(ProcessRecord.getInspectUserId());
			proRecord.setInspectResult(ProcessRecord.getInspectResult());
			proRecord.setInspectDesc(ProcessRecord.getInspectDesc());
			proRecord.setExtendInfo(ProcessRecord.getExtendInfo());
			proRecord.setInspectScore(ProcessRecord.getInspectScore());
			proRecord.setInspectRecificateReview(inspectRecificateReview);//这是审阅意见
			proRecord.setInspectRecificateDesc(ProcessRecord.getInspectRecificateDesc());//这是备注,从一条记录中得到
			// The current user id from AuthUtil is recorded as the responsible leader on the new
			// record.
			proRecord.setInspectItemRecificateLeader(AuthUtil.USERID);//这是分项指定负责人
			// This second setter replaces the value set two lines above. It stores the explainEt
			// text.
			proRecord.setInspectRecificateDesc(explainEt.getText().toString());//这是备注

			proRecord.setInspectRecificateReviewUser(ProcessRecord.getInspectRecificateReviewUser());
			// The same state choice as in saveModify: pass writes "5" to the new record and its
			// user item, and fail writes "3".
			if (hege) {
				proRecord.setInspectItemState("5");
				InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(ProcessRecord.getInspectUserItemId());
				if (inspectUserItem != null) {
					inspectUserItem.setModifyTime(DateUtil.getNow());
					inspectUserItem.setInspectCurrentState("5");
					inspectUserItem.setLocalModifyState("MOD");
					inspectUserItem.setLocalModifyTime(DateUtil.getNow());
					inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
					dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
				}
			} else {
				proRecord.setInspectItemState("3");
				InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(ProcessRecord.getInspectUserItemId());
				if (inspectUserItem != null) {
					inspectUserItem.setModifyTime(DateUtil.getNow());
					inspectUserItem.setInspectCurrentState("3");
					inspectUserItem.setLocalModifyState("MOD");
					inspectUserItem.setLocalModifyTime(DateUtil.getNow());
					inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
					dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
				}
			}
			// The create, modify and local stamps all use the current user and time. The record is
			// stored with local state "ADD".
			proRecord.setCreateUserName(AuthUtil.USERID);
			proRecord.setCreateTime(Utils.getCurrentDateStr());
			proRecord.setCreateIp(Utils.getLocalHostIp());
			proRecord.setModifyUserName(AuthUtil.USERID);
			proRecord.setModifyTime(Utils.getCurrentDateStr());
			proRecord.setModifyIp(Utils.getLocalHostIp());
			proRecord.setLocalModifyUserName(AuthUtil.USERID);
			proRecord.setLocalModifyTime(DateUtil.getNow());
			proRecord.setLocalModifyState("ADD");
			dbStoreHelper.saveInspectProcessRecordDao(proRecord);
			//检查分项下修改修其它分项状态==>对应首页检查快报。
			List<InspectUserItem> inspectUserItemsByProcessId = dbStoreHelper.getInspectUserItemsByProcessId(ProcessRecord.getInspectProcessId());
			InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(ProcessRecord.getInspectProcessId());
			if (inspectUserItemsByProcessId != null && inspectUserItemsByProcessId.size() > 0) {
				for (InspectUserItem in : inspectUserItemsByProcessId) {
					String inspectCurrentState = in.getInspectCurrentState();
					// The same rule as in saveModify: the process ends as "5" only if every user
					// item is "5" or "2", and the first other state sets "3" and stops the loop.
					if (inspectCurrentState.equals("5") || inspectCurrentState.equals("2")) {
						if (inspectProcess != null) {
							inspectProcess.setInspectState("5");
							inspectProcess.setModifyTime(DateUtil.getNow());
							inspectProcess.setLocalModifyState("MOD");
							inspectProcess.setLocalModifyTime(DateUtil.getNow());
							inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
							dbStoreHelper.saveInspectProcessDao(inspectProcess);
						}
					} else {
						if (inspectProcess != null) {
							inspectProcess.setModifyTime(DateUtil.getNow());
							inspectProcess.setInspectState("3");
							inspectProcess.setLocalModifyState("MOD");
							inspectProcess.setLocalModifyTime(DateUtil.getNow());
							inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
							dbStoreHelper.saveInspectProcessDao(inspectProcess);
						}
						break;
					}
				}
				// As in saveModify, the summary and sync events and finish happen only when the
				// process has at least one user item.
				EventBus.getDefault().post(new InspectEvent.RefreshProcessSummaryData());
				showShortToast("审核完成");
				//发同步事件。
				EventBus.getDefault().post(new HomeEvent.SyncHint());
				finish();
			}
		}

	}


	@Override
	protected void onDestroy() {
		// Adds nothing beyond the superclass teardown. The location request and the worker thread
		// are not cancelled here.
		super.onDestroy();
	}

	@Override
	public int getContentView() {
		// The same layout used by the other major-examine polling screens. It must contain every
		// id looked up in initView.
		return R.layout.activiay_major_examine_polling;
	}

	@Override
	protected String setTopbarTitle() {
		// The top-bar title is fixed, while the per-record title text is built in initView from
		// the record's creation time.
		return "检查任务单";
	}
}
