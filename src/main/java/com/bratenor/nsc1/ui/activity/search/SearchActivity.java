/*
 * Searches remote files by keyword and downloads a chosen result into the PDF folder under
 * FileUtil.SAVE_DIR. The keyboard search action posts the trimmed keyword as fileName. The HTTP
 * callback parses the JSON with Gson, stores the rows in ar and sends OK, ERROR or ERROR_1 to
 * handler. handler hides the loading text, then either sets a SearchAdapter or shows a toast. Each
 * row's xiazai image downloads that row's id, sharing one progress dialog and the count field, and
 * look_pdf opens DonwloadActivity.
 */
package com.bratenor.nsc1.ui.activity.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.SearchBean;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends Activity {

	/**
	 * Message codes read in handler: ERROR for a failed request, OK when rows were found and
	 * ERROR_1 when the response has no rows.
	 */
	protected static final int ERROR = 0;
	protected static final int OK = 1;
	protected static final int ERROR_1 = 2;
	private FrameLayout backBtn;
	protected EditText topbar_title;
	private TextView tv_load;
	private ListView search_list_view;
	protected LinearLayout lv_search;
	private ImageView xiazai;
	private ImageView look_pdf;
	private Context mcContext;
	/**
	 * Replaced as a whole by each search that returns rows; SearchAdapter reads it by position.
	 */
	private ArrayList<SearchBean.DataBean.RowsBean> ar;
	protected int timeout = 200000;
	/**
	 * One dialog is shared by all downloads. It cannot be cancelled, so only the download
	 * callbacks or the catch block close it.
	 */
	private ProgressDialog dialog;
	/**
	 * Counts onLoading calls for the current download. It is reset when a download starts.
	 */
	private int count = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		AppManager.getInstance().addActivity(this);
		mcContext = this;
		initView();
	}

	private void initView() {
		backBtn = (FrameLayout) findViewById(R.id.topbar_back);
		topbar_title = (EditText) findViewById(R.id.topbar_title);
		tv_load = (TextView) findViewById(R.id.tv_load);
		search_list_view = (ListView) findViewById(R.id.search_list_view);
		xiazai = (ImageView) findViewById(R.id.xiazai);
		look_pdf = (ImageView) findViewById(R.id.look_pdf);

		// The bar runs from 0 to 100, the scale that onLoading's staged values use.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 水平进度条样式
		dialog.setTitle("数据下载中...");// 标题
		dialog.setMax(100);  //最大进度
		dialog.setCancelable(false);

		look_pdf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchActivity.this, DonwloadActivity.class);
				startActivity(intent);
			}
		});

		// 返回键
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// 键盘回车键搜索
		topbar_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action starts a query, but true is returned for every action, so
				// the editor treats each one as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 关闭键盘
					imm.hideSoftInputFromWindow(topbar_title.getWindowToken(), 0);
					search();
				}
				return true;
			}
		});


	}

	/**
	 * 搜索
	 */
	private void search() {
		String title = topbar_title.getText().toString().trim();
		// Trimming comes first, so whitespace-only input is rejected with a toast before any
		// request is sent.
		if (title == null || title.length() < 1) {
			Toast.makeText(mcContext, "请填写关键字", Toast.LENGTH_SHORT).show();
		} else {
			tv_load.setVisibility(View.VISIBLE);
			RequestParams params = new RequestParams();
			params.addBodyParameter("fileName", title);
			HttpUtils utils = new HttpUtils();
			// The callbacks change no views themselves; they post a Message, and all view updates
			// happen in handleMessage.
			utils.send(HttpRequest.HttpMethod.POST, Constants.getUrl() + Constants.URL_SEARCH, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					Message msg2 = Message.obtain();
					msg2.what = ERROR;
					handler.sendMessage(msg2);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
					Gson gson = new Gson();
					SearchBean srb = gson.fromJson(result, SearchBean.class);
					// The cast holds because Gson fills a List field with an ArrayList.
					ArrayList<SearchBean.DataBean.RowsBean> rows = (ArrayList<SearchBean.DataBean.RowsBean>) srb.getData().getRows();
					if (rows == null || rows.size() < 1) {
						Message msg2 = Message.obtain();
						msg2.what = ERROR_1;
						handler.sendMessage(msg2);
					} else {
						// ar is assigned before OK is sent, so the adapter that handler creates
						// sees the new rows.
						ar = rows;
						Message msg3 = Message.obtain();
						msg3.what = OK;
						handler.sendMessage(msg3);
					}
				}
			});
		}
	}

	/**
	 * Built with no Looper argument, it runs handleMessage on the thread that created the
	 * activity, where the views can be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case OK:
					tv_load.setVisibility(View.GONE);
					// A new adapter is set on each successful search instead of refreshing the old
					// one.
					search_list_view.setAdapter(new SearchAdapter());
					break;
				case ERROR:
					tv_load.setVisibility(View.GONE);
					Toast.makeText(mcContext, "数据跑丢了...请检查网络", Toast.LENGTH_SHORT).show();
					break;
				case ERROR_1:
					tv_load.setVisibility(View.GONE);
					Toast.makeText(mcContext, "关键字无法匹配..请重新输入关键字..", Toast.LENGTH_SHORT).show();
					break;
			}
		}

		;
	};


	/**
	 * 数据展示适配器
	 */
	private class SearchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (ar != null && ar.size() > 0) {
				return ar.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(SearchActivity.this, R.layout.item_search, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_file = (TextView) convertView.findViewById(R.id.tv_file);
				viewHolder.xiazai = (ImageView) convertView.findViewById(R.id.xiazai);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_file.setText(ar.get(position).getFilename());

			// The listener is set again on every bind so that position refers to the row currently
			// shown.
			viewHolder.xiazai.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resetting count and the bar makes each download's progress start from zero.
					count = 0;
					dialog.setProgress(0);
					dialog.show();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", ar.get(position).getId());

					// This is the same folder that DonwloadActivity scans, so finished downloads
					// appear in its list.
					File file = new File(FileUtil.SAVE_DIR + "/PDF");
					if (!file.isDirectory() && !file.exists()) {
						file.mkdir();
					}
					try {
						// The saved name is the last segment of the server path: "docs/2/a.pdf"
						// becomes "a.pdf". Keeping the extension lets PDFActivity choose its
						// viewer.
						String[] filepath = ar.get(position).getFilepath().split("/");
						String filename = filepath[filepath.length - 1];
						String fileS = new File(file.getAbsoluteFile(), filename).getAbsolutePath();
						String id = ar.get(position).getId();
						HttpUtils utils = new HttpUtils();
						utils.download(Constants.getUrl() + Constants.DOWLOAD + "?id=" + id, fileS, new RequestCallBack<File>() {

							@Override
							public void onSuccess(ResponseInfo<File> arg0) {
								File result = arg0.result;
								dialog.setProgress(100);
								Toast.makeText(mcContext, "下载成功", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(mcContext, "下载失败..请检查网络/请确认SD卡的访问权限已经打开", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}

							@Override
							public void onLoading(long total, long current, boolean isUploading) {
								// Progress follows the number of calls, not the bytes received.
								// Calls one, two, four, five and six set 1, 20, 40, 60 and 80.
								// Call three and every call after the sixth set 100 only when
								// current equals total.
								if (count == 0) {
									dialog.setProgress(1);
								} else if (count == 1) {
									dialog.setProgress(20);
								} else if (count == 3) {
									dialog.setProgress(40);
								} else if (count == 4) {
									dialog.setProgress(60);
								} else if (count == 5) {
									dialog.setProgress(80);
								} else {
									if (current == total) {
										dialog.setProgress(100);
									}
								}
								++count;
							}
						});
					} catch (Exception e) {
						Toast.makeText(mcContext, "下载失败..请确认SD卡的访问权限已经打开/联系程序员..", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						e.printStackTrace();
					}
				}
			});

			return convertView;
		}

	}

	static class ViewHolder {
		public TextView tv_file;
		public ImageView xiazai;

		public ImageView chakan;
	}
}
