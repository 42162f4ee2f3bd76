/*
 * Asks for Android runtime permissions one at a time, showing an explanatory dialog first. Each
 * configPermission overload drops already granted permissions through filterGrantedPermissions and
 * passes what is left to reqPermissions. reqPermissions acts only on the first entry of that list.
 * When the system says a rationale should be shown, it only shows a toast. Otherwise it asks
 * CommonUtils.setPermission, and when that returns false it shows a dialog whose OK button stores
 * a flag in shared preferences and starts the system request through the fragment or the activity.
 * setPermission is a separate grant check.
 */
package com.bratenor.nsc1.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
    private static final String IS_FIRST_TIME_ASKING_PERMISSION = "IsFirstTimeAskingPermission";
    /**
     * Preset permission list that callers can pass as the permissions argument of
     * configPermission.
     */
    public static final String[] str = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET,

    };

    /**
     * The code is the request code the system hands back to the activity's
     * onRequestPermissionsResult.
     */
    public static void configPermission(final Activity activity, final String[] permissions, final int code) {
        List<String> filteredPermissions = filterGrantedPermissions(activity, Arrays.asList(permissions));
        reqPermissions(activity, null, filteredPermissions, code);
    }

    /**
     * Checks and dialogs use the host activity, but the request goes through the fragment, so the
     * fragment receives the result; the fragment must be attached, or getActivity returns null.
     */
    public static void configPermission(final Fragment fragment, final String[] permissions, final int code) {
        List<String> filteredPermissions = filterGrantedPermissions(fragment.getActivity(), Arrays.asList(permissions));
        reqPermissions(fragment.getActivity(), fragment, filteredPermissions, code);
    }

    /**
     * Same as the activity overload, with the request code fixed at 321.
     */
    public static void configPermission(final Activity activity, final String[] permissions) {
        List<String> filteredPermissions = filterGrantedPermissions(activity, Arrays.asList(permissions));
        reqPermissions(activity, null, filteredPermissions, 321);
    }

    /**
     * An empty list returns with no UI; otherwise only permissions.get(0) is handled, and later
     * entries are not requested by this call.
     */
    public static void reqPermissions(final Activity activity, final Fragment fragment, final List<String> permissions, final int code) {
        if (permissions.isEmpty()) {
            return;
        }
        final String permission = permissions.get(0);
        // Generic text naming the permission; CAMERA and ACCESS_FINE_LOCATION get their own
        // explanations below.
        String alertMessage = "你的应用需要 " + permission + " 权限才能正常工作。";
        if (Arrays.asList(new String[]{Manifest.permission.CAMERA}).contains(permission)) {
            alertMessage = "尊敬的用户您好，为保证您拥有更好的体验，我们将获取您的拍照权限，用于提供APP基础能力及应用内拍摄的照片等功能。";
        } else if (Arrays.asList(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}).contains(permission)) {
            alertMessage = "尊敬的用户您好，为保证您拥有更好的体验，我们将获取您的位置权限，用于提供APP项目位置定位以及为拍摄图片提供位置信息功能。";
        }
        Log.e("---", String.format("activity:%s, fragment:%s, permission:%s", activity, fragment, permission));
        // This is true once the user has denied the permission without choosing never to ask
        // again; in that case only a toast appears and no request is made.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) { //第二次请求或以上
            Log.e("---", "if");
            Toast.makeText(activity, "没有获取拍照或位置权限，无法拍照，请在设置中授予权限", Toast.LENGTH_LONG).show();
        } else {
            Log.e("---", "else");

            // The result of this call alone decides between the explanation dialog (false) and the
            // toast (true).
            boolean b = CommonUtils.setPermission(activity, permission);
            Log.e("---", "===----" + b);

            if (b == false) {
                Log.e("---", "else if 2");
                new AlertDialog.Builder(activity)
                        .setTitle("权限请求")
                        .setMessage(alertMessage)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("---", "更新为false");
                                // Stores false under the permission's key before requesting, so
                                // isFirstTimeAskingPermission will no longer return its default of
                                // true.
                                firstTimeAskingPermission(activity, permission, false);

                                // Routing the request through the fragment makes the fragment's
                                // callback receive the result instead of the activity's.
                                if (fragment != null) {
                                    fragment.requestPermissions(new String[]{permission}, code);
                                } else {
                                    ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
                                }
                            }
                        })
                        .show();
            } else {
                Log.e("---", "else else 2");
                Toast.makeText(activity, "没有获取拍照或位置权限，无法拍照，请在设置中授予权限", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Returns true when no flag has ever been stored for this permission.
     */
    private static boolean isFirstTimeAskingPermission(Context context, String permission) {
        return context.getSharedPreferences(IS_FIRST_TIME_ASKING_PERMISSION, Context.MODE_PRIVATE).getBoolean(permission, true);
    }

    private static void firstTimeAskingPermission(Context context, String permission, boolean isFirstTime) {
        context.getSharedPreferences(IS_FIRST_TIME_ASKING_PERMISSION, Context.MODE_PRIVATE).edit().putBoolean(permission, isFirstTime).apply();
    }

    /**
     * Returns a new list, in input order, of the permissions not yet granted; an empty input gives
     * an empty list.
     */
    public static List<String> filterGrantedPermissions(final Context context, final List<String> permissions) {
        List<String> filteredPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                filteredPermissions.add(permission);
            }
        }
        return filteredPermissions;
    }


    /**
     * Below API 23 it returns true without checking. A single permission counts as granted if
     * either check passes. With several permissions, one that fails both checks makes the result
     * false; e.g. (CAMERA, READ_PHONE_STATE) with only READ_PHONE_STATE granted gives false. An
     * empty argument list skips the loop and returns true.
     */
    public static boolean setPermission(Activity mActivity, String ... permission) {
        boolean isGranted = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if(permission.length == 1){
                //权限是否已经打开
                if (mActivity.checkCallingOrSelfPermission(permission[0]) == PackageManager.PERMISSION_GRANTED ) {
                    isGranted = true;
                    return true;
                } else {
                    if(ContextCompat.checkSelfPermission(mActivity,
                            permission[0]) == PackageManager.PERMISSION_GRANTED){
                        isGranted = true;
                        return isGranted;
                    } else {
                        return false;
                    }
                }
            }else{
                // 只要有一个权限两种检查都未通过即视为未授权
                isGranted = true;
                for(String pe : permission){
                    if (mActivity.checkCallingOrSelfPermission(pe) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(mActivity, pe) != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                    }
                }
            }
        } else {
            isGranted = true;
        }
        return isGranted;
    }
}
