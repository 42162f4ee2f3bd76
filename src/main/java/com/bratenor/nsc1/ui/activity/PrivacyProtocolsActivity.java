package com.bratenor.nsc1.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.PCHttpUtils;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;

/**
 * Shows the privacy policy. A non-empty "content" extra is shown as it is. Otherwise the texts last
 * fetched are shown (the text shipped with the app while none is held), and fetched again from the server set as MYIP at the path of
 * Constants.PRIVACY, with the version held: a reply {"code":"1","data":{"version",
 * "privacyPolicy","userAgreement"}} is kept in the privacy preferences.
 */
public class PrivacyProtocolsActivity extends BaseActivity {
    private TextView contentTv;

    @Override
    public int getContentView() {
        return R.layout.activity_privacy_protocols;
    }

    @Override
    protected String setTopbarTitle() {
        return "隐私政策";
    }

    /**
     * The key of this screen's text in the reply's data.
     */
    protected String getTextKey() {
        return "privacyPolicy";
    }

    /**
     * The text shipped with the app, shown while no fetched text is held.
     */
    protected int getDefaultTextId() {
        return R.string.privacy_policy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        contentTv = (TextView) findViewById(R.id.protocols_content);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
            return;
        }
        showText();
        if (TextUtils.isEmpty(Constants.getUrl())) {
            return;
        }
        final String url = Constants.getUrl() + URI.create(Constants.PRIVACY).getPath().substring(1);
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", SharedPreferencesUtils.getPrivacyVersion());
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject(PCHttpUtils.httpPost(url, params, Constants.CHARSET, false));
                    JSONObject data = jo.optJSONObject("data");
                    if ("1".equals(jo.optString("code")) && data != null) {
                        SharedPreferencesUtils.setPrivacy(data.toString());
                        SharedPreferencesUtils.setPrivacyVersion(data.optString("version"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showText();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showText() {
        String text = "";
        try {
            text = new JSONObject(SharedPreferencesUtils.getPrivacy()).optString(getTextKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        contentTv.setText(TextUtils.isEmpty(text) ? getString(getDefaultTextId()) : text);
    }
}
