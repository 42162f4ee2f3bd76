package com.bratenor.nsc1.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * QR code scanner: shows the camera and decodes its preview frames until one holds a QR code.
 * "DETECTION" tells what becomes of the text: "OK" opens EmptyActivity with it as "QRCODE", "NO"
 * returns it as "QRCODE" together with the "qrcode" and "securityCode" it was given, and without
 * it a Bundle returns "result" and "filePath", the frame saved as a photo under SAVE_DIR.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    public int getContentView() {
        return R.layout.activity_mipca_capture;
    }

    @Override
    protected String setTopbarTitle() {
        return "扫一扫";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            showShortToast("请在设置中打开相机权限");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Starts the preview once the surface is there and the camera may be used.
     */
    private void openCamera() {
        if (camera != null || holder == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("无法打开相机");
        }
    }

    /**
     * Decodes one NV21 preview frame. Without a QR code in it the next frame is asked for.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (ReaderException e) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        String detection = getIntent().getStringExtra("DETECTION");
        if ("OK".equals(detection)) {
            Intent intent = new Intent(this, EmptyActivity.class);
            intent.putExtra("QRCODE", text);
            startActivity(intent);
        } else if ("NO".equals(detection)) {
            Intent intent = new Intent();
            intent.putExtra("QRCODE", text);
            intent.putExtra("qrcode", getIntent().getStringExtra("qrcode"));
            intent.putExtra("securityCode", getIntent().getStringExtra("securityCode"));
            setResult(RESULT_OK, intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("result", text);
            bundle.putString("filePath", saveFrame(text, data, size.width, size.height));
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    /**
     * Keeps the frame as the photo of the scanned label, PIC_DIR/<text>.jpg (the sample form files
     * a label's photo only if that is there), and a copy saved the way camera photos are; gives the
     * copy's path under SAVE_DIR, or null.
     */
    private String saveFrame(String text, byte[] data, int width, int height) {
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        File file = new File(FileUtil.PIC_DIR, text + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // the frame's brightness (its first width * height bytes) as a grey picture
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = Color.rgb(data[i] & 0xff, data[i] & 0xff, data[i] & 0xff);
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return FileUtil.saveFile(file.getAbsolutePath(), false, "tmp", false, true, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A QR code of the text, 400 pixels square; null if it cannot be made.
     */
    public static Bitmap createQRImage(String text) {
        int size = 400;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
