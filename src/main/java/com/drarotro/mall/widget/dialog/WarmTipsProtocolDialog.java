/*
 * Consent dialog that back presses and outside taps cannot close. Agree closes it and calls
 * OnProtocolAgreeListener. Disagree closes it and ends the process with System.exit(0).
 * HtmlUtils.getClickableHtml builds the tip text from a string resource; tapping a link swaps that
 * text for a WebView showing the privacy policy page, and ll_back swaps back. The three view
 * fields are set in onCreate and read later by the click lambdas.
 */
package com.drarotro.mall.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.HtmlUtils;
import com.drarotro.mall.config2.AppConfig;

//使用系统dialog
public class WarmTipsProtocolDialog extends AppCompatDialog {
    private Context mContext;
    private OnProtocolAgreeListener mOnProtocolAgreeListener;
    /**
     * Kept as fields rather than locals so the link callback and the back handler can switch which
     * view is visible.
     */
    private WebView wb_protocol;
    private View ll_back;
    private TextView tv_protocol_content;

    public WarmTipsProtocolDialog(Context context, OnProtocolAgreeListener onProtocolAgreeListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mOnProtocolAgreeListener = onProtocolAgreeListener;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warm_tips);
        // Both flags are false, so only the agree and disagree buttons can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);//将属性设置给窗体;
        }
        wb_protocol = findViewById(R.id.wb_protocol);
        ll_back = findViewById(R.id.ll_back);
        tv_protocol_content = findViewById(R.id.tv_protocol_content);
        if (tv_protocol_content != null) {
            // mContext is cast to Activity, so the dialog must be built with an Activity context
            // or this throws ClassCastException.
            tv_protocol_content.setText(HtmlUtils.getClickableHtml((Activity) mContext,
                    mContext.getString(R.string.warm_tips_content), new HtmlUtils.OnHtmlClickListener() {
                        @Override
                        public void onHtmlLickClickListener(String url) {
                            if (wb_protocol != null) {
                                wb_protocol.setVisibility(View.VISIBLE);
                                tv_protocol_content.setVisibility(View.GONE);
                                // ll_back is shown so the user can return from the web page to the
                                // text.
                                ll_back.setVisibility(View.VISIBLE);
                                wb_protocol.loadUrl(AppConfig.getPicUrl() + "article/PRIVACY_POLICY.html");
                            }
                        }
                    }));
            // Without LinkMovementMethod, the clickable spans in the text would not receive taps.
            tv_protocol_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        findViewById(R.id.tv_not_agree).setOnClickListener(v -> {
            dismissDialog();
            // The dismiss runs first, and then the whole process exits.
            System.exit(0);
        });
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismissDialog();
            // The dialog is dismissed before the callback, so the caller continues with the dialog
            // already closed.
            mOnProtocolAgreeListener.onAgreeListener();
        });
        // Reverses the link-tap toggle. ll_back becomes INVISIBLE rather than GONE, so it keeps
        // its layout space.
        ll_back.setOnClickListener(v -> {
            if (wb_protocol != null) {
                tv_protocol_content.setVisibility(View.VISIBLE);
                wb_protocol.setVisibility(View.GONE);
                ll_back.setVisibility(View.INVISIBLE);
            }
        });
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface OnProtocolAgreeListener {
        void onAgreeListener();
    }

}
