/*
 * Two-button confirmation dialog: a message with left and right buttons whose taps close the
 * dialog and then report cancel or confirm to one listener. The texts are captured at construction
 * and written into the views in onCreate, which runs on the first show, so they are fixed for the
 * life of the instance.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.drarotro.mall.R;

public class ConfirmCancelDialog extends AppCompatDialog {
    private Context mContext;
    private String mContentDesc, mBtnLeftText, mBtnRightText;
    private OnConfirmListener mOnCOnfirmListener;

    public ConfirmCancelDialog(Context context,String contentDesc, OnConfirmListener onConfirmListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mOnCOnfirmListener = onConfirmListener;
        this.mContentDesc = contentDesc;
        // Without explicit button texts, the left button reads the cancel string and the right
        // button the confirm string.
        this.mBtnLeftText = mContext.getString(R.string.cancel);
        this.mBtnRightText = mContext.getString(R.string.confirm);
    }

    /**
     * Passing null for a button text leaves that button blank.
     */
    public ConfirmCancelDialog(Context context, String contentDesc,
                               String BtnLeftText, String BtnRightText, OnConfirmListener onConfirmListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mOnCOnfirmListener = onConfirmListener;
        this.mContentDesc = contentDesc;
        this.mBtnLeftText = BtnLeftText;
        this.mBtnRightText = BtnRightText;
    }

    public void dismissDialog() {
        if (isShowing())
            dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_twobtn);
        // Touching outside or pressing back cancels the dialog without calling either listener
        // method.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Both dimensions wrap the content, unlike the full-width dialogs in this package.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvRight = findViewById(R.id.tv_right);

        if (tvContent != null) {
            tvContent.setText(mContentDesc);
        }
        if (tvLeft != null) {
            tvLeft.setText(mBtnLeftText);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog is already closing when the listener runs.
                    // A listener must be supplied at construction, because it is called directly.
                    dismissDialog();
                    mOnCOnfirmListener.onCancelListener();
                }
            });
        }
        if (tvRight != null) {
            tvRight.setText(mBtnRightText);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    mOnCOnfirmListener.onConfirmListener();
                }
            });
        }


    }

    /**
     * show() runs only when the dialog is not already visible, so repeated calls don't stack.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface OnConfirmListener {
        void onConfirmListener();

        void onCancelListener();
    }

}
