/*
 * Reads the screen width in pixels from the application context and sets a view's height through
 * its layout params.
 */
package com.drarotro.mall.bussness.utils;

import android.view.View;
import android.view.ViewGroup;

public class ScreenUtils {

    public static int getScreenW() {
        return CommonUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // Assigning the params back is what asks for a new layout; changing the height field alone
        // does not.
        view.setLayoutParams(params);
    }
}
