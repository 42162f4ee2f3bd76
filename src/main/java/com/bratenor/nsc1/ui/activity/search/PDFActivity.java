/*
 * Shows one local file named by the "path" extra. A path ending in "pdf" is rendered page by page
 * in PDFView. Any other path is decoded as a bitmap into PhotoView, and whichever view is not used
 * is hidden. onPageChanged keeps tvPage in step with the PDF, tapping the photo closes the screen,
 * and onDestroy recycles the decoded bitmap. initView must run before initEvents and initData,
 * which use the views it finds.
 */
package com.bratenor.nsc1.ui.activity.search;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.ToastUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PDFActivity extends BaseActivity implements OnPageChangeListener {
    private PDFView pdfView;
    private RelativeLayout rlToolbar;
    /**
     * Holds the decoded image only so that onDestroy can recycle it; it stays null on the PDF
     * path.
     */
    private Bitmap bitmap;
    private TextView tvPage;
    private PhotoView photoView;

    @Override
    public void initView(Bundle savedInstanceState) {
        rlToolbar = (RelativeLayout) findViewById(R.id.topbar_layout);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        photoView = (PhotoView) findViewById(R.id.photoView);
        tvPage = (TextView) findViewById(R.id.tv_page);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Tapping the image closes the viewer.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("path");
        File file = new File(path);
        // A missing or zero-length file only shows a toast, leaving both views as the layout
        // defines them.
        if (!file.exists() || file.length() <= 0) {
            ToastUtils.showToast("文件错误");
        } else {
            // The type is the last three characters, compared case-sensitively. "a/b.pdf" yields
            // "pdf", while "a/b.png" or "a/b.PDF" go to the image branch.
            String type = path.substring(path.length() - 3);
            if ("pdf".equals(type)) {
                photoView.setVisibility(View.GONE);
                pdfView.fromFile(file)
                        .onPageChange(this)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .spacing(10) // in dp
                        .swipeHorizontal(false)
                        .load();
            } else {
                pdfView.setVisibility(View.GONE);
                // decodeFile returns null for data it cannot decode. In that case the photo view
                // stays empty and tvPage is left unchanged.
                Bitmap b = BitmapFactory.decodeFile(path);
                bitmap = b;
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                    tvPage.setText("01/01");
                }
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The page argument starts at zero, so it is increased by one for display: page 0 of 12
        // shows "1/12".
        tvPage.setText((++page) + "/" + pageCount);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the PDF case, and the isRecycled check avoids recycling the same
        // bitmap twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
        finish();
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pdf;
    }

    @Override
    protected String setTopbarTitle() {
        return "文档查看器";
    }

}
