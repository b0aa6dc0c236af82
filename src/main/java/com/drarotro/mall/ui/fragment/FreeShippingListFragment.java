/*
 * Paged list of fixed-price goods for one price band. initView reads the ShippingTypeBean from the
 * arguments and sets up the adapter. refresh and loadMore both go through loadGoods with refresh
 * type 1 or 2, and the presenter answers with getGoodsSuccess and refreshFinish. Paging uses a
 * searchAfter cursor: the value from each response is sent with the next request.
 */
package com.drarotro.mall.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.FreeShippingTypeBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.presenter.SearchGoodsPresenter;
import com.drarotro.mall.view.SearchGoodsView;
import com.drarotro.mall.ui.adapter.FreeShippingGoodsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FreeShippingListFragment extends BaseListFragment<SearchGoodsPresenter> implements SearchGoodsView {

    public boolean selectFromStock;   //用户是否选择从库存自选
    private List<KeyWordSearchBean.FixedPriceSpus> spuList;
    private FreeShippingGoodsAdapter adapter;
    private int activityId;
    private String searchAfter;
    private FreeShippingTypeBean.ShippingTypeBean shippingType;

    public static FreeShippingListFragment getInstance(FreeShippingTypeBean.ShippingTypeBean shippingType) {
        FreeShippingListFragment fragment = new FreeShippingListFragment();
        Bundle bundle = new Bundle();
        // The key is the class's simple name, matching the lookup in initView.
        bundle.putSerializable(FreeShippingTypeBean.ShippingTypeBean.class.getSimpleName(), shippingType);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            shippingType = (FreeShippingTypeBean.ShippingTypeBean) bundle.getSerializable(FreeShippingTypeBean.ShippingTypeBean.class.getSimpleName());
        }
        // Without a shippingType, activityId stays 0 and selectFromStock stays false. loadGoods
        // still reads maxPrice and minPrice from it, so a shipping type is required.
        if (shippingType != null) {
            activityId = shippingType.activityId;
            selectFromStock = shippingType.selectFromStock;
        }

        spuList = new ArrayList<>();
        // The adapter is given spuList itself, and later updates pass the same list back through
        // setNewData.
        adapter = new FreeShippingGoodsAdapter(spuList);
        setEmptyView(adapter);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            KeyWordSearchBean.FixedPriceSpus bean = adapter.getItem(position);
            if (bean != null) {
                 NewCommodityDetailsActivity.startActivity(getActivity(), bean.spuId, null);
            }

        });
    }


    @Override
    protected void initListener() {
        refresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyInit() {
        // The first load is deferred to lazyInit, which runs initListener and therefore refresh.
        initListener();
    }

    @Override
    protected void loadMore() {
        loadGoods(2);
    }

    @Override
    protected void refresh() {
        // The cursor is reset and the list emptied before the request, so a refresh starts from
        // the first page.
        searchAfter = "";
        spuList.clear();
        adapter.notifyDataSetChanged();
        loadGoods(1);
    }

    @Override
    public void getGoodsSuccess(KeyWordSearchBean data, int refreshType) {
        // Type 2 (load more) appends; any other type replaces the list. More pages are reported
        // only when this page had items and returned a non-empty cursor.
        if (refreshType != 2) spuList.clear();
        searchAfter = data.searchAfter;
        if (data.fixedPriceSpus != null && data.fixedPriceSpus.size() > 0) {
            hasMoreData(!TextUtils.isEmpty(searchAfter));
            spuList.addAll(data.fixedPriceSpus);
        } else {
            hasMoreData(false);
        }
        adapter.setNewData(spuList);
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    protected SearchGoodsPresenter createPresenter() {
        return new SearchGoodsPresenter(getActivity(), this);
    }


    private void loadGoods(int refreshType) {
        // A fresh sorted parameter map is built for every request.
        params = new TreeMap<>();
        if (!selectFromStock) {  //用户不是从库存自选，加入活动ID
            params.put("activityId", activityId);
        }
        params.put("searchAfter", searchAfter);//第一次为空，以后传递上次接口中返回的值
        params.put("salePriceAsc", true);//按照销售价格排序
        params.put("maxPrice", shippingType.maxPrice);
        params.put("minPrice", shippingType.minPrice);
        presenter.getSearchGoodsList(params, refreshType);
    }
}
