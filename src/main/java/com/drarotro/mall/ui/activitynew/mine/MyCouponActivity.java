/*
 * Shows the user's coupons as a paged list and sends a tap on a usable coupon to the screen for
 * its scene. shouldLoadData builds the list and adapter. initViews attaches the adapter and calls
 * initListener, which runs refresh to request page 1. Each request goes through loadCoupons to the
 * presenter. The result comes back in onCouponSucc with the flag it was sent with: 2 appends to
 * the list and anything else replaces it. refreshFinish ends the base list's loading state.
 */
package com.drarotro.mall.ui.activitynew.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.presenter.CouponPresenter;
import com.drarotro.mall.view.CouponListView;
import com.drarotro.mall.ui.activity.ZeroBuyActivity;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListActivity;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;
import com.drarotro.mall.ui.activitynew.commodity.CouponGoodsActivity;
import com.drarotro.mall.ui.adapter.MyCouponAdaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */
public class MyCouponActivity extends BaseListActivity<CouponPresenter> implements CouponListView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    private MyCouponAdaper adapter;
    private List<CouponBean> couponList;
    /**
     * Page to request next. refresh resets it to 1 and every response advances it, so after the
     * first page loads, loadMore asks for page 2, then page 3.
     */
    private int pageNo = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_title.setText(R.string.my_coupon);
        // Relies on shouldLoadData having created adapter, since no other method assigns it.
        recyclerView.setAdapter(adapter);
        initListener();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            CouponBean couponBean = adapter.getItem(position);
            // Used or expired coupons only show a toast. Any other status, including null, goes on
            // to the scene switch.
            if ("USED".equals(couponBean.getStatus()) || "EXPIRED".equals(couponBean.getStatus())) {
                showToast(getString(R.string.coupon_can_not_use));
            } else {
                // Each of the three named scenes opens its own activity screen, and any other
                // scene opens CouponGoodsActivity with the whole coupon.
                switch (couponBean.scene == null ? "" : couponBean.scene) {
                    case "DAILY_AUCTION"://每日竞拍
                        AuctionListActivity.startActivity(context, null, couponBean);
                        break;
                    case "THREE_FREE_ONE":// 三去一
                        ThreeFreeOneActivity.startActivity(context, couponBean.activityId);
                        break;
                    case "NEW_PERSON_ZERO_YUAN_ZONE":// 新人专享
                        ZeroBuyActivity.startActivity(context, couponBean.activityId, "ZERO_DOLLARS_TO_BUY", getString(R.string.zero_buy));
                        break;
                    default:
                        CouponGoodsActivity.startActivity(context, couponBean);
                        break;
                }
            }
        });
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_baselist_title_white);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldLoadData() {
        // Builds the backing list and adapter once. onCouponSucc then clears and refills this same
        // list object in place instead of replacing it.
        couponList = new ArrayList<>();
        adapter = new MyCouponAdaper(couponList);
        showEmptyView(adapter);
        return true;
    }

    @Override
    protected void initListener() {
        refresh();
    }

    @Override
    protected void loadMore() {
        // Flag 2 marks an append, so onCouponSucc keeps the existing rows. pageNo already points
        // one past the last page loaded.
        loadCoupons(2);
    }


    @Override
    protected void refresh() {
        pageNo = 1;
        loadCoupons(1);
    }

    @Override
    public void onCouponSucc(List<CouponBean> couponBean, int flag) {
        // Any flag other than 2 counts as a fresh load and empties the list first.
        if (flag != 2) {
            couponList.clear();
        }
        // Advances before the empty check, so an empty page still moves pageNo forward.
        pageNo++;
        // A null or empty page ends paging. On a refresh the list has already been cleared, so the
        // screen is left empty.
        if (couponBean == null || couponBean.size() <= 0) {
            adapter.notifyDataSetChanged();
            hasMoreData(false);
        } else {
            couponList.addAll(couponBean);
            if (flag != 2) {
                adapter.setNewData(couponList);
            } else {
                adapter.notifyItemRangeInserted(couponList.size() - couponBean.size(), couponBean.size());
            }
        }
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(this, this);
    }

    private void loadCoupons(int flag) {
        // params is reused across requests, so it is cleared first. Each request asks for 10 items
        // of the current pageNo, for example page 2 after one successful load.
        params.clear();
        params.put("pageSize", 10);
        params.put("pageNo", pageNo);
        presenter.getCoupons(params, flag);
    }
}
