/*
 * Shows goods with free shipping as one tab and one fragment per shipping type. The caller gives a
 * type id, type name and title through startActivity. initViews reads them, sets the title and,
 * when the id is present, asks the presenter for the types. getTypeSuccess builds the tabs and
 * pages from the reply, or shows the no-data layer when the reply is empty. Page changes go
 * through selectPage, which tracks the current index.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.bean.FreeShippingTypeBean;
import com.drarotro.mall.presenter.ShippingTypePresenter;
import com.drarotro.mall.view.FreeShippingView;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;
import com.drarotro.mall.ui.fragment.FreeShippingListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 包邮商品列表
 */
public class FreeShippingListActivity extends BaseActivity<ShippingTypePresenter> implements FreeShippingView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ly_no_data)
    Layer mLyNoData;

    private List<BaseFragment> fragments;
    private TabViewPagerAdapter pagerAdapter;
    private String typeId;
    private String typeName;
    private String title;
    /**
     * -1 means no page has been selected yet, so the first onPageSelected call is never filtered
     * out.
     */
    private int currentPage = -1;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        typeName = intent.getStringExtra("extra_type");
        typeId = intent.getStringExtra("extra_id");
        title = intent.getStringExtra("extra_title");
        fragments = new ArrayList<>();
        // An empty or missing title falls back to the free_shipping string.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText(getString(R.string.free_shipping));
        }
        initPageListener();
        // Without a type id no request is made, so getTypeSuccess never runs and the tabs stay
        // empty.
        if (!TextUtils.isEmpty(typeId)) {
            presenter.getTypeList(typeId, typeName);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_free_shipping_list);
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected ShippingTypePresenter createPresenter() {
        return new ShippingTypePresenter(this, this);
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getTypeSuccess(FreeShippingTypeBean data) {
        // The pager is built only when the reply has at least one type; null data, a null list or
        // an empty list all show the no-data layer.
        if (data != null && data.list != null && !data.list.isEmpty()) {
            mLyNoData.setVisibility(View.GONE);
            List<FreeShippingTypeBean.ShippingTypeBean> list = data.list;
            for (FreeShippingTypeBean.ShippingTypeBean shippingTypeBean : list) {
                mTabLayout.addTab(mTabLayout.newTab());
                fragments.add(FreeShippingListFragment.getInstance(shippingTypeBean));
            }
            pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, null);
            // Setting the limit to the page count keeps every fragment alive instead of recreating
            // pages when the user switches tabs.
            mViewPager.setOffscreenPageLimit(fragments.size());
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager); //set tab to viewPager
            // setupWithViewPager rebuilds the tabs from the adapter, so the labels are set
            // afterwards, matching tab index to list index with aliasName.
            for (int i = 0; i < list.size(); i++) {
                TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setText(list.get(i).aliasName);
                }
            }
        } else {
            mLyNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The extra keys here must match the ones initViews reads.
     */
    public static void startActivity(Context context, String id, String typeName, String title) {
        Intent intent = new Intent(context, FreeShippingListActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", typeName);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    private void initPageListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 滤过与当前页相同的index
     */
    private void selectPage(int index) {
        // Returns early for the page already shown; otherwise it records the index and jumps to it
        // without animation.
        if (currentPage == index) return;
        currentPage = index;
        mViewPager.setCurrentItem(currentPage, false);
    }
}
