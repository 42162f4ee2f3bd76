/*
 * Inflates the sign-in information layout and looks up its ListView in initView. The top-bar title
 * method returns null and the event setup is empty.
 */
package com.bratenor.nsc1.ui.activity.personal;

import android.os.Bundle;
import android.widget.ListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * @title 上岗签到管理Activity
 */
public class SignInInformationActivity extends BaseActivity{

    private ListView singnin_information_listview;

    @Override
    protected String setTopbarTitle() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // findViewById returns null if this id is absent from activity_singnin_information.
        singnin_information_listview = (ListView) findViewById(R.id.singnin_information_listview);
        new ArrayList<>();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }

    @Override
    public int getContentView() {
        return R.layout.activity_singnin_information;
    }
}
