/*
 * Checks a scanned 14-digit sample QR code against the server and the local sample-process
 * records, then guides the user through checking the security code of each QR code linked to that
 * record in a dialog. onCreate posts the code from a worker thread, and the Handler parses the
 * reply, collects QR/security pairs into al, finds the single matching local record and opens the
 * dialog through showDialog. Each scan goes out with request code 5 and returns to
 * onActivityResult, which switches between security-code mode and QR-code mode through flag. It
 * tracks unverified codes in subString and remaining tries in count1. When subString empties, ok()
 * stores state "2". Running out of tries, or confirming in showDialogForNo, stores state "3"
 * through noTrl(), and both paths add a history record and post an update event.
 */
package com.bratenor.nsc1.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.bean.QRCode;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.event.JZQYEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.JsonUtil;
import com.bratenor.nsc1.http.PCHttpUtils;
import com.bratenor.nsc1.ui.activity.duban.CreateJZQY;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.manager.AppManager;
import com.bratenor.nsc1.views.MyDialogForJiance;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * All dialog state lives in fields, so onActivityResult can redraw the same dialog after each
 * scan.
 */
public class EmptyActivity extends Activity {
	private ImageView back_btn;
	private TextView main_title;
	/**
	 * Shown, then decremented, on each failed scan: starting from 4 the user sees 4, 3, 2, 1, 0,
	 * and the fifth failure drops it to -1, which swaps the retry buttons for a final back button.
	 */
	private int count1 = 4; // count1 代表可以尝试的次数
	/**
	 * Result dialog built by showDialog; the view fields below belong to its layout and stay null
	 * until showDialog has run.
	 */
	private AlertDialog dialog;
	private ImageView iv;
	private TextView state;
	private TextView title;
	private LinearLayout ll_count;
	private TextView tv_count;
	private LinearLayout ll_count_chance;
	private TextView tv_count_chance;
	private LinearLayout ll_erweima;
	private ImageView erweima;
	private LinearLayout ll_count_fangweima;
	private TextView tv_count_fangweima;
	private LinearLayout ll_fangweima;
	private ImageView fangweima;
	private Button angry_btn;
	private Button goback;
	private Button look;
	private Button back;
	public ArrayList<String> temString = new ArrayList<String>();// 本地记录中的全部二维码
	public ArrayList<String> subString = new ArrayList<String>();// 尚未验证的二维码
	/**
	 * QR code from the launching intent; the server request, the local lookup and the dialog all
	 * use it.
	 */
	private String extra;
	/**
	 * The single local record matched in the Handler; ok() and noTrl() update it, so they rely on
	 * that branch having set it.
	 */
	private SampleProcess sampleProcess;
	private HashMap<String, String> hash = new HashMap<String, String>();// 请求服务器数据进行网络判断的请求参数
	/**
	 * Starts true because the first scan launched from the dialog is for a security code.
	 */
	private boolean flag = true;
	private ArrayList<QRCode> al = new ArrayList<QRCode>(); // 服务器返回的list对象,里面有二维码和对应的防伪码
	/**
	 * Value the scanner returned under QRCODE: a security code while flag is true, a QR code
	 * otherwise.
	 */
	private String extra2;
	/**
	 * Expected QR code and its security code, read back from the scan result.
	 */
	private String qrcode;
	private String securityCode;
	private LinearLayout ll_sernum;
	private TextView tv_qrcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		AppManager.getInstance().addActivity(this);
		View searchView = findViewById(R.id.search_frame_layout);
		searchView.setVisibility(View.GONE);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		main_title = (TextView) findViewById(R.id.main_title);
		main_title.setText("取样成功");
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		Intent intent = getIntent();
		extra = intent.getStringExtra("QRCODE");
		// With no QRCODE extra nothing is requested and no dialog ever appears.
		if (extra != null) {
			// Only a 14-character all-digit code goes to the server; anything else ends the
			// screen.
			if (Utils.isNum(extra) && extra.length() == 14) {
				hash.put("sampleQrCode", extra);
				AuthUtil.setAuth(hash);
				// The POST runs off the main thread; its reply, or null, reaches hd as msg.obj,
				// where all UI work happens.
				new Thread() {
					@Override
					public void run() {
						String httpPost = PCHttpUtils.httpPost(Constants.getUrl()
								+ "mobileSampleProcess/checkProcessIsExist.do", hash,
								Constants.CHARSET, true);
						System.out.println(httpPost);
						Message obtain = Message.obtain();
						obtain.obj = httpPost;
						hd.sendMessage(obtain);
					}
				}.start();
			} else {
				ShowToastUtils.showToast(EmptyActivity.this,"您扫描的二维码不满足为14位纯数字的要求！");
				finish();
			}
		}

	}

	/**
	 * Gets the response text posted by the request thread in onCreate. A null text or any parse
	 * error ends the screen with "数据异常!". A reply that comes after the screen was closed is dropped.
	 */
	private Handler hd = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isFinishing()) {
				return;
			}
			String json = (String) msg.obj;
			if (json == null) {
				ShowToastUtils.showToast(EmptyActivity.this, "数据异常!");
				finish();
				return;
			}
			try {
				// A reply that is not a JSON object fails the cast and lands in the catch below.
				JSONObject jo = (JSONObject) new JSONTokener(json).nextValue();
				String string = JsonUtil.getStringByPath(jo, "code");
				// Code "1" means the server found the process; any other code shows the server's
				// msg and closes.
				if (string.equals("1")) {
					JSONArray ja = JsonUtil.getJSONArrayByPath(jo, "data");
					// Only the first data entry is used; its id must equal the local record's id
					// further down.
					JSONObject jo1 = ja.getJSONObject(0);
					String id = JsonUtil.getStringFromJson(jo1, "id", true, null);
					JSONArray qrCodeSecurityCodeMap = JsonUtil
							.getJSONArrayByPath(jo1, "qrCodeSecurityCodeMap");
					// Each pair becomes a QRCode in al, which the security-scan buttons search to
					// find the expected security code.
					if (qrCodeSecurityCodeMap != null && qrCodeSecurityCodeMap.length() > 0) {
						for (int i = 0; i < qrCodeSecurityCodeMap.length(); i++) {
							JSONObject jo2 = qrCodeSecurityCodeMap.getJSONObject(i);
							QRCode qr = new QRCode();
							String QR = JsonUtil.getStringByPath(jo2, "sampleQrCode");
							String ser = JsonUtil.getStringByPath(jo2, "sampleSecurityCode");
							qr.setSampleQrCode(QR);
							qr.setSecurityCode(ser);
							al.add(qr);
						}
					}

					// Keys are the stored comma-joined code lists, so the scanned code may be one
					// of several codes on one record.
					HashMap<String, SampleProcess> sampleProcess2 = getSampleProcess(extra);
					if (sampleProcess2.size() > 1 || sampleProcess2.size() < 1) {// 1. 本地没有或有多条匹配记录
						showDialog(extra, null);
					} else if (sampleProcess2.size() == 1) {// 2. 本地只有一条匹配记录时进行判断
						// The loop runs once because the map has exactly one entry, leaving key
						// and sampleProcess set.
						sampleProcess = null;
						String key = null;
						for (String k : sampleProcess2.keySet()) {
							key = k;
							sampleProcess = sampleProcess2.get(k);
						}
						if (!sampleProcess.getProId().equals(AuthUtil.PROID)) { // 项目id不同直接提示
							showDialog(extra, null);
							return;
						}
						// A mismatched id only shows a toast; the screen stays open with no
						// dialog.
						if (!sampleProcess.getId().equals(id)) {
							ShowToastUtils.showToast(EmptyActivity.this,
									"数据异常,请联系管理员!");
							return;
						}
						// States "2" and "3" are the final results written by ok() and noTrl(), so
						// a finished record cannot be checked again.
						if (sampleProcess.getSampleProcessState().equals("2")) {// 任务已经防伪通过
							ShowToastUtils.showToast(EmptyActivity.this,"该见证取样工作防伪通过!");
							finish();
							return;
						}
						if (sampleProcess.getSampleProcessState().equals("3")) {// 任务已经防伪不通过
							ShowToastUtils.showToast(EmptyActivity.this,"该见证取样工作防伪不通过!\n不允许再次检测!");
							finish();
							return;
						}
						// Every code in the stored key must be verified; for example, key "A,B"
						// fills both temString and subString with A and B.
						if (key.contains(",")) {
							String[] split = key.split(",");
							int length = split.length;
							for (int i = 0; i < length; i++) {
								String k1 = split[i];
								temString.add(k1);
							}
						} else {
							temString.add(key);
						}
						subString.addAll(temString);
						// A non-null second argument selects the "code exists" layout with the
						// security-scan button.
						showDialog(extra, extra);
					}

				} else {
					ShowToastUtils.showToast(EmptyActivity.this,
							JsonUtil.getStringByPath(jo, "msg"));
					finish();
				}
			} catch (Exception e) {
				ShowToastUtils.showToast(EmptyActivity.this, "数据异常!");
				finish();
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every scanner launch here uses request code 5; a scan that does not return RESULT_OK
		// leaves the dialog as it was.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			extra2 = data.getStringExtra("QRCODE");
			qrcode = data.getStringExtra("qrcode");
			securityCode = data.getStringExtra("securityCode");
			if (flag) { // true 代表 查看防伪结果 false 代表 扫描二维码的结果
				// The check passes only when all three extras are present and the scanned value
				// equals the expected security code.
				if (qrcode == null || securityCode == null || extra2 == null
						|| !extra2.equals(securityCode)) {
					ShowToastUtils.showToast(EmptyActivity.this, "防伪不通过");
					ll_sernum.setVisibility(View.VISIBLE);
					ll_count.setVisibility(View.GONE);
					title.setVisibility(View.GONE);
					ll_count_chance.setVisibility(View.GONE);
					ll_erweima.setVisibility(View.GONE);
					ll_count_fangweima.setVisibility(View.VISIBLE);
					ll_fangweima.setVisibility(View.GONE);
					angry_btn.setVisibility(View.VISIBLE);
					goback.setVisibility(View.VISIBLE);
					look.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					iv.setImageResource(R.drawable.fangweicuowu);
					state.setText("防伪验证不通过!");
					main_title.setText("取样存疑");
					// The count is shown before it is decremented, so the first failure shows 4.
					tv_count_fangweima.setText(count1 + "");
					count1--;
					// After the fifth failure count1 is -1; the retry and give-up buttons hide,
					// and back records a fail through noTrl().
					if (count1 < 0) {
						angry_btn.setVisibility(View.GONE);
						goback.setVisibility(View.GONE);
						back.setVisibility(View.VISIBLE);
						back.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								noTrl();
								finish();
							}
						});
					} else {
						// Retry scans again with the same expected pair, so flag stays true.
						angry_btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 重新扫描防伪码
								Intent intent = new Intent();
								intent.setClass(EmptyActivity.this, MipcaActivityCapture.class);
								intent.putExtra("DETECTION", "NO");
								// 扫描后作为防伪测试之数据
								intent.putExtra("qrcode", qrcode);
								intent.putExtra("securityCode", securityCode);
								startActivityForResult(intent, 5);
							}
						});
					}
				} else {
					// The verified code leaves subString, but temString keeps it so that a later
					// scan of it can be recognised as already verified.
					subString.remove(qrcode);
					if (subString.size() > 0) {
						// Each new code gets a fresh set of tries.
						count1 = 4;
						main_title.setText("取样成功");
						state.setText("防伪码正确!");
						title.setVisibility(View.GONE);
						ll_sernum.setVisibility(View.VISIBLE);
						ll_count.setVisibility(View.VISIBLE);
						ll_count_chance.setVisibility(View.GONE);
						ll_erweima.setVisibility(View.VISIBLE);
						ll_count_fangweima.setVisibility(View.GONE);
						ll_fangweima.setVisibility(View.GONE);
						angry_btn.setVisibility(View.GONE);
						goback.setVisibility(View.GONE);
						look.setVisibility(View.GONE);
						back.setVisibility(View.GONE);

						
						// Shows how many codes are still unverified, for example 1 after the first
						// of two has passed.
						tv_count.setText(subString.size() + "");
						erweima.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 扫描下一个二维码
								Intent intent = new Intent();
								intent.setClass(EmptyActivity.this, MipcaActivityCapture.class);
								intent.putExtra("DETECTION", "NO");
								startActivityForResult(intent, 5);
							}
						});
						// The next scan result is read as a QR code.
						flag = false;
					} else {
						// With nothing left to verify, only the look button remains, and it
						// commits the pass through ok().
						iv.setImageResource(R.drawable.fangweichenggong);
						state.setText("防伪验证通过!");
						main_title.setText("取样成功");

						title.setVisibility(View.VISIBLE);
						ll_sernum.setVisibility(View.GONE);
						ll_count.setVisibility(View.GONE);
						ll_count_chance.setVisibility(View.GONE);
						ll_erweima.setVisibility(View.GONE);
						ll_count_fangweima.setVisibility(View.GONE);
						ll_fangweima.setVisibility(View.GONE);
						angry_btn.setVisibility(View.GONE);
						goback.setVisibility(View.GONE);
						look.setVisibility(View.VISIBLE);
						back.setVisibility(View.GONE);

						look.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								ok();
							}
						});
					}
				}
			} else {
				// temString holds every code of the record and subString only those not yet
				// verified, so the two tests separate unknown, already-verified and pending codes.
				boolean contains = temString.contains(extra2);
				boolean contains2 = subString.contains(extra2);
				if (contains) {
					if (contains2) {
						ll_sernum.setVisibility(View.VISIBLE);
						tv_qrcode.setText(extra2);
						title.setVisibility(View.GONE);
						ll_count.setVisibility(View.GONE);
						ll_count_chance.setVisibility(View.GONE);
						ll_erweima.setVisibility(View.GONE);
						ll_count_fangweima.setVisibility(View.GONE);
						ll_fangweima.setVisibility(View.VISIBLE);
						angry_btn.setVisibility(View.GONE);
						goback.setVisibility(View.GONE);
						look.setVisibility(View.GONE);
						back.setVisibility(View.GONE);
						state.setText("二维码存在!");
						back.setText("保存");
						main_title.setText("取样成功");
						fangweima.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// 扫描防伪码
								if (al.size() < 1) {
									ShowToastUtils.showToast(EmptyActivity.this, "二维码异常!");
									finish();
									return;
								}
								String security = null;
								ArrayList<QRCode> arrayList = al;
								// If a QR code appears more than once in al the last pair wins;
								// with no match, security stays null and the later check fails.
								for (QRCode q : arrayList) {
									if (q.getSampleQrCode().equals(extra2)) {
										security = q.getSecurityCode();
									}
								}
								Intent intent = new Intent();
								intent.setClass(EmptyActivity.this, MipcaActivityCapture.class);
								intent.putExtra("DETECTION", "NO");
								intent.putExtra("qrcode", extra2);
								intent.putExtra("securityCode", security);
								startActivityForResult(intent, 5);
							}
						});
						// Switches back to security-code mode and resets the tries for this code.
						flag = true;
						count1 = 4;
					} else {
						// Leaves the dialog and flag unchanged, so the next scan is again read as
						// a QR code.
						ShowToastUtils.showToast(EmptyActivity.this, "该二维码已经经过验证!");
					}
				} else {
					ll_sernum.setVisibility(View.GONE);
					ll_count.setVisibility(View.GONE);
					title.setVisibility(View.GONE);
					ll_count_chance.setVisibility(View.VISIBLE);
					ll_erweima.setVisibility(View.GONE);
					ll_count_fangweima.setVisibility(View.GONE);
					ll_fangweima.setVisibility(View.GONE);
					angry_btn.setVisibility(View.VISIBLE);
					goback.setVisibility(View.VISIBLE);
					look.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					iv.setImageResource(R.drawable.fangweicuowu);
					state.setText("二维码不存在");
					main_title.setText("取样存疑");
					// Unknown QR codes use the same counter: it is shown, then decremented, and
					// locks the user out once it passes zero.
					tv_count_chance.setText(count1 + "");
					count1--;
					angry_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 重新扫描二维码
							Intent intent = new Intent();
							intent.setClass(EmptyActivity.this, MipcaActivityCapture.class);
							intent.putExtra("DETECTION", "NO");
							startActivityForResult(intent, 5);
						}
					});
					if (count1 < 0) {
						state.setText("对不起,您扫描的样品信息系统中不存在!");
						angry_btn.setVisibility(View.GONE);
						goback.setVisibility(View.GONE);
						back.setVisibility(View.VISIBLE);
						ll_count_chance.setVisibility(View.GONE);
						back.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								noTrl();
								finish();
							}
						});
					}
				}
			}
		}

	}

	/**
	 * Builds a fresh dialog on each call and rebinds every view field to it; onActivityResult
	 * depends on these fields being set.
	 */
	private void showDialog(final String extra, String qrcode) {
		Builder builder = new Builder(this);
		View view = View.inflate(this, R.layout.dialog_jzqy_jiance, null);
		builder.setView(view);
		// Not cancelable, so the user leaves only through the dialog's own buttons.
		builder.setCancelable(false);
		dialog = builder.create();
		iv = (ImageView) view.findViewById(R.id.iv);
		state = (TextView) view.findViewById(R.id.state);
		ll_sernum = (LinearLayout) view.findViewById(R.id.ll_sernum);
		tv_qrcode = (TextView) view.findViewById(R.id.tv_qrcode);
		title = (TextView) view.findViewById(R.id.title);
		ll_count = (LinearLayout) view.findViewById(R.id.ll_count);
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		ll_count_chance = (LinearLayout) view.findViewById(R.id.ll_count_chance);
		tv_count_chance = (TextView) view.findViewById(R.id.tv_count_chance);
		ll_erweima = (LinearLayout) view.findViewById(R.id.ll_erweima);
		erweima = (ImageView) view.findViewById(R.id.erweima);
		ll_count_fangweima = (LinearLayout) view.findViewById(R.id.ll_count_fangweima);
		tv_count_fangweima = (TextView) view.findViewById(R.id.tv_count_fangweima);
		ll_fangweima = (LinearLayout) view.findViewById(R.id.ll_fangweima);
		fangweima = (ImageView) view.findViewById(R.id.fangweima);
		angry_btn = (Button) view.findViewById(R.id.angry_btn);
		goback = (Button) view.findViewById(R.id.goback);
		look = (Button) view.findViewById(R.id.look);
		back = (Button) view.findViewById(R.id.back);
		dialog.show();
		// Give-up asks for confirmation before a fail is recorded.
		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogForNo();
			}
		});
		if (qrcode == null) { //  1 表示为空 显示默认效果
			state.setText("对不起,您扫描的样品信息系统中不存在!");
			back.setText("确定");
			main_title.setText("取样存疑");
			iv.setImageResource(R.drawable.cunyi);
			ll_sernum.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			ll_count.setVisibility(View.GONE);
			ll_count_chance.setVisibility(View.GONE);
			ll_erweima.setVisibility(View.GONE);
			ll_count_fangweima.setVisibility(View.GONE);
			ll_fangweima.setVisibility(View.GONE);
			angry_btn.setVisibility(View.GONE);
			goback.setVisibility(View.GONE);
			look.setVisibility(View.GONE);
			back.setVisibility(View.VISIBLE);
			// Here back only closes and nothing is saved, because sampleProcess is not set when
			// zero or several local records matched.
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});

		} else { // 2 表示 不为空 显示 选项二
			ll_sernum.setVisibility(View.VISIBLE);
			// Uses the extra parameter, which shadows the field; the Handler passes the field in
			// both of its calls.
			tv_qrcode.setText(extra);
			title.setVisibility(View.GONE);
			ll_count.setVisibility(View.GONE);
			ll_count_chance.setVisibility(View.GONE);
			ll_erweima.setVisibility(View.GONE);
			ll_count_fangweima.setVisibility(View.GONE);
			ll_fangweima.setVisibility(View.VISIBLE);
			angry_btn.setVisibility(View.GONE);
			goback.setVisibility(View.GONE);
			look.setVisibility(View.GONE);
			back.setVisibility(View.GONE);
			state.setText("二维码存在!");
			back.setText("保存");
			main_title.setText("取样成功");
			fangweima.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 扫描防伪码
					if (al.size() < 1) {
						ShowToastUtils.showToast(EmptyActivity.this, "二维码异常!");
						finish();
						return;
					}
					String security = null;
					ArrayList<QRCode> arrayList = al;
					for (QRCode q : arrayList) {
						if (q.getSampleQrCode().equals(extra)) {
							security = q.getSecurityCode();
						}
					}
					Intent intent = new Intent();
					intent.setClass(EmptyActivity.this, MipcaActivityCapture.class);
					intent.putExtra("DETECTION", "NO");
					intent.putExtra("qrcode", extra);
					intent.putExtra("securityCode", security);
					startActivityForResult(intent, 5);
				}
			});
		}
	}

	/**
	 * Confirmation dialog: positive records a fail and closes everything, negative only closes the
	 * confirmation.
	 */
	protected void showDialogForNo() {

		MyDialogForJiance myDialog1 = new MyDialogForJiance(EmptyActivity.this);
		myDialog1.show();
		myDialog1.setOnPositiveListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				myDialog1.dismiss();
				// sampleProcess is set here, because goback is visible only in the flow that began
				// with a unique matching record.
				noTrl();
				finish();
			}

		});
		myDialog1.setOnNegativeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				myDialog1.dismiss();

			}
		});

	}

	/**
	 * Finds local records whose comma-joined QR list contains the given code as a whole entry,
	 * keyed by that stored list.
	 */
	public HashMap<String, SampleProcess> getSampleProcess(String qrcode) {
		HashMap<String, SampleProcess> map = new HashMap<String, SampleProcess>();

		List<SampleProcess> all = DBStoreHelper.getInstance(EmptyActivity.this).getSampleProcessAll();
		if (all != null) {
			for (SampleProcess sample : all) {
				String sampleQrCode = sample.getSampleQrCode();
				// Wrapping both sides in commas matches whole codes only: ",12,34," contains
				// ",34," but not ",3,".
				String te1 = "," + sampleQrCode + ",";
				String te2 = "," + qrcode + ",";
				if (te1.contains(te2)) {
					// Records with the same stored list share a key, so the later one replaces the
					// earlier and the map counts them once.
					map.put(sample.getSampleQrCode(), sample);
				}
				// For a comma-free code, ",X,".split(",") gives ["", X], so qrcode stays X; a code
				// containing commas would be cut to its first entry after the first record.
				qrcode = te2.split(",")[1];
			}
		}
		// Empty when the database returns null or nothing matches.
		return map;
	}

	/**
	 * Commits a pass: marks the record state "2", adds a history entry, notifies subscribers and
	 * opens the record in CreateJZQY.
	 */
	private void ok() {

		// MOD on the record and ADD on the new entry mark what changed locally.
		sampleProcess.setSampleProcessState("2");
		sampleProcess.setSampleCheckUser(AuthUtil.USERID);
		sampleProcess.setLocalModifyState("MOD");
		sampleProcess.setLocalModifyTime(DateUtil.getNow());
		sampleProcess.setLocalModifyUserName(AuthUtil.USERID);
		DBStoreHelper.getInstance(EmptyActivity.this).saveSample(sampleProcess);
		SampleProcessRecord sr = new SampleProcessRecord();
		// Each entry gets a new random id; fields this check does not fill are saved as empty
		// strings.
		sr.setID(UUID.randomUUID().toString());
		sr.setProId(AuthUtil.PROID);
		sr.setProcessId(sampleProcess.getId());
		sr.setRecordTime(DateUtil.getNow());
		sr.setRecordUser(AuthUtil.USERID);
		sr.setRecordContent("");
		sr.setSampleWitnessResult("");
		sr.setSampleWitnessScore("");
		sr.setSampleWitnessReview("");
		sr.setSampleCheckTorfResult("");
		sr.setSampleCheckTorfDesc("");
		sr.setSampleCheckResult("");
		sr.setSampleCheckDesc("");
		sr.setSampleCheckResultDesc("");
		sr.setSampleCheckResultScore("");
		sr.setSampleProcessState("2");
		sr.setRecordDesc("");
		sr.setExtendInfo("");
		sr.setCreateUserName(AuthUtil.USERID);
		sr.setCreateTime(DateUtil.getNow());
		sr.setCreateIp(Utils.getLocalHostIp());
		sr.setModifyUserName("");
		sr.setModifyTime("");
		sr.setModifyIp("");
		sr.setLocalModifyUserName(AuthUtil.USERID);
		sr.setLocalModifyTime(DateUtil.getNow());
		sr.setLocalModifyState("ADD");
		DBStoreHelper.getInstance(EmptyActivity.this).saveSampleRecord(sr);
		// Posted after both saves, so any subscriber that reloads sees the new state.
		EventBus.getDefault().post(new JZQYEvent.UpdateJZQYRecordEvent());
		Intent intent = new Intent(EmptyActivity.this, CreateJZQY.class);
		intent.putExtra("EDIT_TYPE", 101);
		intent.putExtra("ID", sampleProcess.getId());
		startActivity(intent);
		finish();

	}

	/**
	 * Commits a fail with state "3", mirroring ok(), but it closes the dialog and the screen
	 * instead of opening the record.
	 */
	private void noTrl() {

		sampleProcess.setSampleProcessState("3");
		sampleProcess.setSampleCheckUser(AuthUtil.USERID);
		sampleProcess.setLocalModifyState("MOD");
		sampleProcess.setLocalModifyTime(DateUtil.getNow());
		sampleProcess.setLocalModifyUserName(AuthUtil.USERID);
		DBStoreHelper.getInstance(EmptyActivity.this).saveSample(sampleProcess);
		SampleProcessRecord sr = new SampleProcessRecord();
		sr.setID(UUID.randomUUID().toString());
		sr.setProId(AuthUtil.PROID);
		sr.setProcessId(sampleProcess.getId());
		sr.setRecordTime(DateUtil.getNow());
		sr.setRecordUser(AuthUtil.USERID);
		sr.setRecordContent("");
		sr.setSampleWitnessResult("");
		sr.setSampleWitnessScore("");
		sr.setSampleWitnessReview("");
		sr.setSampleCheckTorfResult("");
		sr.setSampleCheckTorfDesc("");
		sr.setSampleCheckResult("");
		sr.setSampleCheckDesc("");
		sr.setSampleCheckResultDesc("");
		sr.setSampleCheckResultScore("");
		sr.setSampleProcessState("3");
		sr.setRecordDesc("");
		sr.setExtendInfo("");
		sr.setCreateUserName(AuthUtil.USERID);
		sr.setCreateTime(DateUtil.getNow());
		sr.setCreateIp(Utils.getLocalHostIp());
		sr.setModifyUserName("");
		sr.setModifyTime("");
		sr.setModifyIp("");
		sr.setLocalModifyUserName(AuthUtil.USERID);
		sr.setLocalModifyTime(DateUtil.getNow());
		sr.setLocalModifyState("ADD");
		DBStoreHelper.getInstance(EmptyActivity.this).saveSampleRecord(sr);
		dialog.dismiss();
		finish();
		// Posted after finish(); finish() only asks the screen to close, so this line still runs.
		EventBus.getDefault().post(new JZQYEvent.UpdateJZQYRecordEvent());
	}

}
