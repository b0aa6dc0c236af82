/*
 * Shows auction time slots as a scrollable tab strip over a ViewPager, with one
 * AuctionListFragment per slot. initListener fetches the slot start times in epoch milliseconds.
 * On a non-empty result, initData rebuilds the tabs and pages, selects the first slot and starts a
 * countdown to the next start still ahead. When that countdown finishes, it repaints every tab's
 * status and schedules the following slot. Pull-to-refresh reruns the fetch, and selectedIndex,
 * isFirstLoad, nextIndex and auctionTimes are shared by the tab listeners, switchTab and the timer
 * chain.
 */
package com.drarotro.mall.ui.activitynew.activ.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarotro.mall.R;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.PriceTextUtils;
import com.drarotro.mall.bussness.utils.ScreenUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.bussness.utils.listener.AppBarStateChangeListener;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;
import com.drarotro.mall.widget.CustomCoordinatorLayout;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AuctionListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.coordinatorLayout)
    CustomCoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_shadow_right)
    ImageView mIvShadowRight;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    /**
     * At most one countdown is live. It is cancelled before each reload is processed and in
     * onDestroy.
     */
    private AuctionCountDownTimer countDownTimer;
    public TabViewPagerAdapter tabAdapter;
    private CouponBean coupon;
    /**
     * Set when a pull-to-refresh starts and cleared when the fetch returns, so a second pull
     * during a fetch is ignored.
     */
    private boolean isLoading = false;
    private String extraString;
    /**
     * -1 means no tab is selected. switchTab ignores a request equal to this value, which is why
     * rebuildTabs resets it to -1 so that index 0 is applied again.
     */
    private int selectedIndex = -1;
    /**
     * Start times in the order the server returns them. getStatusText treats each entry's
     * successor as that slot's end, so the order matters.
     */
    private List<Long> auctionTimes;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Lets switchTab skip onFragmentVisible once, for the first selection after the tabs are
     * built. rebuildTabs sets it back to true.
     */
    private boolean isFirstLoad = true;
    private int tabBarWidth = CommonUtils.dip2px(131);// 暂定的tabbar除去4个tab宽度的距离(131)
    /**
     * 除去控制滚动以后剩余的宽度进行的平均得到除去控制滚动宽度之后的单个tab的宽度
     */
    private int tabWidth;
    /**
     * Index into auctionTimes of the slot whose start the countdown waits for. scheduleNextAuction
     * advances it past slots that have already started.
     */
    private int nextIndex = 0;


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:

                // Opens a picker listing the slot times with the current selection passed in.
                // Choosing a row switches pages directly by its position.
                DialogUtils.getAutionTimeDialog(context, selectedIndex, auctionTimes, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switchTab(position);
                    }
                });
                break;
        }
    }

    @Override
    protected void initViews() {
        // Worked example: a 1080 px screen with a 131 dp reserve worth 393 px at 3x density gives
        // (1080 - 393) / 4 = 171 px per tab, so four tabs fill the remaining width.
        tabWidth = (ScreenUtils.getScreenW() - CommonUtils.dip2px(131)) / 4;
        mTvSearch.setVisibility(View.GONE);
        mIvShadowRight.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is disabled, so only pulls arrive here. A pull starts a new fetch only
                // if none is in progress.
                if (isLoading) {
                    return;
                }
                isLoading = true;
                initListener();
            }
        });


        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The toolbar is fully opaque only while the app bar is collapsed and fully
                // transparent otherwise.
                if (state == State.COLLAPSED) {
                    toolbar.setAlpha(1);
                } else {
                    toolbar.setAlpha(0);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {
            }
        });
        // The first fetch starts while the views are set up, and the rest of the screen is built
        // in its callback.
        initListener();
    }

    /**
     * Rebuilds the tabs first and then drops the previous listeners, so repeated loads do not
     * stack duplicates. It then links tab and page selection in both directions. The offscreen
     * limit equals the page count, so the pager keeps every slot's fragment alive.
     */
    private void initViewpager() {
        rebuildTabs();
        tablayout.clearOnTabSelectedListeners();
        viewPager.clearOnPageChangeListeners();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                setTabSelected(view, true);
                switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                setTabSelected(view, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab fires onTabSelected, which calls switchTab. switchTab returns
                // early when the index already matches, so the two listeners do not loop.
                tablayout.selectTab(tablayout.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(tabAdapter);
    }

    /**
     * Creates one fragment and one custom tab view per slot. On a reload it first tears down the
     * old pages: it returns to page 0, calls onDestroy on each old fragment, clears the list and
     * the tabs, and afterwards removes the fragments the fragment manager still holds. Fifteen or
     * more slots make the search button and the right shadow visible.
     */
    private void rebuildTabs() {
        int size = auctionTimes.size();
        if (size >= 15) {
            mTvSearch.setVisibility(View.VISIBLE);
            mIvShadowRight.setVisibility(View.VISIBLE);
        }
        if (tabAdapter != null) {
            // Runs while the old fragments still exist. selectedIndex is then forced to -1 so the
            // next switchTab(0) is not skipped.
            switchTab(0);
            isFirstLoad = true;
            int count = tabAdapter.getCount();
            for (int i = 0; i < count; i++) {
                tabAdapter.getItem(i).onDestroy();
            }
            fragments.clear();
            tabAdapter.notifyDataSetChanged();
            tablayout.removeAllTabs();
            selectedIndex = -1;
        }
        for (int i = 0; i < size; i++) {
            Fragment fragment = new AuctionListFragment();
            Bundle bundle = new Bundle();
            // Each page learns its position and its slot start time through its arguments.
            bundle.putInt("extra_lable", i);
            bundle.putLong("extra_id", auctionTimes.get(i));
            fragment.setArguments(bundle);
            fragments.add((BaseFragment) fragment);
            View view = LayoutInflater.from(this).inflate(R.layout.auction_tab, null);
            TextView tv = view.findViewById(R.id.tv_tab);
            TextView tvStatu = view.findViewById(R.id.tv_statu);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setText(formatTime(auctionTimes.get(i)));
            tvStatu.setText(getStatusText(i));
            PriceTextUtils.setFontTypeFace(tv, 6, tv.getText().toString());
            LinearLayout.LayoutParams plb = (LinearLayout.LayoutParams) tv.getLayoutParams();
            plb.width = tabWidth;
            tv.setLayoutParams(plb);
            TabLayout.Tab tab = tablayout.newTab();
            tab.setCustomView(view);
            // Only the first tab is added as selected, and every other tab is inserted unselected
            // at its own position.
            if (i == 0) {
                tablayout.addTab(tab, 0, true);
            } else {
                tablayout.addTab(tab, i, false);
            }
        }
        if (tabAdapter != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (transaction != null) {
                // This local list shadows the fragments field and holds what the fragment manager
                // currently has, which is removed so the adapter can supply the new pages.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (!fragments.isEmpty()) {
                    int size2 = fragments.size();
                    for (int i = 0; i < size2; i++) {
                        if (fragments.get(i) != null) {
                            transaction.remove(fragments.get(i)).commitNowAllowingStateLoss();
                            tabAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the time, status label and colours of every tab from the current clock. It runs
     * when a slot starts, so that labels move from upcoming to running to ended. The selected tab
     * gets the same red style that setTabSelected applies.
     */
    private void refreshTabStatus() {
        int size = auctionTimes.size();
        for (int i = 0; i < size; i++) {
            long startTime = auctionTimes.get(i);
            // After rebuildTabs, the tab count equals auctionTimes.size(), so each getTabAt(i)
            // here finds a tab.
            View view = tablayout.getTabAt(i).getCustomView();
            TextView tv = view.findViewById(R.id.tv_tab);
            TextView tvStatu = view.findViewById(R.id.tv_statu);
            tv.setText(formatTime(startTime));
            tvStatu.setText(getStatusText(i));
            if (i == selectedIndex) {
                tv.setTextColor(Color.RED);
                tvStatu.setTextColor(Color.WHITE);
                tvStatu.setBackgroundResource(R.drawable.bg_red_10dp);
            } else {
                tv.setTextColor(0xff333333);
                tvStatu.setTextColor(0xff333333);
                tvStatu.setBackgroundResource(R.drawable.bg_f6_10dp);
            }
        }
    }

    private void selectCurrentTab() {
        // Highlights the tab at once. The actual selection follows 100 ms later and reaches
        // switchTab, which returns early because selectedIndex already matches.
        View currentView = tablayout.getTabAt(selectedIndex).getCustomView();
        setTabSelected(currentView, true);
        tablayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tablayout.getTabAt(selectedIndex).select();
            }
        }, 100);

    }

    /**
     * Starts a one-shot countdown to the next slot start that is still in the future. Example:
     * with starts at 10:00 and 14:00 and the clock at 12:00, nextIndex moves from 0 to 1 and the
     * timer runs for two hours. At 15:00 both starts have passed, so it waits until the midnight
     * from getTommorow. Each finish advances nextIndex, so once it passes the list size the chain
     * stops at the first check.
     */
    private void scheduleNextAuction() {
        if (nextIndex >= auctionTimes.size()) {
            return;

        }
        int size = auctionTimes.size();
        long nextTime = 0;
        nextTime = auctionTimes.get(nextIndex);
        long current = System.currentTimeMillis();
        while (nextTime <= current) {
            nextIndex++;
            if (nextIndex == size) {
                nextTime = getTommorow();
                break;
            } else {
                nextTime = auctionTimes.get(nextIndex);
            }
        }
        // Returns without a timer only when even the fallback midnight is not ahead of the clock.
        if (current > nextTime) {
            return;
        }
        // Ticks every 1000 ms, but onTick does nothing; only onFinish drives the refresh and
        // reschedule.
        countDownTimer = new AuctionCountDownTimer(nextTime - current, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                refreshTabStatus();
                nextIndex++;
                scheduleNextAuction();
            }
        };
        countDownTimer.start();
    }

    /**
     * The string and coupon extras are read back in shouldLoadData, the coupon through
     * getSerializableExtra.
     */
    public static void startActivity(Context context, String string, CouponBean coupon) {
        Intent intent = new Intent(context, AuctionListActivity.class);
        intent.putExtra("extra_string", string);
        intent.putExtra("extra_domain", coupon);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_auctionlist);
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initData() {
        // Runs from the fetch callback once auctionTimes is non-empty, and every step depends on
        // that list: pages and tabs first, then selection, then the timer.
        initViewpager();
        switchTab(0);
        selectCurrentTab();
        // Reset so a refresh scans the new list from its first slot.
        nextIndex = 0;
        scheduleNextAuction();
    }

    /**
     * 根据的当前的时间获取第二天00:00时刻的毫秒数
     */
    public long getTommorow() {
        String nowTime = MoneyUtils.getTimeYMDHMS(System.currentTimeMillis());//获取当前的年月日时分秒的时间String类型
        //SimpleDateFormat设置当前时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        Date date = null;

        try {//将String类型转化为Date类型
            date = sdf.parse(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();//获取时间
        c.setTime(date);//使用给定的 Date 设置此 Calendar 的时间
        // The lenient Calendar rolls an out-of-range day over. For example, day 31 + 1 in a 31-day
        // month becomes the 1st of the next month, so month and year ends need no special case.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);//设置为第二天
        return c.getTimeInMillis();
    }

    @Override
    protected boolean shouldLoadData() {
        // Reads the launch extras and always allows loading to continue.
        Intent intent = getIntent();
        extraString = intent.getStringExtra("extra_string");
        coupon = (CouponBean) intent.getSerializableExtra("extra_domain");
        return true;
    }

    @Override
    protected void initListener() {
        boolean firstLoad = isFirstLoad;
        // Clears the shared request params, since this call sends none.
        params.clear();
        requestData(false, ApiClientProvider.getNoTokenDisposable().getAuctionTimeList(params), new Consumer<List<Long>>() {
            @Override
            public void accept(List<Long> list) throws Exception {
                stopRefreshing();
                isLoading = false;
                // A fresh list replaces the old one, and a null response leaves it empty.
                auctionTimes = new ArrayList<>();
                if (null != list && list.size() > 0) {
                    auctionTimes.addAll(list);
                }
                // Cancelled before the empty check, so an empty reload also stops the previous
                // countdown.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // An empty result shows the no-activities message and forces the toolbar opaque.
                // The previous tabs are left in place.
                if (auctionTimes == null || auctionTimes.size() == 0) {
                    tvNodata.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(1);
                    tvNodata.setText("还没有捡漏活动哦");
                    return;
                }


                initData();

            }
        }, new Consumer<BaseDomain>() {
            @Override
            public void accept(BaseDomain throwable) throws Exception {
                // On failure the server's error text is shown in the no-data view, and the refresh
                // state is ended.
                tvNodata.setVisibility(View.VISIBLE);
                toolbar.setAlpha(1);
                tvNodata.setText(throwable.errMsg);
                stopRefreshing();
            }
        });
    }

    protected void stopRefreshing() {
        isLoading = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private String formatTime(long time) {

        String timeHM = MoneyUtils.getTimeHM(time);
        return timeHM;
    }

    /**
     * A slot runs from its start until the next slot's start, and the last slot runs until the
     * next midnight. Example: with slots at 10:00 and 14:00 and the clock at 12:00, index 0 reads
     * running and index 1 upcoming; at 15:00, index 0 reads ended and index 1 running.
     */
    private String getStatusText(int index) {
        long current = System.currentTimeMillis();
        long startTime = auctionTimes.get(index);
        long endTime;
        if (index < auctionTimes.size() - 1) {
            endTime = auctionTimes.get(index + 1);
        } else {
            endTime = getTommorow();
        }
        if (current < startTime) {
            return "即将开始";
        } else if (current < endTime) {
            return "拍卖中";
        } else {
            return "已结束";
        }
    }

    /**
     * Records the index and moves the pager without animation, and a repeat call with the same
     * index does nothing. The first selection after a rebuild skips onFragmentVisible, while later
     * ones tell the chosen fragment it is now shown.
     */
    private void switchTab(int index) {
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;

        viewPager.setCurrentItem(selectedIndex, false);
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            // 非第一次加载的情况下，切换的时候需要通知selectedIndex的fragment页可见
            fragments.get(selectedIndex).onFragmentVisible();
        }


    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so that onFinish cannot repaint tabs on a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


    /**
     * The selected tab shows red time text and a white label on a red background, and other tabs
     * show dark grey on a light background. The font helper is reapplied to the time text on each
     * call.
     */
    private void setTabSelected(View view, boolean selected) {
        TextView tv = view.findViewById(R.id.tv_tab);
        TextView tvStatu = view.findViewById(R.id.tv_statu);
        if (selected) {
            tv.setTextColor(Color.RED);
            tvStatu.setTextColor(Color.WHITE);
            tvStatu.setBackgroundResource(R.drawable.bg_red_10dp);
        } else {
            tv.setTextColor(0xff333333);
            tvStatu.setTextColor(0xff333333);
            tvStatu.setBackgroundResource(R.drawable.bg_f6_10dp);
        }
        PriceTextUtils.setFontTypeFace(tv, 6, tv.getText().toString());
    }
}
