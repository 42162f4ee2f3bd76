/*
 * Uploads a list of attachments on a background thread while the device is on Wi-Fi. Each start
 * command carries an ArrayList of Attachment as a serializable extra under ACTION, which
 * onStartCommand stores with the start ID before calling UpAttachment. For every attachment,
 * PCHttpUtils sends its fields and the local file named by its ID with ".bit" under
 * FileUtil.SAVE_DIR/file. A response code of "1" clears the local modify fields and then either
 * deletes the row for "DEL" items or saves it through DBStoreHelper. Without Wi-Fi, or with no
 * network at all, the service stops itself at once.
 */
package com.bratenor.nsc1.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.JsonUtil;
import com.bratenor.nsc1.http.PCHttpUtils;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UpPhotoService extends Service {
    public final static String ACTION = "com.bratenor.nsc1.service.UpPhotoService";
    private ArrayList<Attachment> attachments;
    private int lastStartId;
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null){
            attachments = (ArrayList<Attachment>) intent.getSerializableExtra(ACTION);
            lastStartId = startId;
            UpAttachment();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    private void UpAttachment() {
        String netType = Utils.NetWork(getApplicationContext());
        if (!TextUtils.isEmpty(netType)) {
            if ("wifi".equals(netType)) {
                // The start ID is copied so the thread stops only for this request:
                // stopSelf(startId) does nothing if a newer start has arrived, which leaves the
                // service running for that one.
                final int startId = lastStartId;
                new Thread(new Runnable() {
					@Override
					public void run() {
					String baseUrl=Constants.getUrl()+Constants.URL_UPLOAD;
                    for (Attachment attachment : attachments) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        // Any exception, including a response that is not a JSON object, is caught
                        // per attachment, so one failed item does not stop the rest.
                        try {
                            params.put("id",StringUtil.trim(attachment.getId()));
                            params.put("fileid", StringUtil.trim(attachment.getFileId()));
                            params.put("fileDesc",StringUtil.trim(attachment.getFileDesc()));
                            params.put("fileTypeId",StringUtil.trim(attachment.getFileTypeId()));
                            params.put("extendInfo",StringUtil.trim(attachment.getExtendInfo()));
                            params.put("proId",StringUtil.trim(attachment.getProId()));
                            params.put("fileSuffix",StringUtil.trim(attachment.getFileSuffix()));
                            params.put("createusername",StringUtil.trim(attachment.getCreateUserName()));
                            params.put("createtime",StringUtil.trim(attachment.getCreateTime()));
                            boolean type=true;
                            String  msg;
                            // Items marked "DEL" are sent with syncState "-2" and a false last
                            // argument to httpFileUpload. All others are sent as "-1" with true.
                            if(StringUtil.trim(attachment.getLocalModifyState()).equals("DEL")){
                                msg="-2";
                                type=false;
                            }else{
                                msg="-1";
                            }
                            params.put("syncState",msg);
                            // The server-side name joins ID and suffix. For example, ID "A1" and
                            // suffix ".jpg" give "A1.jpg", while the local file that is read is
                            // SAVE_DIR/file/A1.bit.
                            String fileName =StringUtil.trim(attachment.getId())+StringUtil.trim(attachment.getFileSuffix());
                            String requestStr = PCHttpUtils.httpFileUpload(baseUrl, params, FileUtil.SAVE_DIR+"/file/"+StringUtil.trim(attachment.getId())+".bit",fileName,"file", Constants.CHARSET,true, type);
                            JSONTokener tokenerob = new JSONTokener(requestStr);
                            JSONObject jsonResult = (JSONObject) tokenerob.nextValue();
                            String code = JsonUtil.getStringByPath(jsonResult, "code");
                            //上传成功
                            if(code.equals("1")){
                                attachment.setLocalModifyState("");
                                attachment.setLocalModifyTime("");
                                attachment.setLocalModifyUserName("");
                                if(msg.equals("-2")){
                                    DBStoreHelper.getInstance(null).deleteAttachmentById(attachment.getId());
                                }else{
                                    DBStoreHelper.getInstance(null).saveAttachment(attachment);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    stopSelf(startId);
					}
				}).start();
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }
    class MyBinder extends Binder {
    }
}
