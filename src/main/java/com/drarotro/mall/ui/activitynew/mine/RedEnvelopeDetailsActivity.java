/*
 * Shows red packet records in four tabs, each a RedPackDetailListFragment with its own status
 * filter, and opens on the tab index the caller gives. shouldLoadData reads that index from the
 * intent. initViews then builds the fragments and titles, attaches the pager and tab bar, and
 * jumps to that tab. Swipes and tab taps report back through selectTab, which keeps currentPage in
 * step with the pager.
 */
package com.drarotro.mall.ui.activitynew.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情
 */
public class RedEnvelopeDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab index read from the "extra_flag" extra, defaulting to 0, the first tab.
     */
    private int flag;
    private List<BaseFragment> fragments;
    private List<String> titles;
    private TabViewPagerAdapter pagerAdapter;
    /**
     * Starts at -1 so the first selectTab call always passes the guard.
     */
    private int currentPage = -1;

    private void initFragments() {
        fragments = new ArrayList<>();
        // Order must match the titles below: null, SUCCEED, INIT and RECOVER pair with the four
        // title strings by index.
        fragments.add(RedPackDetailListFragment.getInstance(null));
        fragments.add(RedPackDetailListFragment.getInstance("SUCCEED"));
        fragments.add(RedPackDetailListFragment.getInstance("INIT"));
        fragments.add(RedPackDetailListFragment.getInstance("RECOVER"));
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.all));
        titles.add(getResources().getString(R.string.can_able_amount));
        titles.add(getResources().getString(R.string.can_unable_amount));
        titles.add(getResources().getString(R.string.can_un_use_amount));
    }

    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // Keeps all four pages alive so moving between tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewPager);
    }

    public static void startActivity(Context context, int flag) {
        Intent intent = new Intent(context, RedEnvelopeDetailsActivity.class);
        intent.putExtra("extra_flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.red_pack_detail);
        initFragments();
        initViewPager();
        selectTab(flag);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_red_pack_detail);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean shouldLoadData() {
        // Read here because initViews uses flag to pick the starting tab.
        flag = getIntent().getIntExtra("extra_flag", 0);
        return true;
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked() {
        finish();
    }

    private void selectTab(int position) {
        // currentPage is set before setCurrentItem, so when the pager reports that same page
        // through onPageSelected, the call returns here.
        if (currentPage == position) {
            return;
        }
        currentPage = position;
        viewPager.setCurrentItem(currentPage, false);
    }
}
