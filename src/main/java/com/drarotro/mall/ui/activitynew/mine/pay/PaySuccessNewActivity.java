/*
 * Shows the result screen after a payment. The caller passes the payment way, amount and product
 * details as intent extras, shouldLoadData unpacks them, and initViews asks the presenter for the
 * payment result. The presenter answers through getPaySuccess, which fills in the paid amount and
 * uses the returned status to reshape the promotional block. That callback also sets payStatus and
 * roomId, which the click handler later reads to choose where the group button leads. The share
 * button loads a product image and then shares a page built from the product id and name.
 */
package com.drarotro.mall.ui.activitynew.mine.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.PaySuccessBean;
import com.drarotro.mall.bussness.utils.ImageUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.presenter.PayResultPresenter;
import com.drarotro.mall.view.PaySuccessView;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.ui.activitynew.mine.pk.PKRoomListActivity;
import com.drarotro.mall.widget.LoadingProgress;

public class PaySuccessNewActivity extends BaseActivity<PayResultPresenter> implements PaySuccessView {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.cl_title)
    ConstraintLayout cl_title;
    @BindView(R.id.view)
    View view;

    @BindView(R.id.iv_paysucc)
    ImageView iv_paysucc;
    @BindView(R.id.tv_paymoney)
    TextView tv_paymoney;
    @BindView(R.id.iv_star_left)
    ImageView iv_star_left;
    @BindView(R.id.tv_threefreeone)
    TextView tv_threefreeone;
    @BindView(R.id.iv_star_right)
    ImageView iv_star_right;
    @BindView(R.id.tv_pk)
    TextView tv_pk;
    @BindView(R.id.tv_invite)
    TextView tv_invite;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_group)
    TextView tv_group;

    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.cl_threefreeon)
    ConstraintLayout cl_threefreeon;

    /**
     * 0 selects the ali_pay_money label and any other value selects vx_pay_money. A missing extra
     * also reads as 0.
     */
    private int payWay;
    private String money;
    private String productId;
    private String productType;
    private String productName;
    /**
     * Set only by getPaySuccess. Until that callback runs, both this and payStatus are null.
     */
    private String roomId;
    private String payStatus;
    private LoadingProgress loadingProgress;

    /**
     * Extras are written under the same keys that shouldLoadData reads. money is later passed to
     * the presenter to fetch the result.
     */
    public static void startActivity(Context context, int payWay, String money, String id, String productType, String productName) {
        Intent intent = new Intent(context, PaySuccessNewActivity.class);
        intent.putExtra("extra_payway", payWay);
        intent.putExtra("extra_money", money);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", productType);
        intent.putExtra("name", productName);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, false, R.color.color_f3_37_37);
        setContentView(R.layout.activity_paysuccessnew);
    }

    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        payWay = intent.getIntExtra("extra_payway", 0);
        money = intent.getStringExtra("extra_money");
        productId = intent.getStringExtra("extra_id");
        productType = intent.getStringExtra("extra_type");
        productName = intent.getStringExtra("name");
        // showOrHideLoading toggles this progress view.
        loadingProgress = new LoadingProgress(this);
        return true;
    }



    @Override
    public void getPaySuccess(PaySuccessBean paySuccessBean) {
        payStatus = paySuccessBean.getStatus();
        roomId = String.valueOf(paySuccessBean.getRoomId());
        if (payWay != 0) {
            // The price is multiplied by 0.01 before two-decimal formatting, so for example 1990
            // becomes 19.9. It is shown after the label and currency strings.
            CommonUtils.setTextMoney(getResources().getString(R.string.vx_pay_money) + "  " + getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(paySuccessBean.getPrice() * 0.01) + "元", tv_paymoney);
        } else {
            CommonUtils.setTextMoney(getResources().getString(R.string.ali_pay_money) + "  " + getResources().getString(R.string.rmb) + MoneyUtils.format2decimal(paySuccessBean.getPrice() * 0.01) + "元", tv_paymoney);
        }
        // A null or empty status hides the promotional views and the block background. A non-empty
        // status other than the two handled below leaves the layout as it was inflated.
        if (payStatus != null && !TextUtils.isEmpty(payStatus)) {
            // Status matching ignores case here and in the click handler.
            if (payStatus.equalsIgnoreCase("THREE_FREE_ONE_CREATED")) {
                tv_pk.setText(R.string.pay_three_pk);
                cl_threefreeon.setBackgroundResource(R.mipmap.ic_pay_succ_bg_content);
                tv_share.setVisibility(View.VISIBLE);
                tv_group.setText(getString(R.string.go_look_pk));
            } else if (payStatus.equalsIgnoreCase("THREE_FREE_ONE_GROUP_SUCCEED")) {
                cl_threefreeon.setBackgroundResource(R.mipmap.ic_pay_succ_bg_content);
                tv_share.setVisibility(View.GONE);
                tv_pk.setText(R.string.pay_three_go_pk);
                // The invite text is cleared once the group has succeeded.
                tv_invite.setText(null);
                tv_group.setText(getString(R.string.go_now));
            }

        } else {
            view.setVisibility(View.VISIBLE);
            iv_star_left.setVisibility(View.GONE);
            tv_threefreeone.setVisibility(View.GONE);
            iv_star_right.setVisibility(View.GONE);
            tv_pk.setVisibility(View.GONE);
            tv_invite.setVisibility(View.GONE);
            tv_share.setVisibility(View.GONE);
            tv_group.setVisibility(View.GONE);
            cl_threefreeon.setBackgroundResource(0);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_share, R.id.tv_group, R.id.tv_home})
    public void onViewClicked(View view) {
        String url;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_group:
                // Any non-null status other than THREE_FREE_ONE_CREATED opens the web page for the
                // room. A null status, meaning no result has arrived yet, or the created status
                // opens the PK room list instead.
                if (payStatus != null && !payStatus.equalsIgnoreCase("THREE_FREE_ONE_CREATED")) {
                    // The room id and login token are appended as query parameters to the
                    // configured base URL.
                    url = AppConfig.GOLD_EGG_URL + "role=0&roomId=" + roomId + "&token=" + AppPrefs.getToken(context);
                    WebWithTileActivity.startWebActivity(context, url, "");
                } else {
                    PKRoomListActivity.startActivity(this, 0);
                }
                // The screen closes after either destination opens, whereas tv_home leaves it
                // open.
                finish();
                break;
            case R.id.tv_home:
                MainActivity.startActivity(this,1);
                break;
            case R.id.tv_share:
                // The image URL is the configured picture base followed by productType. Sharing
                // happens only in onResourceReady, so if the image never loads, nothing is shared.
                ImageUtils.getBitmap(context, AppConfig.getPicUrl() + productType, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Builds the product detail page path for productId, flagged as a shared
                        // link.
                        String path = "pages_home/productDetail/productDetail?isShare=true&spuId=" + productId;
                        ShareUtils.shareWebpage(productName, path, ImageUtils.Bitmap2Bytes(resource));
                    }
                });
                break;
        }
    }

    @Override
    public void showOrHideLoading(boolean show) {
        toggleLoading(show, loadingProgress);
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.pay_success);
        // The result comes back later through getPaySuccess.
        presenter.getpayResult(money);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected PayResultPresenter createPresenter() {
        return new PayResultPresenter(this, this);
    }
}
