// Stand-in for com.github.barteksc.pdfviewer.PDFView of AndroidPdfViewer (a PDF renderer that no
// registry here serves). Written from the app's callers; it hands the pages to Android's
// PdfRenderer (API 21 and up) and shows them one under the other, each as wide as the view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {
    private final ListView pages;
    private ParcelFileDescriptor fd;
    private PdfRenderer renderer;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new ListView(context);
        pages.setDivider(new ColorDrawable(Color.TRANSPARENT));
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnPageChangeListener onPageChangeListener;
        private DefaultScrollHandle scrollHandle;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        /** Annotations are drawn as PdfRenderer draws them for display. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            // The argument is ignored; in AndroidPdfViewer, false leaves annotations undrawn.
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        /** @param dp space between pages */
        public Configurator spacing(int dp) {
            spacing = dp;
            return this;
        }

        /** Pages scroll vertically, which is what the callers ask for with false. */
        public Configurator swipeHorizontal(boolean horizontal) {
            // The argument is ignored, so true still scrolls vertically here, while
            // AndroidPdfViewer then lays the pages side by side.
            return this;
        }

        public void load() {
            show(this);
        }
    }

    private void show(final Configurator config) {
        // Below API 21 the view stays empty and no error is reported, while AndroidPdfViewer,
        // which does not rely on PdfRenderer, also works on older versions.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        try {
            fd = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        pages.setDividerHeight((int) (config.spacing * getResources().getDisplayMetrics().density));
        if (config.scrollHandle != null) {
            pages.setFastScrollEnabled(true);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            addView(config.scrollHandle, params);
        }
        pages.setAdapter(new BaseAdapter() {
            public int getCount() {
                return renderer.getPageCount();
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                view.setAdjustViewBounds(true);
                int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
                // One page open at a time, as PdfRenderer requires.
                PdfRenderer.Page page = renderer.openPage(position);
                // Each page is rendered at full view width on the UI thread, with no cache,
                // whenever its row is bound, whereas AndroidPdfViewer renders on a background
                // thread.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                view.setImageBitmap(bitmap);
                return view;
            }
        });
        pages.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount == 0 || firstVisibleItem == currentPage) {
                    return;
                }
                currentPage = firstVisibleItem;
                if (config.onPageChangeListener != null) {
                    config.onPageChangeListener.onPageChanged(currentPage, totalItemCount);
                }
                if (config.scrollHandle != null) {
                    config.scrollHandle.setText(String.valueOf(currentPage + 1));
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            renderer.close();
            renderer = null;
            try {
                fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
