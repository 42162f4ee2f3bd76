package com.bratenor.nsc1.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

/**
 * 加载中的对话框. Outside taps are ignored; the back key still cancels it.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setProgressStyle(STYLE_SPINNER);
    }

    /**
     * @Description: 设置提示文字
     */
    public void setDesc(String desc) {
        setMessage(desc);
    }

    /**
     * Dismisses only a dialog on screen, so callers may call it on every path.
     */
    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
