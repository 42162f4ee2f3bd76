package com.bratenor.nsc1.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.map.geolocation.TencentLocation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照后的图片处理
 */
public class BitmapUtils {

    public static class ThumbnailFile {
        public File file;
    }

    /**
     * Writes a JPEG copy of the photo at path, scaled down so that its longer side is at most
     * maxSize pixels, into the app's cache folder, and stamps its lower left corner with the time
     * of the fix and the place (latitude, longitude). Without a fix only the current time is
     * stamped. If the photo cannot be read or the copy cannot be written, file is the photo itself.
     */
    public static ThumbnailFile getThumbnailFile(Context context, TencentLocation location, String path, int maxSize) {
        ThumbnailFile thumbnail = new ThumbnailFile();
        thumbnail.file = new File(path);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decode(path, opts);
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        if (longSide <= 0) {
            return thumbnail;
        }
        // Decode at the largest power-of-two reduction that still leaves at least maxSize.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (longSide / (opts.inSampleSize * 2) >= maxSize) {
            opts.inSampleSize *= 2;
        }
        Bitmap photo = decode(path, opts);
        if (photo == null) {
            return thumbnail;
        }
        int w = photo.getWidth();
        int h = photo.getHeight();
        int decodedLong = Math.max(w, h);
        if (decodedLong > maxSize) {
            w = Math.max(1, w * maxSize / decodedLong);
            h = Math.max(1, h * maxSize / decodedLong);
        }
        Bitmap thumb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        canvas.drawBitmap(photo, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        photo.recycle();

        // 水印：定位时间和经纬度
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = format.format(new Date(location != null ? location.getTime() : System.currentTimeMillis()));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, Math.min(w, h) / 20));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float x = paint.getTextSize() / 2;
        float y = h - paint.getTextSize() / 2;
        if (location != null) {
            canvas.drawText(String.format(Locale.US, "%.6f, %.6f", location.getLatitude(), location.getLongitude()), x, y, paint);
            y -= paint.getTextSize() * 1.2f;
        }
        canvas.drawText(time, x, y, paint);

        File out = new File(context.getCacheDir(), "thumb_" + new File(path).getName());
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (thumb.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                thumbnail.file = out;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            thumb.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
        return thumbnail;
    }

    private static Bitmap decode(String path, BitmapFactory.Options opts) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            return BitmapFactory.decodeStream(is, null, opts);
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
