/*
 * Shows a screen with two tabs of follow lists. Each page is a MyFollowsFragment built with index
 * 0 or 1. initViews sets the title and must build the fragments and titles before initViewPager
 * runs, because the adapter is created from those lists. Page changes flow from the ViewPager
 * listener into selectPage, which tracks the current index, and the back view finishes the
 * activity.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;
import com.drarotro.mall.ui.fragment.MyFollowsFragment;
import com.drarotro.mall.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyFollowsActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    ImageView llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    private List<BaseFragment> fragments;
    private List<String> titles;
    private TabViewPagerAdapter adapter;
    /**
     * Holds the last page passed to selectPage. -1 is never a page index, so the first selection
     * always goes through.
     */
    private int currentPosition = -1;
    /**
     * Index i gives each fragment its kind and is paired by position with titles: 0 with the goods
     * title, 1 with the shop title. The two lists must keep the same order and length.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            fragments.add(MyFollowsFragment.getInstance(i));
        }
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.follow_goods));
        titles.add(getResources().getString(R.string.follow_shop));
    }
    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        adapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setSlideable(true);
        // With two pages, a limit of one keeps the neighbouring page alive, so both fragments stay
        // created while swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // Linking the tab bar after setAdapter lets the tabs be built from the adapter's pages and
        // follow swipes.
        tablayout.setupWithViewPager(viewPager);
    }
    /**
     * Launches this screen from any activity, with no extras passed.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyFollowsActivity.class));
    }

    @Override
    protected void initViews() {
        tvTitle.setText("我的收藏");
        initFragments();
        initViewPager();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_follows);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
    /**
     * Skips the call when the page is already current; otherwise it stores the page and jumps
     * there without animation.
     */
    private void selectPage(int pagerState) {
        if (currentPosition == pagerState) {
            return;
        }
        currentPosition = pagerState;
        viewPager.setCurrentItem(currentPosition, false);

    }
}
