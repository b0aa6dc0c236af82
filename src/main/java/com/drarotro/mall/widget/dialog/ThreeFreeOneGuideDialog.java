/*
 * Centered guide dialog built from dialog_three_free_one_guide. onCreate sizes the window to full
 * width and content height, then looks up the goods and buyer views by id. It attaches click
 * handlers, and the close view dismisses the dialog. showDialog and dismissDialog check isShowing
 * first, so calling either one twice in a row is harmless.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

//使用系统dialog 引导
public class ThreeFreeOneGuideDialog extends AppCompatDialog {
    private Context mContext;
    private OnGoThreeFreeOneListener mOnConfirmClickListener;

    public ThreeFreeOneGuideDialog(Context context, OnGoThreeFreeOneListener onConfirmClickListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Guarded by isShowing, so calling this after the dialog has closed does nothing.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_three_free_one_guide);
        setCanceledOnTouchOutside(true);
        // With this and setCanceledOnTouchOutside(true), both the back key and a tap outside the
        // window close the guide.
        setCancelable(true); //返回键可以取消
        Window window = getWindow();
        if (window != null) {
            // Centered, although it uses the same bottomDialog style as the bottom sheets.
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The height wraps the layout content, and the width spans the screen.
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);//将属性设置给窗体;
        }
        RoundImageView iv_goods_img = findViewById(R.id.iv_goods_img);
        TextView tv_goods_title = findViewById(R.id.tv_goods_title);
        TextView tv_price_all_shop_number = findViewById(R.id.tv_price_all_shop_number);
        ImageView iv_head1 = findViewById(R.id.iv_head1);
        TextView tv_buy1 = findViewById(R.id.tv_buy1);
        ImageView iv_head2 = findViewById(R.id.iv_head2);
        TextView tv_buy2 = findViewById(R.id.tv_buy2);
        ImageView iv_head3 = findViewById(R.id.iv_head3);
        TextView tv_buy3 = findViewById(R.id.tv_buy3);
        View iv_close = findViewById(R.id.iv_close);
        if (iv_close != null) {
            iv_close.setOnClickListener(v -> dismissDialog());
        }
        View layer_goods_detail = findViewById(R.id.layer_goods_detail);
        if (layer_goods_detail != null) {
            layer_goods_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        View tv_three_free_one_now = findViewById(R.id.tv_three_free_one_now);
        if (tv_three_free_one_now != null) {
            tv_three_free_one_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Skips show() while the dialog is already visible, so repeated triggers do not stack calls.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Callback with no arguments.
     */
    public interface OnGoThreeFreeOneListener {
        void onGoThreeFreeOneListener();
    }

}
