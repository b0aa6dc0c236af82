/*
 * Shows the user's balance breakdown and lets them request a withdrawal of the whole withdrawable
 * amount. getData fetches the balance into the shared balance field, then showData renders it.
 * With type 2 it goes on to check the 1000 minimum and call withdraw. Amounts arrive in hundredths
 * and are scaled by 0.01 only for display, while the withdraw request sends the raw value. Clicks
 * go through onClick, which opens help pages, info dialogs, the balance fetch or other screens.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.MyBalanceBean;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.bean.param.WithDrawParamBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.ui.activity.usercart.CashApplyResultActivity;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MyMoneyActivity extends BaseActivity {
    @BindView(R.id.iv_describe)
    ImageView ivDescribe;
    @BindView(R.id.tv_withdrawn)
    TextView tvWithdrawn;
    @BindView(R.id.tv_freezing)
    TextView tvFreezing;
    @BindView(R.id.tv_withdrawable)
    TextView tvWithdrawable;
    @BindView(R.id.tv_invalid)
    TextView tvInvalid;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.group_back)
    RelativeLayout groupBack;
    /**
     * Last balance from getData, null until the first response arrives; showData does nothing
     * while it is null.
     */
    private MyBalanceBean balance;
    /**
     * Relative path of the help page, filled by loadAmountExplainPath; the help icon does nothing
     * while it is empty.
     */
    private String amountExplainPath;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_Withdrawal_record)
    TextView tvWithdrawalRecord;
    @BindView(R.id.tv_test)
    TextView tvTest;
    /**
     * Fee as a fraction of the withdrawable amount: 0.001 is 0.1%, so 250000 hundredths (2500.00)
     * gives a fee of 2.5.
     */
    private double feeRate = 0.001;

    /**
     * Scans every configured rule; if several share the code, the last one wins, and a null rule
     * list leaves the path unset.
     */
    private void loadAmountExplainPath() {
        List<RulesBean> rules = CommonDao.getInstance().getRules();
        if (rules != null) {
            for (int i = 0, len = rules.size(); i < len; i++) {
                RulesBean rules1 = rules.get(i);
                switch (rules1.code) {
                    case "USER_AMOUNT_EXPLAIN":
                        amountExplainPath = rules.get(i).path;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void withdraw() {
        // The params map is shared by all requests, so it is cleared first so that no keys from an
        // earlier call are sent.
        params.clear();
        params.put("platform", "ANDROID");
        // Sends the unscaled amount, so the whole withdrawable balance is requested and not a
        // value in display units.
        params.put("requestMoney", balance.getCashableAmount());
        requestData(true, ApiClientProvider.getBodyDisposable().getUserCash(new WithDrawParamBean("ANDROID", balance.getCashableAmount())), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Intent intent = new Intent(context,
                        CashApplyResultActivity.class);
                intent.putExtra("extra_money",
                        balance.getCashableAmount());
                // Passes the rate itself, not a computed fee, so the result screen has to apply it
                // to extra_money.
                intent.putExtra("extra_fee",
                        feeRate);
                ActivityUtils.startActivity(intent);
                // Closes this screen so that returning does not show the balance from before the
                // withdrawal.
                finish();
            }
        });
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyMoneyActivity.class));
    }

    protected void loadData() {

    }

    protected void showData() {
        // A zero amount leaves that view's existing text as it was, because each value is written
        // only when positive.
        if (balance != null) {
            if (balance.getCashableAmount() > 0) {
                // Converts hundredths to display units, e.g. 12345 becomes 123.45 before being
                // passed to format2decimal.
                tvBalance.setText
                        (MoneyUtils.
                                format2decimal(balance.getCashableAmount() * 0.01));
            }
            if (balance.getCashAmount() > 0) {
                tvWithdrawn.setText(MoneyUtils.
                        format2decimal(balance.getCashAmount() * 0.01));
            }
            if (balance.getFreezeAmount() > 0) {
                tvFreezing.setText(MoneyUtils.
                        format2decimal(balance.getFreezeAmount() * 0.01));
            }
            if (balance.getCashableAmount() > 0) {
                tvWithdrawable.setText(MoneyUtils.
                        format2decimal(balance.getCashableAmount() * 0.01));
            }
            if (balance.getRecoverAmount() > 0) {
                tvInvalid.setText(MoneyUtils.
                        format2decimal(balance.getRecoverAmount() * 0.01));
            }
            // The fee line appears only at or above the same 1000 minimum that getData checks, so
            // it is hidden whenever withdrawal would be refused.
            if (balance.getCashableAmount() >= 1000) {
                // Applies both the rate and the 0.01 scale, e.g. 5000 × 0.001 × 0.01 = 0.05.
                tv_fee.setText("手续费 " +
                        MoneyUtils.format2decimal(balance.getCashableAmount() * feeRate * 0.01));
            }
        }
    }

    /*
        type 1 余额查询，2”提现“按钮的回调
    * */
    public void getData(int type) {
        // The balance request sends no parameters, so the map is emptied of leftovers from
        // withdraw.
        params.clear();
        requestData(true, ApiClientProvider.getBodyDisposable().getMyBalance(params), new Consumer<MyBalanceBean>() {
            @Override
            public void accept(MyBalanceBean myBalanceBean) throws Exception {
                // Stores the balance before showData and the type-2 check, since both read the
                // field and not the callback argument.
                balance = myBalanceBean;
                showData();
                if (type == 2) {
                    // 1000 hundredths is 10.00 in display units; below that, a dialog explains the
                    // refusal and no request is sent.
                    if (balance.getCashableAmount() < 1000) {
                        DialogUtils.getTwoBtnDialog(context, "提示", "可提现金额不足10元，不能申请提现",
                                "取消", "知道了",
                                null, null);
                    } else {
                        withdraw();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_describe, R.id.tv_withdrawal, R.id.tv_balance,
            R.id.group_back, R.id.tv_test, R.id.group_dongjie, R.id.ll_shixiao})
    public void onClick(View view) {
        // Stops a second tap arriving shortly after a first from triggering the action twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_describe:
                //查看帮助
                if (!TextUtils.isEmpty(amountExplainPath)) {
                    // The help page address is the fixed static prefix followed by the configured
                    // relative path.
                    String url = "https://static.shop.example/" + amountExplainPath;
                    WebWithTileActivity.startWebActivity(this, url, getString(R.string.account_desc));
                }
                break;
            case R.id.tv_withdrawal:
                // Fetches the balance again before withdrawing, so the minimum check and
                // requestMoney use the server's current amount.
                getData(2);
                break;
            case R.id.tv_balance:
                DialogUtils.getBalanceIntroduceDialog(context);
                break;
            case R.id.group_back:
                finish();
                break;
            case R.id.tv_test:
                ActivityUtils.startActivity(new Intent(context, NewCommodityDetailsActivity.class));
                break;
            case R.id.group_dongjie:
                DialogUtils.getIntroduceDialog(context, "冻结中红包说明",
                        "红包关联的订单在确认收货后的7日内，其红包金额为冻结状态。");
                break;
            case R.id.ll_shixiao:
                DialogUtils.getIntroduceDialog(context, "失效红包说明",
                        "红包关联的订单被取消、超时未支付或申请退款后，系统将从冻结状态转为已失效状态。已失效的红包金额仅作为记录，不可使用。");
                break;
        }
    }

    @OnClick(R.id.tv_Withdrawal_record)
    public void onClick() {
        // Same double-tap guard as the other click handler, applied to the record link.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        ActivityUtils.startActivity(new Intent(context,
                WithdrawalRecordActivity.class));
    }

    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected void initViews() {
        initData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Type 1 only refreshes the display; the withdrawal branch in getData runs only for type
        // 2.
        getData(1);
        loadAmountExplainPath();
    }

    @Override
    protected void initLayout() {
        // Status bar mode is set before the content view is inflated.
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_my_money);
    }
}
