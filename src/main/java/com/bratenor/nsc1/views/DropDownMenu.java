/*
 * A vertical layout stacking three children in a fixed order: a horizontal tab row, a 1dp
 * underline, and a frame that holds the popup view. setDropDownMenu adds a tab and places the
 * popup, hidden, at index 0 of that frame. Clicking the tab toggles the popup with in and out
 * animations and swaps the tab's text colour and icon. current_tab_position is the only
 * open/closed state. openMenu and closeMenu read child 0 of the frame, so setDropDownMenu must run
 * before either of them.
 */
package com.bratenor.nsc1.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;

public class DropDownMenu extends LinearLayout {

    /**
     * -1 means closed and 0 means open; switchMenu, setTabText and isShowing all read this value.
     */
    private int current_tab_position = -1;

    //顶部菜单布局
    private LinearLayout tabMenuView;
    //弹出菜单容器
    private FrameLayout popupMenuViews;

    /**
     * These defaults apply only when the matching XML attribute is absent.
     */
    private int dividerColor = 0xffcccccc;
    private int textSelectedColor = 0xff890c85;
    private int textUnselectedColor = 0xff111111;
    private int menuTextSize = 14;
    private int menuSelectedIcon;
    private int menuUnselectedIcon;

    public DropDownMenu(Context context) {
        this(context, null);
    }


    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        // Attributes are read by raw index into the styleable array: 0 divider, 1 background, 2
        // selected icon, 3 text size, 4 unselected icon, 5 selected text, 6 unselected text and 7
        // underline. These indices must match the generated R.styleable.DropDownMenu order.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);

        //init
        int underlineColor = ta.getColor(7, 0xffcccccc);
        dividerColor = ta.getColor(0, dividerColor);
        textSelectedColor = ta.getColor(5, textSelectedColor);
        textUnselectedColor = ta.getColor(6, textUnselectedColor);
        int menuBackgroundColor = ta.getColor(1, 0xffffffff);

        // getDimensionPixelSize returns pixels, and the default 14 is also used as pixels. This
        // matches the COMPLEX_UNIT_PX used when the tab text size is set.
        menuTextSize = ta.getDimensionPixelSize(3, menuTextSize);
        // Both icon resources default to 0, so they must be set in XML: the tab and the open/close
        // methods look them up with getDrawable.
        menuSelectedIcon = ta.getResourceId(2, menuSelectedIcon);
        menuUnselectedIcon = ta.getResourceId(4, menuUnselectedIcon);
        ta.recycle();

        tabMenuView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        // The explicit indices 0, 1 and 2 fix the order of the tab row, underline and popup frame.
        addView(tabMenuView, 0);

        View underlineView = new View(getContext());
        LinearLayout.LayoutParams underlineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpTpPx(1f));
        underlineView.setLayoutParams(underlineLayoutParams);
        underlineView.setBackgroundColor(underlineColor);
        addView(underlineView, 1);


        popupMenuViews = new FrameLayout(context);
        FrameLayout.LayoutParams currentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupMenuViews.setLayoutParams(currentParams);
        addView(popupMenuViews, 2);
    }

    /**
     * Throws IllegalArgumentException when the tab text is empty or the popup view is null.
     */
    public void setDropDownMenu(String tabTexts, View popupViews) {
        if (TextUtils.isEmpty(tabTexts) || popupViews == null) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        addTab(tabTexts);

        popupViews.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupViews.setVisibility(View.GONE);
        // Inserted at index 0 so that openMenu and closeMenu find it as child 0.
        popupMenuViews.addView(popupViews, 0);
    }

    private void addTab(String tabTexts) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        // Width 0 with weight 1 makes tabs share the row width equally.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        tab.setLayoutParams(lp);
        tab.setTextColor(textUnselectedColor);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
        tab.setText(tabTexts);

        int padding = dpTpPx(12f);
        tab.setPadding(dpTpPx(5f), padding, dpTpPx(5f), padding);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });

        tabMenuView.addView(tab);
    }

    /**
     * Has an effect only while the menu is open; otherwise the call is ignored.
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    public void setTabClickable(boolean clickable) {
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            tabMenuView.getChildAt(i).setClickable(clickable);
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * Closes the menu when it is open (0) and opens it when it is closed (-1).
     */
    private void switchMenu(View target) {
        if (current_tab_position == 0) {
            closeMenu();
        } else if (current_tab_position == -1) {
            openMenu();
        }
    }

    public void openMenu() {

        // The animation is attached before the view becomes visible, so it plays as the popup
        // appears.
        popupMenuViews.getChildAt(0).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
        popupMenuViews.getChildAt(0).setVisibility(View.VISIBLE);

        current_tab_position = 0;
        ((TextView) tabMenuView.getChildAt(0)).setTextColor(textSelectedColor);
        ((TextView) tabMenuView.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
    }

    public void closeMenu() {

        // Clearing first cancels an in-animation that may still be running, before the
        // out-animation is attached.
        popupMenuViews.getChildAt(0).clearAnimation();
        popupMenuViews.getChildAt(0).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        popupMenuViews.getChildAt(0).setVisibility(View.GONE);

        current_tab_position = -1;
        ((TextView) tabMenuView.getChildAt(0)).setTextColor(textUnselectedColor);
        ((TextView) tabMenuView.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. Example: 5dp at density 1.5 is
     * 7.5, plus 0.5 gives 8.
     */
    public int dpTpPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }
}
