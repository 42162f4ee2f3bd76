package com.bratenor.nsc1.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * EditText that refuses emoji: typed or pasted text that holds an emoji is not taken in.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added to the filters set in the layout (such as maxLength), not in their place.
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    if (isEmoji(codePoint)) {
                        return "";
                    }
                    i += Character.charCount(codePoint);
                }
                return null;
            }
        };
        setFilters(filters);
    }

    /**
     * Emoji and pictographs above the basic plane, the symbol and dingbat blocks, and the joiners
     * and variation selector that build emoji sequences.
     */
    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000 && codePoint <= 0x1FAFF
                || codePoint >= 0x2600 && codePoint <= 0x27BF
                || codePoint == 0x200D || codePoint == 0xFE0F;
    }
}
