/*
 * Builds the about screen. initView sets two fixed captions and shows the app version that
 * CommonUtils.getname returns for this package. initEvents then draws a QR code for the server's
 * weixin tip page into the image view. initEvents uses the image view found in initView, so
 * initView has to run first.
 */
package com.bratenor.nsc1.ui.activity.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.ui.activity.MipcaActivityCapture;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.CommonUtils;

public class AboutUsActivity extends BaseActivity
{
    @Override
    public void initView(Bundle savedInstanceState)
    {
        aboutText=(TextView)findViewById(R.id.about_text);
        about_text1=(TextView)findViewById(R.id.about_text1);
        about_text1.setText("\"扫一扫\",下载官方APP");
        aboutIv=(ImageView)findViewById(R.id.about_iv);
        about_textview=(TextView)findViewById(R.id.about_textview);
        about_textview.setText("\t\t管酷云台是一个供工程人员使用的便捷操作平台，能够实现监理人员和施工人员以及其他相关人员对于日常工作的管理，大大提高了人工操作和人工分配的效率，是一个便捷，高效，优质的管理平台！");
        String version = CommonUtils.getname(this, getPackageName());
        aboutText.setText("版本号："+version);
    }

    @Override
    public void initEvents(Bundle savedInstanceState)
    {
        // The QR content is the base URL from Constants.getUrl() followed by the tip page path.
        Bitmap bitmap= MipcaActivityCapture.createQRImage(Constants.getUrl()+"weixin/weixinTip.html");
        // When no bitmap comes back, the image view keeps whatever the layout gave it.
        if(bitmap!=null){
            aboutIv.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getContentView()
    {
        return R.layout.activity_aboutus;
    }

    @Override
    protected String setTopbarTitle()
    {
        return "关于我们";
    }
    private ImageView aboutIv;
    private TextView about_text1;
    private TextView about_textview;
    private TextView aboutText;
}
