/*
 * Product detail images shown one below another in a RecyclerView. The two-argument getInstance
 * stores the image URL list in the arguments, and onCreate reads it into imageUrls. initView
 * attaches a CommodityDetailsRecycleAdapter with a vertical LinearLayoutManager only when that
 * list exists. The paging, data and listener hooks are empty, and the presenter is an
 * EmptyPresenter.
 */
package com.drarotro.mall.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.presenter.EmptyPresenter;
import com.drarotro.mall.view.EmptyView;
import com.drarotro.mall.ui.adapter.CommodityDetailsRecycleAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */

public class CommodityDetailsFragment extends BaseListFragment<EmptyPresenter> implements EmptyView {
    private List<String> imageUrls;
    @BindView(R.id.rv_random)
    RecyclerView mRvGoodsImg;

    /**
     * This factory stores no "extra_string" entry, so imageUrls stays null and the RecyclerView
     * gets no adapter. "extra_type" is stored but not read in this class.
     */
    public static CommodityDetailsFragment getInstance(int type) {
        CommodityDetailsFragment fragment = new CommodityDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", type);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_commodity_details, null);
    }

    @Override
    protected void initView() {
        if (imageUrls != null) {
            CommodityDetailsRecycleAdapter adapter = new CommodityDetailsRecycleAdapter(context, imageUrls);
            mRvGoodsImg.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRvGoodsImg.setLayoutManager(manager);
        }
        // initView calls initListener itself, so listener setup runs as part of view setup.
        initListener();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void refresh() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of whatever was stored under "extra_string". getArguments() is null
        // unless a getInstance factory created the fragment, and in that case this line throws.
        imageUrls = (List<String>) getArguments().getSerializable("extra_string");
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }



    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(getActivity(), this);
    }

    public static CommodityDetailsFragment getInstance(int type, List<String> picUrls) {
        CommodityDetailsFragment fragment = new CommodityDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", type);
        // The cast throws ClassCastException if the caller's list type is not Serializable.
        bundle.putSerializable("extra_string", (Serializable) picUrls);

        fragment.setArguments(bundle);
        return fragment;
    }

}
