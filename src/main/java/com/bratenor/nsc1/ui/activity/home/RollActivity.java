/*
 * Shows one advertisement or notice, passed in as an AdvertisingPicture extra, inside a bundled
 * HTML template in a WebView. initView turns the record and the "atid" attachment id into a map of
 * title, content, time, publisher and image URL, and serializes it to JSON in the json field.
 * initEvents configures the WebView and loads the asset page. When the chrome client reports
 * progress 100, that JSON is handed to the page's setData JavaScript function, so the template is
 * filled only after it has loaded.
 */
package com.bratenor.nsc1.ui.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.AdvertisingPicture;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.ui.base.BaseActivity;

import java.util.HashMap;

public class RollActivity extends BaseActivity {
	private AdvertisingPicture advertisingPicture;
	private WebView webview;
	/**
	 * Starts empty, so when either extra is missing the page is still loaded but is called as
	 * "javascript:setData()" with no argument.
	 */
	private String json = "";
	private HashMap<String, String> templateData;

	@Override
	public void initView(Bundle savedInstanceState) {
		templateData = new HashMap<String, String>();
		webview = (WebView) findViewById(R.id.webview);
		advertisingPicture = (AdvertisingPicture) getIntent().getSerializableExtra("adv");
		titleTv = (TextView) findViewById(R.id.topbar_title);
		String attachment = getIntent().getStringExtra("atid");
		// Both extras are required; without them the title text is not changed and json stays
		// empty.
		if (advertisingPicture != null && attachment != null) {
			Gson gson = new Gson();

			templateData.put("title", advertisingPicture.getTitle());
			String src=advertisingPicture.getText().replace("src=\"attachments/downloadMobile.do?","src=\""+ Constants.getUrl()+"attachments/downloadMobile.do?");
			templateData.put("content", src);
			templateData.put("crtTime", advertisingPicture.getCreateTime());
			templateData.put("publisher", advertisingPicture.getCreateUserName());
			String url = Constants.getUrl() + "attachments/downloadMobile.do?attachmentId=" + attachment;
			templateData.put("img", url);

			json = gson.toJson(templateData);
			// Type 1 selects the advertisement title; every other value selects the notice title.
			boolean b = (advertisingPicture.getAdvertisementType().intValue() == 1) ? true : false;
			if (b) {
				titleTv.setText("广告");
			} else {
				titleTv.setText("通知");
			}
		}
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		// The scale is a percentage, so 200 starts the page at twice its size.
		webview.setInitialScale(200);
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		settings.setDisplayZoomControls(false);
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden by the line above.
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setDefaultTextEncodingName("utf-8");

		webview.setWebViewClient(new webViewClient());
		webview.loadUrl("file:///android_asset/mobil/index.html");
		webview.setWebChromeClient(new MyWebChromeClient());
	}

	@Override
	public int getContentView() {
		return R.layout.activity_roll;
	}

	// web类
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(RollActivity.this, "网页加载出错！", Toast.LENGTH_LONG).show();
			AlertDialog.Builder builder = new AlertDialog.Builder(RollActivity.this);
			builder.setTitle("网页加载出错！");
			builder.setMessage(description);
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The page's setData function can only be called once the page has loaded. The JSON is
			// pasted in as an object literal, e.g. {"title":"A"} gives
			// "javascript:setData({"title":"A"})".
			if (newProgress == 100) {
				String call = "javascript:setData(" + json + ")";
				webview.loadUrl(call);
			}
		}
	}
}
