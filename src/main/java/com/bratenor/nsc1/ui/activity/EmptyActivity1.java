/*
 * Checks a scanned QR code before handing it back to the caller. onCreate opens
 * MipcaActivityCapture at once with request code 1. onActivityResult rejects codes that are
 * missing, are not 14 digits, are already in Bimp_QrCode.tempSelectBitmap, or are held by another
 * sample in the local database; each rejection shows a toast and finishes the screen. An accepted
 * code is shown in a dialog whose button returns the code and the scanner's file path with
 * RESULT_OK.
 */
package com.bratenor.nsc1.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_QrCode;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.manager.AppManager;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 取样成功页面
 * 
 */
public class EmptyActivity1 extends Activity {
	private ImageView back_btn;
	private TextView main_title;
	private String wsID;
	private String filePathqrcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		AppManager.getInstance().addActivity(this);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		main_title = (TextView) findViewById(R.id.main_title);
		main_title.setText("取样成功");
		back_btn.setVisibility(View.VISIBLE);
		
		// The "proid" extra may be null. When it is set, a code already stored on the sample with
		// that ID is accepted again.
		this.wsID = this.getIntent().getStringExtra("proid");
		
		findViewById(R.id.search_frame_layout).setVisibility(View.GONE);

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = new Intent(); // 调用二维码扫描
		intent.setClass(this, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// 扫描到的内容
			String result = bundle.getString("result");
			
			filePathqrcode = bundle.getString("filePath");
			
			// The lookup runs before the null check. Its result is used only after the code passes
			// the format and duplicate checks.
			HashMap<String, SampleProcess> ht = getSampleProcess(result);
			
			// 无法识别
			if (result == null) {
				showShortToast("二维码扫描失败,请重新扫描!");
				finish();
				return;
			}
			// 是否为纯数字
			if (!Utils.isNum(result) || result.length() != 14) {
				showShortToast("您扫描的二维码不满足为14位纯数字的要求！");
				finish();
				return;
			}
			// Codes already in the static tempSelectBitmap list are refused, so one code cannot be
			// attached twice.
			if (Bimp_QrCode.tempSelectBitmap .size() > 0) {
				for (ImageItem imgItem : Bimp_QrCode.tempSelectBitmap ) {
					if (imgItem.qrCode.equals(result)) {
						showShortToast("请不要扫描同一张二维码");
						finish();
						return;
					}
				}
			}
			// 是否被使用
			if (ht.size() == 0) {
				//成功
				showDialog(result);
				return;
			} else if (ht.size() != 1) {
				showShortToast("该二维码已经被使用");
				finish();
				return;
			} else if (this.wsID == null) {
				showShortToast("该二维码已经被使用");
				finish();
				return;
			} else {
				SampleProcess sp=null;
				// With exactly one entry, this loop just picks that single sample.
				for(String key:ht.keySet()){
					sp=ht.get(key);
				}
				if (!sp.getId().equals(this.wsID)) {
					showShortToast("该二维码已经被使用");
					finish();
					return;
				}else{
					showDialog(result);
				}
			}
			 
			
		} else {
			// A cancelled or failed scan closes this screen without setting a result.
			finish();
		}
	}

	private void showShortToast(String msg) {
		ShowToastUtils.showToast(this, msg);
	}

	
	/**
	 * Matches the scanned code against the comma-separated code list of every stored sample, keyed
	 * by that list. Wrapping both sides in commas matches whole entries only. For example, stored
	 * "11111111111111,22222222222222" becomes ",11111111111111,22222222222222,", which contains
	 * ",22222222222222,", but a partial code such as "2222" wrapped as ",2222," does not match.
	 */
	public HashMap<String, SampleProcess> getSampleProcess(String scanResult){
		HashMap<String, SampleProcess> data = new HashMap<String, SampleProcess>();
		List<SampleProcess> list = DBStoreHelper.getInstance(EmptyActivity1.this).getSampleProcessAll();
		if(list!=null){
			for (SampleProcess sampleProcess : list) {
				String sampleQrCode = "," +sampleProcess.getSampleQrCode()+ ",";
				scanResult = "," + scanResult + ",";
				if(sampleQrCode.contains(scanResult)){
					data.put(sampleProcess.getSampleQrCode(), sampleProcess);
				}
				// Unwraps the code after each check so the next sample does not wrap it twice.
				// Dropping the first and last character restores the original code.
				scanResult = scanResult.substring(1, scanResult.length() - 1);
			}
		}
		return data;
	}
	

	private void showDialog(final String result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View inflate = View.inflate(this, R.layout.dialog_jzqy, null);
		builder.setView(inflate);
		builder.setCancelable(false);
		Button angry_btn = (Button) inflate.findViewById(R.id.angry_btn);
		TextView tv = (TextView) inflate.findViewById(R.id.tv_qrcode);
		tv.setText(result);
		final AlertDialog dialog = builder.create();
		dialog.show();
		angry_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				Intent data = new Intent();
				Bundle b = new Bundle();
				b.putString("result", result);
				b.putString("filePath", filePathqrcode);
				data.putExtras(b);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
	
	

}
