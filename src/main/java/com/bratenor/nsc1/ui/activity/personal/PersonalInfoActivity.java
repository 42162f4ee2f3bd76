/*
 * Shows the current user's profile and lets them replace the avatar. init reads the User for
 * AuthUtil.USERID, fills name, sex, unit and duty, and loads the saved avatar. A tap on the avatar
 * row starts a chain: gallery pick (request 1), system crop to a 150×150 square (request 3), a
 * save as JPEG, then an asynchronous multipart upload. The upload callbacks never touch views
 * directly; they send Messages to handler, which shows the server text and, on success, the new
 * bitmap and an EventBus event. The password row opens ModifyPwdActivity.
 */
package com.bratenor.nsc1.ui.activity.personal;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Constant.ProjectUser_UserType;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.JsonUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PopupWindows;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 个人信息页面
 */
public class PersonalInfoActivity extends BaseActivity
{
    @Override
    public int getContentView()
    {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        init();
    }

    @Override
    public void initEvents(Bundle savedInstanceState)
    {

    }

    @Override
    protected String setTopbarTitle()
    {
        return "个人信息";
    }
    private PopupWindows popupwindows;
    private User user;
    private TextView personal_text_xing_bie;
    private RelativeLayout personal_tou_xiang;
    private RelativeLayout personal_xing_bie;
    private TextView personal_info_name;
    /**
     * Gives the MIME type for the gallery pick; cropPhoto passes the same literal.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private RelativeLayout bumen;

    private ImageView personal_image_touxaing;
    /**
     * Written by the crop result in onActivityResult and shown by handler after a successful
     * upload.
     */
    private Bitmap head;// 头像Bitmap
    /**
     * The avatar file name is appended directly to this prefix, so the prefix must end with a
     * separator for the file to land inside the directory.
     */
    public static String path =FileUtil.FILE_DIR_PATH;
    private Intent intent;
    private RelativeLayout personal_mi_ma;
    private TextView UnitTv;
    private TextView DutyTv;
    private String rOLETYPE;
    private ImageView jiantou;
    /**
     * Is true for role types BUILD_01 and BUILD_02; such users see no arrow, and their avatar taps
     * do nothing.
     */
    private boolean buildRole;

    private void init()
    {
        user=DBStoreHelper.getInstance(this).getUser(AuthUtil.USERID);
        // An empty User keeps the getters below from being called on null.
        if(user==null){
            user=new User();
        }
        personal_image_touxaing=(ImageView) findViewById(R.id.personal_image_touxaing);
        personal_text_xing_bie=(TextView)findViewById(R.id.personal_text_xing_bie);
        personal_tou_xiang=(RelativeLayout) findViewById(R.id.personal_tou_xiang);
        personal_xing_bie=(RelativeLayout) findViewById(R.id.personal_xing_bie);
        personal_info_name=(TextView) findViewById(R.id.personal_info_name);
        bumen=(RelativeLayout) findViewById(R.id.bumen);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        UnitTv = (TextView) findViewById(R.id.unit_tv);
        DutyTv = (TextView) findViewById(R.id.duty_tv);
        rOLETYPE = AuthUtil.ROLETYPE;
        buildRole = rOLETYPE.equals("BUILD_01")||rOLETYPE.equals("BUILD_02");
        if (buildRole) {
            jiantou.setVisibility(View.INVISIBLE);
        }
        // If the trimmed unit id matches no Unit, the unit text keeps its layout value.
        Unit unit = DBStoreHelper.getInstance(mContext).getUnit(StringUtil.trim(user.getUnit()));
        if (unit!=null) {
            UnitTv.setText(unit.getORGName());
        }
        if (user != null) {
            Integer sex = user.getSex();
            // A value of 1 shows 男 and 0 shows 女; any other number leaves the text as laid out.
            if (1 == sex) {
                personal_text_xing_bie.setText("男");
            } else if (sex == 0) {
                personal_text_xing_bie.setText("女");
            }
            personal_info_name.setText(StringUtil.trim(user.getRealName()));
        }

        DutyTv.setText(ProjectUser_UserType.getName(rOLETYPE, ""));
        personal_mi_ma=(RelativeLayout)findViewById(R.id.personal_mi_ma);
        // Both loaders read the same file. The first result that is not null is shown, and if both
        // fail the default touxiang_03 drawable is used.
        Bitmap headByAbsolute = FileUtil.getBitmapByAbsolute(path + AuthUtil.USERID + ".jpg", 0, 0);
        Bitmap headBitmap = Utils.getLoacalBitmap(path + AuthUtil.USERID + ".jpg"); //从本地取图片(在cdcard中获取)
        if (headByAbsolute == null) {
            if (headBitmap==null) {
                personal_image_touxaing.setImageResource(R.drawable.touxiang_03);

            }else {
                personal_image_touxaing.setImageBitmap(headBitmap);
            }
        } else {
            personal_image_touxaing.setImageBitmap(headByAbsolute);
        }
        //更换头像点击事件
        personal_tou_xiang.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                // When Utils.NetWork returns 断开, the tap only shows a no-network toast.
                if ("断开".equals(Utils.NetWork(PersonalInfoActivity.this))) {
                    showShortToast("当前暂无网络,请稍后重试!");
                    return;
                }
                if(buildRole){
                    return;
                }

                // 选取手机相册界面
                Intent intent=new Intent(Intent.ACTION_PICK,null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                // Request code 1 is handled by case 1 of onActivityResult, which passes the picked
                // Uri to cropPhoto.
                startActivityForResult(intent, 1);

            }

        });


        personal_mi_ma.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(PersonalInfoActivity.this,ModifyPwdActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages run on
     * the main thread and may touch views. A what of 1 means the upload reply parsed, giving a
     * toast, the new avatar and an UpdataOwnImageEvent; every other value only toasts the text in
     * obj.
     */
    Handler handler = new Handler(){

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    ShowToastUtils.showToast(NSCApp.getAppContext(), (String)msg.obj);
                    personal_image_touxaing.setImageBitmap(head);
                    EventBus.getDefault().post(new RecordEvent.UpdataOwnImageEvent());
                    break;

                default:
                    ShowToastUtils.showToast(NSCApp.getAppContext(), (String)msg.obj);
                    break;
            }
        };
    };
    /**
     * 处理相册选取与裁剪的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 is the gallery pick and request 3 is the crop started by cropPhoto; request 3
        // checks only that data exists, not resultCode.
        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());// 裁剪图片
                }

                break;
            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The cropper puts the bitmap under "data" because cropPhoto asked for
                    // return-data.
                    head = extras.getParcelable("data");
                    if (head != null) {
                        setPicToView(head);// 保存在SD卡中
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

/*
 * 剪切图片
 */
    public void cropPhoto(Uri uri) {
        // Uses the camera crop action, and its result comes back as request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }


    /*
     * 设置view中的bitmap图像
     */
    private void setPicToView(Bitmap mBitmap) {
        if ("断开".equals(Utils.NetWork(this))) {
            showShortToast("当前暂无网络,请稍后重试!");
            return;
        }
        String sdStatus = Environment.getExternalStorageState();
        //开启SD卡保存
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        FileOutputStream b = null;
        File file = new File(path);
        // The mkdirs result is not checked, so a failure shows up as the FileNotFoundException
        // below.
        file.mkdirs(); // 创建一个目录
        // The user id names both the saved file and the upload, so nothing is written without it.
        if(AuthUtil.USERID==null||"".equals(AuthUtil.USERID)){
            ShowToastUtils.showToast(PersonalInfoActivity.this, "人员ID获取失败,无法上传头像");
            return;
        }
        String filename = AuthUtil.USERID+".jpg";
        String absolutePath = path + filename;

        try {
            // The finally block closes the stream on every path, including the early return in the
            // catch.
            b = new FileOutputStream(absolutePath);
            // 把数据写入文件100表示不压缩
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ShowToastUtils.showToast(PersonalInfoActivity.this, "头像保存失败,无法上传头像");
            return;
        }finally {

            if (b != null) {
                try {
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        HashMap<String,String> params = new HashMap<String,String>();
        String userId = AuthUtil.USERID;
        params.put("userId",userId);
        // dbBusinessHelper comes from BaseActivity; without a login record the request cannot be
        // signed, so the upload is abandoned.
        UserLoginInfoModel infoModel = dbBusinessHelper.getUserLoginInfo();
        if(infoModel == null){
            ShowToastUtils.showToast(PersonalInfoActivity.this, "获取登录信息失败!请重试");
            return;
        }
        // The headers below read auth_myid, auth_username and auth_password from params after this
        // call.
        AuthUtil.setAuth(params,infoModel.getId(),SecretUtil.decrypt(infoModel.getKey()),infoModel.getUserName());
        String filePath = FileUtil.SAVE_DIR;
        StringBuilder builder = new StringBuilder();

        builder.append(filePath);
        builder.append("/");
        builder.append("file");
        builder.append("/");
        builder.append(userId);
        builder.append(".jpg");

        // The upload path is FileUtil.SAVE_DIR + "/file/" + userId + ".jpg", so for user 42 it is
        // SAVE_DIR/file/42.jpg. It is built separately from path, and if no file exists there the
        // method ends with no upload and no toast.
        File updateFile = new File(builder.toString());
        if(updateFile.exists()){
            String requestUrl =Constants.getUrl()+"mobileLeaderLogin/uplaodAttachement.do";

            RequestParams headUpadteParam = new RequestParams();
            // The nsc header carries auth_myid, and ttsx carries SecretUtil.encrypt applied to the
            // user name and password from params.
            headUpadteParam.addHeader("nsc",params.get("auth_myid"));
            headUpadteParam.addHeader("app_type",AuthUtil.APP_TYPE_ANDROID);
            headUpadteParam.addHeader("ttsx",SecretUtil.encrypt(params.get("auth_username"),params.get("auth_password")));
            headUpadteParam.addBodyParameter("userId",AuthUtil.USERID);
            headUpadteParam.addBodyParameter("file",updateFile);

            HttpUtils httpUtils = new HttpUtils();

            HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
            // send returns at once; the reply arrives in the callback, whose outcome is passed on
            // through handler.
            httpUtils.send(requestMethod, requestUrl, headUpadteParam, new RequestCallBack<String>()
            {
                @Override
                public void onFailure(HttpException e,String content)
                {
                    // A failure sends what 2 with the callback's content string as the toast text.
                    Message message = Message.obtain();
                    message.obj = content;
                    message.what = 2;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String result = arg0.result;
                    String msg = "";
                    try
                    {
                        // msg starts empty, so if parsing fails before it is assigned, the failure
                        // toast shows empty text.
                        Object json = new JSONTokener(result).nextValue();
                        msg = JsonUtil.getStringByPath((JSONObject) json, "msg");
                        Message message = Message.obtain();
                        message.obj = msg;
                        // what 1 is sent whenever the body parses as a JSON object, whatever msg
                        // says, so the new avatar is shown on parsing alone.
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                    catch (Exception e)
                    {
                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
            });
        }

    }
}
