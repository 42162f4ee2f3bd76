/*
 * Asks the server for the latest app version, then downloads the returned APK and opens the system
 * installer, while showing progress in a MyDialog. updateAPK makes a synchronous POST and returns
 * a string array whose first element, "true" or "false", reports success. On success the array
 * also holds the download URL, version, description and APK name; on failure it holds one message.
 * downloadAPK saves the file under SAVE_DIR/APK through the xUtils HttpUtils asynchronous
 * download. It steps the dialog's progress bar from the loading callbacks, and dismisses the
 * dialog before launching installation.
 */
package com.bratenor.nsc1.util.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.HttpUtil;
import com.bratenor.nsc1.http.JsonUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.views.MyDialog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @description：检查版本号
 */

public class VersonUpdateUtils {
    /**
     * Counts the onLoading callbacks since the latest downloadAPK call. Because it is static, all
     * downloads share it, and downloadAPK resets it at the start of each one.
     */
    private static int count = 0;

    /**
     * Each stage returns its own message prefix, so a caller can tell network, parse and
     * server-reported failures apart. Example: {"code":"1","data":{...}} gives {"true", url,
     * fileVersion, fileDesc, apkName}, and {"code":"0","msg":"m"} gives {"false","m"}.
     */
    public static String[] updateAPK() {
        try {
            HashMap<String, String> parametersRequest = new HashMap<String, String>();
            // The server base URL is also sent as the request parameter "URL".
            parametersRequest.put("URL", Constants.getUrl());
            String jsonstr = "";
            String url = Constants.getUrl() + "mobileUpdateVersion/getVersion.do";
            try {
                jsonstr = HttpUtil.httpPost(url, parametersRequest, Constants.CHARSET, 20000, true);
            } catch (Exception e) {
                return new String[]{"false", "跟服务器通讯出现异常[" + e.getMessage() + "]"};
            }
            JSONObject jsonObject = null;
            try {
                // If the response is valid JSON but not an object, the cast throws and the caller
                // gets the parse-failure message.
                jsonObject = (JSONObject) new JSONTokener(jsonstr).nextValue();
            } catch (Exception e) {
                return new String[]{"false", "解析服务器返回信息失败[" + e.getMessage() + "]"};
            }
            if (JsonUtil.getStringByPath(jsonObject, "code").equals("1")) {
                String fileDesc = JsonUtil.getStringFromJson(jsonObject, "data/fileDesc", true, null);
                String fileVersion = JsonUtil.getStringFromJson(jsonObject, "data/fileVersion", false, "");
                String url1 = JsonUtil.getStringFromJson(jsonObject, "data/url", false, "");
                String apkName = JsonUtil.getStringFromJson(jsonObject, "data/apkName", false, "");
                // Order matters to callers: index 1 is the URL, 2 the version, 3 the description
                // and 4 the APK name.
                return new String[]{"true", url1, fileVersion, fileDesc, apkName};
            }
            return new String[]{"false", JsonUtil.getStringByPath(jsonObject, "msg")};
        } catch (Exception e) {
            return new String[]{"false", "未知错误[" + e.getMessage() + "]"};
        }
    }

    public static void downloadAPK(final Context context, final String url, String apkName, final MyDialog builder) {
        // mkdir creates only the final APK folder, so SAVE_DIR must already exist for the download
        // path to be writable.
        final File parentDir = new File(FileUtil.SAVE_DIR + "/APK");
        if (!parentDir.isDirectory() && !parentDir.exists()) {
            parentDir.mkdir();
        }
        try {
            final File cacheFile = new File(parentDir.getAbsoluteFile(), apkName + ".apk");
            // Reset so that the first loading callback of this download sets the bar to 1.
            count = 0;
            HttpUtils httpHandler = new HttpUtils();
            httpHandler.download(url, cacheFile.getAbsolutePath(), new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    builder.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                        Uri apkUri = FileProvider.getUriForFile(context, "com.bratenor.nsc1.fileprovider", responseInfo.result);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else if (Build.VERSION.SDK_INT >= 26) {
                        if (!context.getPackageManager().canRequestPackageInstalls()) {
                            Intent intent2 = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                            return;
                        }
                    } else {
                        // Below API 24 a plain file URI is accepted by the installer.
                        intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
                    }
                    // FLAG_ACTIVITY_NEW_TASK, set above, allows this start even when the context
                    // is not an Activity.
                    context.startActivity(intent);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure the dialog stays open and only a toast is shown.
                    ShowToastUtils.showToast(context, "下载失败");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    if (count == 0) {
                        builder.getProgressbar().setProgress(1);
                    } else if (count == 1) {
                        builder.getProgressbar().setProgress(20);
                    } else if (count == 2) {
                        builder.getProgressbar().setProgress(40);
                    } else if (count == 3) {
                        builder.getProgressbar().setProgress(60);
                    } else if (count == 4) {
                        builder.getProgressbar().setProgress(80);
                    } else if (current == total) {
                        builder.getProgressbar().setProgress(100);
                    }
                    count++;
                }
            });
        } catch (Exception e) {
        }
    }
}
