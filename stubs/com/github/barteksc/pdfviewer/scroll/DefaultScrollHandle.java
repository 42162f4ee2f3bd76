// Stand-in for com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle of AndroidPdfViewer.
// Written from the app's callers: a label at the right edge of the PDFView with the number of the
// page at the top; the PDFView also gives its page list a drag thumb.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        setBackgroundColor(0x99000000);
        setTextColor(Color.WHITE);
    }
}
