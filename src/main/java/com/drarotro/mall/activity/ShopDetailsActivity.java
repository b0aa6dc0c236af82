/*
 * Shows one shop's header (logo, name and counts of goods, auctions, bargains and rush buys) above
 * a one-page pager listing that shop's goods. It also lets the user follow or unfollow the shop,
 * search inside it or open customer service. The shop id comes from the extra_id extra in
 * shouldLoadData and must be set before initViews, because initListener sends it to
 * ShopPresenter.getShopDetail and initViewpager passes it to the goods fragment. The presenter
 * answers through the ShopInfoView callbacks: getShopInfoSuccess stores the bean and fills the
 * header through initData, while flowSuccess and unFlowSuccess set isFollow and redraw the follow
 * icon.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.bean.shop.ShopInfoBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.utils.ImmersionBar;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.presenter.ShopPresenter;
import com.drarotro.mall.view.ShopInfoView;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;
import com.drarotro.mall.ui.fragment.ShopCommodityFragmengt;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 店铺详情 首页
 */

public class ShopDetailsActivity extends BaseActivity<ShopPresenter> implements ShopInfoView {
    private LoadingProgress loadingView;

    private AppBarLayout appBarLayout;
    private LinearLayout titleBarLayout;
    private ImageView shopLogoView;
    private ImageView followIcon;
    private ImageView messageIcon;
    private TextView shopNameView;
    private TextView commodityCountView;
    private TextView auctionCountView;
    private TextView bargainCountView;
    private TextView rushCountView;
    private TextView labelView;
    private MyViewPager viewPager;
    private RelativeLayout groupBack;
    public TabViewPagerAdapter tabAdapter;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private LinearLayout searchLayout;

    public ImmersionBar immersionBar;
/**
 * Null until getShopInfoSuccess arrives; the follow click and initData both check it, so neither
 * runs against a shop that has not loaded.
 */
private ShopInfoBean shopInfo;
    //店铺id
    private String shopId;
    /**
     * Local copy of the follow state. It is seeded from shopInfo.isFollowing() in initData and
     * changed only by the presenter's success callbacks, never by the click itself, so a request
     * that fails leaves the icon as it was.
     */
    private boolean isFollow;

    /**
     * Puts the id under extra_id, the same key shouldLoadData reads back; a null or empty id makes
     * that check fail.
     */
    public static void startActivity(Activity activity, String shopId) {
        Intent intent = new Intent(activity, ShopDetailsActivity.class);
        intent.putExtra("extra_id", shopId);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        loadingView = new LoadingProgress(this);
        appBarLayout = findViewById(R.id.appbarlayout);
        titleBarLayout = findViewById(R.id.rlChange);
        shopLogoView = findViewById(R.id.iv_shop_logo);
        followIcon = findViewById(R.id.iv_follow);
        messageIcon = findViewById(R.id.iv_message);
        shopNameView = findViewById(R.id.tv_shop_name);
        commodityCountView = findViewById(R.id.tv_commodity_count);
        auctionCountView = findViewById(R.id.tv_auction_count);
        bargainCountView = findViewById(R.id.tv_bargain_count);
        rushCountView = findViewById(R.id.tv_rush_count);
        labelView = findViewById(R.id.tv_labe);
        groupBack = findViewById(R.id.group_back);
        viewPager = findViewById(R.id.view_pager);
        searchLayout = findViewById(R.id.ll_search);
        immersionBar = ImmersionBar.with(this);
        groupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops rapid repeat taps, so one burst of taps sends at most
                // one follow or unfollow request.
                if (CommonUtils.isFastDoubleClick()) return;
                if(shopInfo!=null){
                    // The current state picks the opposite request: when followed it sends
                    // flowShop(shopId, false), otherwise flowShop(shopId, true).
                    if (isFollow) {
                        unfollowShop();
                    } else {
                        followShop();
                    }
                }else{
                    showToast("未获得店铺信息");
                }
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) return;
                //搜索店铺内商品
                Intent intent = new Intent(context,SearchActivity.class);
                // Type 4 is sent with the shop id carried in the extra_latlng key.
                intent.putExtra("extra_type",4);
                intent.putExtra("extra_latlng",shopId);
                ActivityUtils.startActivity(intent);
            }
        });
        messageIcon.setOnClickListener(v -> {
            CustomServiceActivity.startActivity(context);
        });
        // Order matters: initListener starts the detail request, and selectTab(0) needs the
        // fragment list that initViewpager fills.
        initListener();
        initToolbarLayout();
        initViewpager();
        selectTab(0);
    }

    /**
     * Builds a single ShopCommodityFragmengt with extra_lable 3 and the shop id as arguments. The
     * offscreen limit equals the fragment count, so every page stays created.
     */
    private void initViewpager() {
        BaseFragment goodNewFragment = new ShopCommodityFragmengt();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_lable", 3);
        bundle.putString("extra_id", shopId);
        goodNewFragment.setArguments(bundle);
        fragments.add(goodNewFragment);
        tabAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setSlideable(false);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(tabAdapter);
    }

    @Override
    protected void initListener() {
        presenter.getShopDetail(shopId);
    }

    @Override
    protected void initData() {
        // Guarded because initData can run before the shop detail has arrived; the header is
        // filled only once getShopInfoSuccess has set shopInfo.
        if(shopInfo!=null){
            shopNameView.setText(shopInfo.getName());
            commodityCountView.setText(String.valueOf(shopInfo.getSkuCount()));
            auctionCountView.setText(String.valueOf(shopInfo.getAuctionActivitiesCount()));
            bargainCountView.setText(String.valueOf(shopInfo.getRegistrationActivitiesCount()));
            rushCountView.setText(String.valueOf(shopInfo.getRushBuyCount()));
            isFollow = shopInfo.isFollowing();
            updateFollowIcon();
            ImageDisplayUtils.display(context, shopLogoView, shopInfo.getLogo(),R.mipmap.default_head_round);
            // The label is hidden whenever shop data is shown.
            labelView.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean shouldLoadData() {
        // Reads the id before any request uses it. On a null or empty id it shows a toast and
        // returns false so the caller can stop.
        shopId = getIntent().getStringExtra("extra_id");
        if (TextUtils.isEmpty(shopId)) {
            showToast("店铺信息有误，请重试");
            return false;
        }
        return true;
    }

    private void followShop(){
        presenter.flowShop(shopId,true);
    }

    private void unfollowShop(){
        presenter.flowShop(shopId,false);
    }

    //更新收藏状态
    private void updateFollowIcon(){
        // Shows the red icon when followed and the collection icon otherwise; it is called after
        // every change to isFollow so the icon and the state stay in step.
        if(isFollow){
            followIcon.setImageResource(R.mipmap.follow_shop_red);
        }else{
            followIcon.setImageResource(R.mipmap.shop_detail_collection);
        }
    }

    @Override
    public void getShopInfoSuccess(ShopInfoBean bean) {
        // Stored first because initData reads shopInfo.
        shopInfo = bean;
        initData();
    }

    @Override
    public void flowSuccess(String msg) {
        isFollow = true;
        updateFollowIcon();
        showToast("收藏成功");
    }

    @Override
    public void unFlowSuccess(String msg) {
        isFollow = false;
        updateFollowIcon();
        showToast("已取消收藏");
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
        toggleLoading(isShow, loadingView);
    }

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this, this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_shop_details);
    }

    public void initToolbarLayout() {
        // Applies the status bar styling with titleBarLayout as the title bar and light (non-dark)
        // status bar text.
        immersionBar.titleBar(titleBarLayout).statusBarDarkFont(false).init();
    }

    /**
     * Does nothing when the tab is already current. Otherwise it switches the pager without
     * animation and calls onFragmentVisible on that fragment.
     */
    private void selectTab(int position) {
        if (currentTab == position) {
            return;
        }
        currentTab = position;

        viewPager.setCurrentItem(currentTab, false);
        fragments.get(currentTab).onFragmentVisible();
    }
    /**
     * Starts at -1, which no tab has, so the first selectTab(0) is never treated as a repeat.
     */
    private int currentTab = -1; //记录当前的未被回收的tab对应的position
}
