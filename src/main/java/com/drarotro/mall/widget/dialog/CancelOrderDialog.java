/*
 * Dialog that shows a view supplied by the caller, centred in its window and using the given
 * style.
 */
package com.drarotro.mall.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中弹窗：内容为传入的View，宽高为0时按内容
 */
public class CancelOrderDialog extends Dialog {

    public CancelOrderDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Only positive sizes are applied; 0 or less leaves the window's own width or height
            // in place.
            if (width > 0) params.width = width;
            if (height > 0) params.height = height;
            window.setAttributes(params);
        }
    }
}
