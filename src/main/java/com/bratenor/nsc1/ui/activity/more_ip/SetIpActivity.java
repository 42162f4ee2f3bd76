/*
 * Lets the user add a new server entry (IP, port, remark) or edit an existing one, test the server
 * with a connection-check request, then mark that entry active and open the login screen. initData
 * reads an optional entry and a flag from the intent, and an empty flag means add mode. onClick
 * validates the input, rejects duplicates of stored entries, builds SERVER_URL and calls UpState.
 * The UpState callback reads SERVER_URL, newMoreIP, moreIP and flag, which onClick and initData
 * set, and it saves state "1" for the chosen entry and "2" for the others. Leaving the screen goes
 * to login when no entry is stored.
 */
package com.bratenor.nsc1.ui.activity.more_ip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.ToastUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.WaitDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * A layout, a click handler and the BaseActivity hooks initView, initEvents and initData make up
 * this screen, and the stored entries are read and written through dbStoreHelper.
 */
public class SetIpActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout back;
    private TextView title;
    private TextView tvSave;
    private EditText etIp;
    private EditText etPort;
    private EditText etRemark;
    /**
     * The entry passed in the "data" extra, or null when none was passed; in edit mode it is
     * updated in place and saved by UpState.
     */
    private MoreIP moreIP;
    /**
     * The "flag" extra: null or empty selects add mode in onClick and UpState, and any other value
     * selects edit mode.
     */
    private String flag;
    /**
     * Built in add mode before UpState runs; the success callback saves it only after the server
     * answers with code "1".
     */
    private MoreIP newMoreIP;
    /**
     * Base URL ending in "/", set by onClick just before each UpState call and used there to build
     * the request URL.
     */
    private String SERVER_URL;
    /**
     * Created in the request's onStart, so the success and error callbacks that dismiss it run
     * after it exists.
     */
    private WaitDialog dialog;

    @Override
    public int getContentView() {
        return R.layout.activity_ip_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvSave = (TextView) findViewById(R.id.save);
        tvSave.setVisibility(View.VISIBLE);
        etIp = (EditText) findViewById(R.id.ip);
        etPort = (EditText) findViewById(R.id.port);
        etRemark = (EditText) findViewById(R.id.extendinfo);
        back = (FrameLayout) findViewById(R.id.topbar_back);
        title = (TextView) findViewById(R.id.topbar_title);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        tvSave.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title.setText("服务器配置");
        // When an entry is passed, its values fill the fields and each cursor moves to the end of
        // its text, so the user can keep typing.
        moreIP = (MoreIP) getIntent().getSerializableExtra("data");
        flag = getIntent().getStringExtra("flag");
        if (moreIP != null) {
            etIp.setText(moreIP.getIp());
            etPort.setText(moreIP.getPort());
            etRemark.setText(moreIP.getRemark());
            etIp.setSelection(etIp.getText().toString().length());
            etPort.setSelection(etPort.getText().toString().length());
            etRemark.setSelection(etRemark.getText().toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        // The trimmed values are read before the switch, so the save branch checks and stores text
        // without leading or trailing spaces.
        String strIp = etIp.getText().toString().trim();
        String strPort = etPort.getText().toString().trim();
        String strRemark = etRemark.getText().toString().trim();
        switch (v.getId()) {
            case R.id.topbar_back:
                // With no stored entries the user goes to the login screen rather than back to the
                // previous one; onBackPressed does the same for the system back key.
                List<MoreIP> list = dbStoreHelper.getMoreIPAll();
                if (list == null || list.size() == 0) {
                    Log.e("test", "11");
                    startActivity(new Intent(SetIpActivity.this, LoginActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.save:
                // The checks run in order and the first failure shows its toast and returns, so
                // nothing is saved and no request is sent.
                if (TextUtils.isEmpty(strIp)) {
                    ShowToastUtils.showToast(SetIpActivity.this, "请添加服务器地址");
                    return;
                }
                // Any input containing "http" is rejected, so the user must enter a bare host.
                if (strIp.contains("http")) {
                    showShortToast("请输入正确的Ip地址");
                    return;
                }
                if (Utils.isContainsChinese(strIp)) {
                    showShortToast("IP地址不能输入中文");
                    return;
                }
                // Utils.compileExChar returning true means the IP has characters outside the
                // allowed set, per the toast.
                if (Utils.compileExChar(strIp)) {
                    showLongToast("IP地址不能输入特殊符号");
                    return;
                }


                // Add mode compares the input with every stored entry before a new id is made.
                if (TextUtils.isEmpty(flag)) {
                    List<MoreIP> list1 = dbStoreHelper.getMoreIPAll();
                    if (list1 != null && list1.size() > 0) {
                        for (int i = 0; i < list1.size(); i++) {
                            String ip = list1.get(i).getIp();
                            String port = list1.get(i).getPort();
                            // With a port given, a stored entry is a duplicate only if both IP and
                            // port match; for example, stored ("host", "8080") against input
                            // ("host", "9090") passes.
                            if (!TextUtils.isEmpty(strIp) && !TextUtils.isEmpty(strPort)) {
                                if (strIp.contains("http://")) {
                                    if (strIp.split("http://")[1].equals(ip) && strPort.equals(port)) {
                                        ShowToastUtils.showToast(this, "当前地址已存在,请重新输入!");
                                        return;
                                    }
                                } else {
                                    if (ip.equals(strIp) && port.equals(strPort)) {
                                        ShowToastUtils.showToast(this, "当前地址已存在,请重新输入!");
                                        return;
                                    }
                                }
                            }
                            // With the port left empty only the IP is compared, so input ("host",
                            // "") is rejected against stored ("host", "8080").
                            if (!TextUtils.isEmpty(strIp) && TextUtils.isEmpty(strPort)) {
                                if (strIp.contains("http://")) {
                                    if (strIp.split("http://")[1].contains(ip)) {
                                        ShowToastUtils.showToast(this, "当前地址已存在,请重新输入!");
                                        return;
                                    }
                                } else {
                                    if (ip.equals(strIp)) {
                                        ShowToastUtils.showToast(this, "当前地址已存在,请重新输入!");
                                        return;
                                    }
                                }

                            }
                        }
                    }
                    // The new entry gets a fresh UUID and state "1"; it is not yet written to the
                    // database.
                    newMoreIP = new MoreIP();
                    String uuid = Utils.getUUID();
                    newMoreIP.setId(uuid);
                    newMoreIP.setIp(strIp);
                    newMoreIP.setPort(strPort);
                    newMoreIP.setRemark(strRemark);
                    newMoreIP.setState("1");
                    newMoreIP.setCreateTime(Utils.getCurrentDateStr());
                    if (strIp.contains("http://")) {
                        if (!TextUtils.isEmpty(strPort)) {
                            SERVER_URL = strIp + ":" + strPort + "/";
                        } else {
                            SERVER_URL = strIp + "/";
                        }
                    } else {
                        if (!TextUtils.isEmpty(strPort)) {
                            SERVER_URL = "http://" + strIp + ":" + strPort + "/";
                        } else {
                            SERVER_URL = "http://" + strIp + "/";
                        }
                    }

                    // Passing the new UUID lets the success callback tell the new entry apart from
                    // the stored ones.
                    UpState(uuid);
                } else {
                    // Edit mode uses the passed entry's id to skip that entry in the duplicate
                    // check, so saving it unchanged is not flagged as a copy of itself.
                    String newId = moreIP.getId();
                    List<MoreIP> list1 = dbStoreHelper.getMoreIPAll();
                    if (list1 != null && list1.size() > 0) {

                        for (int i = 0; i < list1.size(); i++) {
                            String id = list1.get(i).getId();
                            if (!newId.equals(id)) {
                                // Each other entry is loaded again by id through
                                // dbStoreHelper.getMoreIP, and then the same IP and port rules as
                                // in add mode are applied.
                                MoreIP ip = dbStoreHelper.getMoreIP(id);
                                String ips = ip.getIp();
                                String ports = ip.getPort();
                                if (!TextUtils.isEmpty(strIp) && !TextUtils.isEmpty(strPort)) {
                                    if (strIp.contains("http://")) {
                                        if (strIp.split("http://")[1].equals(ips) && strPort.equals(ports)) {
                                            ShowToastUtils.showToast(this, "当前地址已存在,请重新输入!");
                                            return;
                                        }
                                    } else {
                                        if (ips.equals(strIp) && ports.equals(strPort)) {
                                            ShowToastUtils.showToast(this, "当前地址已存在,请重新输入!");
                                            return;
                                        }
                                    }

                                }
                                if (!TextUtils.isEmpty(strIp) && TextUtils.isEmpty(strPort)) {
                                    if (strIp.contains("http://")) {
                                        if (strIp.split("http://")[1].contains(ips)) {
                                            ShowToastUtils.showToast(this, "当前地址已存在,请重新输入!");
                                            return;
                                        }
                                    } else {
                                        if (ips.equals(strIp)) {
                                            ShowToastUtils.showToast(this, "当前地址已存在,请重新输入!");
                                            return;
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // The passed entry is updated in memory with the new values and state "1", and
                    // the database write waits for a good connection check.
                    if (moreIP != null) {
                        String id = moreIP.getId();
                        if (!TextUtils.isEmpty(id)) {
                            moreIP.setId(id);
                            moreIP.setIp(strIp);
                            moreIP.setPort(strPort);
                            moreIP.setRemark(strRemark);
                            moreIP.setState("1");
                            moreIP.setCreateTime(Utils.getCurrentDateStr());
                            if (strIp.contains("http://")) {
                                if (!TextUtils.isEmpty(strPort)) {
                                    SERVER_URL = strIp + ":" + strPort + "/";
                                } else {
                                    SERVER_URL = strIp + "/";
                                }
                            } else {
                                if (!TextUtils.isEmpty(strPort)) {
                                    SERVER_URL = "http://" + strIp + ":" + strPort + "/";
                                } else {
                                    SERVER_URL = "http://" + strIp + "/";
                                }
                            }

                            // The edited entry's id is passed so the success callback can find it
                            // in the stored list.
                            UpState(id);
                        }
                    }
                }
                break;
        }
    }

    private void UpState(final String id) {
        // If Utils.NetWork reports the disconnected status, only a no-network toast is shown and
        // no request is sent.
        String s = Utils.NetWork(SetIpActivity.this);
        if ("断开".equals(s)) {
            showShortToast("当前没有网络,请稍后重试！");
        } else {
            HttpHeaders headers = new HttpHeaders();
            headers.put("app_type", AuthUtil.APP_TYPE_ANDROID);
            // The app_type header is added to OkGo's common headers, which go on this request and
            // on later requests made through the same OkGo instance.
            OkGo.getInstance().addCommonHeaders(headers);
            final String url = SERVER_URL.replace(" ", "") + "mobile/checkConn.do";
            // The request is tagged with this activity, which lets OkGo find or cancel it by that
            // tag.
            OkGo.<String>post(url)//
                    .tag(this)//
                    .execute(new StringCallback() {

                                 @Override
                                 public void onStart(Request<String, ? extends Request> request) {
                                     dialog = new WaitDialog(SetIpActivity.this);

                                     dialog.show();
                                 }

                                 @Override
                                 public void onSuccess(Response<String> response) {

                                     String data = response.body();

                                     try {
                                         // An empty body only closes the dialog, so nothing is
                                         // saved and the screen stays open.
                                         if (!TextUtils.isEmpty(data)) {

                                             JSONObject jsonObj = new JSONObject(data);
                                             // getString throws when "code" is missing or the body
                                             // is not JSON, and the catch block below turns that
                                             // into a failure toast.
                                             String code = jsonObj.getString("code");

                                             // Only code "1" counts as a good connection; any
                                             // other code shows the server's "msg" and saves
                                             // nothing.
                                             if ("1".equals(code)) {
                                                 if (TextUtils.isEmpty(flag)) {
                                                     List<MoreIP> listData = dbStoreHelper.getMoreIPAll();
                                                     // Every stored entry whose id differs from the new
                                                     // UUID is saved with state "2", so the new entry
                                                     // saved after the loop is the one marked "1".
                                                     if (listData != null && listData.size() > 0) {
                                                         for (int i = 0; i < listData.size(); i++) {
                                                             String id1 = listData.get(i).getId();
                                                             if (!id.equals(id1)) {
                                                                 MoreIP moreIP = listData.get(i);
                                                                 moreIP.setState("2");
                                                                 moreIP.setCreateTime(Utils.getCurrentDateStr());
//存储IP
                                                                 dbStoreHelper.saveIPData(moreIP);
                                                             } else {
                                                                 // This branch runs only if a stored entry already
                                                                 // has the new UUID; the same object is saved again
                                                                 // after the loop.
                                                                 newMoreIP.setState("1");
                                                                 newMoreIP.setCreateTime(Utils.getCurrentDateStr());
//存储IP
                                                                 dbStoreHelper.saveIPData(newMoreIP);
                                                             }
                                                         }
                                                     }
                                                     // The login screen starts once, here after the loop.
                                                     // This also covers an empty table.
                                                     newMoreIP.setState("1");
                                                     newMoreIP.setCreateTime(Utils.getCurrentDateStr());
//存储IP
                                                     dbStoreHelper.saveIPData(newMoreIP);
                                                     dialog.dismiss();
                                                     Intent intent = new Intent(SetIpActivity.this, LoginActivity.class);
                                                     startActivity(intent);
                                                     showShortToast("添加IP地址成功");
                                                     finish();

                                                 } else {
                                                     // Edit mode walks the stored list: entries with
                                                     // other ids are saved with state "2", and the entry
                                                     // with the edited id is saved with state "1" from
                                                     // the activity field.
                                                     List<MoreIP> listData = dbStoreHelper.getMoreIPAll();
                                                     if (listData != null && listData.size() > 0) {
                                                         for (int i = 0; i < listData.size(); i++) {
                                                             String id1 = listData.get(i).getId();
                                                             if (!id.equals(id1)) {
                                                                 // This local moreIP shadows the activity field
                                                                 // inside this branch; the edited entry is saved in
                                                                 // the else branch below.
                                                                 MoreIP moreIP = listData.get(i);
                                                                 moreIP.setState("2");
                                                                 moreIP.setCreateTime(Utils.getCurrentDateStr());
//存储IP
                                                                 dbStoreHelper.saveIPData(moreIP);
                                                             } else {
                                                                 // This is the activity field updated in onClick, not
                                                                 // a list element, so the values the user typed are
                                                                 // the ones written.
                                                                 moreIP.setState("1");
                                                                 moreIP.setCreateTime(Utils.getCurrentDateStr());
//存储IP
                                                                 dbStoreHelper.saveIPData(moreIP);
                                                                 // Login opens only when the loop reaches the entry
                                                                 // with the edited id.
                                                                 Intent intent = new Intent(SetIpActivity.this, LoginActivity.class);
                                                                 startActivity(intent);
                                                                 dialog.dismiss();
                                                                 showShortToast("修改IP地址成功");
                                                                 // finish() does not stop the loop, so stored entries
                                                                 // after the edited one are still saved with state
                                                                 // "2".
                                                                 finish();
                                                             }
                                                         }
                                                     }


                                                 }


                                             } else {
                                                 // When the code is not "1", the toast shows the
                                                 // server message with the URL and body, and also the
                                                 // headers when a network response exists; OkHttp
                                                 // gives no network response when the answer came
                                                 // only from cache.
                                                 dialog.dismiss();
                                                 String msg = jsonObj.getString("msg");
                                                 okhttp3.Response raw = response.getRawResponse();
                                                 okhttp3.Response networkResponse = raw.networkResponse();
                                                 if (networkResponse != null) {
                                                     okhttp3.Headers headers = networkResponse.headers();
                                                     String s = headers.toString();
                                                     showLongToast(msg + "URL=" + url + "\nDATA=" + data + "\nHEADERS=" + s);
                                                 } else {
                                                     showLongToast(msg + "URL=" + url + "\nDATA=" + data);
                                                 }

                                             }
                                         } else {
                                             dialog.dismiss();
                                         }
                                     } catch (Exception e) {
                                         // JSON errors and other exceptions in the handler close
                                         // the dialog and show the exception message; entries
                                         // saved before the throw stay saved.
                                         dialog.dismiss();
                                         showShortToast("添加/修改IP地址失败，msg=" + e.getLocalizedMessage());
                                     }
                                 }

                                 @Override
                                 public void onError(Response<String> response) {
                                     dialog.dismiss();
                                     // Shows the error body when there is one, otherwise a fixed
                                     // failure text; nothing is saved.
                                     ToastUtils.showToast(response.body() == null ? "添加/修改IP地址失败" : response.body());
                                 }
                             }
                    );
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the top-bar back button: with no stored entries the login screen opens before
        // this screen closes, otherwise the screen just closes.
        List<MoreIP> list = dbStoreHelper.getMoreIPAll();
        if (list == null || list.size() == 0) {
            Log.e("test", "22");
            startActivity(new Intent(SetIpActivity.this, LoginActivity.class));
            finish();
        } else {
            finish();
        }
    }
}
