/*
 * Shows the user's red packet balance in a header of amounts above a fixed list of three ways to
 * earn, and runs the withdrawal flow. initViews calls initListener, which asks the presenter for
 * the balance. onBalanceSucc stores the balance, rebuilds the list, loads the withdrawal rule
 * dialog and calls initData; initData builds the adapter and header the first time and only
 * updates them afterwards. A withdrawal tap fetches the cash config, getUserWithdrawConfigSuccess
 * shows HandleCashDialog, and a confirmed amount goes to the presenter. onCashSucc opens the
 * result screen and reloads the balance.
 */
package com.drarotro.mall.ui.activitynew.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.CashResultActivity;
import com.drarotro.mall.activity.WithdrawalRecordActivity;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.MyBalanceBean;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.bean.UserWithdrawConfigBean;
import com.drarotro.mall.bussness.bean.mine.MyRedPackBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.presenter.WithdrawPresenter;
import com.drarotro.mall.view.WithdrawView;
import com.drarotro.mall.ui.adapter.MyRedPackAdapter;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.dialog.HandleCashDialog;
import com.drarotro.mall.widget.dialog.WithdrawalDescDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包
 */
public class MyRedPackActivity extends BaseActivity<WithdrawPresenter> implements WithdrawView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Header amount fields. They are set only when initData inflates the header, which happens on
     * the first adapter build and only if balance is set.
     */
    TextView tvMoney;
    TextView tvTotal;
    TextView tvFreeze;
    TextView tvCashed;
    TextView tvLost;
    View headerView;
    private LoadingProgress loadingProgress;
    private MyRedPackAdapter adapter;
    private List<MyRedPackBean> packList;
    /**
     * Last balance from the presenter. Every amount in it is in cents and is shown divided by 100.
     */
    private MyBalanceBean balance;

    /**
     * Path of the withdrawal explanation. The header's rule link does nothing while this is null
     * or empty.
     */
    private String detailPath;
    private WithdrawalDescDialog withdrawalDescDialog;
    /**
     * Created again on each config response. The loading and error callbacks below call it
     * directly, so they rely on it having been created.
     */
    private HandleCashDialog handleCashDialog;

    /**
     * Looks through the cached rules for USER_AMOUNT_EXPLAIN and builds the explanation dialog
     * from the picture base URL plus that rule's path. If several rules match, the last one wins.
     * If the rules are null, the earlier path and dialog are kept.
     */
    private void initWithdrawDesc() {
        List<RulesBean> rulesBeans = CommonDao.getInstance().getRules();
        if (rulesBeans != null) {
            RulesBean rulesBean;
            int size = rulesBeans.size();
            for (int i = 0; i < size; i++) {
                rulesBean = rulesBeans.get(i);
                switch (rulesBean.code) {
                    case "USER_AMOUNT_EXPLAIN":
                        detailPath = rulesBean.path;
                        withdrawalDescDialog = new WithdrawalDescDialog(context, AppConfig.getPicUrl() + detailPath);
                        break;
                }
            }
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyRedPackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        loadingProgress = new LoadingProgress(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        initListener();

    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_myredpack);
    }

    @Override
    protected void initData() {

        // adapter is null only on the first balance response, so the header is built once. Later
        // responses take the else branch and update the header text in place.
        if (adapter == null) {
            adapter = new MyRedPackAdapter(packList);
            recyclerView.setAdapter(adapter);
            if (balance != null) {
                headerView = LayoutInflater.from(context).inflate(R.layout.header_myredpack, null);
                tvMoney = headerView.findViewById(R.id.tv_money);
                tvTotal = headerView.findViewById(R.id.tv_total);
                tvFreeze = headerView.findViewById(R.id.tv_freeze);
                tvCashed = headerView.findViewById(R.id.tv_cashed);
                tvLost = headerView.findViewById(R.id.tv_lost);
                // Amounts arrive in cents and are scaled by 0.01 before two-decimal formatting, so
                // 12345 is passed on as 123.45 after the currency sign.
                CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getCurrentAmount() * 0.01), tvMoney);
                CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getCashableAmount() * 0.01), tvTotal);
                CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getFreezeAmount() * 0.01), tvFreeze);
                CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getCashAmount() * 0.01), tvCashed);
                CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getRecoverAmount() * 0.01), tvLost);

                // Opens the explanation dialog only after initWithdrawDesc has found a path and
                // built the dialog.
                headerView.findViewById(R.id.tv_rule).setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(detailPath)) {
                        if (withdrawalDescDialog != null) {
                            withdrawalDescDialog.showDialog();
                        }
                    }
                });
                // Flag 0 opens the details screen on its first tab.
                headerView.findViewById(R.id.tv_cash_detail).setOnClickListener(view -> RedEnvelopeDetailsActivity.startActivity(context, 0));

                headerView.findViewById(R.id.tv_handle_cash).setOnClickListener(view -> {
                    // Withdrawal starts only when the cashable amount is positive. Otherwise a
                    // toast is shown and no config is requested.
                    if (balance != null && balance.getCashableAmount() > 0) {
                        presenter.getUserCashConfig();
                    } else {
                        ToastUtils.showToastShort(context, getString(R.string.un_enable_amount));
                    }
                });

                headerView.findViewById(R.id.tv_cash).setOnClickListener(view -> WithdrawalRecordActivity.startActivity(context));
                adapter.addHeaderView(headerView);
            }
        } else {
            // On later responses the new three-entry list replaces the old one, and the header
            // amounts are rewritten from the new balance.
            adapter.setNewData(packList);
            CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getCashableAmount() * 0.01), tvTotal);
            CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getCurrentAmount() * 0.01), tvMoney);
            CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getFreezeAmount() * 0.01), tvFreeze);
            CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getCashAmount() * 0.01), tvCashed);
            CommonUtils.setTextMoney(getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(balance.getRecoverAmount() * 0.01), tvLost);
        }
        tv_title.setText(getString(R.string.my_redpack));
    }

    @Override
    protected void initListener() {
        // params is shared, so it is cleared and the balance request goes out with no arguments.
        // This also runs after each successful withdrawal to reload the amounts.
        params.clear();
        presenter.getBalance(params);
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    public void getUserWithdrawConfigSuccess(UserWithdrawConfigBean userWithdrawConfigBean) {
        // The dialog is built on every response, so it holds the current config and cashable
        // amount.
        handleCashDialog = new HandleCashDialog(context, userWithdrawConfigBean, balance.getCashableAmount(), new HandleCashDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmListener(String cash) {
                // Turns the entered string into cents; for example, "12.5" becomes 1250.0.
                presenter.getUserCash(Double.valueOf(cash) * 100);
            }
        });
        handleCashDialog.showDialog();
    }

    @Override
    public void onBalanceSucc(MyBalanceBean mBalance) {
        balance = mBalance;
        // A fresh list on every response, holding the same three fixed entries with types 1 to 3.
        packList = new ArrayList<>();
        MyRedPackBean packBean = new MyRedPackBean();
        packBean.picRes = R.mipmap.ic_mypack_invitenew;
        packBean.tips = "邀请新人下载悦品APP\n" + "100%现金红包立即到账";
        packBean.title = "老带新领红包";
        packBean.type = 1;
        packList.add(packBean);
        packBean = new MyRedPackBean();
        packBean.picRes = R.mipmap.ic_mypack_bet;
        packBean.tips = "押注PK游戏，胜者的红包";
        packBean.title = "押注得红包";
        packBean.type = 2;
        packList.add(packBean);
        packBean = new MyRedPackBean();
        packBean.picRes = R.mipmap.ic_mypack_auction;
        packBean.tips = "参与拍卖出价\n" + "未获胜者赢取差价红包";
        packBean.title = "捡漏得红包";
        packBean.type = 3;
        packList.add(packBean);
        //提现说明文案
        initWithdrawDesc();
        // Runs only after balance and packList are set, because both branches of initData read
        // them.
        initData();
    }

    @Override
    public void onCashSucc(double amount) {
        // Shows the result, closes the dialog, then reloads the balance so the header reflects the
        // withdrawal.
        CashResultActivity.startActivity(context, amount);
        handleCashDialog.dismissDialog();
        initListener();
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // Only the back view is bound to this method, so every click that reaches it finishes the
        // screen.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void showOrDissGress(boolean show) {
        toggleLoading(show, loadingProgress);
    }

    @Override
    public void showOrLoadingDialog(boolean show) {
        // Relies on handleCashDialog, which exists only once getUserWithdrawConfigSuccess has run.
        handleCashDialog.showOrHideLoading(show);
    }

    @Override
    public void showWithDrawErrMsg(String msg) {
        handleCashDialog.setTvErrMsg(msg);
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter(this, this);
    }
}
