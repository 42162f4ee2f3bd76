/*
 * Lets the user change the login password. initView caches the password stored under "work" in the
 * "data" preferences. The top bar's done button checks the fields in order (all filled, old
 * password equal to that cached value, new password 6 to 20 characters, new equal to confirmation)
 * and stops with a toast at the first failure. It then signs the request with the stored login
 * record for AuthUtil.USERID and posts it; a "code" of "1" writes the new password back to "work",
 * so the next change is checked against it. The eye icon toggles visibility of all three fields at
 * once.
 */
package com.bratenor.nsc1.ui.activity.personal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.HttpUtil;
import com.bratenor.nsc1.http.JsonUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.SecretUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private ImageView password_image;
    //原密码登陆
    private EditText password_et;
    private EditText password_edit_new_word;
    private EditText password_edit_yes_word;
    /**
     * Holds the locally stored password; the old-password field is compared to it before any
     * request is sent.
     */
    private String strWork;
    /**
     * Passed unchanged as the timeout argument of HttpUtil.httpPost.
     */
    protected int timeout = 200000;

    @Override
    public int getContentView() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        password_et = (EditText) findViewById(R.id.password_et);
        password_edit_new_word= (EditText) findViewById(R.id.password_edit_new_word);
        password_edit_yes_word= (EditText) findViewById(R.id.password_edit_yes_word);
        password_image = (ImageView) findViewById(R.id.password_image);
        password_image.setOnClickListener(this);
        strWork = getSharedPreferences("data", Activity.MODE_PRIVATE).getString("work", "");
    }
    /**
     * Is 0 while the three fields mask their text and 1 while they show it; onClick flips it.
     */
    private int passwordVisible = 0;
    @Override
    public void initEvents(Bundle savedInstanceState) {
        setTopbarDoneListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String passwordEdit = "";
                // Only a completely empty field is rejected here; a field of spaces passes this
                // check.
                passwordEdit += password_et
                        .getText().toString();
                if (passwordEdit.equals("")) {

                    showShortToast("请输入原密码");
                    return;
                }
                String passwordNew = "";
                passwordNew += password_edit_new_word
                        .getText().toString();
                if (passwordNew.equals("")) {
                    showShortToast("请输入新密码");
                    return;
                }
                String passwordNewOk = "";
                passwordNewOk += password_edit_yes_word
                        .getText().toString();
                if (passwordNewOk.equals("")) {
                    showShortToast("请再次输入新密码");
                    return;
                }

                // Checked before the length rule, so a wrong old password is reported even if the
                // new one is also too short.
                if (passwordEdit.equals(strWork)) {

                    // Bounds are inclusive: 6 and 20 characters pass, while 5 or 21 are rejected.
                    if (passwordNew.length() < 6 || passwordNew.length() > 20) {
                        showShortToast("密码长度不能小于6为或大于20位");
                        return;
                    }
                    if (passwordNew.equals(passwordNewOk)) {

                        try {
                            HashMap params = new HashMap<>();
                            params.put("password",passwordEdit);
                            params.put("newPass",passwordNew);
                            params.put("newAgainPass",passwordNewOk);

                            List<UserLoginInfoModel> infoModels = DBBusinessHelper.getInstance(mContext).getUserLoginInfoAll();
                            // Indexes every stored login record by user id, and a later record
                            // with the same id replaces the earlier one. Hashtable rejects null
                            // keys and values, so a record without a user id throws here and ends
                            // in the catch block.
                            Hashtable<String,UserLoginInfoModel> userInfoTable = new Hashtable<String,UserLoginInfoModel>();
                            if(infoModels != null && infoModels.size() > 0){
                                for(int i = 0;i<infoModels.size();i++){
                                    UserLoginInfoModel loginInfoModel = infoModels.get(i);
                                    userInfoTable.put(loginInfoModel.getUserId(),loginInfoModel);
                                }
                            }
                            // A null AuthUtil.USERID throws inside get, and an id with no record
                            // gives null, which throws at getId; both reach the generic failure
                            // toast.
                            UserLoginInfoModel loginInfoModel = userInfoTable.get(AuthUtil.USERID);
                            // setAuth works on the same params map that is posted below, and it
                            // receives the decrypted stored key.
                            AuthUtil.setAuth(params,loginInfoModel.getId(),SecretUtil.decrypt(loginInfoModel.getKey()),loginInfoModel.getUserName());
                            String res = HttpUtil.httpPost(Constants.getUrl() + Constants.URL_UPDATEPASS, params, Constants.CHARSET,timeout,true);
                            // The response must be a JSON object; an array or plain text fails the
                            // cast and is caught below.
                            Object json = new JSONTokener(res).nextValue();
                            String code = JsonUtil.getStringByPath((JSONObject) json, "code");
                            String msg = JsonUtil.getStringByPath((JSONObject) json,"msg");

                            if (code.equals("1")) {
                                SharedPreferences sharedPreferences = getSharedPreferences("data", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // commit writes synchronously before finish, so the next visit
                                // reads the new value.
                                editor.putString("work", passwordNew);
                                editor.commit();
                                showShortToast("修改密码成功!");
                                Log.e("修改密码成功!",res);
                                finish();
                            } else {
                                //报错
                                Log.e("修改密码失败:"+msg,res);
                                showShortToast("修改密码失败");
                            }
                        } catch (Exception e) {
                            // Any exception from the lookup, request or parsing lands here and
                            // gives the same toast as a server refusal.
                            e.printStackTrace();
                            showShortToast("修改密码失败");
                        }

                    } else {

                        showShortToast("您输入的俩次新密码不相同");
                    }
                } else {
                    showShortToast("原密码错误,请重新输入...");
                }
            }
        });
    }

    @Override
    protected String setTopbarTitle() {
        return "修改密码";
    }

    @Override
    public void onClick(View view) {
        if (password_image == view) {
            if (passwordVisible == 0) {
                // All three fields switch together and the icon follows, which keeps
                // passwordVisible and what the fields show in step.
                password_edit_yes_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                password_edit_new_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                password_image.setImageResource(R.drawable.xianshi_03);
                passwordVisible = 1;
            } else {
                password_edit_yes_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                password_edit_new_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                password_image.setImageResource(R.drawable.buxianshi_03);
                passwordVisible = 0;
            }
        }

        // backPressed comes from BaseActivity; a click on it closes this screen.
        if (backPressed == view) {
            finish();
        }
    }
}
