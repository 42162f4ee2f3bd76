/*
 * Base for the app's activities; it fixes the creation sequence and supplies shared helpers.
 * onCreate is final and calls its steps in one order: a page-change notification, global setup
 * with the database helpers and AppManager registration, beforeSetContentView, the layout from
 * getContentView, the top bar, and then the subclass's initView, initEvents and initData.
 * Subclasses fill in the InitListener methods and may override beforeSetContentView,
 * setTopbarTitle and initData. The top-bar views, mContext and both database helpers are shared
 * with subclasses. onDestroy undoes the AppManager registration and clears mContext.
 */
package com.bratenor.nsc1.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.http.BusinessUtil;
import com.bratenor.nsc1.util.ToastUtils;
import com.bratenor.nsc1.util.manager.AppManager;

/*
 * Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity implements InitListener {
    protected final static String TAG = "BaseActivity";
    protected final static int SUCCESS_CODE = 1000;
    /**
     * Top-bar views stay null when a subclass layout lacks the matching id; every use below checks
     * for null.
     */
    protected FrameLayout backPressed;
    protected TextView titleTv;// title
    protected FrameLayout doneButton;
    protected FrameLayout uploadButton;
    protected FragmentActivity mContext;

    /**
     * Obtained in initBase before any subclass hook, so initView and later hooks can use them.
     */
    protected DBStoreHelper dbStoreHelper;
    protected DBBusinessHelper dbBusinessHelper;

    /**
     * This toast is static, so it is shared by all activities. A new short toast replaces the
     * current one instead of queueing. It holds the application context, not an activity.
     */
    private static Toast toast;
    /**
     * showKeyBoard sets this to true and hideKeyBoard sets it to false; nothing in this class
     * reads it.
     */
    protected boolean isShowKeyBoardFlag;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //切换页面
        BusinessUtil.changePage();
        // super.onCreate must come before setContentView, and the hooks after it rely on the
        // layout and the fields from initBase being in place.
        super.onCreate(savedInstanceState);

        // 初始化下全局变量
        initBase(savedInstanceState);
        // 初始化UI模式（例如菜单栏）
        beforeSetContentView();
        // 初始话UI内容
        setContentView(getContentView());

        // The top bar is wired before initView and initEvents, so a subclass that binds the same
        // ids and sets its own listeners replaces the ones set here; by default the title is an
        // empty string.
        initTopbar(setTopbarTitle());
        // 控件初始化
        initView(savedInstanceState);
        // 控件初始化后的事件监听
        initEvents(savedInstanceState);
        //数据初始化
        initData(savedInstanceState);

    }

    /**
     * @Title: initBase
     * @Description: 全局变量初始化
     */
    private void initBase(Bundle savedInstanceState) {
        // mContext is this activity until onDestroy sets it to null.
        mContext = BaseActivity.this;
        dbStoreHelper = DBStoreHelper.getInstance(this);
        dbBusinessHelper = DBBusinessHelper.getInstance(this);
        // Registered here and removed in onDestroy, so AppManager holds each activity for its
        // lifetime.
        AppManager.getInstance().addActivity(this);
    }

    /**
     * @Title: setContentView
     * @Description: 自设计页面以及外部引用
     */
    @Override
    public final void setContentView(int layoutResID) {
        // Final, so subclasses cannot change this step of onCreate; it only delegates.
        super.setContentView(layoutResID);
    }

    /**
     * @Title: initTopbar
     * @Description: topbar初始化
     */
    private void initTopbar(String title) {

        titleTv = (TextView) findViewById(R.id.topbar_title);

        backPressed = (FrameLayout) findViewById(R.id.topbar_back);

        doneButton = (FrameLayout) findViewById(R.id.topbar_done);

        uploadButton = (FrameLayout) findViewById(R.id.topbar_upload);

        // Each top-bar view is optional, and a missing one is skipped.
        if (titleTv != null) {
            titleTv.setText(title);
        }
        if (backPressed != null) {
            backPressed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Routing through onBackPressed lets a subclass override of that method decide
                    // what the back button does.
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    public final void setTopbarDoneListener(View.OnClickListener doneListener) {
        // A missing button or a null listener leaves the button untouched; otherwise the button is
        // made visible and given the action.
        if (doneButton != null && doneListener != null) {
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setOnClickListener(doneListener);
        }
    }

    /**
     * @Title: setTopbarUploadListener
     * @Description: 对topbar上的上传按钮添加事件
     */
    protected final void setTopbarUploadListener(View.OnClickListener uploadListener) {
        if (uploadButton != null && uploadListener != null) {
            uploadButton.setVisibility(View.VISIBLE);
            uploadButton.setOnClickListener(uploadListener);
        }
    }

    /**
     * @Title: setTopbarTitle
     * @Description: 顶部的title
     */
    protected String setTopbarTitle() {
        return "";
    }

    /**
     * @Title: hideKeyBoard
     * @Description: 隐藏键盘
     */
    protected final void hideKeyBoard() {
        isShowKeyBoardFlag = false;
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Using the decor view's window token closes the keyboard whichever view has focus.
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * @Title: hideKeyBoardWithFlag
     * @Description: 隐藏键盘
     */
    protected final void hideKeyBoardWithFlag() {
        // Same effect as hideKeyBoard.
        hideKeyBoard();
    }

    protected final void showKeyBoard() {
        isShowKeyBoardFlag = true;
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With a focused view the keyboard is shown for that view; without one, toggleSoftInput
        // flips the current keyboard state instead of forcing it open.
        if (focus != null) {
            inputManager.showSoftInput(focus, 0);
        } else {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void beforeSetContentView() {

    }

    public void showShortToast(String msg) {
        if (toast == null) {
            // Created once with the application context, so it outlives any one activity; this
            // first call needs mContext, which initBase sets.
            toast = Toast.makeText(mContext.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        // setText on the shared toast replaces the message on screen instead of queueing another
        // toast.
        toast.setText(msg);
        toast.show();
    }

    public void showLongToast(String msg) {
        // Skipped once mContext is null after onDestroy, or when the message is empty; ToastUtils
        // receives 3000 as the duration.
        if(mContext!=null&&!TextUtils.isEmpty(msg))
        ToastUtils.showToast(mContext, msg, 3000);
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            // If the default back handling throws, the activity is finished instead, so back still
            // leaves the screen.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The menu key is consumed on both press and release and never reaches the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(BaseActivity.this);
        //强制回收mContext对象
        mContext = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * Does nothing by default and is called last in onCreate.
     */
    protected void initData(Bundle savedInstanceState) {
    }

}
