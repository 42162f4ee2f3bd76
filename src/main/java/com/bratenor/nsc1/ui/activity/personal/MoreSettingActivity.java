/*
 * Shows the more-settings screen, with two on/off icons and a button that opens the login screen.
 * Each icon click flips its own 0/1 field and swaps the drawable. The state lives only in those
 * fields, so it starts at 0 whenever the activity is created.
 */
package com.bratenor.nsc1.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;

public class MoreSettingActivity extends BaseActivity implements View.OnClickListener
{
    @Override
    public int getContentView()
    {
        return R.layout.activity_more_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {


        more_set_push=(ImageView)findViewById(R.id.more_set_push);
        more_set_download=(ImageView)findViewById(R.id.more_set_download);
        more_set_button=(Button)findViewById(R.id.more_set_button);
        more_set_push.setOnClickListener(this);
        more_set_download.setOnClickListener(this);
        more_set_button.setOnClickListener(this);
    }

    @Override
    public void initEvents(Bundle savedInstanceState)
    {

    }

    @Override
    protected String setTopbarTitle()
    {
        return "更多设置";
    }

    @Override
    public void onClick(View v)
    {
        // All three views share this listener, so they are told apart by view id.
        switch (v.getId())
        {
            case R.id.more_set_push:
                // Going from 0, the push icon becomes kaiguan1_06 while the download icon becomes
                // kaiguan_03; the two toggles use the drawables in opposite order.
                if(pushEnabled==0){
                    more_set_push.setImageResource(R.drawable.kaiguan1_06);
                    pushEnabled=1;
                }else {
                    more_set_push.setImageResource(R.drawable.kaiguan_03);
                    pushEnabled=0;
                }
                break;
            case R.id.more_set_download:
                if(downloadEnabled==0){
                    more_set_download.setImageResource(R.drawable.kaiguan_03);
                    downloadEnabled=1;
                }else {
                    more_set_download.setImageResource(R.drawable.kaiguan1_06);
                    downloadEnabled=0;
                }
                break;
            case R.id.more_set_button:
                // Finishing after starting the login screen removes this one from the back stack,
                // so Back from login does not return here.
                Intent intent=new Intent(MoreSettingActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private ImageView more_set_push;
    private ImageView more_set_download;
    private Button more_set_button;
    /**
     * Both flags only ever hold 0 or 1, and the click handler alternates them.
     */
    private int pushEnabled=0;
    private int downloadEnabled=0;
}
