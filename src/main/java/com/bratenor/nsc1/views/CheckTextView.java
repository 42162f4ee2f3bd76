/*
 * A yes/no toggle built as a FrameLayout around a centred TextView, which shows "是" or "否" and
 * mirrors the state through setSelected. A tap anywhere on the view flips the state. Once
 * setParam4Pangzhan has supplied both values and a path, the tap also writes the matching value
 * through PangzhanUtil.setValue into CURRENT_DATA. setValue4Pangzhan goes the other way: it sets
 * the state from a stored value without writing anything back.
 */
package com.bratenor.nsc1.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.util.PangzhanUtil;

public class CheckTextView extends FrameLayout implements View.OnClickListener {

    private TextView checkBoxView;

    private boolean isChecked = false;
    /**
     * checkValue, uncheckValue and path stay null until setParam4Pangzhan is called. While any of
     * them is null, a click only changes the display.
     */
    private String checkValue = null;
    private String uncheckValue = null;
    private String path = null;

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(context);
    }

    private void addView(Context context) {
        // The root of view_checkbox must be a TextView, or this cast fails while the view is being
        // built.
        checkBoxView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_checkbox, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        checkBoxView.setLayoutParams(lp);
        checkBoxView.setSelected(false);
        checkBoxView.setText("否");
        addView(checkBoxView);

        // The listener is on the frame, not the inner TextView, so the whole area of the view
        // responds to taps.
        setOnClickListener(this);
    }

    /**
     * Keeps the flag, selected state and text in step. It does not write to PangzhanUtil, so
     * programmatic changes stay local.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        checkBoxView.setSelected(checked);
        if (isChecked) {
            checkBoxView.setText("是");
        } else {
            checkBoxView.setText("否");
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void onClick(View v) {
        // The state flips first so that the value written below reflects the new state. Example:
        // unchecked, then tapped, gives isChecked true and writes checkValue.
        setChecked(!isChecked);
        try {
            if (checkValue != null && uncheckValue != null && path != null) {
                String value = isChecked ? checkValue : uncheckValue;
                // 修改旁站值
                PangzhanUtil.setValue(path, PangzhanUtil.CURRENT_DATA, value);
            }
        } catch (Exception e) {

        }
    }

    public void setParam4Pangzhan(String checkValue, String uncheckValue, String path) {
        this.checkValue = checkValue;
        this.uncheckValue = uncheckValue;
        this.path = path;
    }

    /**
     * With reverse set, any value other than uncheckValue counts as checked. Example: check "1",
     * uncheck "0" and stored "2" give checked with reverse and unchecked without it. A null
     * htmlValue throws inside the try, so the state stays unchanged.
     */
    public void setValue4Pangzhan(String htmlValue, boolean reverse) {
        try {
            if (reverse) {
                setChecked(!htmlValue.equals(uncheckValue));
            } else {
                setChecked(htmlValue.equals(checkValue));
            }
        } catch (Exception e) {

        }
    }

}
