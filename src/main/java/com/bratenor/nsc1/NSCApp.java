/*
 * Application subclass that prepares shared state when the process starts. onCreate first keeps
 * the app context in a static field and creates the two database helpers. It then starts
 * DataSyncService if the stored login says initialization finished, records the external pictures
 * folder and configures OkGo's global HTTP client. The static getters return values set in
 * onCreate, so they return null if called before it runs.
 */
package com.bratenor.nsc1;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.http.BusinessUtil;
import com.bratenor.nsc1.service.DataSyncService;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class NSCApp extends Application {

    private static Context mContext;

    private static File filePictures;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getAppContext already returns this object during the rest of onCreate.
        mContext = this;

        BusinessUtil.changePage();

        // 数据库的
        DBStoreHelper.getInstance(mContext);
        DBBusinessHelper.getInstance(mContext);
        // Runs after both helpers have been created with the app context. startService then
        // fetches DBBusinessHelper again with a null argument.
        startService();


        // The app's own pictures folder on external storage. Android returns null here when that
        // storage is not available.
        filePictures = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        initOkGo();
    }


    private void initOkGo() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("okHttp");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色

        // The connect, write and read timeouts below are each 200000 ms, that is 200 seconds.
        // BODY-level logging prints full request and response bodies.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        //全局的连接超时时间
        builder.connectTimeout(200000L, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(200000L, TimeUnit.MILLISECONDS);
        //全局的读取超时时间
        builder.readTimeout(200000L, TimeUnit.MILLISECONDS);
        // Cookies are kept in an SPCookieStore, so they persist across app restarts.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())
                .setRetryCount(3)//全局统一超时重连次数
                .setCacheMode(CacheMode.NO_CACHE);//全局统一缓存模式，不使用缓存
    }

    /**
     * 开启同步线程
     */
    private void startService() {
        UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        // The sync service starts only when a login record exists and its init state is exactly
        // INIT_OK. Putting the constant first means a null init state simply gives false.
        if(userLoginInfo != null && "INIT_OK".equals(userLoginInfo.getInitState())){
            Intent intent = new Intent(this, DataSyncService.class);
            startService(intent);
        }
    }

    public static Context getAppContext(){
        return mContext;
    }
    public static File getFile(){
        return filePictures;
    }
}
