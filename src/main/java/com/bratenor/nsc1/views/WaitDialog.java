/*
 * Spinner progress dialog with no title bar, shown during an IP check; outside taps don't close
 * it, though Back still can.
 */
package com.bratenor.nsc1.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class WaitDialog extends ProgressDialog {
    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setProgressStyle(STYLE_SPINNER);
        setMessage("正在校验IP是否可用,请稍等...");
    }
}
