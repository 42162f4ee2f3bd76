package com.bratenor.nsc1.ui.base;

import android.os.Bundle;

/**
 * Activity和Fragment通过继承这个接口来完成一些初始化工作
 */
public interface InitListener {
    /**
     * @Title: getContentView
     * @Description: 获得contentView
     */
    public abstract int getContentView();

    /**
     * @Title: initView
     * @Description: 初始化视图
     */
    public abstract void initView(Bundle savedInstanceState);


    /**
     * @Title: initEvents
     * @Description: 控件初始化后的事件监听
     */
    public abstract void initEvents(Bundle savedInstanceState);

}
