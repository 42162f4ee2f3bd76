/*
 * Shows a short toast by passing the message to ToastUtils.toast.
 */
package com.bratenor.nsc1.util;

import android.content.Context;

/**
 * 短提示
 */
public class ShowToastUtils {

    public static void showToast(Context context, String msg) {
        ToastUtils.toast(context, msg);
    }
}
