/*
 * Collects a requester's name, contact details and reason for a trial account, checks them
 * locally, and posts them as a markdown message to a fixed webhook. On success it returns the user
 * to LoginActivity. BaseActivity drives setup: initView binds the fields after the layout from
 * getContentView is set, and initEvents then makes this activity the click listener. onClick
 * validates the input and builds the payload, and makeReq checks connectivity and sends it. The
 * response callback then shows either a success toast with navigation or a failure toast. Both the
 * back key and the top-bar back button lead to LoginActivity.
 */
package com.bratenor.nsc1.ui.activity.tryout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.WaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApplyTryOutActivity extends BaseActivity implements View.OnClickListener {

    private EditText eName;
    private EditText eConnect;
    private EditText eReason;
    private FrameLayout back;
    private TextView title;
    private TextView tvSave;
    private String SERVER_URL;
    private MoreIP newMoreIP;
    private WaitDialog dialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Shown because onClick treats taps on this view as the submit action.
        tvSave = ((TextView) findViewById(R.id.save));
        tvSave.setVisibility(View.VISIBLE);
        eName = ((EditText) findViewById(R.id.apply_name));
        eConnect = ((EditText) findViewById(R.id.apply_connect));
        eReason = (EditText) findViewById(R.id.apply_reason);
        // These are the same views that BaseActivity.initTopbar already looked up as backPressed
        // and titleTv.
        back = (FrameLayout) findViewById(R.id.topbar_back);
        title = (TextView) findViewById(R.id.topbar_title);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        tvSave.setOnClickListener(this);
        // This replaces the listener initTopbar put on the same view, because initEvents runs
        // after initTopbar, so a top-bar back tap reaches onClick instead of onBackPressed.
        back.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getContentView() {
        return R.layout.activity_apply_try;
    }

    /**
     * 提交申请跳转到登录页面
     */
    @Override
    public void onClick(View v) {
        // All three fields are read and trimmed on every click, back taps included, so
        // whitespace-only input counts as empty below.
        String name = eName.getText().toString().trim();
        String connect = eConnect.getText().toString().trim();
        String reason = eReason.getText().toString().trim();
        int i = v.getId();
        // Checks run in a fixed order and stop at the first failure with a toast: name, contact
        // and reason must be non-empty, then the name must contain Chinese and no special symbols
        // as judged by Utils, and the contact must contain no Chinese.
        if (i == R.id.save) {
            if (TextUtils.isEmpty(name)) {
                ShowToastUtils.showToast(ApplyTryOutActivity.this, "请添加您的称呼");
                return;
            } else if (TextUtils.isEmpty(connect)) {
                ShowToastUtils.showToast(ApplyTryOutActivity.this, "请添加联系方式");
                return;
            } else if (TextUtils.isEmpty(reason)) {
                ShowToastUtils.showToast(ApplyTryOutActivity.this, "请添加申请原因");
                return;
            } else {
                if (!Utils.isContainsChinese(name)) {
                    showShortToast("您的称呼请输入中文");
                    return;
                }
                if (Utils.compileExChar(name)) {
                    showLongToast("您的称呼不能输入特殊符号");
                    return;
                }
                final boolean containsChinese = Utils.isContainsChinese(connect);
                if (containsChinese) {
                    showLongToast("联系方式不能输入中文");
                    return;
                }
                //新增用户申请
                Map<String, Object> params = new HashMap<>();
                // The body nests the text under markdown.content beside msgtype set to markdown;
                // the template inserts name, contact and reason in that order, each wrapped in a
                // font tag, on separate lines.
                Map<String, Object> paramsMarkdown = new HashMap<>();
                paramsMarkdown.put("content", String.format("新增用户申请，请相关同事注意。\n " +
                                ">用户:<font color=\"comment\">%s</font> \n" +
                                ">联系方式:<font color=\"comment\">%s</font> \n" +
                                ">申请原因:<font color=\"comment\">%s</font>",
                        name, connect, reason));
                params.put("msgtype", "markdown");
                params.put("markdown", paramsMarkdown);
                makeReq(params);
            }
        } else if (i == R.id.topbar_back) {
            // This path opens LoginActivity without calling finish, unlike onBackPressed below.
            startActivity(new Intent(ApplyTryOutActivity.this, LoginActivity.class));
        }
    }

    private void makeReq(Map<String, Object> params) {
        String network = Utils.NetWork(this);
        // Only the exact string 断开 from Utils.NetWork counts as offline; any other value goes on
        // to send.
        if ("断开".equals(network)) {
            showShortToast("当前没有网络,请稍后重试！");
            return;
        } else {
            // org.json also wraps the nested markdown map, so the body serialises to the two-level
            // object built in onClick.
            JSONObject paramsJson = new JSONObject(params);
            HttpHeaders header = new HttpHeaders();
            OkGo.getInstance().addCommonHeaders(header);
            // Tagging with this activity groups the request under that tag in OkGo.
            OkGo.<String>post("https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY")
                    .tag(this)
                    .upJson(paramsJson)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String responseJoson = response.body();
                            try {
                                // An empty body shows nothing and leaves the user on the form; a
                                // body that is not JSON or lacks errcode throws into the catch and
                                // shows the failure toast.
                                if (!TextUtils.isEmpty(responseJoson)) {
                                    JSONObject jsonObject = new JSONObject(responseJoson);
                                    int resultCode = jsonObject.getInt("errcode");
                                    // Only errcode 0 counts as success: the user goes to
                                    // LoginActivity and this activity is finished, so back does
                                    // not return to the submitted form.
                                    if (resultCode == 0) {
                                        showShortToast("您的试用申请已提交！");
                                        Intent intent = new Intent(ApplyTryOutActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        showShortToast("您的试用申请失败，请联系10000000000");
                                    }
                                }
                            } catch (Exception e) {
                                showShortToast("您的试用申请失败，请联系10000000000");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Failures reported by OkGo get the same toast as a non-zero errcode.
                            showShortToast("您的试用申请失败，请联系10000000000");
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always replaces this screen with LoginActivity rather than
        // returning to the caller.
        startActivity(new Intent(ApplyTryOutActivity.this, LoginActivity.class));
        finish();
    }
}
