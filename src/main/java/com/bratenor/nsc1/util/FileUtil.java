package com.bratenor.nsc1.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.bratenor.nsc1.bin.BitmapConfig;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileState;
import com.bratenor.nsc1.http.AuthUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The app's storage folders and its files. Pictures and attachments are kept scrambled as ".bit"
 * files (written through MyOutputStream and read through MyInputStream, see SecretUtil):
 * SAVE_DIR/tmp holds new photos named by the time they were taken, SAVE_DIR/file the attachments
 * named by their id.
 */
public class FileUtil {
    public static final String SAVE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/nsc1";
    /** Where the camera writes its pictures. */
    public static final String PIC_DIR = SAVE_DIR + "/pic";
    /** The attachments, as FILE_DIR_PATH + id + ".bit". */
    public static final String FILE_DIR_PATH = SAVE_DIR + "/file/";
    public static final String WEATHER_PATH = SAVE_DIR + "/weather.json";

    public static void mkFiledirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** Copies the bytes as they are (a .bit file stays scrambled), making the target's folder. */
    public static void copyFile(File src, File dst) throws IOException {
        mkFiledirs(dst.getParent());
        InputStream is = new FileInputStream(src);
        OutputStream os = null;
        try {
            os = new FileOutputStream(dst);
            byte[] b = new byte[1024 * 10];
            int length;
            while ((length = is.read(b)) != -1) {
                os.write(b, 0, length);
            }
        } finally {
            is.close();
            if (os != null) {
                os.close();
            }
        }
    }

    /** Writes the text (UTF-8) as the file dirPath/fileName, replacing it. */
    public static void writeTxtToFile(String content, String dirPath, String fileName) {
        mkFiledirs(dirPath);
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dirPath, fileName)), "UTF-8");
            writer.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Stores a file under SAVE_DIR/dir and returns its path relative to SAVE_DIR, e.g.
     * "tmp/1700000000000.bit"; "" when that fails.
     *
     * @param build  true keeps the bytes plain, false scrambles them (see SecretUtil.saveFile)
     * @param delete deletes filePath afterwards
     * @param rename names the copy by the current time in ms + ".bit" (ThreadClearFile reads the age
     *               from it), otherwise it keeps the name of filePath
     * @param info   text written in lines under the picture, which is then stored scrambled; "" for none
     */
    public static String saveFile(String filePath, boolean build, String dir, boolean delete, boolean rename, String info) {
        try {
            File src = new File(filePath);
            String name = dir + "/" + (rename ? System.currentTimeMillis() + ".bit" : src.getName());
            File dst = new File(SAVE_DIR, name);
            mkFiledirs(dst.getParent());
            if (TextUtils.isEmpty(info)) {
                SecretUtil.saveFile(filePath, build, dst.getAbsolutePath(), delete);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null || !SecretUtil.saveBitmap(bitmap, CompressFormat.JPEG, 100, dst.getAbsolutePath(), info)) {
                    return "";
                }
                if (delete) {
                    src.delete();
                }
            }
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Makes an attachment of a stored picture (path relative to SAVE_DIR): writes it with the info
     * lines under it as SAVE_DIR/file/<new id>.bit and saves the ATTACHMENT row (state ADD, not
     * uploaded) for the record fileId. Its filePath is relative to SAVE_DIR. Null when that fails.
     */
    public static Attachment saveAttachment(String filePath, String info, String fileDesc, String fileTypeId, String fileId) {
        try {
            String id = Utils.getUUID();
            String path = "file/" + id + ".bit";
            File dst = new File(SAVE_DIR, path);
            mkFiledirs(dst.getParent());
            Bitmap bitmap = SecretUtil.getBitmap(getPath(filePath), 1);
            if (bitmap == null || !SecretUtil.saveBitmap(bitmap, CompressFormat.JPEG, 100, dst.getAbsolutePath(), info)) {
                return null;
            }
            String now = DateUtil.getNow();
            String ip = Utils.getLocalHostIp();
            Attachment attachment = new Attachment();
            attachment.setId(id);
            attachment.setFileId(fileId);
            attachment.setProId(AuthUtil.PROID);
            attachment.setFileTypeId(fileTypeId);
            attachment.setFileName(id + ".jpg");
            attachment.setFileDesc(fileDesc);
            attachment.setFileState(Attachment_FileState.NO_UPLOAD);
            attachment.setFileSuffix(".jpg");
            attachment.setFilePath(path);
            attachment.setFileSize(dst.length() + "");
            attachment.setCreateUserName(AuthUtil.USERID);
            attachment.setCreateTime(now);
            attachment.setCreateIp(ip);
            attachment.setModifyUserName(AuthUtil.USERID);
            attachment.setModifyTime(now);
            attachment.setModifyIp(ip);
            attachment.setLocalModifyUserName(AuthUtil.USERID);
            attachment.setLocalModifyTime(now);
            attachment.setLocalModifyState("ADD");
            DBStoreHelper.getInstance(null).saveAttachment(attachment);
            return attachment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A stored picture, path absolute or relative to SAVE_DIR, at full size. */
    public static Bitmap getBitmap(String path) {
        return SecretUtil.getBitmap(getPath(path), 1);
    }

    /** A stored picture, path absolute or relative to SAVE_DIR, decoded with the sample size. */
    public static Bitmap getBitmap(String path, int inSampleSize) {
        return SecretUtil.getBitmap(getPath(path), inSampleSize);
    }

    /** A stored picture, path absolute or relative to SAVE_DIR, reduced to about the size given. */
    public static Bitmap getBitmap(String path, int width, int height) {
        return SecretUtil.getBitmap(getPath(path), width, height);
    }

    /** A stored picture by its absolute path, reduced to about the size given (0 for full size). */
    public static Bitmap getBitmapByAbsolute(String path, int width, int height) {
        return SecretUtil.getBitmap(path, width, height);
    }

    /** As getBitmapByAbsolute, with the original width and height. */
    public static BitmapConfig getBitmapByAbsolute(String path, int width, int height, int quality) {
        return SecretUtil.getBitmap(path, width, height, quality);
    }

    private static String getPath(String path) {
        return new File(path).isAbsolute() ? path : SAVE_DIR + "/" + path;
    }
}
