/*
 * Shows the result of a withdrawal: the amount passed in when the screen is started and the time
 * the screen was shown. startActivity puts the amount into the intent, and initViews reads it back
 * and fills the text views; the back button and the back-to-main button both just close the
 * screen.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.utils.DateUtils;
import com.drarotro.mall.presenter.CashDetailPresenter;
import com.drarotro.mall.view.OrderLoadingView;
import com.drarotro.mall.widget.LoadingProgress;

import java.text.ParseException;

public class CashResultActivity extends BaseActivity<CashDetailPresenter> implements OrderLoadingView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cash_amount)
    TextView tvCashAmount;
    @BindView(R.id.tv_withdraw_time)
    TextView tvWithdrawTime;

    private LoadingProgress loadingProgress;

    /**
     * Raw amount from the intent extra; it is multiplied by 0.01 before display.
     */
    private double cashAmount;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        // The key must match the one startActivity writes; if the extra is missing the amount is
        // 0.0.
        cashAmount = getIntent().getDoubleExtra("extra_type",0.0);
        loadingProgress = new LoadingProgress(this);
        tvTitle.setText(getString(R.string.withdraw_result));
        // For example, an extra of 12345 is passed to format2decimal as 123.45 and placed into the
        // withdraw_amount string.
        tvCashAmount.setText(getString(R.string.withdraw_amount, MoneyUtils.format2decimal(cashAmount*0.01)));
        try {
            // The time shown is the device clock when the screen opens, formatted as yyyy-MM-dd
            // HH:mm:ss; a ParseException only leaves the time text unset.
            tvWithdrawTime.setText(getString(R.string.withdraw_time, DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cash_result);
    }


    public static void startActivity(Context context, double cashAmount) {
        Intent intent = new Intent(context, CashResultActivity.class);
        // Stored under "extra_type", which initViews reads with a default of 0.0.
        intent.putExtra("extra_type", cashAmount);
        context.startActivity(intent);
    }

    @OnClick({R.id.ll_back, R.id.tv_back_2_main})
    public void onClick() {
        finish();
    }

    @Override
    public void showOrderHideLoading(boolean isLoading) {
        toggleLoading(isLoading, loadingProgress);
    }
}
