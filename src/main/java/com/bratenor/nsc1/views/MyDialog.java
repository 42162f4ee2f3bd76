/*
 * An update-prompt dialog inflated from dialog_update_apk, showing a description, the current and
 * server version texts, accept and refuse buttons, and a progress bar. The caller fills the texts
 * and click listeners. VersonUpdateUtils.downloadAPK drives the bar through getProgressbar and
 * dismisses the dialog when the download succeeds.
 */
package com.bratenor.nsc1.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratenor.nsc1.R;

public class MyDialog extends Dialog {
    private ProgressBar pb1;
    private TextView webverson;
    private TextView ownVerson;
    private TextView desc;
    private Button positiveButton;
    private Button negativeButton;


    /**
     * Each view is looked up once here, and the setters below use these fields directly, so the
     * layout must contain every one of these ids.
     */
    public MyDialog(Context context) {
        super(context, R.style.mydialog);

        View view = View.inflate(context, R.layout.dialog_update_apk, null);

        desc = (TextView) view.findViewById(R.id.desc);
        ownVerson = (TextView) view.findViewById(R.id.ownVerson);
        webverson = (TextView) view.findViewById(R.id.webverson);
        positiveButton = (Button) view.findViewById(R.id.acceptbtn);
        negativeButton = (Button) view.findViewById(R.id.refusebtn);
        pb1 = (ProgressBar) view.findViewById(R.id.pb1);
        setContentView(view);

    }

    public void setContent(String string) {
        desc.setText(string);
    }

    public void setOwnContent(String string) {
        ownVerson.setText(string);
    }

    public void setWebContent(String string) {
        webverson.setText(string);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Exposes the bar itself so download code can set values on it; VersonUpdateUtils sets values
     * from 1 up to 100.
     */
    public ProgressBar getProgressbar() {
        return pb1;
    }

    /**
     * Replaces any earlier refuse listener; closing the dialog is left to the listener.
     */
    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

}
