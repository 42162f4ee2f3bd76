/*
 * Groups static picture helpers that take a tab name, four ImageView widgets, a tag name and a
 * Context, plus a save call and a private per-image setter.
 */
package com.bratenor.nsc1.util;

import android.content.Context;
import android.widget.ImageView;

public class PangZhanUtilsToPicture {

    /**
     * 显示图片
     */
    public static void showPicture(String tabName, ImageView img1, ImageView img2, ImageView img3, ImageView img4,
                                   String localTagName, final Context context) {

    }

    public static void savePicture() {

    }

    /**
     * 设置图片
     */
    private static void setImage(ImageView img, String picPath) {

    }


}
