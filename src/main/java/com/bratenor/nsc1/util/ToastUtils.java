package com.bratenor.nsc1.util;

import android.content.Context;
import android.widget.Toast;

import com.bratenor.nsc1.NSCApp;

/**
 * 提示工具
 */
public class ToastUtils {

    /**
     * Short toast on the application context, for callers that hold no context.
     */
    public static void showToast(String msg) {
        showToast(NSCApp.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * duration is either Toast.LENGTH_SHORT/LENGTH_LONG or a time in milliseconds. A toast can
     * only be short or long, so 3000 ms or more gives the long one.
     */
    public static void showToast(Context context, String msg, int duration) {
        boolean isLong = duration == Toast.LENGTH_LONG || duration >= 3000;
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }
}
