/*
 * Shows the result of a cash application: an amount, the same amount again, a fee derived from a
 * rate, and the user's phone passed through CommonUtils.getUnClearPhone. The amount and rate come
 * from intent extras read in shouldLoadData. initViews then fills the views that ButterKnife bound
 * in onCreate.
 */
package com.drarotro.mall.ui.activity.usercart;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.config.CommonDao;

public class CashApplyResultActivity extends BaseActivity {


    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_cashmoney)
    TextView tv_cashmoney;
    @BindView(R.id.tv_fee)
    TextView tv_fee;

    private UserInfoBean userInfo;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cashapply);
    }

    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        // Missing extras default to 0, which displays as zero amounts and a zero fee.
        money = intent.getLongExtra("extra_money", 0);
        feeRate = intent.getDoubleExtra("extra_fee", 0.0);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the back click handler through the generated
        // binding class.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        userInfo = CommonDao.getInstance().getUserInfo();

        // money is a whole number in hundredths and is shown divided by 100, so 12345 becomes
        // 123.45.
        tv_money.setText("¥" + MoneyUtils.format2decimal(money * 0.01));
        tv_cashmoney.setText(MoneyUtils.format2decimal(money * 0.01));
        // The fee is money × rate / 100, so money 10000 with rate 0.6 gives 60.
        tv_fee.setText(MoneyUtils.format2decimal(money * feeRate / 100));

        // The phone line stays unset without stored user info. Otherwise it uses the first entry
        // of the user's base info list.
        if (userInfo != null)
            tv_phone.setText(CommonUtils.getUnClearPhone(userInfo.getUserBaseVoList().get(0).getPhone()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        initData();

    }


    @OnClick(R.id.group_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Set in shouldLoadData and read in initData.
     */
    private long money;
    private double feeRate;
}
