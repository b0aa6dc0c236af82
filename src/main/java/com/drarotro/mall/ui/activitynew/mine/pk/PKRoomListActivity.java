/*
 * Hosts four PKRoomListFragment pages, one per flag 0 to 3, in a ViewPager linked to a TabLayout,
 * and opens on the tab passed to startActivity. shouldLoadData reads that extra into initialTab.
 * initViews then builds the fragments and titles, attaches the pager and jumps to that tab. Swipes
 * and tab taps reach selectTab through onPageSelected, which keeps currentTab in step with the
 * pager.
 */
package com.drarotro.mall.ui.activitynew.mine.pk;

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
 * PK房间列表页
 */
public class PKRoomListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Starting at -1 means the first selectTab call, even for tab 0, is never skipped by the
     * equality check.
     */
    private int currentTab = -1;//当前选中的第几个tab，初始值是-1
    private List<BaseFragment> fragments;
    private List<String> tabTitles;
    private TabViewPagerAdapter pagerAdapter;
    private int initialTab;

    /**
     * Fragment i gets flag i, so this order must match the title order below: index 0 is all, 1
     * grouping, 2 PK guess, 3 join record.
     */
    private void initData3() {
        fragments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            fragments.add(PKRoomListFragment.getInstance(i));
        }
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.all));
        tabTitles.add(getResources().getString(R.string.grouping));
        tabTitles.add(getResources().getString(R.string.pk_guess));
        tabTitles.add(getResources().getString(R.string.join_record));
    }

    private void initPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // With a limit equal to the page count, 4, the pager keeps every fragment alive instead of
        // destroying pages far from the current one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the pages of the adapter already set on the pager, so this must
        // follow setAdapter.
        tablayout.setupWithViewPager(viewPager);
    }

    public static void startActivity(Context t, int flag) {
        Intent tent = new Intent(t, PKRoomListActivity.class);
        // This key must match the one read in shouldLoadData.
        tent.putExtra("extra_flag", flag);
        t.startActivity(tent);
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.pk_room);
        initData3();
        initPager();
        // initialTab is filled in shouldLoadData; if that has not run yet, it is still 0 and the
        // first tab opens.
        selectTab(initialTab);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pkroomlist);
    }

    @Override
    protected boolean shouldLoadData() {
        initialTab = getIntent().getIntExtra("extra_flag", 0);
        return true;
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked() {
        finish();
    }

    //选中tab
    private void selectTab(int position) {
        // Skipping a position already shown avoids a redundant setCurrentItem when onPageSelected
        // reports the page the pager has just moved to.
        if (currentTab == position) {
            return;
        }
        currentTab = position;
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(currentTab, false);
    }
}
