/*
 * Shows a paged list of zero-price goods for one activity, with an optional coupon discount shown
 * on each row. startActivity puts the id, type and title into the Intent, and shouldLoadData reads
 * them back and builds the adapter over a shared goodsList. initViews calls initListener, which
 * calls refresh, so loading starts there. Each refresh first fetches the free-shipping type, then
 * getTypeSuccess calls loadGoods, which requests a page of goods and the coupons. getGoodsSuccess
 * and onCouponSuccess then update the list, the paging state and the coupon amount.
 */
package com.drarotro.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.FreeShippingTypeBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.presenter.GoodsSearchPresenter;
import com.drarotro.mall.view.ShippingCouponView;
import com.drarotro.mall.ui.adapter.ZeroBuyGoodsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ZeroBuyActivity extends BaseListActivity<GoodsSearchPresenter> implements ShippingCouponView {


    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The same list object is held by goodsAdapter, so getGoodsSuccess changes it in place and
     * initData hands it back to the adapter.
     */
    private List<KeyWordSearchBean.FixedPriceSpus> goodsList;
    private ZeroBuyGoodsAdapter goodsAdapter;
    /**
     * The last coupon result is kept so load-more pages can reuse it instead of asking the
     * presenter again.
     */
    private CouponBean coupon;
    /**
     * Stays null until getTypeSuccess runs, and while null loadGoods adds no activityId filter.
     */
    private FreeShippingTypeBean freeShippingType;
    private String type, title, activityId;
    /**
     * Paging cursor from the last goods response; refresh clears it, and an empty value means no
     * further page.
     */
    private String searchAfter;

    /**
     * @param title    标题
     */
    public static void startActivity(Context context, String id, String type, String title) {
        // These extra keys must match the ones read in shouldLoadData.
        Intent intent = new Intent(context, ZeroBuyActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_baselist_title_white);
    }

    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        // initViews uses title and goodsAdapter, so both must be set here first.
        type = intent.getStringExtra("extra_type");
        title = intent.getStringExtra("extra_title");
        activityId = intent.getStringExtra("extra_id");
        goodsList = new ArrayList<>();
        goodsAdapter = new ZeroBuyGoodsAdapter(goodsList);
        showEmptyView(goodsAdapter);//显示emptyView
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // An empty or missing title extra falls back to the zero_buy string resource.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText(getString(R.string.zero_buy));
        }
        recyclerView.setAdapter(goodsAdapter);

        initListener();
        // Rows whose item is null are ignored; otherwise the detail page opens with the fixed zone
        // tag.
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            KeyWordSearchBean.FixedPriceSpus fixedPriceSpus = goodsAdapter.getItem(position);
            if (fixedPriceSpus != null) {
                NewCommodityDetailsActivity.startActivity(ZeroBuyActivity.this, fixedPriceSpus.spuId, "NEW_PERSON_ZERO_YUAN_ZONE");
            }
        });
    }

    @Override
    protected void initListener() {
        // Starts the first load through refresh.
        refresh();
    }

    @Override
    protected void initData() {
        goodsAdapter.setNewData(goodsList);
    }

    @Override
    public void getGoodsSuccess(KeyWordSearchBean searchBean, int loadMode) {
        searchAfter = searchBean.searchAfter;
        // Mode 2 comes only from loadMore and appends; mode 1 from getTypeSuccess replaces the
        // list.
        if (loadMode != 2) {//刷新
            goodsList.clear();
        }
        if (TextUtils.isEmpty(searchAfter)) {
            hasMoreData(false);
        }
        List<KeyWordSearchBean.FixedPriceSpus> resultList = searchBean.fixedPriceSpus;
        // With cursor "abc" and 10 items, more data is allowed. With items but an empty cursor, or
        // with no items, paging stops.
        if (resultList != null && resultList.size() > 0) {
            hasMoreData(!TextUtils.isEmpty(searchAfter));
            goodsList.addAll(resultList);
        } else {
            hasMoreData(false);
        }
        initData();
    }

    @Override
    public void getTypeSuccess(FreeShippingTypeBean freeShippingType) {
        // Goods are loaded only after the type is known, because the type decides the activityId
        // filter.
        this.freeShippingType = freeShippingType;
        loadGoods(1);
    }

    @Override
    protected void loadMore() {
        loadGoods(2);
    }

    @Override
    protected void refresh() {
        // Clearing the cursor makes the next request omit searchAfter and fetch the first page.
        searchAfter = "";
        presenter.getTypeList(activityId, type);
    }

    @Override
    public void onCouponSuccess(CouponBean coupon) {
        this.coupon = coupon;
        // Only NO_THRESHOLD coupons set an amount. Any other type, or null, resets it to 0 so an
        // old amount is not shown, and every row is redrawn.
        if (coupon != null && "NO_THRESHOLD".equalsIgnoreCase(coupon.type)) {
            goodsAdapter.setZeroCouponAmount(coupon.amount);
        } else {
            goodsAdapter.setZeroCouponAmount(0L);
        }
        goodsAdapter.notifyDataSetChanged();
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
    protected GoodsSearchPresenter createPresenter() {
        return new GoodsSearchPresenter(this, this);
    }

    private void loadGoods(int mode) {
        // A new map is used for each request. Reassigning params for the coupon call later does
        // not change the map already passed to getSearchGoodsList.
        params = new TreeMap<>();
        if (searchAfter != null && !TextUtils.isEmpty(searchAfter)) {
            params.put("searchAfter", searchAfter);
        }
        params.put("salePriceAsc", true);
        // The activityId filter applies only when the type is known and selectFromStock is false.
        if (freeShippingType != null && !freeShippingType.selectFromStock) {
            params.put("activityId", activityId);
        }
        presenter.getSearchGoodsList(params, mode);
        // Coupons are fetched again on every refresh, and on load-more only when none is cached
        // yet.
        if (mode == 2 && coupon != null) {//加载更多时复用已获取的优惠券
            onCouponSuccess(coupon);
        } else {//请求优惠券
            params = new TreeMap<>();
            presenter.getCoupons(params);
        }
    }
}
