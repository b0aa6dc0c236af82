/*
 * Builds a home-page list fragment whose content depends on the label argument. With label 0 it
 * inflates a header with category pages, a coupon strip with a countdown, a three-person group-buy
 * card and an auction grid, and it starts every home request at once. Any other label shows only
 * the recommended-goods list, loaded the first time the page becomes visible. The presenter runs
 * each request and reports back through the HomeView callbacks, each of which fills one header
 * section or the list. Paging state lives in searchAfter, which each non-empty page response
 * updates and refresh clears, while onDestroy cancels the coupon countdown and the auction
 * adapter's timer.
 */
package com.drarotro.mall.ui.activitynew.homenew;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.HomeCouponBean;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.bean.home.HomeHotBean;
import com.drarotro.mall.bussness.bean.home.HomeLikeBean;
import com.drarotro.mall.bussness.bean.home.KingKongBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.bean.param.MainDataParamBean;
import com.drarotro.mall.bussness.bean.param.SimplePageParam;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.PriceTextUtils;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.HomePresenter;
import com.drarotro.mall.view.HomeView;
import com.drarotro.mall.ui.activity.ZeroBuyActivity;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListActivity;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;
import com.drarotro.mall.ui.activitynew.commodity.CouponGoodsActivity;
import com.drarotro.mall.ui.activitynew.mine.MyCouponActivity;
import com.drarotro.mall.ui.activitynew.mine.MyRedPackActivity;
import com.drarotro.mall.ui.adapter.HomeCouponAdapter;
import com.drarotro.mall.ui.adapter.HomeHotAdapter;
import com.drarotro.mall.ui.adapter.HomeHotSaleAdapter;
import com.drarotro.mall.ui.adapter.MyViewPagerAdapter;
import com.drarotro.mall.ui.adapter.KingKongAdapter;
import com.drarotro.mall.widget.ClassicsHeader;
import com.drarotro.mall.widget.GestateViewPager;
import com.drarotro.mall.widget.classification.GridViewForScrollView;
import com.drarotro.mall.widget.dialog.AuctionGuideDialog;
import com.drarotro.mall.widget.dialog.CouponGuideDialog;
import com.drarotro.mall.widget.dialog.PkGameGuideDialog;
import com.drarotro.mall.widget.dialog.ThreeFreeOneGuideDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the HomeView for the presenter made in createPresenter; BaseListFragment supplies
 * refreshLayout, recyclerView, presenter and the refresh and load-more hooks overridden below.
 */
public class HomeHeaderFragment extends BaseListFragment<HomePresenter> implements HomeView {
    /**
     * Read from the "lable" argument: 0 selects the full header with eager loading, and any other
     * value selects a plain list loaded on first visibility.
     */
    private int label;
    /**
     * Paging cursor copied from the last non-empty like response and sent with the next request;
     * refresh empties it so the first page is fetched again.
     */
    private String searchAfter;
    private String extraId;
    /**
     * Inflated in initHeaderViews for every label but attached to the list only for label 0, so
     * the callbacks can always update its child views without null checks.
     */
    private View header;
    private RecyclerView couponRecycler;

    private List<KingKongBean> kingKongList = new ArrayList<>();
    private List<CouponBean> couponList = new ArrayList<>();
    private List<AuctionRoomBean> auctionList = new ArrayList<>();

    private List<HomeHotBean> hotList = new ArrayList<>();
    private HomeHotAdapter hotAdapter;
    private HomeHotSaleAdapter hotSaleAdapter;

    private ConstraintLayout pkLayout, newLayout, auctionLayout;
    private ImageView pkPicImage, pkHead1Image, pkHead2Image, pkHead3Image;
    private TextView pkBuy1Text, pkName1Text, pkBuy2Text, pkName2Text, pkBuy3Text, pkName3Text, groupPriceText, marketPriceText, newTimeText, timeDownText;
    private RecyclerView auctionRecycler;
    private ThreeFreeOneGuideDialog threeFreeOneDialog;
    private PkGameGuideDialog pkGameDialog;
    private AuctionGuideDialog auctionDialog;
    private CouponGuideDialog couponDialog;
    private HomeCouponAdapter couponAdapter;
    private AuctionCountDownTimer countDownTimer;
    /**
     * Lets a non-zero label load its data only on the first onFragmentVisible, not on every later
     * visit.
     */
    private boolean firstVisible = true;

    private String pkActivityId;
    private HomeCouponBean homeCouponBean;
    private GestateViewPager categoryPager;

    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_default_loading)
    ImageView iv_default_loading;
    @BindView(R.id.iv_red_package)
    ImageView iv_red_package;
    /**
     * Set by the first auction item choice and not reset anywhere in this class, so choiceListener
     * sends at most one auction request.
     */
    private boolean auctionRequested = false;

    protected void hideLoading() {
        // Runs after every like response; the check makes repeat calls do nothing once the
        // placeholder is gone.
        if (iv_default_loading.getVisibility() == View.VISIBLE) {
            iv_default_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing "lable" key falls back to 0, the full home page; a missing extra_id leaves
        // extraId null, and that value goes into every like request as is.
        label = bundle.getInt("lable", 0);
        extraId = bundle.getString("extra_id");
    }


    @Override
    protected void loadMore() {
        // Asks for the next page with the cursor from the previous response; the tag 2 tells
        // handleHomeLike to append instead of replacing the list.
        presenter.getHomeLike(new MainDataParamBean(searchAfter, extraId, true), 2);
    }

    @Override
    protected void refresh() {
        // With the cursor cleared, the like request starts again from the first page, and loadData
        // re-requests every section used by this label.
        searchAfter = "";
        loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        // A primary colour of 0 is fully transparent in ARGB; the app's ClassicsHeader also gets
        // white last-update text so it stays readable.
        refreshLayout.setPrimaryColors(0);
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ClassicsHeader classicsHeader = (ClassicsHeader) refreshHeader;
            classicsHeader.setLastTimeTextColor(ContextCompat.getColor(context, com.drarotro.mall.R.color.white));
        }
        // Header views must exist before the adapter is built and before loadData below can start
        // requests whose callbacks write into them.
        initHeaderViews();
        hotSaleAdapter = new HomeHotSaleAdapter(hotList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(hotSaleAdapter);
        // Only label 0 shows the header; for other labels the header views still exist and still
        // receive updates, but they are not on screen.
        if (label == 0) {
            hotSaleAdapter.addHeaderView(header);
        } else {
            hotSaleAdapter.removeHeaderView(header);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums vertical pixels scrolled; dy is negative on the way up, so the sum is the
                // distance from the top. Example: three scrolls of 200 give 600, past 500, so the
                // back-to-top button shows.
                scrollOffset = scrollOffset + dy;

                if (scrollOffset > 500) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }
            }
        });
        // Label 0 loads at once; other labels wait for onFragmentVisible.
        if (label == 0) {
            loadData();
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(getActivity(), this);
    }

    protected void loadData() {
        // Non-zero labels need only the recommended list and hide the red-packet entry; tag 0
        // makes handleHomeLike replace the list.
        if (label != 0) {
            presenter.getHomeLike(new MainDataParamBean(searchAfter, extraId, true),0);
            iv_red_package.setVisibility(View.INVISIBLE);
        } else {
            // All header requests go out together; results come back through separate callbacks in
            // no fixed order, and each fills only its own section.
            presenter.getKingkongs();
            presenter.getThreeFreeOne();
            presenter.getHomeCoupons();
            presenter.getRoomList();
            // First page of six auction rooms, laid out in the three-column grid built in
            // showAuctionList.
            presenter.getAuctions(new SimplePageParam(1, 6));
            presenter.getHomeLike(new MainDataParamBean(searchAfter, extraId, true),0);
            iv_red_package.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Category items split into pages of groupCount each; each page becomes one grid inside
     * categoryPager.
     */
    private List<List<KingKongBean>> kingKongPages = new ArrayList<>();

    /**
     * 初始化Header的View
     */
    private void initHeaderViews() {
        header = LayoutInflater.from(context).inflate(com.drarotro.mall.R.layout.fragment_home_header, null);
        categoryPager = header.findViewById(com.drarotro.mall.R.id.vp_cate);
        pkLayout = header.findViewById(com.drarotro.mall.R.id.cl_pk);
        pkHead1Image = header.findViewById(com.drarotro.mall.R.id.iv_head1);
        pkBuy1Text = header.findViewById(com.drarotro.mall.R.id.tv_buy1);
        pkName1Text = header.findViewById(com.drarotro.mall.R.id.tv_name1);
        pkHead2Image = header.findViewById(com.drarotro.mall.R.id.iv_head2);
        pkBuy2Text = header.findViewById(com.drarotro.mall.R.id.tv_buy2);
        pkName2Text = header.findViewById(com.drarotro.mall.R.id.tv_name2);
        pkHead3Image = header.findViewById(com.drarotro.mall.R.id.iv_head3);
        pkBuy3Text = header.findViewById(com.drarotro.mall.R.id.tv_buy3);
        pkName3Text = header.findViewById(com.drarotro.mall.R.id.tv_name3);
        pkPicImage = header.findViewById(com.drarotro.mall.R.id.iv_pk_pic);
        groupPriceText = header.findViewById(com.drarotro.mall.R.id.tv_group_price);
        marketPriceText = header.findViewById(com.drarotro.mall.R.id.tv_market);
        newLayout = header.findViewById(com.drarotro.mall.R.id.cl_new);
        newTimeText = header.findViewById(com.drarotro.mall.R.id.tv_new_time);
        timeDownText = header.findViewById(com.drarotro.mall.R.id.tv_time_down);
        couponRecycler = header.findViewById(com.drarotro.mall.R.id.rcv_coupon);
        auctionLayout = header.findViewById(com.drarotro.mall.R.id.ll_auction);
        auctionRecycler = header.findViewById(com.drarotro.mall.R.id.rcv_auction);
        // Four columns match the cap of four coupons applied in showCouponList.
        couponRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        couponAdapter = new HomeCouponAdapter(couponList);
        couponRecycler.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener((adapter, view, position) -> {
            CouponBean bean = couponAdapter.getItem(position);
            // When needLogin returns true the click ends here, before any coupon handling.
            if (AppPrefs.needLogin(getActivity(), null)) {
                return;
            }
            // A coupon with a scene is routed by status: USED or any status other than SUCCESS
            // shows a toast, while SUCCESS opens the page for that scene, with unknown scenes
            // going to the coupon's goods list. A null coupon or scene opens the user's coupon
            // list instead.
            if (bean != null && bean.scene != null) {
                if ("USED".equals(bean.status)) {
                    showToast2("已使用");
                } else if ("SUCCESS".equals(bean.status)) {
                    switch (bean.scene) {
                        case "NEW_PERSON_ZERO_YUAN_ZONE":
                            ZeroBuyActivity.startActivity(context, bean.activityId,"ZERO_DOLLARS_TO_BUY",getString(R.string.zero_buy));
                            break;
                        case "DAILY_AUCTION":
                            AuctionListActivity.startActivity(context, null, bean);
                            break;
                        case "THREE_FREE_ONE":
                            ThreeFreeOneActivity.startActivity(context, bean.activityId);
                            break;
                        default:
                            CouponGoodsActivity.startActivity(context, bean);
                            break;
                    }
                } else {
                    showToast2("已过期");
                }
            } else {
                MyCouponActivity.startActivity(context);
            }
        });
        auctionLayout.setOnClickListener(v -> AuctionListActivity.startActivity(context, null, null));
        // Uses pkActivityId from the latest group-buy response; it is still null if
        // getRoomListSuccess has not stored one yet.
        pkLayout.setOnClickListener(v -> ThreeFreeOneActivity.startActivity(context, pkActivityId));
    }


    /**
     * Items per category page, which fills five columns by two rows.
     */
    private int groupCount = 10;

    private void splitKingKongPages() {
        if (kingKongList == null || kingKongList.size() == 0) {
            return;
        }
        // A new page list replaces the old one, so a fresh response never mixes with earlier
        // pages.
        kingKongPages = new ArrayList<>();
        List<KingKongBean> gv = new ArrayList<>();
        int totalSize = kingKongList.size();
        for (int i = 0; i < totalSize; i++) {
            gv.add(kingKongList.get(i));
            // Closes a page after every tenth item or at the last one. Example: 23 items give
            // pages of 10, 10 and 3, closed at indices 9, 19 and 22.
            if (i == totalSize - 1 || (i % groupCount) == groupCount - 1) {
                kingKongPages.add(gv);
                gv = new ArrayList<>();
            }
        }
    }

    /**
     * Builds one five-column grid per page, each with its own adapter, and sets a new pager
     * adapter so pages from an earlier response are dropped.
     */
    private void showKingKongPages() {
        if (kingKongPages != null && kingKongPages.size() > 0) {
            categoryPager.setVisibility(View.VISIBLE);
        } else {
            kingKongPages = new ArrayList<>();
            categoryPager.setVisibility(View.GONE);
        }
        List<View> gridViews = new ArrayList<>();
        List<Integer> pointViews = new ArrayList<>();
        int totalPage = kingKongPages.size();
        for (int i = 0; i < totalPage; i++) {
            GridView gv = new GridViewForScrollView(context);
            gv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            gv.setNumColumns(5);
            KingKongAdapter kingkongAdapter = new KingKongAdapter(context, 1);
            kingkongAdapter.setData(kingKongPages.get(i));
            gv.setAdapter(kingkongAdapter);
            gridViews.add(gv);
            pointViews.add(i);
        }
        // Fewer than six items fit one row of five, so the pager is sized for one row (91dp);
        // otherwise it gets two rows (180dp). Example: 4 items give 91dp, and 12 items give 180dp
        // across two pages.
        if (kingKongList.size() < 6) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) categoryPager.getLayoutParams();
            layoutParams.height = CommonUtils.dip2px(91);
            categoryPager.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) categoryPager.getLayoutParams();
            layoutParams.height = CommonUtils.dip2px(180);
            categoryPager.setLayoutParams(layoutParams);
        }
        categoryPager.setAdapter(new MyViewPagerAdapter(gridViews));
    }

    private void showCouponList() {
        // The old countdown is cancelled first so that after a refresh no two timers write to the
        // same text view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // An end time of 0 hides the whole coupon section even when coupons came back;
        // homeCouponBean is set by onCouponSucc before it calls this method.
        if (couponList == null || couponList.size() == 0 || homeCouponBean.getEndTime() == 0) {
            newLayout.setVisibility(View.GONE);
            return;
        }
        if (couponList.size() > 4) {//最多显示四个优惠券
            // subList returns a view backed by the response list, and that view becomes the
            // adapter's data.
            couponList = couponList.subList(0, 4);
        }
        newLayout.setVisibility(View.VISIBLE);
        couponAdapter.setNewData(couponList);
        if (homeCouponBean.getEndTime() == 1) {//结束时间为1时不显示倒计时
            timeDownText.setVisibility(View.GONE);
            newTimeText.setVisibility(View.GONE);
            return;
        } else {
            timeDownText.setVisibility(View.VISIBLE);
            newTimeText.setVisibility(View.VISIBLE);
        }
        // Remaining time is the end time minus the current epoch milliseconds; with 1000 ms or
        // less left no timer starts and the text shows zeros at once.
        long millisInFuture = homeCouponBean.getEndTime() - System.currentTimeMillis();
        if (millisInFuture > 1000) {
            countDownTimer = new AuctionCountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    newTimeText.setText(formatCountdown(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the coupons are requested again, and onCouponSucc
                    // rebuilds the section with the new end time.
                    newTimeText.setText("00:00:00");
                    presenter.getHomeCoupons();
                }
            };
            countDownTimer.start();
        } else {
            newTimeText.setText("00:00:00");
        }
    }

    private void showAuctionList() {
        if (auctionList != null && auctionList.size() > 0) {
            auctionLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty list stands in for null so the adapter below always receives a list.
            auctionList = new ArrayList<>();
            auctionLayout.setVisibility(View.GONE);
        }
        // The layout manager and adapter are created on the first call only; later responses just
        // swap the adapter's data.
        if (auctionRecycler.getLayoutManager() == null) {
            auctionRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        }
        if (hotAdapter == null) {
            hotAdapter = new HomeHotAdapter(auctionList, choiceListener);
            auctionRecycler.setAdapter(hotAdapter);
            // With nested scrolling off, the grid moves with the outer list instead of scrolling
            // by itself.
            auctionRecycler.setNestedScrollingEnabled(false);
        } else {
            hotAdapter.setNewData(auctionList);
        }
    }


    private void handleHomeLike(HomeLikeBean data, int mLabel) {
        // Tag 2 marks a load-more page, which keeps the existing items and appends; any other tag
        // starts the list from scratch.
        if (mLabel != 2) {
            hotList.clear();
        }
        if (data != null && data.spuList != null && data.spuList.size() > 0) {
            searchAfter = data.searchAfter;
            hotList.addAll(data.spuList);
            if (mLabel != 2) {
                hotSaleAdapter.setNewData(hotList);
            } else {
                hotSaleAdapter.notifyItemRangeInserted(hotSaleAdapter.getHeaderLayoutCount() + hotList.size() - data.spuList.size(), data.spuList.size());
            }
        } else {
            // An empty or missing page stops further loading and leaves the cursor at its previous
            // value.
            if (mLabel != 2) {
                hotSaleAdapter.notifyDataSetChanged();
            }
            hasMoreData(false);
        }
    }


    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    public void onKingkongSucc(List<KingKongBean> list) {
        // The received list is stored by reference, and splitKingKongPages pages through it.
        kingKongList = list;
        if (null != kingKongList && !kingKongList.isEmpty()) {
            categoryPager.setVisibility(View.VISIBLE);
            splitKingKongPages();
            showKingKongPages();
        } else {
            categoryPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCouponSucc(HomeCouponBean bean) {
        if (null == bean) {
            newLayout.setVisibility(View.GONE);
        } else {
            // Kept for showCouponList, which reads its end time.
            homeCouponBean = bean;
            LogUtils.d("优惠券测试" + bean.getEndTime());
            couponList = bean.getIndexCouponVoList();
            if (null != couponList && !couponList.isEmpty()) {
                newLayout.setVisibility(View.VISIBLE);
                showCouponList();
            } else {
                newLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getRoomListSuccess(CommodityThreeOneBean.ListBean bean) {
        //三人一拼
        if (bean == null) {
            pkLayout.setVisibility(View.GONE);
            return;
        }
        // Stored for the card's click listener, which opens this activity.
        pkActivityId = bean.getActivityId();
        pkLayout.setVisibility(View.VISIBLE);
        ImageDisplayUtils.display(getContext(), pkPicImage, bean.getUrl());               //商品图片
        // Both prices are formatted to two decimals, the group price is styled through
        // PriceTextUtils, and the market price is drawn struck through.
        groupPriceText.setText(PriceTextUtils.getHandlePriceText(getString(R.string.price_num, MoneyUtils.format2decimal(bean.getGroupPrice().doubleValue())), 10, 0, 1));
        marketPriceText.setText(MoneyUtils.format2decimal(bean.getMarketPrice().doubleValue()));
        marketPriceText.setText(getString(R.string.price_num, MoneyUtils.format2decimal(bean.getMarketPrice().doubleValue())));
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        List<CommodityThreeOneBean.ListBean.UserListBean> userLists = bean.getUserList();        //头像昵称
        CommodityThreeOneBean.ListBean.UserListBean userListBean;
        // Fills up to three avatar slots from the user list; an empty slot shows the placeholder
        // icon and text, and its buy label is set INVISIBLE so it still keeps its layout space.
        if (!userLists.isEmpty()) {
            userListBean = userLists.get(0);
            ImageDisplayUtils.displayRound(context, pkHead1Image, userListBean.getUrl());
            pkBuy1Text.setVisibility(View.VISIBLE);
            pkName1Text.setText(userListBean.getNickName());
        } else {
            pkBuy1Text.setVisibility(View.INVISIBLE);
            pkHead1Image.setImageResource(R.mipmap.icon_un_pk_room);
            pkName1Text.setText(context.getString(R.string.un_pk_room));
        }
        if (userLists.size() > 1) {
            userListBean = userLists.get(1);
            ImageDisplayUtils.displayRound(context, pkHead2Image, userListBean.getUrl());
            pkBuy2Text.setVisibility(View.VISIBLE);
            pkName2Text.setText(userListBean.getNickName());
        } else {
            pkBuy2Text.setVisibility(View.INVISIBLE);
            pkHead2Image.setImageResource(R.mipmap.icon_un_pk_room);
            pkName2Text.setText(context.getString(R.string.un_pk_room));
        }
        if (userLists.size() > 2) {
            userListBean = userLists.get(2);
            ImageDisplayUtils.displayRound(context, pkHead3Image, userListBean.getUrl());
            pkBuy3Text.setVisibility(View.VISIBLE);
            pkName3Text.setText(userListBean.getNickName());
        } else {
            pkBuy3Text.setVisibility(View.INVISIBLE);
            pkHead3Image.setImageResource(R.mipmap.icon_un_pk_room);
            pkName3Text.setText(context.getString(R.string.un_pk_room));
        }
    }

    @Override
    public void onAuctionSucc(List<AuctionRoomBean> list) {
        auctionList = list;
        // A null or empty response hides the auction block without touching the adapter, so the
        // grid keeps its previous data.
        if (auctionList == null || auctionList.isEmpty()) {
            auctionLayout.setVisibility(View.GONE);
        } else {
            auctionLayout.setVisibility(View.VISIBLE);
            showAuctionList();
        }
    }

    @Override
    public void onThreeFreeOneSucc() {
    }

    /**
     * Works in whole seconds, so the leftover milliseconds are dropped; the day prefix appears
     * only while at least one full day remains, and addZeroToTime pads each time part.
     */
    private String formatCountdown(long millisUntilFinished) {
        CountDownTime time = MoneyUtils.getTimeDHMSByDomain(millisUntilFinished / 1000);
        if (time.days > 0) {
            //天、时、分、秒
            return time.days + "天" + CommonUtils.addZeroToTime(time.hours) + ":" + CommonUtils.addZeroToTime(time.minutes) + ":" + CommonUtils.addZeroToTime(time.seconds);
        } else {
            //时、分、秒
            return CommonUtils.addZeroToTime(time.hours) + ":" + CommonUtils.addZeroToTime(time.minutes) + ":" + CommonUtils.addZeroToTime(time.seconds);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_headerhome, null);
        // The label is attached to the root view as its tag.
        view.setTag(label);
        return view;
    }

    @Override
    public void onDestroy() {
        // Both timers are stopped so that their callbacks cannot reach views or the presenter
        // after the fragment is gone.
        if (hotAdapter != null) {
            hotAdapter.closeTimer(true);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onLikeSucc(HomeLikeBean data, int mLabel) {
        handleHomeLike(data, mLabel);
        // Runs after every like response, including empty ones, so the loading placeholder never
        // stays up once a reply has arrived.
        hideLoading();
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.eventBusAction) {
            // Login and logout both clear the cursor and reload every section this label uses.
            case "KEY_LOGIN_SUCCESS":
            case "KEY_LOGIN_OUT_SUCCESS":
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Label 0 already loaded in initView, so for it firstVisible stays true and this block
        // does nothing.
        if (firstVisible) {
            if (label != 0) {
                firstVisible = false;
                loadData();
            }
        }

    }

    /**
     * Passed to the auction adapter; the first item choice re-requests the first auction page, but
     * only for label 0, and later choices return early.
     */
    private ChoiceListener choiceListener = new ChoiceListener() {

        @Override
        public void onClick(int position) {
            if (auctionRequested == true) {
                return;
            }
            auctionRequested = true;
            if (label == 0) {
                presenter.getAuctions(new SimplePageParam(1, 6));
            }
        }
    };

    /**
     * Running scroll distance used by the back-to-top check; set back to 0 when the button jumps
     * to the top.
     */
    int scrollOffset = 0;

    @OnClick({R.id.iv_top, R.id.iv_red_package})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                // scrollToPosition jumps straight to the item, so the offset and button are reset
                // by hand rather than left to onScrolled.
                recyclerView.getLayoutManager().scrollToPosition(0);//滑动到第一个item
                scrollOffset = 0;
                iv_top.setVisibility(View.GONE);
                break;
            case R.id.iv_red_package:
                // The red-packet page opens only when needLogin returns false.
                if (!AppPrefs.needLogin(getActivity(), null)) {
                    MyRedPackActivity.startActivity(context);
                }
                break;
            default:
                break;
        }
    }
}
