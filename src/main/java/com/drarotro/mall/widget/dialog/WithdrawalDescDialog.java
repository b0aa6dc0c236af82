/*
 * Bottom sheet with a fixed height of 406 dp that shows a web page in an X5WebView. onCreate loads
 * the URL given to the constructor as-is, through the view's LoadUrl. The close view, the back key
 * and outside taps all dismiss it.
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
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.widget.X5WebView;

//使用系统dialog
public class WithdrawalDescDialog extends AppCompatDialog {
    private Context mContext;
    /**
     * Full address loaded without any prefix, set only through the constructor.
     */
    private String mWebUrl;

    public WithdrawalDescDialog(Context context, String prefWebUrl) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mWebUrl = prefWebUrl;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdrawal_desc);
        setCanceledOnTouchOutside(true);
        setCancelable(true); //返回键可以取消
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = CommonUtils.dip2px(406);
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);//将属性设置给窗体;
        }
        View iv_close = findViewById(R.id.iv_close);
        if (iv_close != null) {
            iv_close.setOnClickListener(v -> dismissDialog());
        }
        //这里处理webview
        X5WebView web_desc_content = findViewById(R.id.web_desc_content);
        if (web_desc_content != null) {
            // The URL is loaded once, when onCreate first runs.
            web_desc_content.LoadUrl(mWebUrl);
        }
    }

    /**
     * Does nothing while the dialog is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
