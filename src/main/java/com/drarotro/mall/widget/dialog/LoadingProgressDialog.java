/*
 * Shows a rotating-spinner dialog with a line of text below it. The constructors fix the text and
 * whether the dialog can be cancelled, and onCreate builds the view from them. Once the dialog has
 * been created, setDialogText can change the text.
 */
package com.drarotro.mall.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotro.mall.R;

public class LoadingProgressDialog extends ProgressDialog {
    /**
     * When true, back presses, outside touches and taps on ll_p close the dialog; false by
     * default.
     */
    private boolean cancle = false;
    private Context mContext;
    private ImageView iv_progress;
    private TextView tv_text;
    private LinearLayout ll_p;
    private Animation mAnimation;
    /**
     * Null unless a non-empty text was passed, which lets init tell a custom message from the
     * default.
     */
    private String text;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.Custom_Progress);
        this.mContext = context;
        cancle = false;
    }

    public LoadingProgressDialog(Context context, boolean cancle) {
        super(context, R.style.Custom_Progress);
        this.mContext = context;
        this.cancle = cancle;
    }

    public LoadingProgressDialog(Context context, String text, boolean cancle) {
        super(context, R.style.Custom_Progress);
        this.mContext = context;
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
        }
        this.cancle = cancle;
    }

    /**
     * Only this constructor takes a caller-supplied theme; the others use Custom_Progress.
     */
    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        cancle = false;
    }

    private void init() {
        this.setCancelable(cancle);
        this.setCanceledOnTouchOutside(cancle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        iv_progress = (ImageView) view.findViewById(R.id.iv_progress);
        ll_p = (LinearLayout) view.findViewById(R.id.ll_p);
        // Empty text falls back to a fixed waiting message and leaves tv_text's visibility as the
        // layout sets it. Custom text forces the line visible.
        if (TextUtils.isEmpty(text)) {
            tv_text.setText("请耐心等待...");
        } else {
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setText(text);
        }
        ll_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancle) {
                    dismiss();
                }
            }
        });
        if (mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotating);
            LinearInterpolator lin = new LinearInterpolator();
            mAnimation.setInterpolator(lin);
        }
        iv_progress.setAnimation(mAnimation);
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // Stops the spin before closing; iv_progress is found in onCreate, so before that there
        // is no spin to stop.
        if (iv_progress != null) {
            iv_progress.clearAnimation();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    /**
     * tv_text exists only after onCreate, so call this once the dialog has been shown. It changes
     * the text but not the line's visibility.
     */
    public void setDialogText(String textStr) {
        tv_text.setText(textStr);
    }

    @Override
    public void show() {
        super.show();
    }
}
