// Stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener of AndroidPdfViewer (a
// PDF renderer that no registry here serves). Written from the app's callers.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /**
     * @param page the page now at the top, counted from 0
     */
    void onPageChanged(int page, int pageCount);
}
