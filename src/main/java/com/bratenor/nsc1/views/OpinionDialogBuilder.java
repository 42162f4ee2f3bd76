/*
 * Builds a non-cancelable AlertDialog with a title and a text input from dialog_opinion, and
 * routes button clicks to an OnDialogClickListener. The positive click passes the entered text;
 * the negative click passes only the dialog and the view. create must be called before any click,
 * because it inflates the views and sets mDialog. Each call to create builds a new dialog and
 * rebinds the fields to it.
 */
package com.bratenor.nsc1.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;

public class OpinionDialogBuilder implements View.OnClickListener {

    /**
     * Holds the dialog from the latest create call; it is handed to the listener so the listener
     * can dismiss it.
     */
    private AlertDialog mDialog;
    private TextView titleTv;
    private String title;
    /**
     * Holds the Activity passed to the constructor, which the dialog builder and the inflater use
     * as their context.
     */
    private Context mContent;
    private TextView btn_positive;
    private FrameLayout btn_negative;
    private EditText contentEditText;


    private OnDialogClickListener onDialogClickListener;

    public OpinionDialogBuilder(Activity activity, String title, OnDialogClickListener listener) {
        this.mContent = activity;
        this.onDialogClickListener = listener;
        this.title = title;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContent);
        View messageView = View.inflate(mContent, R.layout.dialog_opinion, null);

        titleTv = (TextView) messageView.findViewById(R.id.dialog_title_tv);
        btn_positive = (TextView) messageView.findViewById(R.id.btn_positive);
        btn_negative = (FrameLayout) messageView.findViewById(R.id.btn_negative);
        contentEditText = (EditText) messageView.findViewById(R.id.dialog_content_et);

        //设置按钮点击
        btn_negative.setOnClickListener(this);
        btn_positive.setOnClickListener(this);
        titleTv.setText(title);

        builder.setView(messageView);
        mDialog = builder.create();
        // Touches outside and the back key do not close the dialog, so only the listener can close
        // it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks are ignored and the dialog stays open.
        if (onDialogClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_negative:
                onDialogClickListener.onNegativeButtonClick(mDialog, v);
                break;
            case R.id.btn_positive:
                // The text is read when the button is clicked and may be an empty string.
                onDialogClickListener.onPositiveButtonClick(mDialog, v, contentEditText.getText().toString());
                break;
        }
    }

    /**
     * 按钮点击监听
     */
    public interface OnDialogClickListener {

        // 积极按钮点击
        void onPositiveButtonClick(Dialog dialog, View v, String content);

        // 消极按钮点击
        void onNegativeButtonClick(Dialog dialog, View v);
    }
}
