/*
 * A confirmation dialog inflated from dialog_delete_picture, with a message text and yes/no text
 * views whose content and click handlers the caller sets. Nothing in the class dismisses the
 * dialog, so the supplied listeners must close it.
 */
package com.bratenor.nsc1.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratenor.nsc1.R;

public class DeleteDialog extends Dialog {
    private TextView dialog_count;

    private TextView dialog_yes;

    private TextView dialog_no;

    public DeleteDialog(Context contex) {
        super(contex, R.style.dialog);

        View view = View.inflate(contex, R.layout.dialog_delete_picture, null);

        dialog_count = (TextView) view.findViewById(R.id.dialog_count);
        dialog_yes = (TextView) view.findViewById(R.id.dialog_tv_yes);
        dialog_no = (TextView) view.findViewById(R.id.dialog_tv_no);
        setContentView(view);
    }

    public void setContent(String string){
        dialog_count.setText(string);

    }


    /**
     * Replaces any earlier listener on the yes view; the dialog stays open unless the listener
     * dismisses it.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        dialog_yes.setOnClickListener(listener);
    }



    public void setOnNegativeListener(View.OnClickListener listener) {
        dialog_no.setOnClickListener(listener);

    }
}
