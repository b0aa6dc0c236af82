/*
 * Bottom share sheet with two share targets and a cancel view. Tapping a target passes its numeric
 * share type to the OnShareClickListener given at construction, then closes the dialog. Cancel,
 * back and outside taps only close it. The listener is called without a null check, so it must be
 * non-null before a target is tapped.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.drarotro.mall.R;

//使用系统dialog
public class ShareDialog extends AppCompatDialog {
    private Context mContext;
    private OnShareClickListener mOnShareClickListener;

    public ShareDialog(Context context, OnShareClickListener onShareClickListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mOnShareClickListener = onShareClickListener;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        setCancelable(true); //返回键可以取消
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Height follows the layout content instead of a fixed dp value.
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);//将属性设置给窗体;
        }
        View tv_cancel = findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(v -> dismissDialog());
        }
        View ll_chat = findViewById(R.id.ll_chat);
        if (ll_chat != null) {
            ll_chat.setOnClickListener(v -> {
                // ll_chat reports type 1. The callback runs before dismissDialog, so it fires
                // while the dialog is still showing.
                mOnShareClickListener.onShareListener(1);
                dismissDialog();
            });
        }
        View ll_circle = findViewById(R.id.ll_circle);
        if (ll_circle != null) {
            ll_circle.setOnClickListener(v -> {
                // ll_circle reports type 2, in the same callback-then-dismiss order.
                mOnShareClickListener.onShareListener(2);
                dismissDialog();
            });
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Receives 1 or 2, the type chosen by whichever target view was tapped.
     */
    public interface OnShareClickListener {
        void onShareListener(int shareType);
    }

}
