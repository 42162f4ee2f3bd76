/*
 * Lets the user attach photos to a follow-up step and shows them in a grid backed by the static
 * list Bimp.tempSelectBitmap. initView clears that list. initEvents then fills it from the saved
 * record of the activity's mProcess when one exists and binds the adapter, so it relies on
 * beforeGrid being found in initView first. Tapping the cell after the last image opens a dialog
 * that leads to the album (request 1030) or the camera (request 1016, with permission request
 * 321), and onActivityResult adds the new photo or redraws the grid. initData requests a single
 * GPS fix, which is later handed to the thumbnail step if it has arrived.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.fllowup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.picture.PangZhanPersonGridAdapter;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.picture.AlbumActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddFollowUpActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PermissionUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FollowAttachmentFragment extends BaseFragment {
	private TextView beforeText;
	private TextView afterText;
	private AutoMeasureGridView beforeGrid;

	/**
	 * Stays null until the one-shot fix arrives, and stays null for good when GPS is off; setImage
	 * passes it on to BitmapUtils either way.
	 */
	private TencentLocation location = null;
	private String mCameraFilePath;//点击拍照的时候所返回的图片路径
	private PangZhanPersonGridAdapter gridAdapter;//图片的适配器
	private ProcessRecord processRecord;

	/**
	 * Holds the raw fileIds of the images loaded from the saved record, kept for deleAtt; null
	 * when no record was loaded.
	 */
	private ArrayList<String> as; // 图片的id
	private Process mProcess;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Asks for one location fix, and only when the GPS provider is enabled; otherwise location
		// is reset to null and the user is told to turn location on.
		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		// 判断GPS是否正常启动
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			try {
				// The callback runs on the main looper and only stores the fix, so location can
				// still be null if a photo is taken before the fix arrives.
				TencentLocationManager.getInstance(getActivity()).requestSingleFreshLocation(null, new TencentLocationListener() {

					@Override
					public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
						location = tencentLocation;
					}

					@Override
					public void onStatusUpdate(String s, int i, String s1) {

					}
				}, Looper.getMainLooper());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			location = null;
			Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		beforeText = (TextView) rootView.findViewById(R.id.before_text);
		afterText = (TextView) rootView.findViewById(R.id.after_text);

		beforeText.setText(Html.fromHtml(getString(R.string.before_and_after1)));
		afterText.setText(Html.fromHtml(getString(R.string.before_and_after2)));
		// Emptied here because the list is static and would otherwise still hold images from an
		// earlier use of this screen.
		Bimp.tempSelectBitmap.clear();
		beforeGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_before_grid);
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		// Captures the shared list once; the click listener compares positions against this same
		// reference.
		final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;

		//获取上个页面中的mProcess
		mProcess = ((AddFollowUpActivity) getActivity()).mProcess;
		if (mProcess != null) {//如果可跟进的步骤不为空，表示之前保存的有这一条记录
			//就去数据库中根据id查找它的processRecord对象，再去查找底下的图片资源信息
			processRecord = dbStoreHelper.getFollowProcessRecord(mProcess.getId());
			if (processRecord != null) {//先获取前一次后的图片集合
				String fileinfos = processRecord.getFileinfos();//获取record中的图片路径
				// Each saved path becomes an ImageItem pointing at SAVE_DIR/file/<trimmed
				// fileId>.bit, with a fresh UUID and isExists false; for fileId abc the path ends
				// in /file/abc.bit.
				List<RecordFilePath> pics = Bimp.getRecordFilePathList(fileinfos);//并获取处理好的路径的集合
				System.out.println(pics.size());
				as = new ArrayList<>();
				for (RecordFilePath path : pics) {//遍历路径的集合获取需要的信息
					ImageItem item = new ImageItem();
					item.isExists = false;
					item.imageId = Utils.getUUID();
					String filePath = FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(path.fileId) + ".bit";
					File file  = new File(filePath);
					item.imagePath = file.getAbsolutePath();
					as.add(path.fileId);
					Bimp.tempSelectBitmap.add(item);
				}
				// The adapter wraps the shared list itself, so items appended later show up after
				// notifyDataSetChanged.
				gridAdapter = new PangZhanPersonGridAdapter(mContext, Bimp.tempSelectBitmap, false);
				beforeGrid.setAdapter(gridAdapter);
			}
		} else {//表明是第一次进来,那么就需要使用Bimp中添加过的那个静态集合
			gridAdapter = new PangZhanPersonGridAdapter(mContext, Bimp.tempSelectBitmap, false);
			beforeGrid.setAdapter(gridAdapter);
		}

		beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position equal to the list size is the cell after the last image: with 3
				// images, position 3 opens the picker and positions 0 to 2 open the viewer at that
				// index.
				if (position == tempSelectBitmap.size()) {

					selectPicture();
				} else {
					Intent intent = new Intent(mContext, PangZhanPicture.class);
					intent.putExtra("image_urls", tempSelectBitmap);
					intent.putExtra("image_index", position);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Deletes every attachment row whose id was loaded from the saved record; does nothing when no
	 * record was loaded or the record had no images.
	 */
	public void deleAtt() {
		if (as != null && as.size() > 0) {
			for (String fileId : as) {
				dbStoreHelper.deleteAttachmentById(fileId);
			}
		}
	}

	private void selectPicture() {
		String[] items = new String[]{
				"相册",
				"拍照"
		};
		new AlertDialog.Builder(mContext)
				.setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 opens the album under request 1030; item 1 starts permission
						// request 321 and tries the camera at once.
						if (which == 0) {
							Intent chooseIntent = new Intent(mContext, AlbumActivity.class);
							startActivityForResult(chooseIntent, 1030);
						} else {
							PermissionUtils.configPermission(FollowAttachmentFragment.this, ConstantValue.permission, 321);
							camera(1016);
						}
					}
				}).create().show();
	}

	/*
	*  开始调用系统的拍照功能
	* */
	private void camera(int POST_CODE_CAMERA) {
		// If the camera permission is still missing, the attempt ends with a toast;
		// onRequestPermissionsResult retries once every permission is granted.
		boolean is = mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		if (is) {

			FileUtil.mkFiledirs(FileUtil.PIC_DIR);
			// The file is named by the current time in milliseconds and kept in the field so that
			// setImage can find the photo when the camera returns.
			mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
			Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
			System.out.println("---" + intent);
			startActivityForResult(intent, POST_CODE_CAMERA);


		} else {
			Toast.makeText(mContext, "您没有授予拍照权限！", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean isPermissionAllOk = true;
		// Only request 321 is handled here; every permission in ConstantValue.permission must be
		// granted before camera(1016) is retried.
		if (321 == requestCode) {
			for (String perm : ConstantValue.permission) {
				if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
					isPermissionAllOk = false;
					break;
				}
			}
			if (!isPermissionAllOk) {
				showLongToast("某些权限没有获取到,请在设置中授予权限\n" +
						"设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
			} else
				camera(1016);
		}
	}

	/*
	* 拍照后保存的操作
	* */
	private void setImage(int resultCode) {

		if (resultCode == Activity.RESULT_OK) {
			try {
				// Replaces the raw photo path with the thumbnail file made from it, passing the
				// current location, which may be null.
				mCameraFilePath = BitmapUtils
						.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
				// An empty result means the save failed; otherwise the returned path is relative
				// to SAVE_DIR.
				String filePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
				if (TextUtils.isEmpty(filePath)) {
					showShortToast("保存失败");
					return;
				}

				//显示控件
				ImageItem item = new ImageItem();
				item.imagePath = new File(FileUtil.SAVE_DIR + "/" + filePath).getAbsolutePath();
				item.isExists = false;
				item.imageId = Utils.getUUID();
				// New photos are appended with a fresh UUID and isExists false, the same form used
				// for images loaded from the record.
				Bimp.tempSelectBitmap.add(item);
				// 刷新图片列表
				gridAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				showShortToast("保存图片失败");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case 1016:
				setImage(resultCode);
				break;
			// The returned Intent is not read; on success the grid is only redrawn from the list
			// its adapter wraps.
			case 1030: {
				if (resultCode == Activity.RESULT_OK) {
					gridAdapter.notifyDataSetChanged();
				}
			}
			break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_follow_attachment;
	}

}
