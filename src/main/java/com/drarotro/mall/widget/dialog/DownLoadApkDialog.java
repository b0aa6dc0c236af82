/*
 * Non-cancelable dialog that shows APK download progress and, once asked to, an install button
 * that reports the file path to a listener. When isForceUpdate is set, the close icon is hidden,
 * leaving the user no way to dismiss the dialog. Views are found in onCreate, so the setters work
 * only after showDialog has run.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.drarotro.mall.R;

public class DownLoadApkDialog extends AppCompatDialog {

    private Context mContext;
    private boolean mIsForceUpdate;
    private TextView mTvDownLoad;
    private ProgressBar mPbDownProgress;
    private TextView mTvGoInstall;

    public DownLoadApkDialog(Context context, boolean isForceUpdate) {
        super(context, R.style.bottomDialog);
        mContext = context;
        mIsForceUpdate = isForceUpdate;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_layout_down_load_progress);
        // Back presses and outside taps are both disabled, so only the close icon or code can
        // dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        View ivClose = findViewById(R.id.iv_close);
        if(ivClose != null) {
            // For a forced update the icon is hidden and given no listener.
            if(mIsForceUpdate) {
                ivClose.setVisibility(View.GONE);
            } else {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(v -> dismissDialog());
            }
        }

        mTvDownLoad = (TextView) findViewById(R.id.tv_down_load);
        mPbDownProgress = (ProgressBar) findViewById(R.id.pb_down_progress);
        mTvGoInstall = (TextView) findViewById(R.id.tv_go_install);

    }

    /**
     *
     * 设置进度条进度
     * @param progress
     */
    public void setPbDownProgress(int progress) {
        // The value is applied as is, relative to the bar's max; this throws if called before
        // onCreate, because the bar is still null.
        mPbDownProgress.setProgress(progress);
    }

    public void setTvDownLoad(String text) {
        mTvDownLoad.setText(text);
    }

    /**
     *
     * 显示安装按钮
     * @param filePath
     * @param listener
     */
    public void setTvGoInstall(String filePath, OnGoInstallListener listener) {
        // Calling this again replaces the listener, so the path given last is the one reported.
        mTvGoInstall.setVisibility(View.VISIBLE);
        mTvGoInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open; installing or dismissing is left to the listener.
                listener.onGoInstallListener(filePath);
            }
        });
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface OnGoInstallListener {
        void onGoInstallListener(String filePath);
    }

}
