/*
 * Shows the paid amount after a payment, with a two-column grid of recommended products below it
 * and share and close buttons. The caller's intent supplies the amount in cents and the order id.
 * initView announces the payment to two fragments over EventBus, asks the server to refresh the
 * order status, and then loads the first page of recommendations whatever that refresh returns.
 * Recommendations are paged with a searchAfter cursor kept between calls: loadData and refresh
 * reset it, load-more sends it back, and each response replaces it. hotList holds every loaded
 * item, and onResumeData pushes it into the adapter, which is created on the first non-empty data.
 */
package com.drarotro.mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseRecyclerViewFragmentActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.home.HomeHotBean;
import com.drarotro.mall.bussness.bean.home.HomeLikeBean;
import com.drarotro.mall.bussness.bean.RefreshOrderBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.ui.fragment.OrderListFragment;
import com.drarotro.mall.ui.adapter.HomeLikeAdapter;
import com.drarotro.mall.ui.fragment.RegistrationRecordFragment;
import com.drarotro.mall.widget.SpacesItemDecoration;
import com.drarotro.mall.widget.dialog.ShareDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseRecyclerViewFragmentActivity {
    /**
     * Paging cursor from the last recommendations response; when it is empty the key is left out,
     * so the next request starts from the first page.
     */
    private String searchAfter;

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_guess)
    TextView tv_guess;
    /**
     * All recommendation items loaded so far; created on the first response and handed to the
     * adapter by onResumeData.
     */
    private List<HomeHotBean> hotList;
    private HomeLikeAdapter mAdapter;
    /**
     * Paid amount in cents, read from the intent extra; 0 if the extra is absent.
     */
    private long amount;
    private String orderId;

    // Refreshes the order status, then loads the recommendations whether that succeeded or not.
    private void hideNoDataLayout() {
        // params is the request map shared with loadHomeLikes, so it is cleared first to keep
        // earlier keys out of this request.
        params.clear();
        params.put("orderId", orderId);
        requestData(true, ApiClientProvider.getBodyDisposable().refreshOrderStatu(params), new Consumer<RefreshOrderBean>() {
                    @Override
                    public void accept(RefreshOrderBean o) throws Exception {
                        loadData();
                    }
                }, new Consumer<BaseDomain>() {
                    @Override
                    public void accept(BaseDomain domain) throws Exception {
                        loadData();
                    }
                }
                , false);
    }


    @Override
    protected void initView() {
        super.initView();

        // Both fragments get the same event_pay message carrying orderId as it stands here, which
        // is null unless isSwipeEnabled has already read the intent.
        EventBus.getDefault().post(new EventMessage<>(RegistrationRecordFragment.class, "event_pay", orderId));
        EventBus.getDefault().post(new EventMessage<>(OrderListFragment.class, "event_pay", orderId));
        setRecyclerMargins(CommonUtils.dip2px(10), CommonUtils.dip2px(10),
                CommonUtils.dip2px(10), CommonUtils.dip2px(10));
        // Two columns, matching the column count given to SpacesItemDecoration below so the
        // spacing lines up with the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtils.dip2px(10),
                CommonUtils.dip2px(10), 2));
        // Cents to yuan: 1999 cents gives 19.99, which format2Float turns into the displayed
        // figure.
        tv_money.setText("支付金额   ¥" + MoneyUtils.format2Float(amount * 0.01) + "元");
        hideNoDataLayout();

    }


    @OnClick({R.id.tv_share, R.id.tv_close})
    public void onViewClicked(View view) {
        // Ignores taps that come too soon after the previous one, on top of the debouncing done by
        // the bound click listener.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_share:
                // Sharing only goes ahead when needLogin returns false; otherwise nothing more
                // happens here.
                if (!AppPrefs.needLogin(this, null)) {
                    new ShareDialog(context, platformName -> {
                        // The share link carries the invite code of the first user base entry in
                        // the stored user info.
                        String url = "https://m-store.shop.example/#/share/share-register?inviteCode=" +
                                CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getInviteCode();
                        String title = "分享给你一个能赚钱的社交电商APP，打开必有惊喜，出价必有所得，分享必有回报";
                        String content = "赠送0元免单的资格，可在优品APP的0元专区免费领取一款市场价50元左右的礼品哦";
                        ShareUtils.shareUrl(url, title, content, platformName);
                    }).showDialog();
                }
                break;
        }
    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected boolean shouldLoadData() {
        // Always true, and the call also fills amount and orderId from the intent as a side
        // effect.
        return isSwipeEnabled();
    }

    // Reads the paid amount (in cents) and the order id passed by the caller.
    @Override
    protected boolean isSwipeEnabled() {
        Intent intent = getIntent();
        amount = intent.getLongExtra("extra_money", 0);
        orderId = intent.getStringExtra("extra_id");
        return true;
    }


    @Override
    protected void loadData() {
        searchAfter = "";
        loadHomeLikes(0);
    }

    @Override
    protected void onResumeData() {
        // An empty or missing list leaves the adapter as it is; the adapter is created once, on
        // the first non-empty list, and is later only given new data.
        if (hotList != null && hotList.size() != 0) {
            if (mAdapter == null) {
                mAdapter = new HomeLikeAdapter(hotList);
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setNewData(hotList);
            }
        }
    }

    @Override
    protected void onLoadMore2() {
        loadHomeLikes(2);
    }

    @Override
    protected void onRefresh2() {
        searchAfter = "";
        loadHomeLikes(1);
    }

    // mode: 0 = first load with loading indicator, 1 = refresh, 2 = load more (appends to the list)
    private void loadHomeLikes(final int mode) {
        // Only the first load shows the loading indicator; refresh and load-more do not.
        boolean showLoading = mode == 0;
        params.clear();
        params.put("salePriceAsc", false);
        params.put("soldAsc", false);
        // The cursor is only sent when set, so after loadData or onRefresh2 clear it the request
        // fetches the first page.
        if (!TextUtils.isEmpty(searchAfter)) {
            params.put("searchAfter", searchAfter);
        }
        requestData(showLoading, ApiClientProvider.getBodyDisposable().getHomeLike(params), new Consumer<HomeLikeBean>() {
                    @Override
                    public void accept(HomeLikeBean bean) throws Exception {
                        if (hotList == null) {
                            hotList = new ArrayList<>();
                        }
                        // First load and refresh replace the list; only load-more (mode 2) keeps
                        // earlier items and appends to them.
                        if (mode != 2) {
                            hotList.clear();
                        }
                        // A page of fewer than 10 items is taken as the last one: a reply with 7
                        // items, or with none, turns more-loading off.
                        if (bean == null || bean.spuList == null || bean.spuList.size() < 10) {
                            hasMoreData(false);
                        }
                        if (bean != null) {
                            // The next load-more resumes from this cursor; a null body keeps the
                            // previous one.
                            searchAfter = bean.searchAfter;
                            if (bean.spuList != null) {
                                hotList.addAll(bean.spuList);
                            }
                        }
                        onResumeData();
                    }
                }, new Consumer<BaseDomain>() {
                    @Override
                    public void accept(BaseDomain domain) throws Exception {
                        // Failures are only logged; the list and the cursor stay as they were.
                        LogUtils.e("----", domain.errMsg);
                    }
                }
                , false);
    }
}
