/*
 * Shows a bottom sheet where the user types a withdrawal amount. Each keystroke checks it against
 * the withdrawable balance, and the withdraw button hands the trimmed text to
 * OnConfirmClickListener. The balance is held in hundredths and scaled by 0.01, both for the check
 * and for the displayed amount. Results come back through setTvErrMsg and showOrHideLoading, which
 * rely on views found in onCreate.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.UserWithdrawConfigBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.NumberUtils;
import com.drarotro.mall.listener.SimpleTextWatcher;

public class HandleCashDialog extends AppCompatDialog {

    private Context mContext;
    private UserWithdrawConfigBean mUserWithdrawConfigBean;
    /**
     * Withdrawable balance in hundredths of the typed unit; a value of 12345 lets the user enter
     * up to 123.45.
     */
    private long mCashableAmount;
    private TextView mTvErrMsg;
    private ProgressBar mPbLoading;

    private OnConfirmClickListener mOnShareClickListener;

    public interface OnConfirmClickListener {
        void onConfirmListener(String amount);
    }

    public HandleCashDialog(Context context, UserWithdrawConfigBean userWithdrawConfigBean, long cashableAmount, OnConfirmClickListener onShareClickListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mUserWithdrawConfigBean = userWithdrawConfigBean;
        this.mCashableAmount = cashableAmount;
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
        this.setContentView(R.layout.dialog_handle_cash);
        // Unlike the forced prompt, this sheet closes on a back press or a tap outside.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {  //重新部署对话框位置、尺寸
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // 关闭窗口
        View ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener((v) -> dismissDialog());
        }
        // ediit文本框
        EditText edtInputAmount = (EditText) findViewById(R.id.edt_input_amount);
        // 提现按钮
        TextView tvHandleCash = (TextView) findViewById(R.id.tv_handle_cash);
        if (tvHandleCash != null && edtInputAmount != null) {
            // Focus starts in the amount field.
            edtInputAmount.requestFocus();
            tvHandleCash.setOnClickListener(view -> {
                // The trimmed text is passed on as a String, not as a parsed number.
                mOnShareClickListener.onConfirmListener(edtInputAmount.getText().toString().trim());
            });
            edtInputAmount.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 判断输入的是否满足提币条件
                    boolean isCanCash = !TextUtils.isEmpty(edtInputAmount.getText().toString()) && NumberUtils.isNumber(edtInputAmount.getText().toString()) && !(Double.valueOf(edtInputAmount.getText().toString().trim()) <= 0) && !(Double.valueOf(edtInputAmount.getText().toString().trim()) > mCashableAmount * 0.01);
                    if (isCanCash) {
                        // The enabled look is a red rounded background with white text; the
                        // disabled branch mirrors it in grey.
                        tvHandleCash.setBackgroundResource(R.drawable.shape_round_e40f0f_20dp);
                        tvHandleCash.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        tvHandleCash.setEnabled(true);
                    } else {
                        tvHandleCash.setBackgroundResource(R.drawable.shape_un_enable_gray);
                        tvHandleCash.setTextColor(ContextCompat.getColor(mContext, R.color.color_c6_c6_c6));
                        tvHandleCash.setEnabled(false);
                    }
                }
            });
        }
        // 输入金额的错误提示
        mTvErrMsg = (TextView) findViewById(R.id.tv_err_msg);
        // pbLoading
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        // 可提现金额
        TextView tvCashAmount = (TextView) findViewById(R.id.tv_cash_amount);
        // The amount shown comes from mCashableAmount, but the line is filled only when the config
        // bean is also present.
        if (tvCashAmount != null && mUserWithdrawConfigBean != null) {
            tvCashAmount.setText(mContext.getString(R.string.can_withdraw_cash_amount, MoneyUtils.format2decimal(mCashableAmount * 0.01)));
        }
        // 提现描述
        TextView tvCashDesc = (TextView) findViewById(R.id.tv_cash_desc);
        if (tvCashDesc != null && mUserWithdrawConfigBean != null) {
            // Fills the description template with three parts of the withdraw config, in order:
            // the first, later and time descriptions.
            tvCashDesc.setText(mContext.getString(R.string.can_withdraw_cash_desc, mUserWithdrawConfigBean.getFirstDes(), mUserWithdrawConfigBean.getLaterDes(), mUserWithdrawConfigBean.getTimeDes()));
        }
    }

    /**
     * Only sets text, so clearing an old message means passing an empty string. Has no effect
     * before onCreate.
     */
    public void setTvErrMsg(String errMsg) {
        if (mTvErrMsg != null) {
            mTvErrMsg.setText(errMsg);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void showOrHideLoading(boolean isShow) {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when
        // loading toggles. Must be called after onCreate.
        mPbLoading.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
