/*
 * Watches a single EditText and writes its text, wrapped in optional prefix and suffix strings,
 * into PangzhanUtil.CURRENT_DATA at the given path. beforeTextChanged stores the old text, and
 * afterTextChanged either rolls the edit back when it is over the length limit or updates the
 * counter view and stores the value.
 */
package com.bratenor.nsc1.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 盘栈输入框控件监听
 */
public class PangzhanTextWatcher implements TextWatcher {
    /**
     * 输入框
     */
    private EditText textEdit;
    /**
     * 字段
     */
    private String path;

    private TextView textView;

    private String beginStr;

    private String endStr;

    private String beforeValue;

    /**
     * A value of 0 or below disables both the length check and the counter.
     */
    private int maxLen = 0;

    private int minLen = 0;

    /**
     * minLen is not set here and stays 0.
     */
    public PangzhanTextWatcher(EditText textEdit, String path, TextView textView,int maxLen,String beginStr,String endStr) {
        this.textEdit = textEdit;
        this.path = path;
        this.textView = textView;
        this.beginStr = beginStr;
        this.endStr = endStr;
        this.maxLen = maxLen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the text as it was before this edit, so that an over-long edit can be rolled back
        // to it.
        beforeValue = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputText = s.toString();

        if(maxLen>0){
            if(inputText.length()>maxLen){
                // setText fires this watcher again with the old text, which then passes the length
                // check and is stored.
                textEdit.setText(beforeValue);
                Toast.makeText(textEdit.getContext(),"您输入的字数超过了限制["+maxLen+"]！",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The counter is written as length/maxLen, for example 12/50, and only when a counter view
        // exists and maxLen is positive.
        if (textView != null) {
            //放置输入长度
            if(maxLen>0) {
                if (maxLen > 0)
                    textView.setText(textEdit.getText().toString().length() + "/" + maxLen);
                else
                    textView.setText(textEdit.getText().toString().length()+"");
            }
        }
        String str = inputText;
        if (beginStr != null)
            str = beginStr + str;

        if (endStr != null)
            str = str + endStr;

        // beforeValue is the raw text, while str carries the prefix and suffix. For example, with
        // beginStr A and input 5, A5 is stored at path.
        if (!str.equals(beforeValue))
            PangzhanUtil.setValue(path, PangzhanUtil.CURRENT_DATA, str);
    }
}
