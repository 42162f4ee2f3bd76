/*
 * Popup menu with five text options, each starting a different add activity and then closing the
 * popup. The context-only constructor inflates the layout, sizes and configures the window, and
 * wires the option clicks, in that order. The order matters because the window setup installs the
 * convertView that initView creates, and the click wiring uses the views initView finds. Callers
 * open and close it with showPopupWindow, which toggles, or close it with dismissPopupWindow.
 */
package com.bratenor.nsc1.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.activity.supervision.AddBackFillActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddConcreteFilledActivity;
import com.bratenor.nsc1.ui.activity.supervision.ConcreteOpusFacereActivity;
import com.bratenor.nsc1.ui.activity.supervision.WaterproofConstructionActivity;
import com.bratenor.nsc1.util.Utils;

/**
 * @describe 旁站记录添加类型选择弹出框
 */
public class SupervisionPZPopWindow extends PopupWindow {
    private TextView universalTv;
    private TextView waterproofTv;
    private TextView backFillTv;
    private TextView concreteTv;
    private TextView concreteFilledTv;




    /**
     * Root of the inflated menu layout; initView sets it and initPopupWindow installs it as the
     * window content.
     */
    private View convertView;
    private Context mContext;
    /**
     * Fixed popup width in pixels, converted from 150dp so the menu keeps the same physical size
     * across screen densities.
     */
    private int popWidth;

    public SupervisionPZPopWindow(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
        initPopupWindow();
        onClickEvent();
    }

    public SupervisionPZPopWindow(Context context,AttributeSet attributeSet){
        super(context,attributeSet);

    }



    private void initView(Context context) {
        convertView = LayoutInflater.from(context).inflate(R.layout.popup_pang_zhan_add, null);

        universalTv = (TextView) convertView.findViewById(R.id.universal_tv);
        waterproofTv=(TextView) convertView.findViewById(R.id.waterproof_tv);
        backFillTv=(TextView) convertView.findViewById(R.id.back_fill_tv);
        concreteTv=(TextView) convertView.findViewById(R.id.concrete_tv);
        concreteFilledTv=(TextView) convertView.findViewById(R.id.concrete_filled_tv);
    }

    private void initPopupWindow() {
        popWidth = Utils.dp2px(mContext, 150);
        this.setWidth(popWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置PopupWindow的View
        this.setContentView(convertView);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable lets the popup take key events such as Back, and outside-touchable lets
        // touches beyond its bounds reach it.
        this.setOutsideTouchable(true);
        this.update();
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));

    }

    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            // With END|BOTTOM the offsets count inward from the bottom-right corner of v's window:
            // 92dp left of the right edge and 135dp up from the bottom, wherever v itself sits. A
            // call while the popup is showing closes it instead.
            this.showAtLocation(v, Gravity.END | Gravity.BOTTOM, Utils.dp2px(mContext, 92), Utils.dp2px(mContext, 135));
        } else {
            this.dismiss();
        }
    }

    /**
     * Does nothing when the popup is already hidden, so the option handlers can call it
     * unconditionally.
     */
    public void dismissPopupWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }


    /**
     * 各个功能按钮的实现
     */
    private void onClickEvent() {
        universalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler starts its activity through mContext first and dismisses
                // afterwards; all five differ only in the target activity.
                Intent intent = new Intent(mContext, AddCommonUseActivity.class);
                mContext.startActivity(intent);

                dismissPopupWindow();
            }
        });
        waterproofTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,WaterproofConstructionActivity.class);
                mContext.startActivity(intent);
                dismissPopupWindow();
            }
        });
        backFillTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,AddBackFillActivity.class);
                mContext.startActivity(intent);
                dismissPopupWindow();
            }
        });
        concreteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,ConcreteOpusFacereActivity.class);
                mContext.startActivity(intent);
                dismissPopupWindow();
            }
        });
        concreteFilledTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,AddConcreteFilledActivity.class);
                mContext.startActivity(intent);
                dismissPopupWindow();
            }
        });
    }

}
