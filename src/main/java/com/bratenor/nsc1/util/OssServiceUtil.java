/*
 * Uploads images to Alibaba Cloud OSS and downloads them by id through OkGo. getInstance builds a
 * new object on each call and runs init. init loads bucket, keys and endpoint from the local
 * database, or from BusinessUtil when none are stored, and replaces the static client shared by
 * all instances. Uploads go through that client, while downloads build a URL from the bucket and
 * id alone.
 */
package com.bratenor.nsc1.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.OSSInfoModel;
import com.bratenor.nsc1.http.BusinessUtil;

import java.io.File;

/**
 * 阿里云oss 的工具类
 */

public class OssServiceUtil {
    /**
     * Holds the most recently created instance, overwritten by each getInstance call.
     */
    private static OssServiceUtil ossUtils;
    /**
     * Static, so each init rebuilds the client that earlier instances also use.
     */
    private static OSS oss;
    private static OSSCredentialProvider credentialProvider;
    private static ClientConfiguration conf;
    private String bucket;
    private String path;
    private OssServiceUtil(){}
    public static OssServiceUtil getInstance(){
        ossUtils = new OssServiceUtil();
        ossUtils.init();
        return ossUtils;
    }
    public void init(){
        OSSInfoModel model = DBStoreHelper.getInstance(NSCApp.getAppContext()).getOssInfoModel();
        Log.e("--","获取OSS参数如下:"+(model == null ? "null" : model.getEndpoint() + " " + model.getBucketName()));
        // A null model is replaced by BusinessUtil.getOss(); the getters below then assume that
        // result is non-null.
        if(model==null){//当oss参数没有从数据库取出来的时候，才从网络加载
            model =  BusinessUtil.getOss();
        }
        bucket = model.getBucketName();
        path = model.getCallback();
        //明文设置
        credentialProvider = new OSSPlainTextAKSKCredentialProvider(model.getAk(), model.getSk());
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15*1000); // 连接超时，15秒
        conf.setSocketTimeout(15*1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // The client is built last because it needs the endpoint, the credential provider and the
        // configuration set just above.
        oss = new OSSClient(NSCApp.getAppContext(), model.getEndpoint(), credentialProvider, conf);

    }
    /**
     * 根据id下载
     */
    public void download(String id, FileCallback fileCallback) {
        String url = getUrlById(id);
        ((GetRequest) OkGo.get(url)//
                .tag(this))//
                .execute(fileCallback);
    }


    public String getUrlById(String id) {
        return String.format("https://%s.oss-cn-beijing.aliyuncs.com/%s.jpg", bucket, id);
    }


    public void putImage(String id, String path) throws ClientException, ServiceException {
        long temp = System.currentTimeMillis();
        Log.e("---", "准备上传文件1" + path);
        File file = new File(path);
        // A missing file is only logged; the method returns without an exception.
        if (!file.exists()) {
            Log.e("---", "文件不存在");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, id, path);
        // No callback is given, and getResult waits for the upload, so this method blocks its
        // thread and reports failure as ClientException or ServiceException.
        OSSAsyncTask task = oss.asyncPutObject(put, null);
        OSSResult result = task.getResult();
        Log.e("---", "上传完成,耗时" + (System.currentTimeMillis() - temp) + "毫秒" + new Gson().toJson(result));
    }

    public void asyncPutImage(String id, String path, final picResultCallback callback) {
        long temp = System.currentTimeMillis();
        Log.e("---", "准备上传文件2" + path);
        File file = new File(path);
        // When the file is missing, callback is never called, so callers cannot rely on it firing.
        if (!file.exists()) {
            Log.e("---", "文件不存在");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, id, path);

        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                callback.getPicData(result,null,true);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                String msg = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    msg =  clientExcepion.toString();
                }
                // If both exceptions are set, the service message replaces the client one because
                // it is assigned last.
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    msg =  serviceException.toString();
                }
                callback.getPicData(null,msg,false);
            }
        });
    }

    /**
     * Receives the upload outcome: a result and null message on success, or a null result and
     * error text on failure.
     */
    public interface picResultCallback {
        public void getPicData(PutObjectResult result, String exception,Boolean isSuccess);
    }

}
