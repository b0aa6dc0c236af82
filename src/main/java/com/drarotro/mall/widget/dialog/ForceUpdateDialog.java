/*
 * Shows a centred two-button update prompt. The right button hands the APK path back to the
 * caller. The left button either ends the process or closes the prompt. Constructor arguments fix
 * the mode, text and stage, and onCreate turns them into labels and click handlers, so the setters
 * only take effect once showing the dialog has created it. During a download the caller can push
 * progress through setPbDownProgress, and can later switch the right button to install directly
 * through setTvConfirm. Back presses and outside touches never close it.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.utils.ApkInstaller;

public class ForceUpdateDialog extends AppCompatDialog {

    private Context mContext;
    /**
     * Selects the right button's role: 1 labels it update, 2 go-install, 3 go-open. Any other
     * value leaves that button with only its layout text and no click handler from this class.
     */
    private int mStatus;
    private TextView mTvCancel;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private ProgressBar mPbDownProgress;

    private String mApkPath;

    private String mTipsContent;
    /**
     * When true, the only way to leave the prompt is to end the whole process with System.exit(0).
     */
    private boolean mIsForceUpdate;

    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirmListener(String savePath);
    }

    public ForceUpdateDialog(Context context, boolean isForclySet, String tipsContent, int status, String apkPath, OnConfirmListener onConfirmListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mIsForceUpdate = isForclySet;
        this.mTipsContent = tipsContent;
        this.mStatus = status;
        this.mApkPath = apkPath;
        this.mOnConfirmListener = onConfirmListener;
    }

    /**
     * Closes the prompt the same way the left button does: the process exits in forced mode, and
     * the prompt is dismissed otherwise.
     */
    private void exitDialog() {
        if (mIsForceUpdate) {
            System.exit(0);
        } else {
            dismissDialog();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_twobtn);
        // With both flags off, the left button is the only way out, which is what makes forced
        // mode binding.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {  //重新部署对话框位置、尺寸
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // left
        mTvCancel = (TextView) findViewById(R.id.tv_left);
        if (mTvCancel != null) {
            if (mIsForceUpdate) {
                mTvCancel.setText(mContext.getString(R.string.exit));
                mTvCancel.setOnClickListener(v -> {
                    System.exit(0);
                });
            } else {
                mTvCancel.setText(mContext.getString(R.string.close));
                mTvCancel.setOnClickListener((v) -> dismissDialog());
            }
        }
        // content
        mTvContent = (TextView) findViewById(R.id.tv_content);
        if (mTvContent != null) {
            mTvContent.setText(mTipsContent);
        }
        // pbDownProgress
        mPbDownProgress = (ProgressBar) findViewById(R.id.pb_down_progress);
        // right 按钮
        mTvConfirm = (TextView) findViewById(R.id.tv_right);
        switch (mStatus) {
            case 1:
                if (mTvConfirm != null) {
                    mTvConfirm.setText(mContext.getString(R.string.update));
                    // All three stages report the same mApkPath, so the caller must tell them
                    // apart by the status it passed in, not by the callback.
                    mTvConfirm.setOnClickListener(v -> {
                        mOnConfirmListener.onConfirmListener(mApkPath);
                    });
                }
                break;
            case 2:
                if (mTvConfirm != null) {
                    mTvConfirm.setText(mContext.getString(R.string.go_install));
                    mTvConfirm.setOnClickListener(v -> {
                        mOnConfirmListener.onConfirmListener(mApkPath);
                    });
                }
                break;
            case 3:
                if (mTvConfirm != null) {
                    mTvConfirm.setText(mContext.getString(R.string.go_open));
                    mTvConfirm.setOnClickListener(v -> {
                        mOnConfirmListener.onConfirmListener(mApkPath);
                    });
                }
                break;
        }
    }

    /**
     * Reveals the bar on the first call and sets its value, read against the ProgressBar's max
     * from the layout. Does nothing before onCreate.
     */
    public void setPbDownProgress(int progress) {
        if (mPbDownProgress != null) {
            mPbDownProgress.setVisibility(View.VISIBLE);
            mPbDownProgress.setProgress(progress);
        }
    }

    public void setTvCancel(String cancel) {
        if (mTvCancel != null) {
            mTvCancel.setText(cancel);
        }
    }

    /**
     * Replaces the handler the stage gave the right button, so after this call clicks go straight
     * to ApkInstaller instead of OnConfirmListener. An empty or null path disables the button, for
     * example while a download has not yet produced a file.
     */
    public void setTvConfirm(String confirm, String apkPath) {
        if (mTvConfirm != null) {
            mTvConfirm.setText(confirm);
            mTvConfirm.setEnabled(!TextUtils.isEmpty(apkPath));
            mTvConfirm.setOnClickListener(v -> {
                // mContext must be a BaseActivity here, or the cast throws ClassCastException on
                // click. The force flag is passed on together with the path.
                ApkInstaller.apkPermisson(((BaseActivity) mContext), apkPath, mIsForceUpdate);
            });
        }
    }

    public void setTvContent(String content) {
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
