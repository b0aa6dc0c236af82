/*
 * Shows a modal spinner. A custom layout replaces ProgressDialog's own content, and an image
 * rotates with a linear rotating animation until the dialog is dismissed.
 */
package com.drarotro.mall.widget.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarotro.mall.R;

@SuppressLint("InflateParams")
public class LoadingDialog extends ProgressDialog {
    /**
     * Stays false in this class, so back presses, outside touches and taps on ll_p all leave the
     * dialog open; only dismiss() closes it.
     */
    private boolean cancle = false;
    private Context mContext;
    private ImageView img_loading;
    private LinearLayout ll_p;
    private Animation mAnimation;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    private void init() {
        this.setCancelable(cancle);
        this.setCanceledOnTouchOutside(cancle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog, null);
        img_loading = (ImageView) view.findViewById(R.id.img_loading);
        ll_p = (LinearLayout) view.findViewById(R.id.ll_p);
        ll_p.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancle) {
                    dismiss();
                }
            }
        });
        // The animation is loaded once and reused if onCreate runs again on the same instance.
        if (mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotating);
            LinearInterpolator lin = new LinearInterpolator();
            mAnimation.setInterpolator(lin);
        }
        img_loading.setAnimation(mAnimation);
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // Stops the rotation before closing. img_loading is set in onCreate, so a dialog dismissed
        // before it was ever shown has none to stop.
        if (img_loading != null) img_loading.clearAnimation();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate so that its setContentView is the one that stays in
        // place.
        this.init();
    }

    @Override
    public void show() {
        super.show();
    }
}
