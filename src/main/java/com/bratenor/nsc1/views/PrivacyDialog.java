/*
 * Builds a modal consent dialog whose body text carries two tappable links, each opening an
 * agreement screen and handing it the caller's content string under the "content" extra. The link
 * text comes from the privacy string resource. Two clickable spans, drawn in the top bar colour,
 * are laid over fixed character ranges of that text, and LinkMovementMethod makes those spans
 * react to taps. Touching outside and Back are both disabled and nothing here dismisses the
 * dialog, so the listeners passed to the agree and disagree setters decide what happens next.
 */
package com.bratenor.nsc1.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.activity.PrivacyProtocolsActivity;
import com.bratenor.nsc1.ui.activity.UserProtocolsActivity;

public class PrivacyDialog extends Dialog {

    private TextView tvAgree;
    private TextView tvDisagree;


    public PrivacyDialog(final Context context, final String  content) {
        /**
         * 设置主题样式
         * */
        super(context, R.style.mydialog);
        /**
         * 添加布局
         * */
        View view = View.inflate(context, R.layout.dialog_privacy, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvDisagree = (TextView) view.findViewById(R.id.tv_disagree);
        tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        SpannableString privacy = new SpannableString(context.getResources().getString(R.string.privacy));
        // First link opens the user agreement screen; the dialog stays open behind the new
        // activity because the click never dismisses it.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, UserProtocolsActivity.class);
                intent.putExtra("content",content);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.topbar_bg_color));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PrivacyProtocolsActivity.class);
                intent.putExtra("content",content);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.topbar_bg_color));
                ds.setUnderlineText(true);
            }
        };
        // Offsets index into the privacy string with the end exclusive, so characters 49 to 54 and
        // 57 to 61 become links; rewording that resource means moving these numbers, and an end
        // past the text length makes setSpan throw.
        privacy.setSpan(clickableSpan, 49, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(clickableSpan2, 57, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.append(privacy);
        // Without this movement method the spans are still drawn but taps on them do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());



        /**
         * 设置属性
         * */
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(view);
    }

    /**
     * Can be called any time after construction, since the constructor already looks up both
     * buttons.
     */
    public void setAgreeClickListener (View.OnClickListener clickListener){
        tvAgree.setOnClickListener(clickListener);
    }

    public void setDisagreeClickListener (View.OnClickListener clickListener){
        tvDisagree.setOnClickListener(clickListener);
    }
}
