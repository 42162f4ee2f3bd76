/*
 * A yes/no dialog inflated from dilog_no, whose two text views get click listeners from the
 * caller. Nothing here dismisses the dialog, so the listeners have to close it.
 */
package com.bratenor.nsc1.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.bratenor.nsc1.R;

public class MyDialogForJiance extends Dialog {
    private TextView dialog_tv_yes;
    private TextView dialog_tv_no;


    public MyDialogForJiance(Context contex) {
        super(contex, R.style.mydialog);
        View view = View.inflate(contex, R.layout.dilog_no, null);
        dialog_tv_yes = (TextView) view.findViewById(R.id.dialog_tv_yes);
        dialog_tv_no = (TextView) view.findViewById(R.id.dialog_tv_no);
        setContentView(view);
    }

    /**
     * Attaches the View listener to the yes text view, replacing any earlier one.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        dialog_tv_yes.setOnClickListener(listener);
    }

    public void setOnPositiveListener(DialogInterface.OnClickListener onClickListener) {

    }

    /**
     * Attaches the View listener to the no text view, replacing any earlier one.
     */
    public void setOnNegativeListener(View.OnClickListener listener) {
        dialog_tv_no.setOnClickListener(listener);

    }
}
