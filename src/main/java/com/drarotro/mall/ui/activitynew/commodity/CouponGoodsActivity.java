/*
 * Shows one coupon's details as a list header above a paged list of goods it applies to, and
 * tapping an item opens its detail page. The coupon arrives as a Serializable extra under
 * "extra_domain", put there by startActivity. initLayout inflates the header views, shouldLoadData
 * builds the adapter around them, and initViews attaches it, fills the header and triggers the
 * first load. Pages of 10 are requested through the presenter, which calls back onDataSucc with
 * the type it was given (1 refresh, 2 load more) and calls refreshFinish when done.
 */
package com.drarotro.mall.ui.activitynew.commodity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.CouponGoodsBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.bean.param.SimplePageParam;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.presenter.CouponGoodsPresenter;
import com.drarotro.mall.view.CouponGoodsView;
import com.drarotro.mall.ui.adapter.CouponGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponGoodsActivity extends BaseListActivity<CouponGoodsPresenter> implements CouponGoodsView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CouponGoodsAdapter goodsAdapter;
    private View headerView;
    private TextView moneyText, typeText, nameText, timeText, describeText, couponDescribeText;
    private CouponBean coupon;
    /**
     * Backing list shared with goodsAdapter; onDataSucc changes it and initData notifies the
     * adapter.
     */
    private List<CouponGoodsBean> goodsList;
    /**
     * Page to request next; onDataSucc advances it after every successful load.
     */
    private int pageNo = 1;

    private void showCouponInfo() {
        if (coupon != null) {
            moneyText.setText(MoneyUtils.changeF2Y(coupon.amount));
            // A non-positive conditionAmount means the coupon has no minimum spend, so no
            // threshold amount is shown.
            typeText.setText(coupon.conditionAmount <= 0 ? "无门槛" : "满" + MoneyUtils.changeF2Y(coupon.conditionAmount) + "可用");
            nameText.setText(coupon.name);
            timeText.setText(MoneyUtils.getTimeYMDByPoint(coupon.startTime) + "～" + MoneyUtils.getTimeYMDByPoint(coupon.endTime) + "内可用");
            describeText.setText(coupon.getRemarks());
            couponDescribeText.setVisibility(View.VISIBLE);
        }
    }

    public static void startActivity(Context context, CouponBean coupon) {
        Intent intent = new Intent(context, CouponGoodsActivity.class);
        intent.putExtra("extra_domain", coupon);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_baselist_title_white);
        headerView = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
        moneyText = headerView.findViewById(R.id.tv_money);
        typeText = headerView.findViewById(R.id.tv_type);
        nameText = headerView.findViewById(R.id.tv_name);
        timeText = headerView.findViewById(R.id.tv_time);
        describeText = headerView.findViewById(R.id.tv_describe);
        couponDescribeText = headerView.findViewById(R.id.tv_coupon_describe);
    }

    @Override
    protected boolean shouldLoadData() {
        coupon = (CouponBean) getIntent().getSerializableExtra("extra_domain");
        goodsList = new ArrayList<>();
        goodsAdapter = new CouponGoodsAdapter(goodsList);
        // headerView must already have been inflated by initLayout at this point, otherwise a null
        // header would be added.
        goodsAdapter.addHeaderView(headerView);
        showEmptyView(goodsAdapter);
        // Opens the detail page for the tapped item's spuId together with the coupon's scene.
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> NewCommodityDetailsActivity.startActivity(this, goodsAdapter.getItem(position).spuId, coupon.scene));
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView.setAdapter(goodsAdapter);
        showCouponInfo();
        tvTitle.setText(R.string.can_use);
        refresh();
    }

    @Override
    protected void initData() {
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadMore() {
        // Uses the pageNo that the previous success already advanced, for example page 2 right
        // after a refresh.
        loadGoods(2);
    }

    @Override
    protected void refresh() {
        pageNo = 1;
        loadGoods(1);
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDataSucc(List<CouponGoodsBean> lists, int type) {
        if (type != 2) {
            goodsList.clear();
        }
        // A page with fewer than 10 items, matching the page size in loadGoods, is treated as the
        // last one.
        if (lists == null || lists.size() < 10) {
            hasMoreData(false);
        }
        if (lists != null && lists.size() > 0) {
            goodsList.addAll(lists);
        }
        // After a refresh loads page 1, pageNo becomes 2, so the next loadMore asks for page 2.
        pageNo++;
        initData();
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    protected CouponGoodsPresenter createPresenter() {
        return new CouponGoodsPresenter(this, this);
    }

    private void loadGoods(int type) {
        // The type goes through the presenter and comes back to onDataSucc, where it decides
        // whether the list is cleared.
        presenter.getData(new SimplePageParam(pageNo, 10), type);
    }

}
