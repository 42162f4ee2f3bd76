package com.bratenor.nsc1.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bratenor.nsc1.http.AuthUtil;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Small helpers for dates, ids, the network, the screen, pictures, files and input checks.
 */
public class Utils {

    /** A new random id. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** The current time as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentDateStr() {
        return DateUtil.getNow();
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDayStr() {
        return getCurrentTime("yyyy-MM-dd");
    }

    /** The current time in the given pattern, e.g. "HH:mm". */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** A yyyy-MM-dd HH:mm:ss time as Date; null when the text is not such a time. */
    public static Date stringToDate(String str) {
        try {
            return DateUtil.parseDate(str, DateUtil.PATTERN);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the end time lies before the start time. */
    public static boolean CompareDate(Date start, Date end) {
        return start.after(end);
    }

    /**
     * Whole hours from now to the given yyyy-MM-dd HH:mm:ss time, negative once it has passed; 0 when
     * no time is given.
     */
    public static long getTimeInterval(String endTime) {
        Date end = stringToDate(endTime);
        if (end == null) {
            return 0;
        }
        return (end.getTime() - System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    /** The items joined with the separator, e.g. ["A", "B"] and "/" give "A/B". */
    public static String testStringBuilder(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** A number in scientific notation written out in full ("1.5E3" gives "1500"); other text unchanged. */
    public static String isScientificNotation(String str) {
        if (str != null && str.matches("[+-]?\\d+(\\.\\d+)?[eE][+-]?\\d+")) {
            return new BigDecimal(str).toPlainString();
        }
        return str;
    }

    /** True when the text consists of digits only. */
    public static boolean isNum(String str) {
        return str != null && str.matches("\\d+");
    }

    /** True when the text holds a Chinese character. */
    public static boolean isContainsChinese(String str) {
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * True when the text holds a special character: anything but letters, digits and the . : / _ -
     * of a server address.
     */
    public static boolean compileExChar(String str) {
        return str != null && Pattern.compile("[^\\p{L}\\p{N}.:/_-]").matcher(str).find();
    }

    /** "断开" without a connection, "wifi" on Wi-Fi and "mobile" on any other network. */
    public static String NetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "断开";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * True when the server at the address answers an HTTP request within 3 seconds, whatever the
     * status.
     */
    public static boolean isConnect(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            return conn.getResponseCode() != -1;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The host of an address such as "http://host:port/", for ping. */
    public static String getIpAddress(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return url;
        }
    }

    /** The first IPv4 address of the device that is not the loopback one; "" without a network. */
    public static String getLocalHostIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The auth headers of the logged-in user for an xUtils request. */
    public static RequestParams RequestHeader(Context context) {
        HashMap<String, String> auth = new HashMap<String, String>();
        AuthUtil.setAuth(auth);
        RequestParams params = new RequestParams();
        params.addHeader("nsc", auth.get(AuthUtil.AUTH_MYID));
        params.addHeader("ttsx", SecretUtil.encrypt(auth.get(AuthUtil.AUTH_USERNAME), auth.get(AuthUtil.AUTH_PASSWORD)));
        params.addHeader("app_type", AuthUtil.APP_TYPE_ANDROID);
        return params;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Lets a multi-line EditText scroll its own text inside a scrolling parent.
     */
    public static void setTouch(Context context, final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            (event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP);
                }
                return false;
            }
        });
    }

    /** A picture file read as it is (not scrambled); null when it cannot be read. */
    public static Bitmap getLoacalBitmap(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            return BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void BitmapRecycled(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Puts the picture into the phone's gallery under the given name; true when it is stored. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return false;
        }
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
    }

    /** Deletes the file; true when it was there and is gone. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes everything inside the folder, and the folder too when deleteThisPath is set. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
