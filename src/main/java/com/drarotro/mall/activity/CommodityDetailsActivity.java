/*
 * Shows one product and runs the sale flow chosen by the launch intent's type: plain purchase with
 * SKU choice (3, 4), timed snap-up (1), sign-up whose price drops per group of applicants (2), or
 * a live auction room (0, 6). shouldLoadData checks the intent, initViews binds views and starts
 * the detail request, and that request's callback renders prices, banner, tabs and state.
 * Countdowns, polling and heartbeats each use a Timer that posts what=1 messages every second to a
 * Handler, which moves the shared hoursLeft/minutesLeft/secondsLeft and state fields along.
 * Auction rooms use a socket client whose replies and pushes reach handleBusEvent, and payments
 * finish through Pingpp in onActivityResult.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pingplusplus.android.Pingpp;
import com.smile.mall.client.Client;
import com.smile.mall.client.ClientHolder;
import com.smile.mall.client.SimpleClient;
import com.smile.mall.client.base.ContentType;
import com.smile.mall.client.content.Content;
import com.smile.mall.client.content.req.AuthReqContent;
import com.smile.mall.client.content.req.BookReqContent;
import com.smile.mall.client.content.req.ExitRoomReqContent;
import com.smile.mall.client.content.req.OfferReqContent;
import com.smile.mall.client.content.req.RoomIdReqContent;
import com.smile.mall.client.content.req.RoomReqContent;
import com.smile.mall.client.content.resp.AuthRespContent;
import com.smile.mall.client.content.resp.BookRespContent;
import com.smile.mall.client.content.resp.CommonRespContent;
import com.smile.mall.client.content.resp.ExitRoomRespContent;
import com.smile.mall.client.content.resp.OfferRespContent;
import com.smile.mall.client.content.resp.RoomRespContent;
import com.smile.mall.client.content.sync.AuctionEndContent;
import com.smile.mall.client.content.sync.AuctionStartContent;
import com.smile.mall.client.content.sync.BidInfoSyncContent;
import com.smile.mall.client.content.sync.HeartbeatReqContent;
import com.smile.mall.client.content.sync.NotificationContent;
import com.smile.mall.client.content.sync.TerminateAuctionContent;
import com.smile.mall.client.content.vo.RoomInfoVo;
import com.smile.mall.client.content.vo.SyncAuctionBidRecordVo;
import com.smile.mall.client.handler.RespHandler;
import com.smile.mall.client.log.LogCapable;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.bean.AuctionRoomHistoryInfo;
import com.drarotro.mall.bussness.bean.AutionStateBean;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.CommodityActivityDetailBean;
import com.drarotro.mall.bussness.bean.CommodityDetailBean;
import com.drarotro.mall.bussness.bean.CommodityIdBean;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.bean.push.PushExtraBean;
import com.drarotro.mall.bussness.bean.usercart.OderStateCountBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.utils.ImmersionBar;
import com.drarotro.mall.widget.dialog.LoadingDialog;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.config.PreferenceUtil;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListFragment;
import com.drarotro.mall.ui.adapter.BidRecordAdapter;
import com.drarotro.mall.ui.adapter.CommodityDetailFeaturesRvAdapter;
import com.drarotro.mall.ui.adapter.CommodityDetailHotActiveRvAdapter;
import com.drarotro.mall.ui.adapter.CommodityDetailSpecificationsRvAdapter;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;
import com.drarotro.mall.ui.adapter.StepAdapter;
import com.drarotro.mall.ui.fragment.AuctionRoleFragment;
import com.drarotro.mall.ui.fragment.CommodityDetailsFragment;
import com.drarotro.mall.ui.fragment.CommodityParameterFragment;
import com.drarotro.mall.widget.PayTypeDialog;
import com.drarotro.mall.widget.dialog.CancelOrderDialog;
import com.drarotro.mall.widget.dialog.ShareDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import io.netty.channel.ChannelHandlerContext;
import io.reactivex.functions.Consumer;

import java.io.Closeable;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 商品详情、竞拍页面
 */
public class CommodityDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout shopGroup;
    private ImageView backImage;
    private ImageView shareView;
    private SwipeRefreshLayout refreshLayout;
    private ViewPager viewPager;
    /**
     * Tab pages, rebuilt by initViewpager. Their order must match tabTitles (details, rules,
     * parameters) because TabViewPagerAdapter pairs the two lists by index.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Filled once in shouldLoadData, with three titles in the same order as the pages
     * initViewpager adds.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque red. It
     * is set in initToolbarLayout from 305 dp.
     */
    private int titleBarHeight;
    private Banner banner;
    private RecyclerView specificationsRecycler;
    private RecyclerView featureRecycler;
    private RecyclerView auctionTimeRecycler;
    private RecyclerView bargainTimeRecycler;
    private RecyclerView rushTimeRecycler;
    private TabLayout tabLayout;
    private TabViewPagerAdapter pagerAdapter;
    private LinearLayout auctionGroup;
    private LinearLayout signupGroup;
    private LinearLayout rushGroup;
    private LinearLayout countdownGroup;
    private TextView countTimeText;
    private TextView orderPriceText;
    private TextView decideText;
    private ImageView shopLogo;
    private TextView ziyingText;
    private TextView commodityNameText;
    private TextView commodityPriceText;
    private TextView oldPriceText;
    private TextView shopNameText;
    private TextView commodityCountText;
    private TextView activeCountText;
    private LinearLayout auctionActiveGroup;
    private LinearLayout bargainActiveGroup;
    private LinearLayout rushActiveGroup;
    private View specGroup;
    private LinearLayout activesGroup;
    private ImageView followImage;
    private LinearLayout followGroup;
    private TextView rushCountText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView nextStepCountText;
    private ListView stepListView;
    private TextView priceStartText;
    private TextView priceIncreaseText;
    private TextView priceLimitText;
    private TextView bondText;
    private TextView bondLabelText;
    private TextView roomPeopleText;
    private TextView roomIdText;
    private TextView morePeopleText;
    private View shopInfoView;
    private RelativeLayout firstBidderGroup;
    private RelativeLayout secondBidderGroup;
    private RelativeLayout thirdBidderGroup;
    private ImageView avatar1;
    private ImageView avatar2;
    private ImageView avatar3;
    private TextView bidderPhone1;
    private TextView bidderPhone2;
    private TextView bidderPhone3;
    private TextView bidderPrice1;
    private TextView bidderPrice2;
    private TextView bidderPrice3;
    private TextView bidderRedpack1;
    private TextView bidderRedpack2;
    private TextView bidderRedpack3;
    private LinearLayout serviceGroup;
    private TextView stateText1;
    /**
     * Price of the first snap-up phase, in cents. It is the unit price of a snap-up order and the
     * base of the rebateText calculation.
     */
    private long snapUpPrice;
    private LinearLayout peopleMoreGroup;
    private TextView oldHighPriceText;
    private TextView perPeopleCountText;
    private TextView perPriceText;
    private TextView bargainHighPriceText;
    private TextView bargainPeopleCountText;
    private LinearLayout bargainPeopleGroup;
    private RelativeLayout roomInfoGroup;
    private TextView auctionLineText;
    private LinearLayout downGroup;
    private TextView noDataText;
    private View backView;
    private View titleView;
    private LinearLayout titleBarLayout;
    /**
     * Distance in pixels that the app bar has scrolled up. It is 0 when the bar is fully expanded
     * and grows as the bar collapses.
     */
    private int scrollOffset = 0;
    private AppBarLayout appBar;
    /**
     * Holds the most recent dialog opened by any of the show...Dialog methods. Each of those
     * methods overwrites this field, and a bid sync dismisses whichever dialog is current.
     */
    public CancelOrderDialog dialog;
    /**
     * Detail for plain products (types 3 and 4). It stays null in the activity flows.
     */
    private CommodityDetailBean commodityDetail;
    /**
     * Detail for the activity flows (types 0, 1, 2 and 6). When it is non-null, follow, unfollow
     * and startConfirmOrder take the spuId from it instead of from commodityId.
     */
    private CommodityActivityDetailBean activityDetail;
    private ArrayList<Integer> selectedIndexes;
    /**
     * Spec names of a plain product, appended to by renderCommodityDetail and shown through
     * setfeature.
     */
    private List<String> featureNames = new ArrayList<>();
    /**
     * Quantity chosen in the spec popup. It is reset to 1 each time the popup opens and is also
     * sent when a single-SKU product is ordered directly.
     */
    private int quantity = 1;
    /**
     * Banner paths of the loaded detail. It wraps the same array that the render methods prefix in
     * place, so after rendering it holds full URLs.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private PopupWindow specPopup;
    /**
     * True once the current spec selection matches a SKU. The tag listener in SpecRecycleAdapter
     * writes it, and the popup's confirm button reads it.
     */
    boolean skuMatched = false;
    /**
     * Holds one selected property id per spec row; an empty string marks a row with no choice.
     * showSpecPopup sizes and clears it before attaching the adapter.
     */
    private String[] selectedProperties;
    private Handler activityHandler;
    /**
     * Drives the snap-up countdown. Once cancelled, a Timer rejects new tasks, so the
     * zero-crossing code builds a new one before rescheduling.
     */
    private Timer activityTimer;
    private boolean followed = false;
    private ImageView loadingBackground;

    // 当前拍卖状态：-1初始，0可预约，1拍卖中，2结束，3成交，4已预约，5进房失败，6断开，7支付中
    private int auctionStatus = -1;
    /**
     * Scheduled at most once per screen. Later startCountdowns calls only replace
     * auctionCountdownHandler and reset the h/m/s fields, and the running task posts to the new
     * handler on its next tick because it reads the field each time.
     */
    private TimerTask auctionCountdownTask;
    private Timer auctionTimer;
    // 当前价格，单位分
    private long currentPrice = 0;
    // 加价幅度，单位分
    private long stepPrice = 0;
    // 是否已报名或支付
    private boolean signupPaid = false;
    /**
     * Session id from the intent. It is required for types 0, 1, 2 and 6, is sent with detail and
     * application requests, and is parsed as a long when the socket connects.
     */
    private String sessionId;
    /**
     * Auction room id from the intent or a push. When it is empty, room entry falls back to the
     * SKU and session instead of the room id.
     */
    private String roomId;
    /**
     * Drives the 1 s poll that refreshes snap-up phases or sign-up applicant counts through
     * pollHandler.
     */
    private Timer pollTimer;
    /**
     * Number of bids seen in the room. It is set from the room reply and incremented by each bid
     * sync. While the price still equals the start price, it decides whether the start price
     * itself is a valid first bid.
     */
    private int offerCount = 0;
    /**
     * Bid records, newest first. Room replies replace the list, bid syncs insert at the front, and
     * loadAuctionHistory appends the stored bids in server order.
     */
    private List<SyncAuctionBidRecordVo> offerHistory = new ArrayList<>();
    /**
     * This and the next four lists hold the three bidder rows in display order. They are filled by
     * initBidderViews and indexed 0 to 2 by renderBidders.
     */
    private List<RelativeLayout> bidderGroups = new ArrayList<>();
    private List<ImageView> bidderAvatars = new ArrayList<>();
    private List<TextView> bidderPhones = new ArrayList<>();
    private List<TextView> bidderPrices = new ArrayList<>();
    private List<TextView> bidderRedpacks = new ArrayList<>();
    public LoadingDialog loadingDialog;
    /**
     * Room data from the last successful room reply. Bids, bookings, deposit dialogs and button
     * labels read its start, limit, deposit and end values, so it has to be set before any of
     * those actions.
     */
    private RoomInfoVo roomInfo;
    // 已成功进入房间
    private boolean roomEntered = false;
    // 拍卖已结束
    private boolean auctionFinished = false;
    // 拍卖由他人成交
    private boolean endedByOther = false;
    /**
     * Remaining countdown, shared by every countdown handler. Each path that starts a countdown
     * recomputes all three fields from a millisecond difference, and decrementCountdown steps them
     * down by one second per tick.
     */
    private int hoursLeft = 0;
    private int minutesLeft = 0;
    private int secondsLeft = 0;
    /* 抢购活动进行状态：
     * 1活动未开始
     * 2活动进行中
     * 3已结束
     * 4已抢购 */
    private int activityState = 0;
    /**
     * Tick counter shared by the heartbeat and poll handlers. Each handler counts it up and resets
     * it to 0 when it fires.
     */
    private int pollTicks = 0;
    /* 报名活动进行状态：
     * 0活动未开始
     * 1活动报名中
     * 2已报名未开始
     * 3已开始
     * 4已结束 */
    private int applyState = -1;
    private int currentTab = 0;
    private Intent intent3;
    /**
     * Item id from extra_id. In the activity flows it is a SKU id; it is also the spuId fallback
     * and is parsed as a long for room entry by SKU.
     */
    private String commodityId;
    /**
     * Flow selector from the intent's type extra, defaulting to 3: 0 and 6 are auction rooms, 1 is
     * snap-up, 2 is sign-up, and 3 and 4 are plain products.
     */
    private int commodityType;
    // 房间是否有效
    private Boolean roomChecked = false;
    private Handler pollHandler;
    /**
     * Raw JSON of the last event_change message, read by handlePushChange.
     */
    private String pushJson;
    /**
     * Single heartbeat request, static and reused for every send by sendHeartbeat.
     */
    private static HeartbeatReqContent heartbeatRequest = new HeartbeatReqContent();
    /**
     * Created before each startHeartbeat and cancelled by cancelHeartbeatTimer on pause, on exit
     * and on refresh.
     */
    private Timer heartbeatTimer;
    /**
     * Set when the socket starts and again whenever a CommonRespContent arrives.
     */
    private long lastHeartbeatTime;
    private Handler auctionCountdownHandler;
    private Handler applyCountdownHandler;
    private Timer applyCountdownTimer;
    /**
     * Static, so every instance of this activity shares it. initHeartbeatHandler reassigns it each
     * time heartbeats start, and the heartbeat task posts to whichever handler is current.
     */
    private static Handler heartbeatHandler;
    private TimerTask heartbeatTask;
    /**
     * Payment channel sent by payOrder2. The pay-type dialog's onChoosePayType callback changes
     * it.
     */
    String payType = "WEIXIN";
    /**
     * Socket client built by connectClient and closed by closeClient. Requests and connection go
     * through ClientHolder.getClient().
     */
    private Client client;
    private PayTypeDialog payTypeDialog;
    /**
     * Order id kept for refreshOrderStatus after payment. It is set from a paid sign-up reply or
     * from a booking reply that needs a deposit.
     */
    private String orderId;
    public ImmersionBar immersionBar;

    /**
     * Spec picker rows: one single-choice tag group per spec. After every tag change the adapter
     * rebuilds the SKU match and updates the popup's image, product code, price and confirm
     * button, all handed in by showSpecPopup.
     */
    public class SpecRecycleAdapter extends RecyclerView.Adapter<SpecRecycleAdapter.myHolder> {
        private CommodityDetailBean detail;
        private List<CommodityDetailBean.SpecsBean> specs;
        private ImageView skuImage;
        private TextView skuCodeText;
        private TextView priceText;
        private TextView confirmText;

        public SpecRecycleAdapter(List<CommodityDetailBean.SpecsBean> specs,
                                  CommodityDetailBean detail,
                                  ImageView skuImage,
                                  TextView skuCodeText,
                                  TextView priceText,
                                  TextView confirmText) {
            this.specs = specs;
            this.detail = detail;
            this.skuImage = skuImage;
            this.skuCodeText = skuCodeText;
            this.priceText = priceText;
            this.confirmText = confirmText;
        }

        @Override
        public int getItemCount() {
            return specs.size();
        }

        @Override
        public void onBindViewHolder(@NonNull myHolder holder, int position) {
            // The row title is the spec name, and the tags are its property names in the same
            // order, so a selected tag index maps straight back to getProperties().
            holder.specText.setText(specs.get(position).getName());
            ArrayList<String> properties = new ArrayList<String>();
            for (int i = 0; i < specs.get(position).getProperties().size(); i++) {
                properties.add(specs.get(position).getProperties().get(i).getName());
            }
            // 设置最大选择个数
            holder.flowLayout.setMaxSelectCount(1);
            holder.flowLayout.setAdapter(new TagAdapter<String>(properties) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(CommodityDetailsActivity.this).inflate(R.layout.tv_flowlayout,
                            holder.flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
            // Runs on every tag tap. Here position is the spec row captured from onBindViewHolder,
            // not the tag index that TagAdapter's getView receives.
            holder.flowLayout.setOnSelectListener(selectPosSet -> {
                // Cleared first so that a selection which no longer matches any SKU leaves the
                // confirm button disabled.
                skuMatched = false;
                // Deselecting a tag empties this row's slot and resets the popup to the product's
                // base price and logo with no product code.
                if (selectPosSet.isEmpty()) {
                    selectedProperties[position] = "";
                    skuCodeText.setText("商品编号: -");
                    confirmText.setBackgroundResource(R.drawable.tv_corner_gray);
                    confirmText.setClickable(false);
                    CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal(commodityDetail.getSalePrice() * 0.01), priceText);
                    loadImage(skuImage, AppConfig.getPicUrl() + commodityDetail.getLogoUrl());
                } else {
                    // At most one tag can be selected, so the first element of the set is the only
                    // chosen tag index.
                    Integer item = (Integer) selectPosSet.iterator().next();
                    selectedProperties[position] = specs.get(position).getProperties().get(item).getId();
                    // The SKU search runs only when every row has a choice; until then the confirm
                    // button stays grey and unclickable.
                    boolean allArrayFilled = true;
                    for (int i = 0; i < selectedProperties.length; i++) {
                        if (selectedProperties[i].equals("")) {
                            allArrayFilled = false;
                        }
                    }
                    if (allArrayFilled) {
                        boolean skuFound = false;
                        // A SKU matches when its property list contains every selected id. The
                        // inner loop breaks on the first miss, but the outer loop does not break,
                        // so when several SKUs match, the last one's image, code and price stay on
                        // screen. Example: selections {red, L} against SKUs [red, M] and [red, L]
                        // match only the second.
                        for (int i = 0; i < detail.getSkuList().size(); i++) {
                            for (int j = 0; j < selectedProperties.length; j++) {
                                if (detail.getSkuList().get(i).getProperties()
                                        .contains(selectedProperties[j])) {
                                    skuFound = true;
                                } else {
                                    skuFound = false;
                                    break;
                                }
                            }
                            if (skuFound) {
                                // 当前sku
                                skuMatched = true;
                                loadImage(skuImage, AppConfig.getPicUrl() + detail.getSkuList().get(i).getImageUrls());
                                // A missing or empty SKU id shows a dash instead of a blank code.
                                if (detail.getSkuList().get(i).getId() == null || detail.getSkuList().get(i).getId().equals("")) {
                                    skuCodeText.setText("商品编号: -");
                                } else {
                                    skuCodeText.setText("商品编号:" + detail.getSkuList().get(i).getId());
                                }
                                // Prices are stored in cents, so multiplying by 0.01 turns 12900
                                // into 129.00.
                                CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal(detail.getSkuList().get(i).getSalePrice() * 0.01), priceText);
                            }
                        }
                        // No SKU fits this combination, so the popup falls back to the product's
                        // defaults and keeps confirm disabled.
                        if (!skuMatched) {
                            confirmText.setBackgroundResource(R.drawable.tv_corner_gray);
                            confirmText.setClickable(false);
                            skuCodeText.setText("商品编号: -");
                            loadImage(skuImage, AppConfig.getPicUrl() + detail.getLogoUrl());
                            CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal(detail.getSalePrice() * 0.01), priceText);
                        } else {
                            confirmText.setBackgroundResource(R.drawable.tv_corner_pay);
                            confirmText.setClickable(true);
                        }
                    } else {
                        confirmText.setBackgroundResource(R.drawable.tv_corner_gray);
                        confirmText.setClickable(false);
                    }
                }
            });
        }

        @NonNull
        @Override
        public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row inflates item_spec_flowlayout without attaching it, so the RecyclerView can
            // add it itself.
            return new myHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_flowlayout, parent, false));
        }

        /**
         * Holds a row's spec title and its tag layout.
         */
        public class myHolder extends RecyclerView.ViewHolder {
            TagFlowLayout flowLayout;
            TextView specText;

            public myHolder(@NonNull View itemView) {
                super(itemView);
                specText = itemView.findViewById(R.id.tv_spec);
                flowLayout = itemView.findViewById(R.id.flowlayout_spec);
            }
        }
    }

    /**
     * Formats a millisecond timestamp as HH:mm in the default time zone. The parse and the second
     * format return the same text, and null comes back only if that parse throws. sendSkuRequest
     * uses it to build the session time for a type-6 room.
     */
    public String getSessionTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String newDate = null;
        try {
            Date date = sdf.parse(sdf.format(timestamp));
            newDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Applies the status-bar style, sets up a pull-to-refresh that only hides its spinner after 3
     * s without reloading anything, and adds the app-bar listener that fades the title bar in.
     * Every detail-load success callback calls it before rendering.
     */
    public void initToolbarLayout() {
        immersionBar.titleBar(titleBarLayout).statusBarDarkFont(false).init();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.green),
                getResources().getColor(R.color.black),
                getResources().getColor(R.color.blue));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        // 305 dp in pixels is the distance over which the fade runs.
        titleBarHeight = CommonUtils.dip2px(305);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            //verticalOffset代表的是Y轴的偏移量，展开时为0，折叠时<0，取值范围为0~-appbar.getTotalScrollRange()
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = -verticalOffset;
                // Alpha grows linearly with scroll. With titleBarHeight at 900 px and 450 px
                // scrolled, alpha is 0.5 × 255 = 127. Beyond titleBarHeight the bar stays fully
                // opaque red.
                if (scrollOffset <= 0) {
                    titleBarLayout.setBackgroundColor(Color.argb(0, 255, 0, 0));
                } else if (scrollOffset > 0 && scrollOffset <= titleBarHeight) {
                    double alpha = ((double) scrollOffset / titleBarHeight) * 255;
                    titleBarLayout.setBackgroundColor(Color.argb((int) alpha, 255, 0, 0));
                } else {
                    titleBarLayout.setBackgroundColor(Color.argb(255, 255, 0, 0));
                }
                // Pull-to-refresh is enabled only at offset 0 and disabled while the bar is partly
                // collapsed. At exactly the full collapse offset neither branch runs, so the last
                // state stays.
                if (verticalOffset == 0) {
                    //展开
                    refreshLayout.setEnabled(true);
                } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    //折叠
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Builds the three tab pages from the loaded detail and links the pager to the tabs. Of the
     * three rule codes read from CommonDao, only the daily-auction path is handed on, to
     * AuctionRoleFragment. It must run after commodityDetail or activityDetail is set, because
     * getDetailImages and getCommodityParams read them.
     */
    public synchronized void initViewpager() {
        List<RulesBean> allRules = CommonDao.getInstance().getRules();
        String normalPath = null;
        String rushPath = null;
        String bargainPath = null;
        if (allRules != null) {
            for (int i = 0; i < allRules.size(); i++) {
                switch (allRules.get(i).code) {
                    case "ACTIVE_DAILY_AUCTION":
                        // 日常拍卖
                        normalPath = allRules.get(i).path;
                        break;
                    case "ACTIVE_SNAP_UP":
                        // 限时抢购
                        rushPath = allRules.get(i).path;
                        break;
                    case "ACTIVE_BARGAIN":
                        bargainPath = allRules.get(i).path;
                        break;
                }
            }
        }
        // Cleared so that a re-render replaces the pages instead of adding a second set.
        fragments.clear();
        // A null result means the detail has no H5 image string, so the details page is built
        // without images.
        if (getDetailImages() != null) {
            fragments.add(CommodityDetailsFragment.getInstance(commodityType, getDetailImages()));
        } else {
            fragments.add(CommodityDetailsFragment.getInstance(commodityType));
        }
        fragments.add(AuctionRoleFragment.getInstance(normalPath));
        fragments.add(CommodityParameterFragment.getInstance(getCommodityParams()));
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentTab in step with swipes and tells the newly selected page that it
                // is visible.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Handles the Pingpp payment result. On success, a sign-up (type 2) shows as registered and
     * opens the invite dialog. In an auction, only a bookable room (status 0) becomes booked (4),
     * which covers the deposit path. signupPaid then lets the auction and sign-up click handlers
     * treat the user as paid, and refreshOrderStatus reports the order. fail and invalid only
     * toast, and any result code other than OK toasts a generic failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    showToast("支付成功");
                    if (commodityType == 2) {
                        decideText.setText("已报名");
                        decideText.setBackgroundColor(Color.GRAY);
                        showRegistrationDialog();
                    } else {
                        if (auctionStatus == 0) {
                            auctionStatus = 4;
                            decideText.setText("已预约");
                            decideText.setBackgroundColor(Color.GRAY);
                        }
                    }
                    signupPaid = true;
                    // 刷新订单状态
                    refreshOrderStatus();
                } else if (result.equals("fail")) {
                    Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                } else if (result.equals("invalid")) {
                    Toast.makeText(getApplicationContext(), "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                // The error and extra messages are only printed along with the result.
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                System.out.println("支付数据" + result + "支付数据" + errorMsg + "支付数据" + extraMsg);
            } else {
                showToast("失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any branch runs, which keeps bids, bookings and
        // orders from being sent twice by one double tap.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // The shop header and the shop card both open the merchant page. They take the id from
            // whichever detail has loaded, checking the plain product first.
            case R.id.group_shop:
            case R.id.group_shop_info:
                if (commodityDetail != null) {
                    Intent intent = new Intent(this, ShopDetailsActivity.class);
                    intent.putExtra("extra_id", commodityDetail.getMerchantInfo().getId());
                    startActivity(intent);
                } else if (activityDetail != null) {
                    Intent intent = new Intent(this, ShopDetailsActivity.class);
                    intent.putExtra("extra_id", activityDetail.getMerchantInfo().getId());
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                if (commodityType==0 || commodityType==6){
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.iv_share:
                // Sharing needs a login. The link is the share URL followed by the invite code of
                // the first user record.
                if (AppPrefs.needLogin(this, null)) {
                    break;
                }
                new ShareDialog(CommodityDetailsActivity.this,platform -> {
                    String inviteCode = CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getInviteCode();
                    ShareUtils.shareUrl(AppConfig.getShareUrl() + inviteCode,
                            "分享给你一个能赚钱的社交电商APP，打开必有惊喜，出价必有所得，分享必有回报",
                            "赠送0元免单的资格，可在示例APP的0元专区免费领取一款市场价50元左右的礼品哦",
                            platform);
                }).showDialog();
                break;
            case R.id.group_follow:
                // When a login is needed, needLogin receives a KEY_COMMODITY_FOLLOW event;
                // onEventMainThread handles that event after login and does the toggle then.
                if (AppPrefs.needLogin(this, new EventBusModel("KEY_COMMODITY_FOLLOW", null))) {
                    break;
                }
                if (followed) {
                    unfollowCommodity();
                } else {
                    followCommodity();
                }
                break;
            case R.id.group_spec:
                // The spec picker opens only for plain products with more than one SKU.
                if (commodityType == 3 || commodityType == 4) {
                    if (commodityDetail.getSkuList().size() > 1) {
                        showSpecPopup(commodityDetail);
                    }
                }
                break;
            case R.id.ll_service: {
                if (AppPrefs.needLogin(this, null)) {
                    break;
                }
                CustomServiceActivity.startActivity(context);
            }
            break;
            case R.id.tv_decide: {
                // The main action button routes by flow type: snap-up, plain purchase, auction
                // room or sign-up.
                switch (commodityType) {
                    case 1:
                        onSnapUpClick();
                        break;
                    case 3:
                    case 4:
                        if (commodityDetail != null) {
                            // Several SKUs need the picker. A single SKU goes straight to order
                            // confirmation with its id and the current quantity.
                            if (commodityDetail.getSkuList().size() > 1) {
                                showSpecPopup(commodityDetail);
                            } else {
                                startConfirmOrder(commodityDetail.getMerchantInfo().getName(),
                                        commodityDetail.getName(),
                                        commodityDetail.getLogoUrl(),
                                        commodityDetail.getSalePrice(),
                                        quantity,
                                        commodityDetail.getSkuList().get(0).getId(),
                                        null,
                                        null,
                                        null);
                            }
                        }
                        break;
                    case 0:
                        onDecideClick();
                        break;
                    case 6:
                        onDecideClick();
                        break;
                    case 2:
                        onApplyClick();
                        break;
                }
            }
            break;
            case R.id.group_back:
                finish();
                break;
            case R.id.tv_people_more:
                showAuctionHistoryDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every countdown and poll timer. Only a verified room (roomChecked) goes further:
        // it clears the room info saved in shouldLoadData and, when there are bids, posts the
        // room's price, bid count and status to AuctionListFragment.
        super.onDestroy();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (activityTimer != null) {
            activityTimer.cancel();
        }
        if (auctionTimer != null) {
            auctionTimer.cancel();
        }
        if (applyCountdownTimer != null) {
            applyCountdownTimer.cancel();
        }
        // 房间无效时无需处理
        if (!roomChecked) {
            return;
        }
        // 清除保存房间号
        PreferenceUtil.setStringValue("roomInfo", "roominfo", "");
        // A bid count of zero or an empty room id skips the update event, since there is nothing
        // to report.
        if (!TextUtils.isEmpty(roomId) && offerHistory.size() > 0) {
            AutionStateBean bean = new AutionStateBean();
            bean.roomId = roomId;
            bean.currentPrice = currentPrice;
            bean.offerTimes = offerHistory.size();
            bean.statue = auctionStatus;
            EventMessage<AuctionListFragment> message = new EventMessage<>(AuctionListFragment.class, "extra_activity", bean);
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public void onEventMainThread(EventBusModel eventMessage) {
        // Completes the follow toggle that the login gate in onClick queued.
        switch (eventMessage.eventBusAction) {
            case "KEY_COMMODITY_FOLLOW":
                if (followed) {
                    unfollowCommodity();
                } else {
                    followCommodity();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Drops the socket and the heartbeat while the screen is in the background; onResume
        // reconnects. Screens without a verified room skip both.
        super.onPause();
        // 房间无效时无需处理
        if (!roomChecked) {
            return;
        }
        closeClient();
        cancelHeartbeatTimer();
    }

    @Override
    protected void onResume() {
        // Auction rooms that were already entered reconnect and restart heartbeats. A new Timer is
        // needed because the one cancelled in onPause cannot be scheduled again. With no network
        // the method only toasts.
        super.onResume();
        if (!roomChecked) {
            return;
        }
        // 竞拍房间返回时重新连接并开启心跳
        switch (commodityType) {
            case 0:
            case 6:
                if (roomEntered) {
                    // 检查网络
                    if (!AppPrefs.isNetworkConnected(this)) {
                        showToast("请连接网络");
                        break;
                    }
                    // 断开重连、心跳
                    startSocket();
                    lastHeartbeatTime = System.currentTimeMillis();
                    heartbeatTimer = new Timer();
                    // 开启心跳
                    initHeartbeatHandler();
                    startHeartbeat();
                }
                break;
        }
    }

    public void connect(String serverHost, int serverPort) throws InterruptedException {
        // Connects the shared holder client with JSON payloads. It can throw InterruptedException,
        // which connectClient catches.
        ClientHolder.getClient().connect(serverHost, serverPort, ContentType.JSON);
    }

    /**
     * Enters a room by its id. On success it records the room data, price, step and number of past
     * bids before handing off to handleRoomResponse. A failure also goes there, with entered set
     * to false.
     */
    public void sendRequest(long id) {
        Client client = ClientHolder.getClient();
        RoomIdReqContent content = new RoomIdReqContent();
        content.setRoomId(id);
        client.sendReq(content, new RespHandler<RoomRespContent>() {
            @Override
            public void resp(RoomRespContent content, ChannelHandlerContext ctx) {
                if (content.isSucceed()) {
                    roomEntered = true;
                    roomInfo = content.getData();
                    currentPrice = content.getData().getCurrentPrice();
                    stepPrice = content.getData().getStepPrice();
                    offerCount = content.getOfferHistory().size();
                    handleRoomResponse(true, content);
                } else {
                    handleRoomResponse(false, content);
                }
            }
        });
    }

    /**
     * Enters a room by SKU and session when no room id is known. Type 6 builds the session time as
     * HH:mm from the auction start timestamp, while other types use the detail's sessionTime text.
     * The reply is handled the same way as in sendRequest.
     */
    public void sendSkuRequest(long skuId, long sessionId) {
        Client client = ClientHolder.getClient();
        RoomReqContent content = new RoomReqContent();
        content.setSessionId(sessionId);
        content.setSkuId(skuId);
        if (commodityType == 6) {
            content.setSessionTime(getSessionTime(activityDetail.getAuctionStartTime()));
        } else {
            content.setSessionTime(activityDetail.getSessionTime());
        }
        client.sendReq(content, new RespHandler<RoomRespContent>() {
            @Override
            public void resp(RoomRespContent content, ChannelHandlerContext ctx) {
                if (content.isSucceed()) {
                    roomEntered = true;
                    roomInfo = content.getData();
                    currentPrice = content.getData().getCurrentPrice();
                    stepPrice = content.getData().getStepPrice();
                    offerCount = content.getOfferHistory().size();
                    handleRoomResponse(true, content);
                } else {
                    handleRoomResponse(false, content);
                }
            }
        });
    }

    /**
     * Formats a timestamp as yyyy-MM-dd in the default time zone. updateDailyCountdown uses it to
     * place the session time on today's date.
     */
    public String getDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = null;
        try {
            Date date = sdf.parse(sdf.format(timestamp));
            newDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Shows auction session times as a horizontal list. setBargainTime and setRushTime do the same
     * for their own lists, and each of the three replaces hotActiveAdapter.
     */
    public void setAuctionTime(List<String> times) {
        hotActiveAdapter = new CommodityDetailHotActiveRvAdapter(this, times);
        auctionTimeRecycler.setAdapter(hotActiveAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        auctionTimeRecycler.setLayoutManager(manager);
    }

    /**
     * Loads the banner images, cycles them every 5 s and clips the banner to a rounded rectangle
     * of radius 30 px; outline clipping needs API 21. A tap opens the preview at that position
     * with the same URL list.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setBanner(List<String> urls) {
        banner.setAdapter(new BannerImageAdapter(urls) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                //图片加载自己实现
                BannerImageHolder bannerImageHolder = ((BannerImageHolder) holder);
                ImageDisplayUtils.display(context, bannerImageHolder.imageView, data.toString(), R.mipmap.default_pic_small, true);
            }
        });
        banner.setIndicator(new CircleIndicator(context));
        banner.setLoopTime(5000L);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        banner.setClipToOutline(true);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                previewImages(urls, position);
            }
        });
    }

    public void setBargainTime(List<String> times) {
        hotActiveAdapter = new CommodityDetailHotActiveRvAdapter(this, times);
        bargainTimeRecycler.setAdapter(hotActiveAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bargainTimeRecycler.setLayoutManager(manager);
    }

    private CommodityDetailHotActiveRvAdapter hotActiveAdapter;

    public void setRushTime(List<String> times) {
        hotActiveAdapter = new CommodityDetailHotActiveRvAdapter(this, times);
        rushTimeRecycler.setAdapter(hotActiveAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rushTimeRecycler.setLayoutManager(manager);
    }

    private CommodityDetailSpecificationsRvAdapter specsAdapter;

    /**
     * Fills specificationsRecycler with the given names as a horizontal list.
     */
    public void setfeature(List<String> properties) {
        specsAdapter = new CommodityDetailSpecificationsRvAdapter(this, properties);
        specificationsRecycler.setAdapter(specsAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        specificationsRecycler.setLayoutManager(manager);
    }

    private CommodityDetailFeaturesRvAdapter featuresAdapter;

    /**
     * Fills featureRecycler with the label beans as a horizontal list.
     */
    public void setspecifications(List<CommodityActivityDetailBean.LabelsBean> labels) {
        featuresAdapter = new CommodityDetailFeaturesRvAdapter(this, labels);
        featureRecycler.setAdapter(featuresAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        featureRecycler.setLayoutManager(manager);
    }

    /**
     * Loads a plain product (types 3 and 4). On success it sets up the toolbar, renders the detail
     * and hides the loading image. Errors show the no-data view.
     */
    private void loadCommodityDetail() {
        params.clear();
        params.put("id", commodityId);
        requestData(false,
                ApiClientProvider.getBodyDisposable().getCommodityDetail(params),
                new Consumer<CommodityDetailBean>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void accept(@NonNull CommodityDetailBean body) throws Exception {
                        initToolbarLayout();
                        commodityDetail = body;
                        renderCommodityDetail(commodityDetail);
                        loadingBackground.setVisibility(View.GONE);
                    }
                },
                new Consumer<BaseDomain>() {
                    @Override
                    public void accept(@NonNull BaseDomain baseDomain) throws Exception {
                        showError(baseDomain);
                    }
                }
        );
    }

    /**
     * Replaces the static heartbeatHandler. startHeartbeat's task posts to whichever instance is
     * current.
     */
    private void initHeartbeatHandler() {
        // 心跳Handler，每收到5次计时消息发送一次心跳请求
        heartbeatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Ticks 1 to 4 raise pollTicks from 0 to 4, and tick 5 sends and resets, so a
                    // heartbeat goes out every five seconds. Because pollHandler uses the same
                    // counter, both handlers running at once would change the rate.
                    if (pollTicks < 4) {
                        System.out.println("kkkkkkk" + pollTicks);
                        pollTicks++;
                    } else {
                        System.out.println("kkkkkkk");
                        pollTicks = 0;
                        sendHeartbeat();
                    }
                }
            }
        };
    }

    /**
     * Splits the comma-separated H5 image string of the detail that fits the type. It returns null
     * when that string is null or empty, and an empty list when the detail is not loaded yet or
     * the type is not 0, 1, 2, 3, 4 or 6.
     */
    private List<String> getDetailImages() {
        List<String> detailImageList = new ArrayList<>();
        if (commodityType == 3 || commodityType == 4) {
            if (commodityDetail != null) {
                String detailImagesH5 = commodityDetail.getDetailImageH5();
                if (detailImagesH5 == null || detailImagesH5.equals("")) {
                    return null;
                }
                String[] detailImages = detailImagesH5.split(",");
                for (int i = 0; i < detailImages.length; i++) {
                    detailImageList.add(detailImages[i]);
                }
            }
        } else if (commodityType == 1 || commodityType == 0 || commodityType == 2|| commodityType == 6) {
            if (activityDetail != null) {
                String detailImagesH5 = activityDetail.getDetailImageH5();
                if (detailImagesH5 == null || detailImagesH5.equals("")) {
                    return null;
                }
                String[] detailImages = detailImagesH5.split(",");
                for (int i = 0; i < detailImages.length; i++) {
                    detailImageList.add(detailImages[i]);
                }
            }
        }
        return detailImageList;
    }

    /**
     * Returns the parameter text from the detail that fits the type, or an empty string for any
     * other type. The matching detail must already be loaded.
     */
    private String getCommodityParams() {
        if (commodityType == 3 || commodityType == 4) {
            return commodityDetail.getParams();
        } else if (commodityType == 1 || commodityType == 0 || commodityType == 2|| commodityType == 6) {
            return activityDetail.getParams();
        }
        return "";
    }

    /**
     * Each tick counts pollTicks up to 5, and the sixth tick resets it and reloads, so a refresh
     * runs every six seconds. Snap-up reloads its phases; every other type reloads the sign-up
     * detail in refresh mode, which only updates the applicant count.
     */
    private void initPollHandler() {
        pollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (pollTicks < 5) {
                        pollTicks++;
                    } else {
                        System.out.println("kkkkkkk" + pollTicks);
                        pollTicks = 0;
                        if (commodityType == 1) {
                            loadRushDetail(false);
                        } else {
                            loadBargainDetail(false);
                        }
                    }
                }
            }
        };

    }

    /**
     * Used for rooms that checkRoom reports as not valid. It fetches the stored bid list and
     * converts each entry to the socket record type, so renderBidders and the history dialog can
     * show it, then marks the auction finished. A failure only toasts.
     */
    private void loadAuctionHistory() {
        // A new map replaces the shared params object instead of clearing it.
        params = new TreeMap<>();
        params.put("roomId", roomId);
        requestData(false, ApiClientProvider.getBodyDisposable().getRoomInfo(params), new Consumer<AuctionRoomHistoryInfo>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void accept(AuctionRoomHistoryInfo auctionRoomHistoryInfo) throws Exception {
                for (AuctionRoomHistoryInfo.BidListBean bidListBean : auctionRoomHistoryInfo.getBidList()) {
                    SyncAuctionBidRecordVo vo = new SyncAuctionBidRecordVo();
                    vo.setUserId(bidListBean.getUserId());
                    vo.setRedPackage(bidListBean.getRedPackage());
                    vo.setHighestBidder(bidListBean.isDeal());
                    vo.setBidPrice(bidListBean.getBidPrice());
                    vo.setPhone(bidListBean.getPhone());
                    vo.setAvatarUrl(bidListBean.getAvatarUrl());
                    vo.setNickName(bidListBean.getNickname());
                    offerHistory.add(vo);
                }
                renderBidders();
                stateText1.setText("成交");
                auctionFinished = true;
            }
        }, new Consumer<BaseDomain>() {
            @Override
            public void accept(BaseDomain baseDomain) throws Exception {
                showToast(baseDomain.errMsg);
            }
        });
    }

    /**
     * Compares now with today's snap-up session: the start is today's date plus sessionTime and
     * ":00", and the end is the detail's end time. Before the start, state becomes 1 with a
     * countdown to the start. After the end it becomes 3. Otherwise it becomes 2, or 4 if already
     * bought, with a countdown to the end. A parse failure sets the start to 0, so the
     * before-start branch cannot run.
     */
    private void updateDailyCountdown() {
        long currentTime = System.currentTimeMillis();
        String day = getDate(currentTime);
        long startTime;
        try {
            startTime = parseDateTime(day + " " + activityDetail.getSessionTime() + ":00");
        } catch (ParseException e) {
            e.printStackTrace();
            startTime = 0L;
        }
        if (currentTime < startTime) {
            // 未开始
            activityState = 1;
            countTimeText.setText("距离开始还剩");
            decideText.setBackgroundColor(Color.GRAY);
            long diff = startTime - currentTime;
            // Hours are taken modulo one day, so a difference of 25 h 1 min shows as 01:01:00.
            // 3,723,000 ms gives 1 h, 2 min and 3 s.
            hoursLeft = (int) (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
            minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
            secondsLeft = (int) (diff % (60 * 1000)) / 1000;
            // An existing Timer is reused; startActivityCountdowns adds a new 1 s task to it.
            if (activityTimer == null) {
                activityTimer = new Timer();
            }
            startActivityCountdowns();
        } else if (currentTime > activityDetail.getEndTime()) {
            // 已结束
            countTimeText.setText("活动已结束");
            decideText.setBackgroundColor(Color.GRAY);
            decideText.setText("活动结束");
            countdownGroup.setVisibility(View.GONE);
            activityState = 3;
            if (activityTimer != null) {
                activityTimer.cancel();
            }
        } else {
            // 进行中
            activityState = 2;
            countTimeText.setText("距离结束还剩");
            if (activityDetail.isSnapUpped()) {
                activityState = 4;
                decideText.setBackgroundColor(Color.GRAY);
                decideText.setText("已抢购");
            } else {
                decideText.setBackgroundColor(Color.RED);
            }
            long diff = activityDetail.getEndTime() - currentTime;
            hoursLeft = (int) (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
            minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
            secondsLeft = (int) (diff % (60 * 1000)) / 1000;
            if (activityTimer == null) {
                activityTimer = new Timer();
            }
            startActivityCountdowns();
        }
    }

    /**
     * Needs heartbeatTimer to exist and heartbeatHandler to be set; every caller prepares both
     * first.
     */
    private void startHeartbeat() {
        // 心跳线程，定时给Handler发信息，让它发送心跳信息
        heartbeatTask = new TimerTask() {
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                // Message.obtain takes a message from the shared pool, and the Handler returns it
                // after dispatch.
                heartbeatHandler.sendMessage(message);
            }
        };
        // 0秒后开始，每隔1000ms执行一次
        heartbeatTimer.schedule(heartbeatTask, 0, 1000);
    }

    /**
     * Opens a new instance of this screen for a pushed auction. The type is 0 when the push type
     * is "0" and 6 otherwise. extra_id prefers the SKU id over the SPU id, and the room id is
     * passed only when present. An empty or unparsable payload does nothing.
     */
    private void handlePushChange() {
        if (!TextUtils.isEmpty(pushJson)) {
            PushExtraBean bean = JsonUtils.GsonToBean(pushJson, PushExtraBean.class);
            if (bean != null) {
                Intent intent1 = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                if ("0".equals(bean.type)) {
                    intent1.putExtra("type", 0);
                } else {
                    intent1.putExtra("type", 6);
                }
                if (!TextUtils.isEmpty(bean.skuId)) {
                    intent1.putExtra("extra_id", bean.skuId);
                } else {
                    intent1.putExtra("extra_id", bean.spuId);
                }
                if (!TextUtils.isEmpty(bean.roomId)) {
                    intent1.putExtra("extra_room_id", bean.roomId);
                }
                intent1.putExtra("session_id", bean.sessionId);
                ActivityUtils.startActivity(intent1);
            }
        }
    }

    /**
     * Reports the paid order when an order id is known. Both the success and the error callback
     * call initListener.
     */
    private void refreshOrderStatus() {
        if (!TextUtils.isEmpty(orderId)) {
            params.clear();
            params.put("orderId", orderId);
            requestData(true, ApiClientProvider.getBodyDisposable().refreshOrderStatu(params),
                    new Consumer<OderStateCountBean>() {
                        @Override
                        public void accept(OderStateCountBean oderStateCountBean) throws Exception {
                            initListener();
                        }
                    },
                    new Consumer<BaseDomain>() {
                        @Override
                        public void accept(BaseDomain baseDomain) throws Exception {
                            initListener();
                        }
                    }, false);
        }
    }

    /**
     * Acts on activityState. Only state 2 places an order: one unit at snapUpPrice, with the
     * session and the rebate text.
     */
    private void onSnapUpClick() {
        switch (activityState) {
            case 1:
                showToast("活动还未开始");
                break;
            case 2:
                startConfirmOrder(activityDetail.getMerchantInfo().getName(),
                        activityDetail.getSkuName(),
                        activityDetail.getImageUrls(),
                        snapUpPrice,
                        1,
                        activityDetail.getSkuId(),
                        sessionId,
                        rebateText,
                        null);
                break;
            case 3:
                showToast("活动已经结束");
                break;
            case 4:
                showToast("不能重复抢购");
                break;
            default:
                showToast("未知错误");
                break;
        }
    }

    private void sendHeartbeat() {
        // Sends the shared heartbeat request as a sync message through the holder client.
        ClientHolder.getClient().sendSyn(heartbeatRequest);
    }

    /**
     * Rebate shown with a snap-up order, as a two-decimal yuan string with a minimum of 0.01.
     * renderSnapUpPhases sets it.
     */
    private String rebateText;

    /**
     * For each activity kind the plain product belongs to, shows that kind's row and lists every
     * session time of every activity of that kind, in order. Example: two auctions with sessions
     * [10:00] and [14:00, 20:00] give 10:00, 14:00, 20:00.
     */
    private void setActivityTimes() {
        if (commodityDetail.getActivityMap().getDAILY_AUCTION() != null) {
            auctionActiveGroup.setVisibility(View.VISIBLE);
            List<String> auctionTimes = new ArrayList<>();
            for (int i = 0; i < commodityDetail.getActivityMap().getDAILY_AUCTION().size(); i++) {
                for (int j = 0; j < commodityDetail.getActivityMap().getDAILY_AUCTION().get(i).getSessions().size(); j++) {
                    auctionTimes.add(commodityDetail.getActivityMap().getDAILY_AUCTION().get(i).getSessions().get(j).getSessionTime());
                }
            }
            setAuctionTime(auctionTimes);
        }
        if (commodityDetail.getActivityMap().getBARGAIN() != null) {
            bargainActiveGroup.setVisibility(View.VISIBLE);
            List<String> bargainTimes = new ArrayList<>();
            for (int i = 0; i < commodityDetail.getActivityMap().getBARGAIN().size(); i++) {
                for (int j = 0; j < commodityDetail.getActivityMap().getBARGAIN().get(i).getSessions().size(); j++) {
                    bargainTimes.add(commodityDetail.getActivityMap().getBARGAIN().get(i).getSessions().get(j).getSessionTime());
                }
            }
            setBargainTime(bargainTimes);
        }
        if (commodityDetail.getActivityMap().getSNAP_UP() != null) {
            rushActiveGroup.setVisibility(View.VISIBLE);
            List<String> rushTimes = new ArrayList<>();
            for (int i = 0; i < commodityDetail.getActivityMap().getSNAP_UP().size(); i++) {
                for (int j = 0; j < commodityDetail.getActivityMap().getSNAP_UP().get(i).getSessions().size(); j++) {
                    rushTimes.add(commodityDetail.getActivityMap().getSNAP_UP().get(i).getSessions().get(j).getSessionTime());
                }
            }
            setRushTime(rushTimes);
        }
    }

    private void startCountdowns() {
        // Replaces the auction tick handler, then starts the ticking task if it is not running
        // yet. auctionTimer must exist.
        initCountdownHandler();
        startAuctionCountdown();
    }

    private void startApplyCountdowns() {
        // Sets a new handler and adds a new 1 s task to applyCountdownTimer, which must exist.
        initApplyCountdownHandler();
        startApplyCountdownTimer();
    }

    /**
     * Sign-up flow: sets applyState from now compared with start, apply end, auction start and
     * end, then sets the button and label and starts the matching countdown. Applicant polling
     * runs in state 1, and in states 2 and 3 only for users who applied. Hours here are total
     * hours, so 25 h shows as 25.
     */
    private void updateActivityState() {
        long currentTime = System.currentTimeMillis();
        if (currentTime < activityDetail.getStartTime()) {
            // 未开始
            applyState = 0;
            decideText.setText("立即报名");
            decideText.setBackgroundColor(Color.GRAY);
            countTimeText.setText("距离活动开始还剩");
            long diff = activityDetail.getStartTime() - currentTime;
            // Example: 3,723,000 ms gives 1 h, 2 min and 3 s.
            hoursLeft = (int) (diff / (60 * 60 * 1000));
            minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
            secondsLeft = (int) (diff % (60 * 1000)) / 1000;
            if (applyCountdownTimer == null) {
                applyCountdownTimer = new Timer();
            }
            startApplyCountdowns();
        } else if (currentTime >= activityDetail.getStartTime() & currentTime < activityDetail.getApplyEndTime()) {
            // 报名中
            applyState = 1;
            if (activityDetail.isApplied()) {
                decideText.setText("已报名");
                decideText.setBackgroundColor(Color.GRAY);
            } else {
                decideText.setText("立即报名");
                decideText.setBackgroundColor(Color.RED);
            }
            initPollHandler();
            // The poll timer is reused when it exists and created otherwise.
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            startPollTimer();
            countTimeText.setText("距离报名结束还剩");
            long diff = activityDetail.getApplyEndTime() - currentTime;
            hoursLeft = (int) (diff / (60 * 60 * 1000));
            minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
            secondsLeft = (int) (diff % (60 * 1000)) / 1000;
            if (applyCountdownTimer == null) {
                applyCountdownTimer = new Timer();
            }
            startApplyCountdowns();
        } else if (currentTime >= activityDetail.getApplyEndTime() & currentTime < activityDetail.getAuctionStartTime()) {
            // 拍卖即将开始
            applyState = 2;
            if (activityDetail.isApplied()) {
                decideText.setText("拍卖");
                decideText.setBackgroundColor(Color.GRAY);
                countTimeText.setText("距离拍卖开始还剩");
                long diff = activityDetail.getAuctionStartTime() - currentTime;
                hoursLeft = (int) (diff / (60 * 60 * 1000));
                minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                if (applyCountdownTimer == null) {
                    applyCountdownTimer = new Timer();
                }
                startApplyCountdowns();
                initPollHandler();
                if (pollTimer == null) {
                    pollTimer = new Timer();
                }
                startPollTimer();
            } else {
                decideText.setText("报名结束");
                decideText.setBackgroundColor(Color.GRAY);
                countTimeText.setText("报名结束");
                countdownGroup.setVisibility(View.GONE);
            }
        } else if (currentTime >= activityDetail.getAuctionStartTime() & currentTime < activityDetail.getEndTime()) {
            // 拍卖中
            applyState = 3;
            if (activityDetail.isApplied()) {
                decideText.setText("拍卖");
                decideText.setBackgroundColor(Color.RED);
                countTimeText.setText("距离拍卖结束还剩");
                long diff = activityDetail.getEndTime() - currentTime;
                hoursLeft = (int) (diff / (60 * 60 * 1000));
                minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                if (applyCountdownTimer == null) {
                    applyCountdownTimer = new Timer();
                }
                startApplyCountdowns();
                initPollHandler();
                if (pollTimer == null) {
                    pollTimer = new Timer();
                }
                startPollTimer();
            } else {
                decideText.setText("报名结束");
                decideText.setBackgroundColor(Color.GRAY);
                countTimeText.setText("报名结束");
                countdownGroup.setVisibility(View.GONE);
                if (applyCountdownTimer != null) {
                    applyCountdownTimer.cancel();
                }
            }
        } else {
            // 已结束
            applyState = 4;
            countdownGroup.setVisibility(View.GONE);
            decideText.setText("活动结束");
            decideText.setBackgroundColor(Color.GRAY);
            if (applyCountdownTimer != null) {
                applyCountdownTimer.cancel();
            }
            if (pollTimer != null) {
                pollTimer.cancel();
            }
        }
    }

    /**
     * Fills up to three bidder rows from offerHistory, newest first. Row 0 hides its red-packet
     * text, and rows 1 and 2 show "+amount" in yuan. With more than three records, only three show
     * and the more link appears. It relies on initBidderViews having filled the row lists, which
     * happens only for types 0 and 6.
     */
    private void renderBidders() {
        if (offerHistory != null && offerHistory.size() != 0) {
            if (offerHistory.size() <= 3) {
                //三个人以下的，隐藏更多
                peopleMoreGroup.setVisibility(View.GONE);
                for (int i = 0; i < offerHistory.size(); i++) {
                    bidderGroups.get(i).setVisibility(View.VISIBLE);
                    bidderPhones.get(i).setText(offerHistory.get(i).getPhone());
                    // Bid prices are in cents, so 15050 shows as 150.50.
                    bidderPrices.get(i).setText(MoneyUtils.format2decimal(offerHistory.get(i).getBidPrice() * 0.01));
                    if (i == 0) {
                        bidderRedpacks.get(i).setVisibility(View.GONE);
                    } else {
                        bidderRedpacks.get(i).setText("+" + MoneyUtils.format2decimal(offerHistory.get(i).getRedPackage() * 0.01) + "元");
                    }
                    ImageDisplayUtils.display(this, bidderAvatars.get(i), offerHistory.get(i).getAvatarUrl());
                }
            } else {
                //超过三个的只显示前三个，并显示更多
                peopleMoreGroup.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    bidderGroups.get(i).setVisibility(View.VISIBLE);
                    bidderPhones.get(i).setText(offerHistory.get(i).getPhone());
                    bidderPrices.get(i).setText(MoneyUtils.format2decimal(offerHistory.get(i).getBidPrice() * 0.01));
                    if (i == 0) {
                        bidderRedpacks.get(i).setVisibility(View.GONE);
                    } else {
                        bidderRedpacks.get(i).setText("+" + MoneyUtils.format2decimal(offerHistory.get(i).getRedPackage() * 0.01) + "元");
                    }
                    ImageDisplayUtils.display(this, bidderAvatars.get(i), offerHistory.get(i).getAvatarUrl());
                }
            }
        } else {
            firstBidderGroup.setVisibility(View.GONE);
            secondBidderGroup.setVisibility(View.GONE);
            thirdBidderGroup.setVisibility(View.GONE);
            peopleMoreGroup.setVisibility(View.GONE);
        }
        // The more link opens showAuctionHistoryDialog through onClick.
        morePeopleText.setOnClickListener(this);
    }

    private void updateFollowIcon() {
        // Shows the red icon when followed and the outline icon when not; follow, unfollow and
        // both render methods call this after changing followed.
        if (followed) {
            followImage.setImageResource(R.mipmap.follow_shop_red);
        } else {
            followImage.setImageResource(R.mipmap.collection);
        }
    }

    /**
     * Order must follow the layout's first, second and third rows, so that index i in every list
     * refers to the same row.
     */
    private void initBidderViews() {
        bidderGroups.add(firstBidderGroup);
        bidderGroups.add(secondBidderGroup);
        bidderGroups.add(thirdBidderGroup);
        bidderPhones.add(bidderPhone1);
        bidderPhones.add(bidderPhone2);
        bidderPhones.add(bidderPhone3);
        bidderPrices.add(bidderPrice1);
        bidderPrices.add(bidderPrice2);
        bidderPrices.add(bidderPrice3);
        bidderAvatars.add(avatar1);
        bidderAvatars.add(avatar2);
        bidderAvatars.add(avatar3);
        bidderRedpacks.add(bidderRedpack1);
        bidderRedpacks.add(bidderRedpack2);
        bidderRedpacks.add(bidderRedpack3);
    }

    /**
     * Same flattening as setActivityTimes, but reads the activity detail's map.
     */
    private void setActivityTimesFromDetail() {
        if (activityDetail.getActivityMap().getDAILY_AUCTION() != null) {
            auctionActiveGroup.setVisibility(View.VISIBLE);
            List<String> auctionTimes = new ArrayList<>();
            for (int i = 0; i < activityDetail.getActivityMap().getDAILY_AUCTION().size(); i++) {
                for (int j = 0; j < activityDetail.getActivityMap().getDAILY_AUCTION().get(i).getSessions().size(); j++) {
                    auctionTimes.add(activityDetail.getActivityMap().getDAILY_AUCTION().get(i).getSessions().get(j).getSessionTime());
                }
            }
            setAuctionTime(auctionTimes);
        }
        if (activityDetail.getActivityMap().getBARGAIN() != null) {
            bargainActiveGroup.setVisibility(View.VISIBLE);
            List<String> bargainTimes = new ArrayList<>();
            for (int i = 0; i < activityDetail.getActivityMap().getBARGAIN().size(); i++) {
                for (int j = 0; j < activityDetail.getActivityMap().getBARGAIN().get(i).getSessions().size(); j++) {
                    bargainTimes.add(activityDetail.getActivityMap().getBARGAIN().get(i).getSessions().get(j).getSessionTime());
                }
            }
            setBargainTime(bargainTimes);
        }
        if (activityDetail.getActivityMap().getSNAP_UP() != null) {
            rushActiveGroup.setVisibility(View.VISIBLE);
            List<String> rushTimes = new ArrayList<>();
            for (int i = 0; i < activityDetail.getActivityMap().getSNAP_UP().size(); i++) {
                for (int j = 0; j < activityDetail.getActivityMap().getSNAP_UP().get(i).getSessions().size(); j++) {
                    rushTimes.add(activityDetail.getActivityMap().getSNAP_UP().get(i).getSessions().get(j).getSessionTime());
                }
            }
            setRushTime(rushTimes);
        }
    }

    /**
     * Renders an activity detail: follow icon, banner, name and the type's headline price, the
     * merchant card, property and label lists, and activity session rows. Sign-up (type 2) also
     * computes the current cut price and starts its state machine. Snap-up (type 1) renders
     * phases, starts the countdown and, if running, polling. Tabs are built last because they read
     * the detail.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void renderActivityDetail() {
        followed = activityDetail.isFollow();
        updateFollowIcon();
        if (!TextUtils.isEmpty(activityDetail.getBannerImageH5())) {
            // Arrays.asList wraps the split array without copying, so setting entries in bannerUrl
            // also changes bannerUrls; both end up holding full URLs.
            String[] bannerUrls1 = activityDetail.getBannerImageH5().split(",");
            List<String> bannerUrl = Arrays.asList(bannerUrls1);
            bannerUrls = Arrays.asList(bannerUrls1);
            for (int i = 0; i < bannerUrl.size(); i++) {
                bannerUrl.set(i, AppConfig.getPicUrl() + bannerUrl.get(i));
            }
            setBanner(bannerUrl);
        }
        commodityNameText.setText(activityDetail.getSkuName());
        if (commodityType == 1) {
            // Snap-up shows the first phase price, the daily auction its starting price, and
            // sign-up fills its own labels. Every other type, 6 included, shows the sale price.
            CommonUtils.setTextMoney(MoneyUtils.format2decimal(activityDetail.getPhases().get(0).getPrice() * 0.01), commodityPriceText);
        } else if (commodityType == 0) {
            CommonUtils.setTextMoney(MoneyUtils.format2decimal(activityDetail.getStartingPrice() * 0.01), commodityPriceText);
        } else if (commodityType == 2) {
            perPeopleCountText.setText("每报名" + activityDetail.getPerPeople() + "人立减");
            perPriceText.setText(MoneyUtils.format2decimal(activityDetail.getPerCutPrice() * 0.01));
            oldPriceText.setText(MoneyUtils.format2decimal(activityDetail.getMarketPrice() * 0.01));
            oldHighPriceText.setText(MoneyUtils.format2decimal(activityDetail.getSalePrice() * 0.01));
            renderApplyCount(activityDetail);
            updateActivityState();
        } else {
            CommonUtils.setTextMoney(MoneyUtils.format2decimal(activityDetail.getSalePrice() * 0.01), commodityPriceText);
        }
        // Replaces the oldPriceText that the sign-up branch set with the ¥-prefixed market price.
        oldPriceText.setText("¥" + MoneyUtils.format2decimal(activityDetail.getMarketPrice() * 0.01));
        shopNameText.setText(activityDetail.getMerchantInfo().getName());
        commodityCountText.setText("在售商品  " + activityDetail.getMerchantInfo().getSpuCount() + "件");
        activeCountText.setText("今日活动  " + activityDetail.getMerchantInfo().getActivityCount() + "场");
        ImageDisplayUtils.display(this, shopLogo, activityDetail.getMerchantInfo().getLogoUrl(), R.mipmap.default_pic_small);
        if (TextUtils.isEmpty(activityDetail.getMerchantInfo().getLabel())) {
            ziyingText.setVisibility(View.GONE);
        } else {
            ziyingText.setVisibility(View.GONE);
        }
        if (activityDetail.getPropertyNames() != null && activityDetail.getPropertyNames().size() != 0) {
            setfeature(activityDetail.getPropertyNames());
        } else {
            specGroup.setVisibility(View.GONE);
        }
        if (activityDetail.getLabels() != null && activityDetail.getLabels().size() != 0) {
            setspecifications(activityDetail.getLabels());
        }
        // The activities block is hidden when the map is missing or contains none of the three
        // kinds.
        if (activityDetail.getActivityMap() != null) {
            if (activityDetail.getActivityMap().getBARGAIN() == null && activityDetail.getActivityMap().getDAILY_AUCTION() == null && activityDetail.getActivityMap().getSNAP_UP() == null) {
                activesGroup.setVisibility(View.GONE);
            } else {
                setActivityTimesFromDetail();
            }
        } else {
            activesGroup.setVisibility(View.GONE);
        }
        // The poll starts only while the sale is running (state 2); before the start it is started
        // when the countdown crosses zero.
        if (commodityType == 1) {
            renderSnapUpPhases(activityDetail);
            updateDailyCountdown();
            if (activityState == 2) {
                initPollHandler();
                if (pollTimer == null) {
                    pollTimer = new Timer();
                }
                startPollTimer();
            }
        }
        initViewpager();
    }

    /**
     * Also runs on each poll with fresh data. The rebate in yuan is price × (1 − settlementRate) ×
     * redPackageRate × 0.01. Example: 10000 cents with rates 0.9 and 0.5 gives 10000 × 0.1 × 0.5 ×
     * 0.01 = 5.00. Any result that formats as 0.00 is raised to 0.01.
     */
    private void renderSnapUpPhases(CommodityActivityDetailBean detailBean) {
        if (detailBean != null) {
            snapUpPrice = detailBean.getPhases().get(0).getPrice();
            if ("0.00".equals(MoneyUtils.format2decimal(snapUpPrice
                    * (1 - detailBean.getSettlementRate()) * detailBean.getRedPackageRate() * 0.01))) {
                rebateText = "0.01";
            } else {
                rebateText = MoneyUtils.format2decimal(snapUpPrice
                        * (1 - detailBean.getSettlementRate()) * detailBean.getRedPackageRate() * 0.01);
            }
            // Concatenating with an empty string turns the count into text, so setText does not
            // treat the number as a resource id.
            rushCountText.setText("" + detailBean.getSnapUpCount());
            phasesAdapter = new StepAdapter(this,
                    detailBean.getPhases(),
                    detailBean.getSettlementRate(),
                    detailBean.getRedPackageRate(),
                    detailBean.getSnapUpCount());
            stepListView.setAdapter(phasesAdapter);
            // The phase list is sized to the sum of its measured rows plus the dividers between
            // them, so every row shows without scrolling. Three 120 px rows with 2 px dividers
            // give 360 + 4 = 364 px. The cast needs layout params that support margins.
            ViewGroup.LayoutParams para = stepListView.getLayoutParams();
            para.height = measureListHeight(phasesAdapter, stepListView)
                    + (stepListView.getDividerHeight() * (phasesAdapter.getCount() - 1));
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) para;
            mlp.setMargins(0, 0, 0, 30);
            stepListView.setLayoutParams(para);
        }
    }

    private StepAdapter phasesAdapter;

    /**
     * Auction tick: steps the shared time back one second and shows it as two-digit fields.
     * Reaching zero changes no state here; auction state changes arrive through socket pushes.
     */
    private void initCountdownHandler() {
        auctionCountdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    decrementCountdown();
                    hourText.setText(padTwoDigits(hoursLeft));
                    minuteText.setText(padTwoDigits(minutesLeft));
                    secondText.setText(padTwoDigits(secondsLeft));
                    if (secondsLeft == 0 && hoursLeft == 0) {
                        if (minutesLeft == 0) {
                        }
                    }
                }
            }
        };

    }

    /**
     * Sign-up tick. When the time reaches 00:00:00 it moves applyState one step, recomputes the
     * time to the next boundary and restarts the timer. 0 → 1 counts to apply end and starts
     * polling. 1 → 2 and 2 → 3 continue only for users who applied or paid, and others see sign-up
     * closed with the timers stopped. 3 → 4 ends the activity.
     */
    private void initApplyCountdownHandler() {
        applyCountdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    decrementCountdown();
                    hourText.setText(padTwoDigits(hoursLeft));
                    minuteText.setText(padTwoDigits(minutesLeft));
                    secondText.setText(padTwoDigits(secondsLeft));
                    if (secondsLeft == 0 && hoursLeft == 0 && minutesLeft == 0) {
                        // 倒计时结束
                        long currentTime = System.currentTimeMillis();
                        if (applyState == 0) {
                            // 活动未开始跳到报名中
                            applyState = 1;
                            long diff = activityDetail.getApplyEndTime() - currentTime;
                            hoursLeft = (int) (diff / (60 * 60 * 1000));
                            minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                            secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                            // A cancelled Timer cannot accept new tasks, so a new one replaces it
                            // before the countdown restarts.
                            if (applyCountdownTimer != null) {
                                applyCountdownTimer.cancel();
                            }
                            applyCountdownTimer = new Timer();
                            startApplyCountdowns();
                            decideText.setText("立即报名");
                            countTimeText.setText("距离报名结束还剩");
                            decideText.setBackgroundColor(Color.RED);
                            initPollHandler();
                            if (pollTimer == null) {
                                pollTimer = new Timer();
                            }
                            startPollTimer();
                        } else if (applyState == 1) {
                            applyState = 2;
                            // signupPaid covers a payment made on this screen, which the loaded
                            // detail's isApplied does not show yet.
                            if (activityDetail.isApplied() || signupPaid) {
                                decideText.setBackgroundColor(Color.GRAY);
                                decideText.setText("拍卖");
                                countTimeText.setText("距离拍卖开始还剩");
                                long diff = activityDetail.getAuctionStartTime() - currentTime;
                                hoursLeft = (int) (diff / (60 * 60 * 1000));
                                minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                                secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                                if (applyCountdownTimer != null) {
                                    applyCountdownTimer.cancel();
                                }
                                applyCountdownTimer = new Timer();
                                startApplyCountdowns();
                            } else {
                                decideText.setBackgroundColor(Color.GRAY);
                                decideText.setText("报名结束");
                                countTimeText.setText("报名结束");
                                countdownGroup.setVisibility(View.GONE);
                                if (applyCountdownTimer != null) {
                                    applyCountdownTimer.cancel();
                                }
                                if (pollTimer != null) {
                                    pollTimer.cancel();
                                }
                            }
                        } else if (applyState == 2) {
                            applyState = 3;
                            if (activityDetail.isApplied() || signupPaid) {
                                countTimeText.setText("距离拍卖结束还剩");
                                decideText.setBackgroundColor(Color.RED);
                                decideText.setText("拍卖");
                                long diff = activityDetail.getEndTime() - currentTime;
                                hoursLeft = (int) (diff / (60 * 60 * 1000));
                                minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                                secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                                if (applyCountdownTimer != null) {
                                    applyCountdownTimer.cancel();
                                }
                                applyCountdownTimer = new Timer();
                                startApplyCountdowns();
                            } else {
                                countTimeText.setText("报名结束");
                                decideText.setBackgroundColor(Color.GRAY);
                                decideText.setText("报名结束");
                                countdownGroup.setVisibility(View.GONE);
                                if (applyCountdownTimer != null) {
                                    applyCountdownTimer.cancel();
                                }
                                if (pollTimer != null) {
                                    pollTimer.cancel();
                                }
                            }
                        } else if (applyState == 3) {
                            applyState = 4;
                            decideText.setText("活动结束");
                            countdownGroup.setVisibility(View.GONE);
                            countTimeText.setText("距离报名结束还剩");
                            decideText.setBackgroundColor(Color.GRAY);
                            if (applyCountdownTimer != null) {
                                applyCountdownTimer.cancel();
                            }
                            if (pollTimer != null) {
                                pollTimer.cancel();
                            }
                        } else {
                            showToast("未知错误");
                        }
                    }
                }
            }
        };

    }

    /**
     * Sign-up button by applyState. In state 1, a user who has not applied starts a BARGAIN
     * application. In state 3, a user who applied or paid is sent to a new auction-room screen
     * (type 6) for the same item and session.
     */
    private void onApplyClick() {
        switch (applyState) {
            case 0:
                showToast("活动未开始");
                break;
            case 1:
                if (activityDetail.isApplied() || signupPaid) {
                    showToast("已报名");
                } else {
                    applyActivity("BARGAIN");
                }
                break;
            case 2:
                if (activityDetail.isApplied() || signupPaid) {
                    showToast("拍卖还未开始");
                } else {
                    showToast("报名结束");
                }
                break;
            case 3:
                if (activityDetail.isApplied() || signupPaid) {
                    Intent intent1 = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                    intent1.putExtra("type", 6);
                    intent1.putExtra("extra_id", commodityId);
                    intent1.putExtra("session_id", sessionId);
                    ActivityUtils.startActivity(intent1);
                } else {
                    showToast("报名结束");
                }
                break;
            case 4:
                showToast("活动结束");
                break;
        }
    }

    /**
     * Steps h:m:s back one second with borrowing: 01:00:00 becomes 00:59:59. Stepping past
     * 00:00:00 clamps all three fields to zero, so the handlers' zero check fires again on every
     * later tick until the time is reset.
     */
    private void decrementCountdown() {
        secondsLeft = --secondsLeft;
        System.out.println("时间秒：" + secondsLeft);
        if (secondsLeft < 0) {
            minutesLeft = --minutesLeft;
            secondsLeft = 59;
            if (minutesLeft < 0) {
                minutesLeft = 59;
                hoursLeft = --hoursLeft;
                if (hoursLeft < 0) {
                    hoursLeft = 0;
                    minutesLeft = 0;
                    secondsLeft = 0;
                }
            }
        }
    }

    /**
     * pollTimer must exist. Each call adds another 1 s task to it.
     */
    private void startPollTimer() {
        // 轮询线程，定时给Handler发信息，让它刷新活动信息
        TimerTask pollTask = new TimerTask() {
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                pollHandler.sendMessage(message);
            }
        };
        // 0秒后开始，每隔1000ms执行一次
        pollTimer.schedule(pollTask, 0, 1000);
    }

    //初始化抢购倒计时相关回调
    private void initActivityHandler() {
        // At zero, state 1 → 2 counts to the end time (hours modulo one day) on a new timer and
        // starts polling. State 2 or 4 → 3 ends the sale and stops both timers. Any other state
        // stops the timers and toasts.
        activityHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    decrementCountdown();
                    hourText.setText(padTwoDigits(hoursLeft));
                    minuteText.setText(padTwoDigits(minutesLeft));
                    secondText.setText(padTwoDigits(secondsLeft));
                    if (secondsLeft == 0 && hoursLeft == 0 && minutesLeft == 0) {
                        // 倒计时结束
                        if (activityState == 1) {
                            // 活动未开始跳到活动进行中
                            activityState = 2;
                            long currentTime = System.currentTimeMillis();
                            long diff = activityDetail.getEndTime() - currentTime;
                            hoursLeft = (int) (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
                            minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                            secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                            if (activityTimer != null) {
                                activityTimer.cancel();
                            }
                            activityTimer = new Timer();
                            startActivityCountdowns();
                            countTimeText.setText("距离结束还剩");
                            decideText.setBackgroundColor(Color.RED);

                            initPollHandler();
                            if (pollTimer == null) {
                                pollTimer = new Timer();
                            }
                            startPollTimer();
                        } else if (activityState == 2||activityState==4) {
                            activityState = 3;
                            countdownGroup.setVisibility(View.GONE);
                            decideText.setBackgroundColor(Color.GRAY);
                            decideText.setText("活动结束");
                            countTimeText.setText("活动已结束");
                            if (activityTimer != null) {
                                activityTimer.cancel();
                            }
                            if (pollTimer != null) {
                                pollTimer.cancel();
                            }
                        } else {
                            if (activityTimer != null) {
                                activityTimer.cancel();
                            }
                            if (pollTimer != null) {
                                pollTimer.cancel();
                            }
                            showToast("出现未知错误");
                        }
                    }
                }
            }
        };

    }

    /**
     * Offered when a normal exit is refused. Confirming sends a forced exit, whose reply goes to
     * handleExitResponse.
     */
    private void showExitDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.exit_room_dialog, null);
        dialog = new CancelOrderDialog(this, 0, 0, inflate, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.tv_exsit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Client client = ClientHolder.getClient();
                ExitRoomReqContent content = new ExitRoomReqContent();
                content.setForceExit(true);
                client.sendReq(content, new RespHandler<ExitRoomRespContent>() {
                    @Override
                    public void resp(ExitRoomRespContent content, ChannelHandlerContext ctx) {
                        handleExitResponse(content);
                    }
                });
            }
        });
    }

    /**
     * Lists every record in offerHistory; the adapter also receives auctionFinished. Half the
     * display height and 90% of its width are written into the window's attribute object.
     */
    private void showAuctionHistoryDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.auction_history_dialog, null);
        dialog = new CancelOrderDialog(this, 0, 0, inflate, R.style.DialogTheme);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        //获取对话框当前的参数值
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (display.getHeight() * 0.5);
        params.width = (int) (display.getWidth() * 0.9);
        ListView recyclerView = (ListView) dialog.getWindow().findViewById(R.id.iv_history);
        BidRecordAdapter adapter1 = new BidRecordAdapter(this, offerHistory, auctionFinished);
        recyclerView.setAdapter(adapter1);
        dialog.show();
    }

    /**
     * Shown after a paid sign-up. For a logged-in user, the invite button shares the same link as
     * the share icon.
     */
    private void showRegistrationDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_pay_registration, null);
        dialog = new CancelOrderDialog(this, 0, 0, inflate, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!AppPrefs.needLogin((Activity) context, null)) {
                    new ShareDialog(context, platform -> {
                        String inviteCode = CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getInviteCode();
                        ShareUtils.shareUrl(AppConfig.getShareUrl() + inviteCode,
                                "分享给你一个能赚钱的社交电商APP，打开必有惊喜，出价必有所得，分享必有回报",
                                "赠送0元免单的资格，可在示例APP的0元专区免费领取一款市场价50元左右的礼品哦",
                                platform);
                    }).showDialog();
                }
            }
        });
    }

    /**
     * Creates the order for a won auction from today's date and the room id. It then opens order
     * confirmation at currentPrice, with the user's red-packet rebate and the returned body as the
     * order id. Both outcomes put the status back to 3 with the pay label, replacing the 7 set by
     * onDecideClick, so the user can tap again.
     */
    private void createAuctionOrder2() {
        params.clear();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        Date date_1 = new Date(System.currentTimeMillis());
        String day = simpleDateformat.format(date_1);
        params.put("day", day);
        params.put("roomId", roomInfo.getRoomId());
        requestData(false,
                ApiClientProvider.getBodyDisposable().createAuctionOrder(params),
                new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String body) throws Exception {
                        long userRedPackage = getUserRedPackage();
                        // An empty rebate string means nothing to deduct; 3050 cents becomes
                        // 30.50.
                        String rebate = userRedPackage > 0 ? MoneyUtils.format2decimal(userRedPackage * 0.01) : "";
                        startConfirmOrder(activityDetail.getMerchantInfo().getName(),
                                activityDetail.getSkuName(),
                                activityDetail.getImageUrls(),
                                currentPrice,
                                1,
                                commodityId,
                                sessionId,
                                rebate,
                                body);
                        auctionStatus = 3;
                        decideText.setText("支付" + MoneyUtils.format2decimal(currentPrice * 0.01));
                    }
                },
                new Consumer<BaseDomain>() {
                    @Override
                    public void accept(@NonNull BaseDomain baseDomain) throws Exception {
                        showToast(baseDomain.errMsg);
                        auctionStatus = 3;
                        decideText.setText("支付" + MoneyUtils.format2decimal(currentPrice * 0.01));
                    }
                },
                false,
                true);
    }

    /**
     * Sums the red packets of the current user's bids, then subtracts the red packet of
     * offerHistory[0], the newest bid. Example: own records of 80 and 50 with a newest record of
     * 80 give 130 − 80 = 50. With a total of zero or no own bids it returns 0. It needs a
     * logged-in user record.
     */
    private long getUserRedPackage() {
        long userId = CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getUserId();
        long total = 0l;
        for (int i = 0; i < offerHistory.size(); i++) {
            if (offerHistory.get(i).getUserId().longValue() == userId) {
                total = total + offerHistory.get(i).getRedPackage();
            }
        }
        if (total > 0) {
            return total - offerHistory.get(0).getRedPackage();
        }
        return 0;
    }

    /**
     * Shows the room deposit in yuan from roomInfo and leads to the pay-type dialog for the
     * booking order.
     */
    private void showPayBondDialog(long orderIdNumber) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_pay_bond, null);
        dialog = new CancelOrderDialog(this, 0, 0, inflate, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        TextView describe = dialog.getWindow().findViewById(R.id.tv_bond_describe);
        describe.setText("1.参与本次拍卖，您需要支付" + MoneyUtils.format2decimal(roomInfo.getDepositPrice() * 0.01) + "元的保证金才能参与出价。");
        dialog.getWindow().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.tv_pay_bond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showPayTypeDialog(orderIdNumber);
            }
        });
    }

    /**
     * Decides how to leave a room. When offline, without room data, or disconnected (status 6), it
     * tears down locally and finishes. After another user won, it forces the exit. Otherwise it
     * sends a normal exit through requestExitRoom, and a refusal of that request opens
     * showExitDialog.
     */
    private void handleExit() {
        // 检查网络
        if (!AppPrefs.isNetworkConnected(this)) {
            closeClient();
            cancelHeartbeatTimer();
            finish();
            return;
        }

        // 房间信息未拉取成功
        if (roomInfo == null) {
            closeClient();
            cancelHeartbeatTimer();
            finish();
        } else {
            // 已断开连接
            if (auctionStatus == 6) {
                closeClient();
                cancelHeartbeatTimer();
                finish();
            } else {
                // 拍卖已由他人成交时强制退出
                if (endedByOther == true) {

                    Client client = ClientHolder.getClient();
                    ExitRoomReqContent content = new ExitRoomReqContent();
                    content.setForceExit(true);
                    client.sendReq(content, new RespHandler<ExitRoomRespContent>() {
                        @Override
                        public void resp(ExitRoomRespContent content, ChannelHandlerContext ctx) {
                            handleExitResponse(content);
                        }
                    });
                } else {
                    requestExitRoom();
                }
            }
        }
    }

    /**
     * The reply goes through handleBusEvent, where success closes the screen and failure offers a
     * forced exit.
     */
    private void requestExitRoom() {
        ExitRoomReqContent content = new ExitRoomReqContent();
        content.setForceExit(false);
        ClientHolder.getClient().sendReq(content, (content1, ctx) -> {Object data = content1;
            handleBusEvent(data);});
    }

    /**
     * Follows the SPU, taking the activity's spuId when that detail has loaded and the item id
     * otherwise. Only the success callback is supplied here.
     */
    private void followCommodity() {
        params.clear();
        params.put("spuId", activityDetail != null ? activityDetail.getSpuId() : commodityId);
        requestData(true,
                ApiClientProvider.getBodyDisposable().followGoods(params),
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        followed = true;
                        updateFollowIcon();
                        showToast("收藏成功");
                    }
                });
    }

    /**
     * Loads the auction detail for a type-0 room. After rendering, checkRoomValid chooses between
     * the live socket and the stored history. event_refresh runs it again.
     */
    private void loadActivityDetail() {
        params.clear();
        params.put("sessionId", sessionId);
        params.put("skuId", commodityId);
        requestData(false,
                ApiClientProvider.getBodyDisposable().getAuctionCommodityDetail(params),
                new Consumer<CommodityActivityDetailBean>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void accept(@NonNull CommodityActivityDetailBean body) throws Exception {
                        initToolbarLayout();
                        activityDetail = body;
                        initData();
                        loadingBackground.setVisibility(View.GONE);
                        checkRoomValid();
                    }
                },
                new Consumer<BaseDomain>() {
                    @Override
                    public void accept(@NonNull BaseDomain dataResult) throws Exception {
                        showError(dataResult);
                    }
                }
        );
    }

    /**
     * Schedules the ticking task only once per screen. auctionTimer must exist.
     */
    private void startAuctionCountdown() {
        if (auctionCountdownTask == null) {
            auctionCountdownTask = new TimerTask() {
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    auctionCountdownHandler.sendMessage(message);
                }
            };
            auctionTimer.schedule(auctionCountdownTask, 0, 1000);
        }
    }

    /**
     * Auction button by auctionStatus: 0 books, 1 bids after checking the deposit, and 3 creates
     * the order and sets 7 so repeated taps are refused. Every other status only toasts.
     */
    private void onDecideClick() {
        switch (auctionStatus) {
            case 0:
                showBookDialog();
                break;
            case 1:
                if (!roomInfo.isNeedDeposit()) {
                    // 检查网络
                    if (!AppPrefs.isNetworkConnected(this)) {
                        showToast("请连接网络");
                        break;
                    }
                    loadingDialog = new LoadingDialog(this, R.style.loading);
                    loadingDialog.show();

                    OfferReqContent content = new OfferReqContent();
                    // While the price still equals the start price and nobody has bid, the start
                    // price itself is offered; otherwise the bid is the current price plus the
                    // step. With a start of 1000 and a step of 100, the first bid is 1000 and the
                    // next is 1100.
                    if (currentPrice == roomInfo.getStartPrice()) {
                        // 尚无人出价，可以直接出起始价
                        if (offerCount > 0) {
                            content.setPrice(currentPrice + stepPrice);
                        } else {
                            content.setPrice(currentPrice);
                        }
                    } else {
                        content.setPrice(currentPrice + stepPrice);
                    }
                    ClientHolder.getClient().sendReq(content, new RespHandler<OfferRespContent>() {
                        @Override
                        public void resp(OfferRespContent content, ChannelHandlerContext ctx) {
                            handleBusEvent(content);
                        }
                    });
                } else {
                    // 需要保证金
                    if (roomInfo.isUserPayDeposit() | signupPaid) {
                        // Deposit rooms allow bids once the deposit is on record or was paid on
                        // this screen. Otherwise a DAILY_AUCTION application starts, which leads
                        // to payment when there is a fee.
                        OfferReqContent content = new OfferReqContent();
                        if (currentPrice == roomInfo.getStartPrice()) {
                            // 尚无人出价，可以直接出起始价
                            if (offerCount > 0) {
                                content.setPrice(currentPrice + stepPrice);
                            } else {
                                content.setPrice(currentPrice);
                            }
                        } else {
                            content.setPrice(currentPrice + stepPrice);
                        }
                        ClientHolder.getClient().sendReq(content, new RespHandler<OfferRespContent>() {
                            @Override
                            public void resp(OfferRespContent content, ChannelHandlerContext ctx) {
                                handleBusEvent(content);
                            }
                        });
                    } else {
                        applyActivity("DAILY_AUCTION");
                    }
                }
                break;
            case 2:
                showToast("活动已结束");
                break;
            case 3:
                // Status 7 blocks a second order while this one is created.
                auctionStatus = 7;
                decideText.setText("支付中...");
                decideText.setBackgroundColor(Color.RED);
                createAuctionOrder2();
                break;
            case 4:
                showToast("已预约");
                break;
            case 5:
                showToast("进房失败");
                break;
            case 6:
                showToast("请退出重进");
                break;
            case 7:
                showToast("支付中");
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {
        if (activityDetail != null) {
            renderActivityDetail();
        }
    }

    @Override
    protected boolean shouldLoadData() {
        intent3 = getIntent();
        commodityType = intent3.getIntExtra("type", 3);
        commodityId = intent3.getStringExtra("extra_id");
        roomId = intent3.getStringExtra("extra_room_id");
        if (TextUtils.isEmpty(commodityId)) {
            showToast("商品信息有误，请重试");
            finish();
            return false;
        }
        if (commodityType == 0 || commodityType == 1 || commodityType == 2|| commodityType == 6) {
            sessionId = intent3.getStringExtra("session_id");
            if (TextUtils.isEmpty(sessionId)) {
                showToast("商品信息有误，请重试");
                finish();
                return false;
            }
        }
        if (commodityType == 0 || commodityType == 6) {
            // 保存房间信息
            CommodityIdBean bean = new CommodityIdBean();
            bean.type = commodityType;
            bean.sessionId = sessionId;
            bean.skuId = commodityId;
            PreferenceUtil.setStringValue("roomInfo", "roominfo", JsonUtils.GsonString(bean));
        }
        tabTitles.add(getString(R.string.goods_detail));
        tabTitles.add(getString(R.string.auction_rules));
        tabTitles.add(getString(R.string.goods_params));
        return true;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_commodity_details);
    }

    /**
     * With showLoading, the first response renders the whole page; poll refreshes only redraw the
     * phases. An error shows the no-data view and stops polling.
     */
    private void loadRushDetail(boolean showLoading) {
        if (params != null) {
            params.clear();
            params.put("sessionId", sessionId);
            params.put("skuId", commodityId);
            requestData(false,
                    ApiClientProvider.getBodyDisposable().getRushCommodityDetail(params),
                    new Consumer<CommodityActivityDetailBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        public void accept(@NonNull CommodityActivityDetailBean body) throws Exception {
                            if (showLoading) {
                                initToolbarLayout();
                                activityDetail = body;
                                initData();
                                loadingBackground.setVisibility(View.GONE);
                            } else {
                                renderSnapUpPhases(body);
                            }
                        }
                    },
                    new Consumer<BaseDomain>() {
                        @Override
                        public void accept(@NonNull BaseDomain dataResult) throws Exception {
                            showError(dataResult);
                            if (pollTimer != null) {
                                pollTimer.cancel();
                            }
                        }
                    }
            );
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initViews() {
        EventMessage<AuctionListFragment> message = new EventMessage<>(AuctionListFragment.class, "event_add", roomId);
        EventBus.getDefault().post(message);
        appBar = (AppBarLayout) findViewById(R.id.appbarlayout);
        titleBarLayout = (LinearLayout) findViewById(R.id.rlChange);
        shopGroup = (LinearLayout) findViewById(R.id.group_shop);
        backImage = (ImageView) findViewById(R.id.iv_back);
        shareView = (ImageView) findViewById(R.id.iv_share);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        banner = (Banner) findViewById(R.id.commodity_banner);
        specificationsRecycler = (RecyclerView) findViewById(R.id.rv_specifications);
        featureRecycler = (RecyclerView) findViewById(R.id.rv_feature);
        auctionTimeRecycler = (RecyclerView) findViewById(R.id.rv_auctionTime);
        bargainTimeRecycler = (RecyclerView) findViewById(R.id.rv_bargainTime);
        rushTimeRecycler = (RecyclerView) findViewById(R.id.rv_rushTime);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        auctionGroup = (LinearLayout) findViewById(R.id.group_auction);
        signupGroup = (LinearLayout) findViewById(R.id.group_signup);
        rushGroup = (LinearLayout) findViewById(R.id.group_rush);
        countdownGroup = (LinearLayout) findViewById(R.id.group_countdown);
        countTimeText = (TextView) findViewById(R.id.tv_count_time);
        orderPriceText = (TextView) findViewById(R.id.tv_order_price);
        decideText = (TextView) findViewById(R.id.tv_decide);
        shopLogo = (ImageView) findViewById(R.id.iv_shop_logo);
        ziyingText = (TextView) findViewById(R.id.tv_ziying);
        commodityNameText = (TextView) findViewById(R.id.tv_commodity_name);
        commodityPriceText = (TextView) findViewById(R.id.commodity_price);
        oldPriceText = (TextView) findViewById(R.id.commodity_old_price);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        commodityCountText = (TextView) findViewById(R.id.tv_commodity_count);
        activeCountText = (TextView) findViewById(R.id.tv_commodity_active_count);
        auctionActiveGroup = (LinearLayout) findViewById(R.id.group_active_auction);
        bargainActiveGroup = (LinearLayout) findViewById(R.id.group_active_bargain);
        rushActiveGroup = (LinearLayout) findViewById(R.id.group_active_rush);
        specGroup = findViewById(R.id.group_spec);
        activesGroup = (LinearLayout) findViewById(R.id.group_actives);
        followImage = (ImageView) findViewById(R.id.iv_commodity_follow);
        followGroup = (LinearLayout) findViewById(R.id.group_follow);
        rushCountText = (TextView) findViewById(R.id.tv_rush_count);
        hourText = (TextView) findViewById(R.id.tv_hour);
        minuteText = (TextView) findViewById(R.id.tv_minute);
        secondText = (TextView) findViewById(R.id.tv_second);
        nextStepCountText = (TextView) findViewById(R.id.tv_next_step_count);
        stepListView = (ListView) findViewById(R.id.lv_step);
        priceStartText = (TextView) findViewById(R.id.tv_price_start);
        priceIncreaseText = (TextView) findViewById(R.id.tv_price_increase_range);
        priceLimitText = (TextView) findViewById(R.id.tv_price_limit);
        bondText = (TextView) findViewById(R.id.tv_bond);
        bondLabelText = (TextView) findViewById(R.id.tv_bond_text);
        roomPeopleText = (TextView) findViewById(R.id.tv_room_people);
        roomIdText = (TextView) findViewById(R.id.tv_room_id);
        morePeopleText = (TextView) findViewById(R.id.tv_people_more);
        shopInfoView = findViewById(R.id.group_shop_info);
        firstBidderGroup = (RelativeLayout) findViewById(R.id.group1);
        secondBidderGroup = (RelativeLayout) findViewById(R.id.group2);
        thirdBidderGroup = (RelativeLayout) findViewById(R.id.group3);
        avatar1 = (ImageView) findViewById(R.id.iv_portrait1);
        avatar2 = (ImageView) findViewById(R.id.iv_portrait2);
        avatar3 = (ImageView) findViewById(R.id.iv_portrait3);
        bidderPhone1 = (TextView) findViewById(R.id.tv_phone1);
        bidderPhone2 = (TextView) findViewById(R.id.tv_phone2);
        bidderPhone3 = (TextView) findViewById(R.id.tv_phone3);
        bidderPrice1 = (TextView) findViewById(R.id.tv_price1);
        bidderPrice2 = (TextView) findViewById(R.id.tv_price2);
        bidderPrice3 = (TextView) findViewById(R.id.tv_price3);
        bidderRedpack1 = (TextView) findViewById(R.id.tv_redpack1);
        bidderRedpack2 = (TextView) findViewById(R.id.tv_redpack2);
        bidderRedpack3 = (TextView) findViewById(R.id.tv_redpack3);
        serviceGroup = (LinearLayout) findViewById(R.id.ll_service);
        stateText1 = (TextView) findViewById(R.id.tv_state1);
        peopleMoreGroup = (LinearLayout) findViewById(R.id.group_people_more);
        oldHighPriceText = (TextView) findViewById(R.id.tv_bargain_old_high_price);
        perPeopleCountText = (TextView) findViewById(R.id.tv_per_people_count);
        perPriceText = (TextView) findViewById(R.id.tv_per_price);
        bargainHighPriceText = (TextView) findViewById(R.id.tv_bargain_high_price);
        bargainPeopleCountText = (TextView) findViewById(R.id.tv_bargain_people_count);
        bargainPeopleGroup = (LinearLayout) findViewById(R.id.group_bargain_people_count);
        roomInfoGroup = (RelativeLayout) findViewById(R.id.rl_roomInfo);
        auctionLineText = (TextView) findViewById(R.id.tv_line_auction);
        downGroup = (LinearLayout) findViewById(R.id.group_down);
        noDataText = (TextView) findViewById(R.id.tv_nodata);
        backView = findViewById(R.id.group_back);
        titleView = findViewById(R.id.view_title);
        loadingBackground = (ImageView) findViewById(R.id.iv_load_background);
        immersionBar = ImmersionBar.with(this);
        // Default loading dialog. Bids and bookings replace it with a new one before showing.
        loadingDialog = new LoadingDialog(this, R.style.loading);
        switch (commodityType) {
            case 0:
            case 6:
                countdownGroup.setVisibility(View.VISIBLE);
                countTimeText.setVisibility(View.VISIBLE);
                auctionGroup.setVisibility(View.VISIBLE);
                decideText.setText("等待中...");
                initBidderViews();
                // Type 0 loads through the auction detail request and then checks the room. Type 6
                // uses the sign-up detail request and opens the socket directly in its callback.
                if (commodityType == 0) {
                    loadActivityDetail();
                } else {
                    loadBargainDetail(true);
                }
                break;
            case 1:
                countdownGroup.setVisibility(View.VISIBLE);
                countTimeText.setVisibility(View.VISIBLE);
                rushGroup.setVisibility(View.VISIBLE);
                decideText.setText("立即抢购");
                loadRushDetail(true);
                break;
            case 2:
                countdownGroup.setVisibility(View.VISIBLE);
                countTimeText.setVisibility(View.VISIBLE);
                signupGroup.setVisibility(View.VISIBLE);
                decideText.setText("立即报名");
                loadBargainDetail(true);
                break;
            case 3:
            case 4:
                loadCommodityDetail();
                break;
        }
        backImage.setOnClickListener(this);
        shareView.setOnClickListener(this);
        shopGroup.setOnClickListener(this);
        decideText.setOnClickListener(this);
        followGroup.setOnClickListener(this);
        shopInfoView.setOnClickListener(this);
        serviceGroup.setOnClickListener(this);
        backView.setOnClickListener(this);
        specGroup.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Pay dialog, created on first use. Confirming calls payOrder2 with the chosen channel. The
     * title and amount depend on the flow: the sign-up fee for type 2 and the room deposit
     * otherwise, both in yuan.
     */
    private void showPayTypeDialog(long orderIdNumber) {
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(context, new PayTypeDialog.OnConfirmPayClickListener() {
                @Override
                public void onChoosePayType(String str) {
                    payType = str;
                }

                @Override
                public void onConfirmListener() {
                    payOrder2(orderIdNumber, payType);
                }
            });
        }
        payTypeDialog.showDialog();
        if (commodityType == 2) {
            payTypeDialog.setPayTitle(getString(R.string.pay_price_sign_up));
            payTypeDialog.setPrice(MoneyUtils.format2decimal(activityDetail.getApplyFee() * 0.01));
        } else {
            payTypeDialog.setPayTitle(getString(R.string.pay_price_bond));
            payTypeDialog.setPrice(MoneyUtils.format2decimal(roomInfo.getDepositPrice() * 0.01));
        }
    }

    @Override
    protected void onMessageReceived(EventMessage message) {
        // event_refresh reloads a type-0 room from scratch: the socket is closed, the heartbeat
        // stopped, and its timer nulled so that checkRoomValid builds a new one. event_change
        // stores the push payload and opens the pushed room.
        super.onMessageReceived(message);
        if ("event_refresh".equals(message.method)) {
            if (commodityType == 0) {
                closeClient();
                cancelHeartbeatTimer();
                heartbeatTimer = null;
                loadActivityDetail();
            }
        } else if ("event_change".equals(message.method)) {
            pushJson = message.text;
            handlePushChange();
        }
    }

    /**
     * Ignores a repeat of the current tab. Otherwise it jumps to the page without animation and
     * tells that page it is visible.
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
     * Renders a plain product: follow icon, banner, name, prices, merchant card, spec names and
     * activity sessions, then the tabs. It needs non-null specs and labels lists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void renderCommodityDetail(CommodityDetailBean data) {
        followed = data.isFollow();
        updateFollowIcon();
        if (!TextUtils.isEmpty(data.getBannerImageH5())) {
            String[] bannerUrls1 = data.getBannerImageH5().split(",");
            List<String> bannerUrl = Arrays.asList(bannerUrls1);
            bannerUrls = Arrays.asList(bannerUrls1);
            for (int i = 0; i < bannerUrl.size(); i++) {
                bannerUrl.set(i, AppConfig.getPicUrl() + bannerUrl.get(i));
            }
            setBanner(bannerUrl);
        }
        commodityNameText.setText(data.getName());
        CommonUtils.setTextMoney(MoneyUtils.format2decimal(data.getSalePrice() * 0.01), commodityPriceText);
        oldPriceText.setText("¥" + MoneyUtils.format2decimal(data.getMarketPrice() * 0.01));
        shopNameText.setText(data.getMerchantInfo().getName());
        commodityCountText.setText("在售商品  " + data.getMerchantInfo().getSpuCount() + "件");
        activeCountText.setText("今日活动  " + data.getMerchantInfo().getActivityCount() + "场");
        if (TextUtils.isEmpty(data.getMerchantInfo().getLabel())) {
            ziyingText.setVisibility(View.GONE);
        } else {
            ziyingText.setVisibility(View.GONE);
        }
        ImageDisplayUtils.display(this, shopLogo, data.getMerchantInfo().getLogoUrl(), R.mipmap.default_pic_small);
        if (data.getSpecs().size() != 0) {
            for (int i = 0; i < data.getSpecs().size(); i++) {
                featureNames.add(data.getSpecs().get(i).getName());
            }
            setfeature(featureNames);
        } else {
            specGroup.setVisibility(View.GONE);
        }
        data.getLabels().size();
        if (data.getActivityMap() != null) {
            if (data.getActivityMap().getBARGAIN() == null && data.getActivityMap().getDAILY_AUCTION() == null && data.getActivityMap().getSNAP_UP() == null) {
                activesGroup.setVisibility(View.GONE);
            } else {
                setActivityTimes();
            }
        } else {
            activesGroup.setVisibility(View.GONE);
        }
        initViewpager();
    }

    /**
     * Replaces the page with the no-data view. The code midend_common_0001 shows a generic server
     * message; any other code shows the server's text.
     */
    private void showError(BaseDomain dataResult) {
        noDataText.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        loadingBackground.setVisibility(View.GONE);
        if ("midend_common_0001".equals(dataResult.errCode)) {
            noDataText.setText("服务器异常，请稍后再试");
        } else {
            noDataText.setText(dataResult.errMsg);
        }
    }

    /**
     * Moves to the UI thread with runOnUiThread before touching views. A winner always goes to
     * renderRoomInfo. Other users see either a finished room with its prices and bids, or the live
     * room. A failed entry sets status 5.
     */
    private void handleRoomResponse(boolean entered, RoomRespContent content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entered) {
                    if (content.isBidder()) {
                        renderRoomInfo(content);
                    } else {
                        if (content.isFinish()) {
                            auctionFinished = true;
                            stateText1.setText("成交");
                            decideText.setText("活动结束");
                            auctionStatus = 2;
                            priceStartText.setText(MoneyUtils.changeF2Y(content.getData().getStartPrice()));
                            priceIncreaseText.setText(MoneyUtils.changeF2Y(content.getData().getStepPrice()));
                            priceLimitText.setText(MoneyUtils.changeF2Y(content.getData().getLimitPrice()));
                            roomIdText.setText("房间ID:" + content.getData().getRoomId());
                            CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                            if (content.getData().isNeedDeposit()) {
                                bondText.setText(MoneyUtils.changeF2Y(content.getData().getDepositPrice()));
                            } else {
                                bondLabelText.setVisibility(View.GONE);
                                bondText.setVisibility(View.GONE);
                            }
                            offerHistory = content.getOfferHistory();
                            renderBidders();
                            countdownGroup.setVisibility(View.GONE);
                            countTimeText.setText("活动已结束");
                            decideText.setBackgroundColor(Color.GRAY);
                        } else {
                            renderRoomInfo(content);
                        }
                    }
                } else {
                    auctionStatus = 5;
                    decideText.setText("进房失败");
                    decideText.setBackgroundColor(Color.GRAY);
                }
            }
        });
    }

    /**
     * Shows the room prices (changeF2Y converts cents to yuan) and bids, then sets auctionStatus.
     * A winner gets 3 with a pay button. Before the start it is 0 or 4 with a countdown to the
     * start. After the end it is 2. Otherwise it is 1 with a countdown to the extended end when
     * one is set, else to the end time. It reads the roomInfo field, so that must be set first.
     */
    private void renderRoomInfo(RoomRespContent content) {
        if (content != null) {
            priceStartText.setText(MoneyUtils.changeF2Y(content.getData().getStartPrice()));
            priceIncreaseText.setText(MoneyUtils.changeF2Y(content.getData().getStepPrice()));
            priceLimitText.setText(MoneyUtils.changeF2Y(content.getData().getLimitPrice()));
            roomIdText.setText("房间ID:" + content.getData().getRoomId());
            if (content.getData().isNeedDeposit()) {
                bondText.setText(MoneyUtils.changeF2Y(content.getData().getDepositPrice()));
            } else {
                bondLabelText.setVisibility(View.GONE);
                bondText.setVisibility(View.GONE);
            }
            offerHistory = content.getOfferHistory();
            renderBidders();
            if (content.isBidder()) {
                // 竞拍成交者，状态为支付
                auctionStatus = 3;
                auctionFinished = true;
                stateText1.setText("成交");
                decideText.setText("支付" + MoneyUtils.format2decimal(currentPrice * 0.01));
                decideText.setBackgroundColor(Color.RED);
                countdownGroup.setVisibility(View.GONE);
                countTimeText.setText("活动已结束");
            } else {
                long currentTime = System.currentTimeMillis();
                // 判断拍卖活动是否已经开始
                if (currentTime < content.getData().getStartTime()) {
                    // 距离拍卖开始还剩时间
                    if (content.isReserve()) {
                        // 已预约
                        auctionStatus = 4;
                        decideText.setText("已预约");
                        decideText.setBackgroundColor(Color.GRAY);
                    } else {
                        // 可以预约
                        auctionStatus = 0;
                        decideText.setText("预约");
                        decideText.setBackgroundColor(Color.RED);
                    }
                    long diff = content.getData().getStartTime() - currentTime;
                    hoursLeft = (int) (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
                    minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                    secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                    if (auctionTimer == null) {
                        auctionTimer = new Timer();
                    }
                    startCountdowns();
                    CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                    countTimeText.setText("距离开始还剩");
                } else if (currentTime > content.getData().getEndTime()) {
                    // 拍卖已结束
                    auctionFinished = true;
                    auctionStatus = 2;
                    stateText1.setText("成交");
                    countdownGroup.setVisibility(View.GONE);
                    countTimeText.setText("活动已结束");
                    decideText.setBackgroundColor(Color.GRAY);
                    decideText.setText("活动结束");
                    CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                } else {
                    long endTime;
                    // 加时倒计时
                    if (content.getData().getCountDownEndTime() != null && content.getData().getCountDownEndTime() > 0) {
                        endTime = content.getData().getCountDownEndTime();
                    } else {
                        endTime = content.getData().getEndTime();
                    }
                    long diff = endTime - currentTime;
                    hoursLeft = (int) (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
                    minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                    secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                    if (auctionTimer == null) {
                        auctionTimer = new Timer();
                    }
                    startCountdowns();
                    auctionStatus = 1;
                    countTimeText.setText("距离结束还剩");
                    decideText.setBackgroundColor((Color.RED));
                    // Button price: the start price while nobody has bid, the current price at the
                    // cap since no higher bid exists, and otherwise the current price plus the
                    // step.
                    if (currentPrice == roomInfo.getStartPrice()) {
                        if (offerCount > 0) {
                            decideText.setText("出价" + MoneyUtils.format2decimal((currentPrice + stepPrice) * 0.01));
                        } else {
                            decideText.setText("出价" + MoneyUtils.format2decimal(currentPrice * 0.01));
                        }
                    } else if (currentPrice == roomInfo.getLimitPrice()) {
                        decideText.setText("出价" + MoneyUtils.format2decimal(currentPrice * 0.01));
                    } else {
                        decideText.setText("出价" + MoneyUtils.format2decimal((currentPrice + stepPrice) * 0.01));
                    }
                    CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                }
            }
        }
    }

    /**
     * Serves sign-up (type 2) and the type-6 room. The first load renders the page; for type 6
     * with a network it marks the room valid and opens the socket with heartbeats. Poll refreshes
     * only recompute the applicant count and price.
     */
    private void loadBargainDetail(boolean showLoading) {
        if (params != null) {
            params.clear();
            params.put("sessionId", sessionId);
            params.put("skuId", commodityId);
            requestData(false,
                    ApiClientProvider.getBodyDisposable().getBargainCommodityDetail(params),
                    new Consumer<CommodityActivityDetailBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        public void accept(@NonNull CommodityActivityDetailBean body) throws Exception {
                            if (showLoading) {
                                initToolbarLayout();
                                activityDetail = body;
                                initData();
                                loadingBackground.setVisibility(View.GONE);
                                // 竞拍房间建立socket
                                if (commodityType == 6 && AppPrefs.isNetworkConnected(CommodityDetailsActivity.this)) {
                                    roomChecked = true;
                                    lastHeartbeatTime = System.currentTimeMillis();
                                    startSocket();
                                    // 心跳
                                    if (heartbeatTimer == null) {
                                        heartbeatTimer = new Timer();
                                    }
                                    initHeartbeatHandler();
                                    startHeartbeat();
                                }
                            } else {
                                renderApplyCount(body);
                            }
                        }
                    },
                    new Consumer<BaseDomain>() {
                        @Override
                        public void accept(@NonNull BaseDomain dataResult) throws Exception {
                            showError(dataResult);
                            if (pollTimer != null) {
                                pollTimer.cancel();
                            }
                        }
                    }
            );
        }
    }

    private void renderSnapUpPhasesPlaceholderGuard() {
    }

    /**
     * Applies one socket reply or push on the UI thread, chosen by its runtime class. Classes not
     * listed are ignored.
     */
    private <T> void handleBusEvent(T data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Object event = data;
                if (event instanceof NotificationContent) {
                    roomPeopleText.setText("房间人数：" + ((NotificationContent) event).getPeopleCount() + "人");
                    if (((NotificationContent) event).getType() == 1) {
                        showToast(((NotificationContent) event).getMsg());
                    }
                } else if (event instanceof BidInfoSyncContent) {
                    // A new bid resets the countdown to the server's countdown end. Once the
                    // auction is finished, only the price label changes.
                    BidInfoSyncContent bidInfo = (BidInfoSyncContent) event;
                    currentPrice = bidInfo.getBidPrice();
                    if (auctionFinished) {
                        CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                    } else {
                        long currentTime = System.currentTimeMillis();
                        long diff = bidInfo.getCountDownEndTime() - currentTime;
                        hoursLeft = (int) (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
                        minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                        secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                        if (auctionTimer == null) {
                            auctionTimer = new Timer();
                        }
                        startCountdowns();
                        // A bid at the cap price ends the auction on this screen without waiting
                        // for an end push.
                        if (currentPrice == roomInfo.getLimitPrice()) {
                            // 出价达到封顶价，拍卖结束
                            CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                            auctionStatus = 2;
                            decideText.setText("拍卖结束");
                            decideText.setBackgroundColor(Color.GRAY);
                            countdownGroup.setVisibility(View.GONE);
                            countTimeText.setText("活动已结束");
                        } else {
                            long userId = CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getUserId();
                            // After your own bid the price label shows the current price; after
                            // another user's it shows the next bid you would make.
                            if (bidInfo.getUserId() == userId) {
                                CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                            } else {
                                CommonUtils.setTextMoney(MoneyUtils.format2decimal((currentPrice + stepPrice) * 0.01), commodityPriceText);
                            }
                            decideText.setText("出价" + MoneyUtils.format2decimal((currentPrice + stepPrice) * 0.01));
                        }
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SyncAuctionBidRecordVo vo = new SyncAuctionBidRecordVo();
                    vo.setAvatarUrl(bidInfo.getAvatarUrl());
                    vo.setBidPrice(bidInfo.getBidPrice());
                    vo.setPhone(bidInfo.getPhone());
                    vo.setRedPackage(bidInfo.getRedPackage());
                    vo.setUserId(bidInfo.getUserId());
                    // 新出价放在记录最前面
                    Collections.reverse(offerHistory);
                    // With the reversals around it, this append puts the new record first: [A, B]
                    // → [B, A] → [B, A, N] → [N, A, B].
                    offerHistory.add(vo);
                    Collections.reverse(offerHistory);
                    offerCount++;
                    renderBidders();
                } else if (event instanceof OfferRespContent) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (((OfferRespContent) event).isSucceed()) {
                        showToast("出价成功");
                    } else if (((OfferRespContent) event).getType() == 1) {
                        showToast(((OfferRespContent) event).getMsg());
                    }
                } else if (event instanceof BookRespContent) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    BookRespContent bookResp = (BookRespContent) event;
                    // A booking in a deposit room returns an order to pay, which opens the deposit
                    // dialog. Without a deposit the room is booked at once, and the list screen is
                    // told through event_change.
                    if (bookResp.isSucceed()) {
                        if (roomInfo.isNeedDeposit()) {
                            showPayBondDialog(bookResp.getOrderId().longValue());
                            orderId = String.valueOf(bookResp.getOrderId());
                        } else {
                            EventBus.getDefault().post(new EventMessage<>(AuctionListFragment.class, "event_change", roomId, 1));
                            showToast("预约成功");
                            auctionStatus = 4;
                            decideText.setBackgroundColor(Color.GRAY);
                            decideText.setText("已预约");
                        }
                    } else {
                        showToast(bookResp.getMsg());
                    }
                } else if (event instanceof AuctionStartContent) {
                    // At auction start the countdown runs to the room's end time and bidding
                    // opens. The label offers the start price while it is still current.
                    long currentTime = System.currentTimeMillis();
                    long diff = roomInfo.getEndTime() - currentTime;
                    hoursLeft = (int) (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
                    minutesLeft = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
                    secondsLeft = (int) (diff % (60 * 1000)) / 1000;
                    if (auctionTimer == null) {
                        auctionTimer = new Timer();
                    }
                    startCountdowns();
                    auctionStatus = 1;
                    countTimeText.setText("距离结束还剩");
                    decideText.setBackgroundColor(Color.RED);
                    CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                    if (currentPrice == roomInfo.getStartPrice()) {
                        decideText.setText("出价" + MoneyUtils.format2decimal(currentPrice * 0.01));
                    } else {
                        decideText.setText("出价" + MoneyUtils.format2decimal((currentPrice + stepPrice) * 0.01));
                    }
                } else if (event instanceof AuctionEndContent) {
                    auctionFinished = true;
                    stateText1.setText("成交");
                    // The winner's id is compared as text with the stored user id. Your own win
                    // leads to payment; another user's win sets endedByOther, which makes
                    // handleExit force the exit.
                    if (String.valueOf(((AuctionEndContent) event).getUserId())
                            .equals(AppPrefs.getUserId(CommodityDetailsActivity.this))) {
                        // 自己成交
                        auctionStatus = 3;
                        countdownGroup.setVisibility(View.GONE);
                        countTimeText.setText("活动已结束");
                        decideText.setBackgroundColor(Color.RED);
                        decideText.setText("支付" + MoneyUtils.format2decimal(currentPrice * 0.01));
                        CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                    } else {
                        endedByOther = true;
                        auctionStatus = 2;
                        auctionFinished = true;
                        stateText1.setText("成交");
                        countdownGroup.setVisibility(View.GONE);
                        countTimeText.setText("活动已结束");
                        decideText.setBackgroundColor(Color.GRAY);
                        decideText.setText("活动结束");
                        CommonUtils.setTextMoney(MoneyUtils.format2decimal(currentPrice * 0.01), commodityPriceText);
                    }
                } else if (event instanceof ExitRoomRespContent) {
                    // A refused exit opens the dialog that offers a forced exit.
                    if (((ExitRoomRespContent) event).isSucceed()) {
                        closeClient();
                        cancelHeartbeatTimer();
                        finish();
                    } else {
                        showExitDialog();
                    }
                } else if (event instanceof TerminateAuctionContent) {
                    showToast("当前活动已被终止！");
                    finish();
                }
            }
        });
    }

    /**
     * Success and failure are handled the same way: the dialog is dismissed, the socket closed,
     * heartbeats stopped and the screen finished.
     */
    private void handleExitResponse(ExitRoomRespContent content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (content.isSucceed()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    closeClient();
                    cancelHeartbeatTimer();
                    finish();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    closeClient();
                    cancelHeartbeatTimer();
                    finish();
                }
            }
        });
    }

    /**
     * Sign-up price: every full group of perPeople applicants cuts perCutPrice, and the price
     * cannot go below bottomPrice. Example: 25 applicants in groups of 10, with 500 cents per
     * group and a sale price of 9900, give 2 × 500 = 1000 off, shown as 8900. The division
     * truncates, and perPeople must not be zero.
     */
    private void renderApplyCount(CommodityActivityDetailBean body) {
        if (body.getApplyCount() < 1) {
            bargainPeopleGroup.setVisibility(View.GONE);
        } else {
            bargainPeopleGroup.setVisibility(View.VISIBLE);
            bargainPeopleCountText.setText("" + body.getApplyCount());
        }
        long priceChange = (body.getApplyCount() / body.getPerPeople()) * body.getPerCutPrice();
        long nowPrice = body.getSalePrice() - priceChange;
        if (nowPrice < body.getBottomPrice()) {
            bargainHighPriceText.setText(MoneyUtils.format2decimal(body.getBottomPrice() * 0.01));
            CommonUtils.setTextMoney(MoneyUtils.format2decimal(body.getBottomPrice() * 0.01), commodityPriceText);
        } else {
            bargainHighPriceText.setText(MoneyUtils.format2decimal(nowPrice * 0.01));
            CommonUtils.setTextMoney(MoneyUtils.format2decimal(nowPrice * 0.01), commodityPriceText);
        }
    }

    /**
     * 将字符串转为时间戳，精确到毫秒
     */
    private long parseDateTime(String strDate) throws ParseException {
        // Uses the default time zone and throws ParseException for text that does not fit this
        // pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(strDate);
        return date.getTime();
    }

    /**
     * Booking asks for the highest price the user will accept, in yuan, between the start and
     * limit prices. The input is converted to cents by × 100 and truncation (12.5 → 1250), checked
     * against the range and the network, then sent as a booking request whose reply goes to
     * handleBusEvent.
     */
    private void showBookDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_autionbook, null);
        dialog = new CancelOrderDialog(this, 0, 0, inflate, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        EditText ed_money = dialog.getWindow().findViewById(R.id.ed_money);

        if (roomInfo != null) {
            ed_money.setHint("输入您能接受的最高价格(" + MoneyUtils.format2decimal(roomInfo.getStartPrice() * 0.01) + "-" + MoneyUtils.format2decimal(roomInfo.getLimitPrice() * 0.01) + ")");
        }

        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(ed_money.getText().toString())) {
                    showToast("请输入理想价格");
                } else {
                    long targetPrice = Double.valueOf(Double.parseDouble(ed_money.getText().toString()) * 100).longValue();
                    // 金额阈值检查
                    if (targetPrice < roomInfo.getStartPrice() || targetPrice > roomInfo.getLimitPrice()) {
                        showToast("请输入合理的金额");
                        return;
                    }
                    // 检查网络
                    if (!AppPrefs.isNetworkConnected(CommodityDetailsActivity.this)) {
                        showToast("请连接网络");
                        return;
                    }
                    dialog.dismiss();
                    loadingDialog = new LoadingDialog(CommodityDetailsActivity.this, R.style.loading);
                    loadingDialog.show();
                    BookReqContent content = new BookReqContent();
                    content.setTargetPayAmount(targetPrice);
                    ClientHolder.getClient().sendReq(content, new RespHandler<BookRespContent>() {
                        @Override
                        public void resp(BookRespContent content, ChannelHandlerContext ctx) {
                            handleBusEvent(content);
                        }
                    });
                }
            }
        });
    }

    private void startActivityCountdowns() {
        // Sets a new snap-up handler and adds a 1 s task to activityTimer, which must exist.
        initActivityHandler();
        startActivityTimer();
    }

    private void startSocket() {
        connectClient();
    }

    /**
     * Needs applyCountdownTimer to exist and applyCountdownHandler to be set, as
     * startApplyCountdowns arranges.
     */
    private void startApplyCountdownTimer() {
        // 倒计时线程，定时给Handler发信息，让它刷新倒计时
        TimerTask applyTask = new TimerTask() {
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                applyCountdownHandler.sendMessage(message);
            }
        };
        // 0秒后开始，每隔1000ms执行一次
        applyCountdownTimer.schedule(applyTask, 0, 1000);
    }

    /**
     * Needs activityTimer to exist and activityHandler to be set, as startActivityCountdowns
     * arranges.
     */
    private void startActivityTimer() {
        // 倒计时线程，定时给Handler发信息，让它刷新倒计时
        TimerTask activityTask = new TimerTask() {
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                activityHandler.sendMessage(message);
            }
        };
        // 0秒后开始，每隔1000ms执行一次
        activityTimer.schedule(activityTask, 0, 1000);
    }

    /**
     * Asks the server whether the room is still valid. If it is not, the screen shows stored
     * history and an ended state with the room details hidden. If it is and the network is up, the
     * socket and heartbeats start.
     */
    private void checkRoomValid() {
        params = new TreeMap<>();
        params.put("id", roomId);
        requestData(false, ApiClientProvider.getBodyDisposable().checkRoom(params), new Consumer<Boolean>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                roomChecked = aBoolean;
                if (!roomChecked) {
                    // 拉取房间历史出价
                    loadAuctionHistory();
                    decideText.setText("活动结束");
                    decideText.setBackgroundColor(Color.GRAY);
                    auctionStatus = 2;
                    roomInfoGroup.setVisibility(View.GONE);
                    auctionLineText.setVisibility(View.GONE);
                    roomPeopleText.setVisibility(View.GONE);
                    roomIdText.setVisibility(View.GONE);
                    downGroup.setVisibility(View.GONE);
                } else {
                    // 检查网络
                    if (!AppPrefs.isNetworkConnected(CommodityDetailsActivity.this)) {
                        return;
                    }
                    startSocket();
                    lastHeartbeatTime = System.currentTimeMillis();
                    // 心跳
                    if (heartbeatTimer == null) {
                        heartbeatTimer = new Timer();
                    }
                    initHeartbeatHandler();
                    startHeartbeat();
                }
            }
        }, new Consumer<BaseDomain>() {
            @Override
            public void accept(@NonNull BaseDomain baseDomain) throws Exception {
                showToast(baseDomain.errMsg);
            }
        });
    }

    /**
     * Cancelling is final, so callers that resume later create a new Timer.
     */
    private void cancelHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
    }

    /**
     * Closes the client field through Closeable. IO errors are only printed.
     */
    private void closeClient() {
        Closeable closeable = client;
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unfollows the SPU with the same id choice as followCommodity. Only the success callback is
     * supplied here.
     */
    private void unfollowCommodity() {
        params.clear();
        params.put("spuId", activityDetail != null ? activityDetail.getSpuId() : commodityId);
        requestData(true,
                ApiClientProvider.getBodyDisposable().unFollowGoods(params),
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        followed = false;
                        updateFollowIcon();
                        showToast("已取消收藏");
                    }
                });
    }

    /**
     * Builds the socket client and connects. sessionId and commodityId must be numeric because
     * they are parsed as longs first. Incoming messages arrive in inLog; init or connect errors
     * are only printed.
     */
    private void connectClient() {
        long sessionIdNumber = Long.parseLong(sessionId);
        long skuIdNumber = Long.parseLong(commodityId);
        try {
            client = new SimpleClient(new LogCapable() {
                @Override
                public void outLog(com.smile.mall.client.msg.Message message) {
                }

                // The server opens with an auth request. The client answers with the stored token
                // and the message's flow number as ack, then enters the room by room id when
                // known, else by SKU and session. Sync pushes go to handleBusEvent.
                @Override
                public void inLog(com.smile.mall.client.msg.Message message) {
                    Content data = message.getData();
                    if (data instanceof AuthReqContent) {
                        AuthRespContent authRespContent = new AuthRespContent();
                        authRespContent.setToken(AppPrefs.getToken(CommodityDetailsActivity.this));
                        authRespContent.setAckNo(message.getFlowNo());
                        ClientHolder.getClient().sendResp(authRespContent);
                        if (!TextUtils.isEmpty(roomId)) {
                            // 有房间号时按房间号进入
                            long id = Long.parseLong(roomId);
                            sendRequest(id);
                        } else {
                            // 否则按商品和场次进入
                            sendSkuRequest(skuIdNumber, sessionIdNumber);
                        }
                    } else if (data instanceof NotificationContent) {
                        handleBusEvent(data);
                    } else if (data instanceof BidInfoSyncContent) {
                        handleBusEvent(data);
                    } else if (data instanceof AuctionEndContent) {
                        handleBusEvent(data);
                    } else if (data instanceof AuctionStartContent) {
                        handleBusEvent(data);
                    } else if (data instanceof CommonRespContent) {
                        // Any CommonRespContent counts as a sign of life and refreshes
                        // lastHeartbeatTime.
                        lastHeartbeatTime = System.currentTimeMillis();
                    } else if (data instanceof TerminateAuctionContent) {
                        handleBusEvent(data);
                    }
                }

                // A connection error marks the room disconnected (6), so the button asks the user
                // to leave and re-enter.
                @Override
                public void exceptionCatch(Throwable throwable) {
                    auctionStatus = 6;
                    decideText.setText("断开连接");
                    decideText.setBackgroundColor(Color.GRAY);
                }

                @Override
                public void tipLog(String s) {
                    LogUtils.e("message" + s);
                }

                // Unregistering also marks the room disconnected, without changing the button.
                @Override
                public void unregister() {
                    auctionStatus = 6;
                }
            });
            client.init(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // Host and port come from AppConfig; the port text is parsed as an integer.
            connect(AppConfig.getHost(), Integer.valueOf(AppConfig.getPort()));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    private String padTwoDigits(long value) {
        if (value >= 10L) {
            return "" + value;
        }
        return "0" + value;
    }

    /**
     * 测量ListView所有列表项的总高度
     */
    private int measureListHeight(Adapter adapter, ListView listView) {
        int totalHeight = 0;//测量的总高度
        View listItem;//列表项视图
        //遍历列表项，累加高度
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is inflated fresh, with no recycled view, before it is measured.
            listItem = adapter.getView(i, null, listView);
            //开启对列表项布局文件的测量，否则listItem高为0
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();//累加的关键代码
        }
        return totalHeight;
    }

    /**
     * Opens a bottom popup for picking specs and quantity on a multi-SKU product. It resets the
     * match flag, quantity and the selection slots, fills the header from the product, attaches
     * SpecRecycleAdapter, and dims the window until the popup is dismissed.
     */
    private void showSpecPopup(CommodityDetailBean detail) {
        View view = LayoutInflater.from(this).inflate(R.layout.choosespec, null);
        specPopup = new PopupWindow(view, -1, -2, true);
        specPopup.setContentView(view);
        TextView pricex = (TextView) view.findViewById(R.id.tv_pop_price);
        TextView codex = (TextView) view.findViewById(R.id.tv_pop_commodity_code);
        ImageView closex = (ImageView) view.findViewById(R.id.iv_close);
        TextView reduce = (TextView) view.findViewById(R.id.tv_reduce);
        TextView amount = (TextView) view.findViewById(R.id.tv_amount);
        TextView plus = (TextView) view.findViewById(R.id.tv_plus);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        ImageView image = (ImageView) view.findViewById(R.id.iv_comodity_spec);
        RecyclerView specs = (RecyclerView) view.findViewById(R.id.rv_specs);
        skuMatched = false;
        quantity = 1;
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit applies here; stock is checked only on confirm.
                quantity = ++quantity;
                amount.setText(String.valueOf(quantity));
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity > 1) {
                    quantity = --quantity;
                    amount.setText(String.valueOf(quantity));
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm checks again: every row must be chosen and a match must have been seen.
                // It then orders the first matching SKU only if its stock is above 0. In every
                // other case the popup stays open with a toast.
                boolean arrayFulfilled = true;
                for (int i = 0; i < selectedProperties.length; i++) {
                    if (selectedProperties[i].equals("")) {
                        arrayFulfilled = false;
                    }
                }
                if (arrayFulfilled) {
                    if (skuMatched) {
                        boolean matched = false;
                        for (int i = 0; i < detail.getSkuList().size(); i++) {
                            for (int j = 0; j < selectedProperties.length; j++) {
                                if (detail.getSkuList().get(i).getProperties().contains(selectedProperties[j])) {
                                    matched = true;
                                } else {
                                    matched = false;
                                    break;
                                }
                            }
                            if (matched) {
                                // 跳转确认订单
                                if (detail.getSkuList().get(i).getStock() > 0) {
                                    startConfirmOrder(detail.getMerchantInfo().getName(),
                                            detail.getName(), detail.getSkuList().get(i).getImageUrls(),
                                            detail.getSkuList().get(i).getSalePrice(),
                                            quantity,
                                            detail.getSkuList().get(i).getId(),
                                            null,
                                            null,
                                            null);
                                    specPopup.dismiss();
                                } else {
                                    Toast.makeText(CommodityDetailsActivity.this, "库存不足，请重新选择", Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        }
                    } else {
                        Toast.makeText(CommodityDetailsActivity.this, "暂无此商品，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CommodityDetailsActivity.this, "请完成规格选择", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Reset before the adapter is bound, so the listener's slots line up with the spec rows.
        selectedProperties = new String[detail.getSpecs().size()];
        for (int i = 0; i < detail.getSpecs().size(); i++) {
            selectedProperties[i] = "";
        }

        // The logo comes first. Without a logo, the first banner path is used as is, without the
        // picture host prefix.
        if (!detail.getLogoUrl().equals("")) {
            loadImage(image, AppConfig.getPicUrl() + detail.getLogoUrl());
        } else {
            String[] imageUrls = detail.getBannerImageH5().split(",");
            if (imageUrls != null) {
                loadImage(image, imageUrls[0]);
            }
        }
        CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal(detail.getSalePrice() * 0.01), pricex);
        closex.setOnClickListener(v -> specPopup.dismiss());
        specs.setAdapter(new SpecRecycleAdapter(detail.getSpecs(), detail, image, codex, pricex, sure));
        specs.setLayoutManager(new GridLayoutManager(this, 1));
        View rootview = getWindow().getDecorView();
        specPopup.setAnimationStyle(R.style.contextMenuAnim);
        specPopup.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // Dims the activity window while the popup is up; dismissal restores full opacity.
        setWindowAlpha(0.618f);
        specPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        specPopup.showAsDropDown(view);
    }

    /**
     * Opens the image preview at the tapped position.
     */
    private void previewImages(List<String> urls, int position) {
        PlusImageActivity.startActivity(this, position, 1, urls);
    }

    /**
     * Creates an application of the given activity type for this session and SKU. A free
     * application marks the user as registered at once. A paid one returns an order id and opens
     * the pay dialog.
     */
    private void applyActivity(String type) {
        params.clear();
        params.put("activityType", type);
        params.put("sessionId", sessionId);
        params.put("skuId", commodityId);
        requestData(true, ApiClientProvider.getBodyDisposable().createActivity(params), new Consumer<String>() {
            @Override
            public void accept(@NonNull String body) throws Exception {
                // 免费报名直接标记为已报名，否则返回订单号去支付
                if (activityDetail.getApplyFee() == 0) {
                    decideText.setText("已报名");
                    decideText.setBackgroundColor(Color.GRAY);
                    signupPaid = true;
                } else {
                    orderId = body;
                    // A paid application returns the order id as text, which must parse as a long.
                    long orderIdNumber = Long.parseLong(body);
                    showPayTypeDialog(orderIdNumber);
                }
            }
        });
    }

    /**
     * 支付订单
     */
    private void payOrder2(long orderId, String paymentMethod) {
        params.clear();
        params.put("orderId", orderId + "");
        params.put("paymentMethod", paymentMethod);
        requestData(true,
                ApiClientProvider.getBodyDisposable().payOrder(params),
                new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String charge) throws Exception {
                        // The server's charge string is handed to Pingpp, and the result comes
                        // back in onActivityResult.
                        Pingpp.createPayment(CommodityDetailsActivity.this, charge);
                    }
                });
    }

    /**
     * Opens order confirmation. The SPU id comes from activityDetail when that has loaded and is
     * the item id otherwise, and the flow type is passed on.
     */
    private void startConfirmOrder(String merchantName,
                                   String skuName,
                                   String imageUrls,
                                   long price,
                                   int quantity,
                                   String skuId,
                                   String session,
                                   String rebate,
                                   String orderId) {
        ConfirmOrderActivity.startActivity(this,
                merchantName,
                skuName, imageUrls,
                price,
                quantity,
                skuId,
                activityDetail != null ? activityDetail.getSpuId() : commodityId,
                session, rebate, orderId, commodityType);
    }

    /**
     * Changes the whole activity window's opacity, from 0 (transparent) to 1 (opaque).
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * True when both strings have equal length and every character of pattern appears somewhere in
     * pool. Repeats are not counted: "aab" against "abc" is true, while "abd" against "abc" is
     * false.
     */
    private Boolean containsAllChars(String pattern, String pool) {
        if (pool.length() != pattern.length())
            return false;

        for (String s : pattern.split(""))
            if (!pool.contains(s))
                return false;

        return true;
    }

    /**
     * Loads the URL into the view through ImageDisplayUtils with its default options.
     */
    private void loadImage(ImageView image, String url) {
        ImageDisplayUtils.display(this, image, url);
    }

    /**
     * Maps the flow type to an activity type code: 0 and 6 to DAILY_AUCTION, 1 to SNAP_UP, 2 to
     * BARGAIN, and anything else to FIXED_PRICE.
     */
    private String getActivityType(int commodityType) {
        switch (commodityType) {
            case 0:
                return "DAILY_AUCTION";
            case 1:
                return "SNAP_UP";
            case 2:
                return "BARGAIN";
            case 6:
                return "DAILY_AUCTION";
            default:
                return "FIXED_PRICE";

        }
    }
}
