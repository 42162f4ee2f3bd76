package com.bratenor.nsc1.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.util.ToastUtils;

/*
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements InitListener {
    protected Context mContext;
    protected View rootView;
    protected DBStoreHelper dbStoreHelper;

    /**
     * Inflates getContentView() into rootView, then runs the hooks in the same order as
     * BaseActivity: initView, initEvents, initData. A new view is built each time the fragment's
     * view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        dbStoreHelper = DBStoreHelper.getInstance(mContext);
        rootView = inflater.inflate(getContentView(), container, false);
        // 控件初始化
        initView(savedInstanceState);
        // 控件初始化后的事件监听
        initEvents(savedInstanceState);
        //数据初始化
        initData(savedInstanceState);
        return rootView;
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * @Title: saveData2DB
     * @Description: 把页面上的数据写入数据库，由宿主Activity在保存时调用
     */
    public void saveData2DB() {
    }

    public void showShortToast(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String msg) {
        if (mContext != null && !TextUtils.isEmpty(msg))
            ToastUtils.showToast(mContext, msg, 3000);
    }
}
