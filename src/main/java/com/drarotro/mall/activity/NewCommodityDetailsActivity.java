/*
 * Shows one product's detail page. The spu id from the launching intent drives requests through
 * CommodityPresenter, and its callbacks fill a single scrolling list: a header with the banner,
 * prices, labels, parameters, group-buy PK rooms and up to two comments, then the detail images as
 * items. Each resume and each pull-to-refresh clears the room lists and timers, then refetches
 * comments and detail. The detail callback runs initData, which requests PK rooms and, when logged
 * in, a coupon. Buttons lead to login checks, sharing, following, customer service, PK room web
 * pages and ConfirmOrderActivity, whose order type code comes from the activity type, the launch
 * couponType and the SKU count.
 */
package com.drarotro.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.CommentListBean;
import com.drarotro.mall.bussness.bean.CommodityCouponBean;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;
import com.drarotro.mall.bussness.bean.ParamsBean;
import com.drarotro.mall.bussness.bean.home.HomePagerAdBean;
import com.drarotro.mall.bussness.utils.ShopAttrDialog;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.ImageUtils;
import com.drarotro.mall.bussness.utils.ScreenUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.presenter.CommodityPresenter;
import com.drarotro.mall.view.CommodityDetailView;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.drarotro.mall.ui.adapter.CommentListAdapter;
import com.drarotro.mall.ui.adapter.DetailPkRoomAdapter;
import com.drarotro.mall.ui.adapter.ParameterAdapter;
import com.drarotro.mall.ui.adapter.ProductDetailImgAdapter;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.SingleLineFlowLayout;
import com.drarotro.mall.widget.SpacesItemDecoration;
import com.drarotro.mall.widget.dialog.PkRoomDialog;
import com.drarotro.mall.widget.dialog.ProductLablesDialog;
import com.drarotro.mall.widget.dialog.ProductParamsDialog;
import com.drarotro.mall.widget.dialog.ShareDialog;
import com.drarotro.mall.widget.dialog.ThreeFreeOneDescDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 商品详情
 */
public class NewCommodityDetailsActivity extends BaseActivity<CommodityPresenter> implements CommodityDetailView, View.OnClickListener {
    @BindView(R.id.rv_detail_Img)
    RecyclerView rvDetailImg;
    private LoadingProgress loadingProgress;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Inflated in initViews and added as the header of detailImgAdapter, so the banner, price,
     * room, comment and parameter blocks scroll together with the detail images; bindViews finds
     * all of its widgets, so it must be inflated first.
     */
    private View headerView;
    /**
     * Footer of detailImgAdapter, added after the header in initViews; it stays below the last
     * detail image.
     */
    private View priceDescView;
    @BindView(R.id.ll_buy_by_activity)
    LinearLayout llBuyByActivity;
    @BindView(R.id.group_back)
    ImageView group_back;
    /**
     * Read from the extra_id extra in shouldLoadData and sent with the comment, detail, coupon,
     * room and collect requests; it is also placed in the share page path.
     */
    private String spuId;//商品id
    private ProductDetailImgAdapter detailImgAdapter;
    /**
     * Starts empty in initViews and is replaced in setupDetailImages by the comma-split detail
     * image string; it is passed to PlusImageActivity on item click.
     */
    private List<String> detailImages;
    DetailPkRoomAdapter pkRoomAdapter;
    /**
     * Backs pkRoomAdapter in the header: the first page of rooms from loadThreeOneList (pageSize
     * 2), or one placeholder marked nodata when the response reports zero rooms;
     * startPKRoomSuccess, goGroupWorkSuccess and resetPage clear it.
     */
    private List<CommodityThreeOneBean.ListBean> pkRoomList;
    /**
     * Backs the adapter inside pkRoomDialog and grows by one page per getAllPKListSuccess call;
     * resetPage empties it, so the next check-all click fetches from page 1 again.
     */
    private List<CommodityThreeOneBean.ListBean> dialogPkRoomList;
    DetailPkRoomAdapter dialogPkRoomAdapter;
    RecyclerView pkRoomRecyclerView;
    /**
     * Starts empty and is replaced in setupBanner by the comma-split banner string; shareProduct
     * uses its first entry as the share thumbnail and shows a toast when it is empty.
     */
    private List<String> bannerImages;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.v_data_wrong_title)
    View v_data_wrong_title;
    /**
     * Holds at most two comments, because loadCommentList asks for pageSize 2 and
     * getCommentListSuccess trims to two.
     */
    private List<CommentListBean> comments;
    private CommentListAdapter commentAdapter;
    RecyclerView commentRecyclerView;
    @BindView(R.id.view_status)
    View viewStatus;
    /**
     * Visible parameter rows, capped at four by setupParams; the full list is shown through
     * ProductParamsDialog.
     */
    private List<ParamsBean> params2;
    @BindView(R.id.rlChange)
    View rlChangeTitle;
    @BindView(R.id.ll_buy_alone)
    LinearLayout llBuyAlone;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    ParameterAdapter parameterAdapter;
    RecyclerView parameterRecyclerView;
    @BindView(R.id.iv_load_background)
    ImageView iv_load_background;
    @BindView(R.id.group_follow)
    LinearLayout groupFollow;
    @BindView(R.id.group_shop)
    LinearLayout groupShop;

    @BindView(R.id.iv_commodity_follow)
    ImageView ivCommodityFollow;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;//优惠券
    View threeOneCheckAllView;
    View threeOneFreeLogoView;
    View commentCheckAllView;
    View labelsView;
    View parameterCheckAllView;
    /**
     * Page counter for the all-rooms dialog: resetPage sets it to 1, and getAllPKListSuccess
     * increments it after each page, so the next load-more asks for the following page.
     */
    private int pageNo = 1;
    /**
     * Taken from the detail in initData; a size of 1 sends buyAlone and buyByActivity straight to
     * the order screen, while any other size opens ShopAttrDialog.
     */
    private Map<String, NewCommodityDetailBean.SkuMapBean> skuMap;
    //商品详情信息
    private NewCommodityDetailBean commodityDetail;
    private ProductParamsDialog paramsDialog;
    private ProductLablesDialog labelsDialog;
    /**
     * Set only through updateFollowIcon, from the detail's follow flag or from the collect/cancel
     * callbacks; it is sent with collect requests and passed to CommentListActivity.
     */
    private boolean isFollowed;
    /**
     * Coupon discount in the same units as the SKU prices; getCouponSuccess sets it, and resetPage
     * or a null coupon set it back to 0. It is added to activity orders but never to solo
     * purchases.
     */
    private long couponAmount = 0;

    /**
     * The two extras are read back in shouldLoadData: extra_id becomes spuId and event_add becomes
     * couponType, which later picks the coupon scene and the order type.
     */
    public static void startActivity(Activity activity, String spuId, String couponType) {
        Intent intent = new Intent(activity, NewCommodityDetailsActivity.class);
        intent.putExtra("extra_id", spuId);
        intent.putExtra("event_add", couponType);
        activity.startActivity(intent);
    }

    /**
     * Starts the first comment and detail requests; onResume also calls loadData, after resetPage.
     */
    @Override
    protected void initListener() {
        loadData();
    }

    /**
     * Also called from getCommodityDetailSuccess after commodityDetail is assigned; the null check
     * leaves the page untouched if it runs before any detail has arrived.
     */
    @Override
    protected void initData() {
        if (commodityDetail != null) {
            skuMap = commodityDetail.getSkuMap();
            // Three-free-one products show the PK room block and fetch its first rooms; for other
            // types the layer is not made visible here.
            if ("THREE_FREE_ONE".equals(commodityDetail.getDefaultSku().getActivityType())) {
                threeOneLayer.setVisibility(View.VISIBLE);
                loadThreeOneList();
            }
            // A coupon is requested only for a logged-in user; the flag tells loadCoupon which
            // scene to use when no couponType came with the intent.
            if (AppPrefs.getLoginState(this)){
                if ("THREE_FREE_ONE".equals(commodityDetail.getDefaultSku().getActivityType())){
                    loadCoupon(true);
                }else {
                    loadCoupon(false);
                }
            }
            bindPriceInfo();
            setupParams();
            if (!TextUtils.isEmpty(commodityDetail.getBannerImageH5())) {
                setupBanner();
            }
            setupDetailImages();
            updateFollowState();
            // The same activity type picks the header logo and the activity button label: other
            // types hide the three-free-one logo and read as a group purchase.
            if (!"THREE_FREE_ONE".equals(commodityDetail.getDefaultSku().getActivityType())) {
                threeOneFreeLogoView.setVisibility(View.GONE);
                tvActivityType.setText("拼团购买");
            } else {
                tvActivityType.setText("发起3免1");
            }
            // Prices are multiplied by 0.01 before two-decimal formatting, so an activity price of
            // 1999 shows as 19.99; this header text has no currency sign, unlike the bottom bar
            // prices.
            CommonUtils.setTextMoney(MoneyUtils.format2decimal(commodityDetail.getDefaultSku().getActivityPrice()*0.01), priceText);
            setupLabels();

        }
    }

    /**
     * Looked up in bindViews from the header; initData and getThreeOneFreeSuccess make it visible.
     */
    private Layer threeOneLayer;
    SpacesItemDecoration spacesItemDecoration;

    @Override
    public void getCommentListSuccess(List<CommentListBean> data) {
        // An empty or null list is handled the same way as a failure: count 0 and the empty
        // header.
        if (data!=null&&data.size()>0){
            commentNumText.setText("商品评价" + "（" + data.get(0).getTotalRows() + "）");
            // The total comes from the first item's totalRows, not from the list size. For
            // example, totalRows 7 shows "商品评价（7）", keeps the first two entries and enables the
            // check-all row; totalRows 2 keeps every entry and hides it.
            if (data.get(0).getTotalRows() <= 2) {
                comments = data.subList(0, data.size());
                commentCheckAllText.setVisibility(View.GONE);
                commentCheckAllView.setClickable(false);
            }else{
                comments = data.subList(0, 2);
                commentCheckAllText.setVisibility(View.VISIBLE);
                commentCheckAllView.setClickable(true);
            }
            commentAdapter.setNewData(comments);
            // Removes the empty placeholder that an earlier failed or empty load may have added,
            // so it does not sit above real comments after a refresh.
            commentAdapter.removeHeaderView(commentEmptyView);
        }else{
            getCommentListFail();
        }
    }

    @Override
    public void getCommentListFail() {
        commentNumText.setText("商品评价"+ "（0）");
        commentCheckAllText.setVisibility(View.GONE);
        commentCheckAllView.setClickable(false);
        // The header count check keeps repeated failures, such as a refresh after an empty result,
        // from stacking several empty views.
        if (commentAdapter.getHeaderLayoutCount() <= 0) {
            commentAdapter.addHeaderView(commentEmptyView);
        }
    }

    @Override
    public void getThreeOneFreeSuccess(CommodityThreeOneBean response) {
        // The layer is shown for any response, including an empty one, so the zero-room
        // placeholder can appear.
        threeOneLayer.setVisibility(View.VISIBLE);
        if (response!=null&&response.getRooms()!=0){
            // With fewer than three rooms the whole returned list is shown and check-all is
            // hidden. From three rooms on, only the first two entries are kept and check-all opens
            // the paged dialog; for example, 5 rooms shows two rows and "5个房间PK拼团，可直接参与".
            if (response.getRooms() < 3) {
                checkAllText.setVisibility(View.GONE);
                pkRoomList = response.getList();
                threeOneDescribeText.setText(response.getRooms() + "个房间PK拼团，可直接参与");
            } else {
                checkAllText.setVisibility(View.VISIBLE);
                pkRoomList = response.getList().subList(0, 2);
                threeOneDescribeText.setText(response.getRooms() + "个房间PK拼团，可直接参与");
            }
        }else {
            // No rooms: a single bean with nodata set is added, so the adapter can draw an
            // empty-state row instead of nothing.
            checkAllText.setVisibility(View.GONE);
            CommodityThreeOneBean.ListBean listBean = new CommodityThreeOneBean.ListBean();
            listBean.setNodata(true);
            pkRoomList.add(listBean);
            threeOneDescribeText.setText("0个房间PK拼团，可直接参与");
        }
        pkRoomAdapter.setNewData(pkRoomList);
    }

    /**
     * Called after loadCoupon; a null body counts as no coupon and clears the discount.
     */
    @Override
    public void getCouponSuccess(CommodityCouponBean data) {
        coupon = data;
        if (coupon!=null){
            couponAmount = coupon.getAmount();
            tvCoupon.setVisibility(View.VISIBLE);
            long price = commodityDetail.getDefaultSku().getActivityPrice();
            // Replaces the activity price set in bindPriceInfo with the price after the coupon,
            // never below zero. Example: activity price 5000 and coupon 1200 gives 3800, shown as
            // ¥38.00; a 6000 coupon on the same price gives ¥0.00.
            CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal((commodityDetail.getDefaultSku().getActivityPrice() > coupon.getAmount() ? commodityDetail.getDefaultSku().getActivityPrice() - coupon.getAmount() : 0) * 0.01), tvBuyActivityPrice);
        }else {
            tvCoupon.setVisibility(View.GONE);
            couponAmount = 0;
        }
    }

    /**
     * Handles both the first page (opened from check-all) and later pages (from the dialog's
     * load-more listener).
     */
    @Override
    public void getAllPKListSuccess(List<CommodityThreeOneBean.ListBean> data, boolean isLoadMore) {
        // pageNo is advanced before anything else, so the next loadPkList from the dialog asks for
        // the page after this one.
        pageNo++;
        if (!isLoadMore) {
            // The first page creates and shows the dialog before the setNoMoreData calls below,
            // which need pkRoomDialog to exist; for load-more pages the dialog already exists
            // because they are triggered from it.
            showPkRoomDialog();
        }
        // A page of 10 or more rooms, the size loadPkList requests, means another page may exist;
        // a shorter or null page turns off further load-more.
        if (data!=null&&data.size()>=10){
            pkRoomDialog.setNoMoreData(false);
        }else {
            pkRoomDialog.setNoMoreData(true);
        }
        // Pages are appended, so the dialog holds every page loaded since the last resetPage.
        if (data != null) {
            dialogPkRoomList.addAll(data);
        }
        dialogPkRoomAdapter.setNewData(dialogPkRoomList);
    }

    /**
     * Hides the placeholder background before initData fills the page from the new detail.
     */
    @Override
    public void getCommodityDetailSuccess(NewCommodityDetailBean data) {
        commodityDetail = data;
        iv_load_background.setVisibility(View.GONE);
        initData();
    }

    /**
     * The server message is shown in the no-data text, and the back button is made visible so the
     * user can leave the page.
     */
    @Override
    public void getCommodityDataFail(String msg) {
        tv_nodata.setVisibility(View.VISIBLE);
        iv_load_background.setVisibility(View.GONE);
        v_data_wrong_title.setVisibility(View.VISIBLE);
        group_back.setVisibility(View.VISIBLE);
        tv_nodata.setText(msg);
    }

    /**
     * Starting a room or joining one changes the room list, so the header rooms are emptied and
     * the first page is fetched again.
     */
    @Override
    public void startPKRoomSuccess(String data) {
        pkRoomList.clear();
        loadThreeOneList();
    }

    @Override
    public void goGroupWorkSuccess(String data) {
        pkRoomList.clear();
        loadThreeOneList();
    }

    @Override
    public void cancelCollectSuccess() {
        showToast("已取消收藏");
        updateFollowIcon(false);
    }

    @Override
    public void collectCommoditySuccess() {
        showToast("收藏成功");
        updateFollowIcon(true);
    }

    /**
     * Stops the pull-to-refresh animation started by the srlRefresh listener.
     */
    @Override
    public void refreshFinish() {
        srlRefresh.finishRefresh();
    }

    @Override
    public void showOrHideLoading(boolean show) {
        toggleLoading(show, loadingProgress);
    }

    /**
     * Ends the dialog's load-more state; it assumes pkRoomDialog has already been created by a
     * first page.
     */
    @Override
    public void stopLoadMore() {
        pkRoomDialog.loadFinish();
    }

    @Override
    public void goBetSuccess(String data) {

    }

    @Override
    public void goPKSuccess(String data) {

    }

    private TextView groupPriceText;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView saleNumText;
    private TextView nameText;
    private TextView checkAllText;
    private TextView threeOneDescribeText;
    private View commentEmptyView;
    private SingleLineFlowLayout labelsLayout;
    private Banner<String, BannerImageAdapter<String>> banner;
    private TextView commentNumText;
    private TextView commentCheckAllText;
    @BindView(R.id.tv_activity_type)
    TextView tvActivityType;
    @BindView(R.id.tv_buy_activity_price)
    TextView tvBuyActivityPrice;
    @BindView(R.id.tv_buy_alone_price)
    TextView tvBuyAlonePrice;

    /**
     * Assigns every header widget from headerView and attaches this activity as the click
     * listener; the ids handled here are the ones dispatched by onClick.
     */
    private void bindViews() {
        banner = headerView.findViewById(R.id.commodity_banner);
        groupPriceText = headerView.findViewById(R.id.tv_group_price);
        priceText = headerView.findViewById(R.id.tv_commodity_price);
        oldPriceText = headerView.findViewById(R.id.tv_commodity_old_price);
        saleNumText = headerView.findViewById(R.id.tv_have_sale_num);
        nameText = headerView.findViewById(R.id.commodity_name);
        threeOneCheckAllView = headerView.findViewById(R.id.rl_three_one_check_all_click);
        threeOneFreeLogoView = headerView.findViewById(R.id.ll_three_one_free_logo_click);
        commentCheckAllView = headerView.findViewById(R.id.rl_comment_check_all_click);
        labelsView = headerView.findViewById(R.id.ll_labels);
        parameterCheckAllView = headerView.findViewById(R.id.ll_parameter_check_all_click);
        commentCheckAllText = headerView.findViewById(R.id.tv_comment_check_all);
        labelsLayout = headerView.findViewById(R.id.fl_lables);
        pkRoomRecyclerView = headerView.findViewById(R.id.rv_pk_room);
        parameterRecyclerView = headerView.findViewById(R.id.rv_parameter);
        commentNumText = headerView.findViewById(R.id.tv_comment_num);
        commentRecyclerView = headerView.findViewById(R.id.rv_detail_comment_list);
        threeOneLayer = headerView.findViewById(R.id.lay_three_one);
        checkAllText = headerView.findViewById(R.id.tv_check_all);
        threeOneDescribeText = headerView.findViewById(R.id.tv_three_one_describe);
        checkAllText.setOnClickListener(this);
        threeOneFreeLogoView.setOnClickListener(this);
        commentCheckAllView.setOnClickListener(this);
        labelsView.setOnClickListener(this);
        parameterCheckAllView.setOnClickListener(this);
    }

    private PkRoomDialog pkRoomDialog;

    /**
     * Reads both intent extras. An empty spu id shows a toast, finishes the activity and returns
     * false, so no data is loaded.
     */
    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        spuId = intent.getStringExtra("extra_id");
        couponType = intent.getStringExtra("event_add");
        LogUtils.d("优惠券类型"+couponType);
        if (TextUtils.isEmpty(spuId)) {
            showToast("商品信息有误，请重试");
            finish();
            return false;
        }
        return true;
    }

    /**
     * Makes the status bar translucent before the layout is set; initViews then sizes viewStatus
     * to the status bar height so the content is pushed below it.
     */
    @Override
    protected void initLayout() {
        StatusBarUtils.statusBarTranslucent(this);

        setContentView(R.layout.activity_new_commodity_details);
    }

    @Override
    protected void initViews() {
        ScreenUtils.setViewHeight(viewStatus, StatusBarUtils.getStatusBarHeight(this));
        // The header, footer and empty comment views are inflated without a parent; they are later
        // attached to the adapters as header, footer or header again.
        headerView = View.inflate(this, R.layout.new_commodity_commen, null);
        priceDescView = View.inflate(this, R.layout.item_detail_price_desc, null);
        commentEmptyView = View.inflate(this, R.layout.header_comment_empty, null);
        bindViews();
        detailImages = new ArrayList<>();
        detailImgAdapter = new ProductDetailImgAdapter(detailImages);
        rvDetailImg.setLayoutManager(new LinearLayoutManager(this));
        rvDetailImg.setAdapter(detailImgAdapter);
        detailImgAdapter.addHeaderView(headerView);
        detailImgAdapter.addFooterView(priceDescView);
        // Opens the full-screen viewer on the detail images, starting at the clicked position.
        detailImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlusImageActivity.startActivity(NewCommodityDetailsActivity.this, position, 1,
                    detailImgAdapter.getData());
        });
        //头部设置拼房间
        pkRoomList = new ArrayList<>();

        // Header room list with an 8dp vertical gap between items; it shares pkRoomList, so
        // changes to that list appear after setNewData or notifyDataSetChanged.
        pkRoomAdapter = new DetailPkRoomAdapter(pkRoomList);
        spacesItemDecoration = new SpacesItemDecoration(0,CommonUtils.dip2px(8));
        pkRoomRecyclerView.addItemDecoration(spacesItemDecoration);
        pkRoomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pkRoomRecyclerView.setAdapter(pkRoomAdapter);
        //点击查看全部拼房间
        dialogPkRoomList = new ArrayList<>();
        dialogPkRoomAdapter = new DetailPkRoomAdapter(dialogPkRoomList);
        //头部点击事件
        pkRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommodityThreeOneBean.ListBean item = pkRoomAdapter.getData().get(position);
                TextView checkTextView = (TextView) view;
                if (view.getId() == R.id.tv_group_work) {//组队/去拼团
                    handlePkGroupClick(checkTextView, item, false);
                } else {
                    handlePkBetClick(checkTextView, item, false);
                }
            }
        });
        //查看全部
        dialogPkRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommodityThreeOneBean.ListBean item = dialogPkRoomAdapter.getData().get(position);
                TextView checkTextView = (TextView) view;
                if (view.getId() == R.id.tv_group_work) {//组队/去拼团
                    handlePkGroupClick(checkTextView, item, true);
                } else {
                    handlePkBetClick(checkTextView, item, true);
                }
            }
        });

        comments = new ArrayList<>();
        commentAdapter = new CommentListAdapter(comments);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.setAdapter(commentAdapter);

        // 商品参数
        params2 = new ArrayList<>();
        parameterAdapter = new ParameterAdapter(R.layout.comodity_params, params2, false);
        parameterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        parameterRecyclerView.setAdapter(parameterAdapter);

        bannerImages = new ArrayList<>();

        // Fades the title bar in as the list scrolls down; scrolled adds up each vertical delta,
        // so it tracks the total offset since the listener was attached.
        rvDetailImg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滑动过的距离
            private int scrolled = 0;
            private int screenWidth = ScreenUtils.getScreenW();

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolled += dy;//dx表示水平滑动距离，dy表示竖直滑动距离
                // At or above the top the bar is fully transparent. Up to half the screen width,
                // alpha grows linearly: with a 1080px screen, 270px of scrolling gives 270*2/1080
                // = 0.5, so alpha 127; from 540px on it is 255.
                if (scrolled <= 0) {
                    setTitleAlpha(0);
                } else if (scrolled > 0 && scrolled * 2 <= screenWidth) {
                    setTitleAlpha((int) ((scrolled * 2f / screenWidth) * 255));
                } else {
                    setTitleAlpha(255);
                }


            }
        });
        // Pull-to-refresh repeats the same reset-then-reload sequence as onResume.
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            resetPage();
            loadData();
        });
        // Only refresh is used on this layout; paging of rooms happens inside pkRoomDialog.
        srlRefresh.setEnableLoadMore(false);
        loadingProgress = new LoadingProgress(this);
    }

    /**
     * 重置分页
     */
    private void resetPage() {
        // Clears paging, the coupon discount and both room lists, then notifies both adapters and
        // stops their countdown timers, so old rooms and timers do not carry into the reload.
        pageNo = 1;
        couponAmount = 0;
        pkRoomList.clear();
        dialogPkRoomList.clear();
        pkRoomAdapter.notifyDataSetChanged();
        dialogPkRoomAdapter.notifyDataSetChanged();
        dialogPkRoomAdapter.cancelTimer();
        pkRoomAdapter.cancelTimer();
    }

    @SuppressLint("WrongConstant")
    private void setupBanner() {
        // Auto loop is off, so the banner only changes when swiped.
        banner.setIndicator(new CircleIndicator(context), true);
        banner.isAutoLoop(false);
        // Arrays.asList gives a fixed-size list backed by the split array; a string without commas
        // gives a one-image banner.
        bannerImages = Arrays.asList(commodityDetail.getBannerImageH5().split(","));
        banner.setAdapter(new BannerImageAdapter<String>(bannerImages) {
            @Override
            public void onBindView(BannerImageHolder holder, String imgUrl, int position, int size) {
                ImageDisplayUtils.display(context, holder.imageView, imgUrl);
            }
        });
        // Tapping a banner image opens the preview on the same list at that position.
        banner.setOnBannerListener((data, position) -> {
            showImagePreview(bannerImages, position);
        });
    }

    /**
     * 设置价格与名称
     */
    private void bindPriceInfo() {
        // Fills the name, the sold count, the struck-through market price and the two bottom bar
        // prices, each in units of 0.01: solo purchase uses the sale price and the activity button
        // uses the activity price.
        nameText.setText(commodityDetail.getName());
        saleNumText.setText("已拼" + commodityDetail.getTotalSold() + "件");
        CommonUtils.setTextViewCenterLine(oldPriceText,
                "¥" + MoneyUtils.format2decimal(commodityDetail.getDefaultSku().getMarketPrice() * 0.01));
        CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal(commodityDetail.getDefaultSku().getSalePrice() * 0.01),
                tvBuyAlonePrice);
        CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal(commodityDetail.getDefaultSku().getActivityPrice() * 0.01),
                tvBuyActivityPrice);
    }

    @Override
    protected CommodityPresenter createPresenter() {
        return new CommodityPresenter(this, this);
    }

    /**
     * Comments and detail are requested one after the other without waiting; each fills its own
     * part of the page in its callback.
     */
    private void loadData() {
        loadCommentList();
        loadCommodityDetail();
    }

    /**
     * 加载评论列表
     */
    private void loadCommentList() {
        // A new map is assigned before each of these requests rather than cleared, so a request
        // that has not been sent yet keeps its own map.
        params = new TreeMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 2);
        params.put("spuId",spuId);
        presenter.getCommentList(params);
    }

    /**
     * 更新关注状态
     */
    private void updateFollowState() {
        updateFollowIcon(commodityDetail.isFollow());
    }

    /**
     * 加载数据
     */
    private void loadCommodityDetail() {
        // The boolean passed with the request is also passed by loadThreeOneList and loadPkList;
        // loadCoupon calls getCoupon without it.
        params = new TreeMap<>();
        params.put("id", spuId);
        presenter.getCommodityDetailData(params, true);
    }

    private void loadThreeOneList() {
        // Fetches only the first two rooms for the header; the dialog uses loadPkList with pages
        // of 10.
        params = new TreeMap<>();
        params.put("activityId", commodityDetail.getDefaultSku().getActivityId());//活动id
        params.put("spuId", spuId);//商品id
        params.put("pageNo", 1);
        params.put("pageSize", 2);
        presenter.getThreeOneList(params, true);
    }

    private ThreeFreeOneDescDialog threeFreeOneDescDialog;

    /**
     * 显示标签说明
     */
    private void showLabelsDialog() {

        // Built once from the labels present at the first click and reused after that, so a later
        // refresh does not rebuild it.
        if (labelsDialog == null)
            labelsDialog = new ProductLablesDialog(this, commodityDetail.getLabels());
        labelsDialog.showDialog();
    }

    /**
     * 显示参数说明
     */
    private void showParamsDialog() {
        // Built once from the params string present at the first click, which is the full list,
        // not the four rows in params2.
        if (paramsDialog == null)
            paramsDialog = new ProductParamsDialog(this, commodityDetail.getParams());
        paramsDialog.showDialog();
    }

    /**
     * 显示PK房间弹框
     */
    private void showPkRoomDialog() {
        // The dialog is created lazily with the shared dialogPkRoomAdapter; its load-more callback
        // asks for the current pageNo, which getAllPKListSuccess has already advanced.
        if (pkRoomDialog == null) {
            pkRoomDialog = new PkRoomDialog(this, dialogPkRoomAdapter, new PkRoomDialog.onLoadMoreListener() {
                @Override
                public void loadMoreListener() {
                    loadPkList(pageNo,true);
                }
            });
        }
        pkRoomDialog.showDialog();
    }

    private String couponType;
    private String scene;
    private CommodityCouponBean coupon;

    /**
     * 关注
     */
    private void collectCommodity() {
        // Reuses the shared params map, clearing it first so keys from earlier requests are not
        // sent; the icon changes only when collectCommoditySuccess or cancelCollectSuccess calls
        // back.
        params.clear();
        params.put("spuId", spuId);
        presenter.collectCommotidity(params, isFollowed);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped, so a double tap cannot open a dialog or
        // start a request twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_labels:
                showLabelsDialog();
                break;
            case R.id.ll_parameter_check_all_click:
                showParamsDialog();
                break;
            case R.id.ll_three_one_free_logo_click:
                showThreeFreeOneDialog();
                break;
            case R.id.tv_check_all:
                // Once rooms are loaded, the dialog is just shown again; otherwise the first page
                // is requested and getAllPKListSuccess opens the dialog.
                if (dialogPkRoomList.size() > 0) {
                    showPkRoomDialog();
                } else {
                    loadPkList(pageNo,false);
                }
                break;
            case R.id.rl_comment_check_all_click:
                // Passes the follow state, coupon amount, launch coupon type and scene on to the
                // comment list screen.
                CommentListActivity.startActivity(this, commodityDetail,isFollowed,couponAmount,couponType,scene);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_share, R.id.group_follow, R.id.ll_service, R.id.group_shop, R.id.group_back, R.id.iv_back,
            R.id.ll_buy_alone, R.id.ll_buy_by_activity})
    public void onViewClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.group_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.group_follow:
                // If login is needed, the KEY_COMMODITY_FOLLOW event goes to needLogin;
                // onEventMainThread handles that action by calling collectCommodity, so the follow
                // can run after login.
                if (!AppPrefs.needLogin(this, new EventBusModel("KEY_COMMODITY_FOLLOW", null))) {
                    collectCommodity();
                }
                break;
            case R.id.group_shop:
                ShopDetailsActivity.startActivity(this, commodityDetail.getMerchantId());
                break;
            case R.id.iv_share:
                // Sharing requires login; the share dialog's callback ignores the chosen share
                // type and always calls shareProduct.
                if (!AppPrefs.needLogin(this, null)) {
                    new ShareDialog(context, shareType -> shareProduct()).showDialog();
                }
                break;
            case R.id.ll_buy_alone:
                if (!AppPrefs.needLogin(this, null)) {
                    buyAlone();
                }
                break;
            case R.id.ll_buy_by_activity:
                if (!AppPrefs.needLogin(this, null)) {
                    buyByActivity(null);
                }
                break;
            case R.id.ll_service:
                if (!AppPrefs.needLogin(this, null)) {
                    CustomServiceActivity.startActivity(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示三免一活动解释dialog
     */
    private void showThreeFreeOneDialog() {
        if (threeFreeOneDescDialog == null)
            threeFreeOneDescDialog = new ThreeFreeOneDescDialog(this);
        threeFreeOneDescDialog.showDialog();
    }

    /**
     * 监控界面关闭，需要取消掉倒计时，避免内存泄漏
     */
    @Override
    public void onDestroy() {
        if (dialogPkRoomAdapter != null) {
            dialogPkRoomAdapter.cancelTimer();
        }
        if (pkRoomAdapter != null) {
            pkRoomAdapter.cancelTimer();
        }
        super.onDestroy();
    }

    /**
     * *********************************** 事件总线 ****************************************
     */
    @Override
    public void onEventMainThread(EventBusModel eventBusModel) {
        // Both follow and login events read commodityDetail or spuId, so they rely on the page
        // having received its intent extras.
        switch (eventBusModel.eventBusAction) {
            case "KEY_COMMODITY_FOLLOW"://设置关注
                collectCommodity();
                break;
            case "KEY_GO_BET"://进入投注room
                break;
            case "KEY_GO_PK"://进入pkroom

                break;
            // After login only the detail is refetched, which updates follow state through
            // updateFollowIcon.
            case "KEY_LOGIN_SUCCESS"://登陆后刷新页面
                loadCommodityDetail();

                break;
            default:
                break;
        }
    }

    /**
     * ********************************** 拼团弹出框 *******************************************************
     */
    private void handlePkBetClick(final TextView checkTextView, final CommodityThreeOneBean.ListBean listBean, boolean isDialog) {
        // Dialog clicks close the all-rooms dialog first, so the launched screen is not covered by
        // it.
        if (isDialog){
            dialogPkRoomDialogDismiss();
        }
        String checkTextViewText = checkTextView.getText().toString();
        // The action is chosen from the button's current label, which the adapter sets per room
        // state; unknown labels do nothing.
        switch (checkTextViewText) {
            case "去PK":
                if (!AppPrefs.needLogin(this, new EventBusModel("KEY_GO_PK", listBean))) {
                    // PK uses role 0 and betting uses role 2 in the same room URL, together with
                    // the room id and the stored login token.
                    String url = AppConfig.pkRoomUrl + "role=" + 0 + "&roomId=" + listBean.getRoomId()
                            + "&token=" + AppPrefs.getToken(context);
                    WebWithTileActivity.startWebActivity((Activity) context, url, "");
                }
                break;
            case "去押注":
            case "已押注":
                if (!AppPrefs.needLogin(this, new EventBusModel("KEY_GO_BET", listBean))) {
                    String url = AppConfig.pkRoomUrl + "role=" + 2 + "&roomId=" + listBean.getRoomId()
                            + "&token=" + AppPrefs.getToken(context);
                    WebWithTileActivity.startWebActivity((Activity) context, url, "");
                }
                break;
            default:
                break;
        }
    }

    private void handlePkGroupClick(TextView checkTextView, final CommodityThreeOneBean.ListBean listBean, boolean isDialog) {
        // Like handlePkBetClick, this picks its action from the button label and closes the dialog
        // first when the click came from it.
        if (isDialog){
            dialogPkRoomDialogDismiss();
        }
        String checkTextViewText = checkTextView.getText().toString();
        switch (checkTextViewText) {
            case "观看回放":
                showToast("观看回放");
                break;
            case "领取奖励":
                showToast("领取奖励");
                break;
            // Starting a group uses the same path as the bottom activity button, with no room id.
            case "发起拼团":
                if (!AppPrefs.needLogin(this, null)) {
                        buyByActivity(null);
                }
                break;
            // Joining passes the room id as buyByActivity's secondName, which reaches
            // ConfirmOrderActivity or ShopAttrDialog.
            case "去拼团":
                if (!AppPrefs.needLogin(this, null)) {
                    buyByActivity(listBean.getRoomId());
                }
                break;
            // Inviting shares the product page with no login check here; shareProduct itself needs
            // a banner image.
            case "去邀请":
                shareProduct();
                break;
            default:
                break;
        }
    }

    /**
     * 去拼团
     *
     * @param id
     */
    private void startPKRoom2(String id) {
        // Sends the activity id with the default SKU id; startPKRoomSuccess then reloads the
        // header rooms.
        this.params.clear();
        params.put("activityId", id);
        params.put("skuId", commodityDetail.getDefaultSku().getId());
        presenter.startPKRoom(this.params);
    }

    /**
     * 去PK
     *
     * @param id
     */
    private void goPK2(String id) {
        // Sends only the room id through the shared params map, cleared first.
        this.params.clear();
        params.put("roomId", id);
        presenter.goPK(this.params);
    }

    /**
     * 去拼团
     *
     * @param id
     */
    private void goGroupWork2(String id) {
        // Sends only the room id; goGroupWorkSuccess reloads the header rooms.
        this.params.clear();
        params.put("roomId", id);
        presenter.goGroupWork(this.params);
    }

    private void setTitleAlpha(int alpha) {
        // Only the alpha changes: the title bar stays white and goes from transparent (0) to
        // opaque (255).
        rlChangeTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    private void dialogPkRoomDialogDismiss() {
        // Assumes pkRoomDialog exists; it is called only for clicks from dialogPkRoomAdapter,
        // whose items show only inside that dialog.
        pkRoomDialog.dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so data is refetched each time the user comes
        // back from any screen this page opened.
        resetPage();
        loadData();
    }

    /** 去投注 */
    private void goBet2(String id) {
        // Sends only the room id through the shared params map, cleared first.
        this.params.clear();
        params.put("roomId", id);
        presenter.goBet(this.params);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed when the page pauses; its loaded rooms stay until resetPage
        // clears them on resume.
        if (pkRoomDialog != null) {
            pkRoomDialog.dismissDialog();
        }

    }

    /**
     * 更新关注状态
     *
     * @param boo
     */
    private void updateFollowIcon(boolean boo) {
        // Keeps isFollowed in step with the icon, so the next follow tap sends the state that is
        // currently shown.
        isFollowed = boo;
        if (isFollowed) {
            ivCommodityFollow.setImageResource(R.mipmap.follow_shop_red);
            LogUtils.d("关注状态已关注");
        } else {
            ivCommodityFollow.setImageResource(R.mipmap.collection);
            LogUtils.d("关注状态未关注");
        }
    }

    /**
     * 显示大图
     *
     * @param imgs
     * @param position
     */
    private void showImagePreview(List<String> imgs, int position) {
        // Used by the banner; the detail image list opens the same viewer directly from its item
        // click listener.
        PlusImageActivity.startActivity(this, position, 1, imgs);
    }

    /**
     * 确认订单
     *
     * @param shopName
     * @param productName
     * @param productImg
     * @param price
     * @param number
     * @param pskuId
     */
    private void startConfirmOrder(String shopName, String productName, String productImg,
                                   long price, int number, String pskuId, int type,
                                   String secondName, String activityId, long couponAmount) {
        // Adds the product id to the given values and opens the order confirmation screen.
        ConfirmOrderActivity.startActivity(this, shopName, productName, productImg,
                price, number, pskuId, type, secondName, activityId, couponAmount, commodityDetail.getId());
    }

    /**
     * 拼团购买
     *
     * @param secondName
     */
    private void buyByActivity(String secondName) {
        // A single SKU goes straight to the order screen with quantity 1 and the default SKU's
        // activity price; otherwise the user picks a SKU in ShopAttrDialog.
        if (skuMap.size() == 1) {
            int type = 0;
            String activityId = null;
            // With no couponType from the intent, the order type follows the product's activity:
            // three-free-one gives type 8 with its activity id and checks the activity stock, and
            // anything else gives type 7 and checks the normal stock.
            if (couponType==null){
                if ("THREE_FREE_ONE".equals(commodityDetail.getDefaultSku().getActivityType())) {
                    if (commodityDetail.getDefaultSku().getActivityStock() < 1) {
                        showToast("库存不足！");
                        return;
                    }
                    type = 8;
                    activityId = commodityDetail.getDefaultSku().getActivityId();
                } else {
                    type = 7;
                    if (commodityDetail.getDefaultSku().getStock() < 1) {
                        showToast("库存不足！");
                        return;
                    }
                }
            }else {
                // A launch couponType maps to a type code: NEW_PERSON_ZERO_YUAN_ZONE gives 10,
                // GOODS gives 9, TEAM or any other value gives 7. No activity id is sent on this
                // path, and the normal stock is checked.
                switch (couponType) {
                    case "NEW_PERSON_ZERO_YUAN_ZONE":
                        type = 10;
                        break;
                    case "GOODS":
                        type = 9;
                        break;
                    case "TEAM":
                        type = 7;
                        break;
                    default:
                        type = 7;
                        break;
                }
                if (commodityDetail.getDefaultSku().getStock() < 1) {
                    showToast("库存不足！");
                    return;
                }
            }
            // secondName is null for a new group and the room id when joining one; the coupon
            // discount from getCouponSuccess goes with the order.
            startConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                    commodityDetail.getDefaultSku().getImageUrls(), commodityDetail.getDefaultSku().getActivityPrice(),
                    1, commodityDetail.getDefaultSku().getId(), type,
                    secondName, activityId,couponAmount);
        } else {
            // The dialog gets false to mark an activity purchase, plus the room id and the current
            // discount.
            showShopAttrDialog(false, secondName,couponAmount);
        }
    }

    /**
     * 购买
     */
    private void showShopAttrDialog(final boolean isBuy, final String secondeName, long amount) {
        // The dialog receives the detail, the purchase mode, the room id, the discount and the
        // scene set by loadCoupon; its buy callback decides the order type from the SKU chosen.
        ShopAttrDialog dialog = new ShopAttrDialog(this, commodityDetail, isBuy, secondeName,amount,scene);
        dialog.setOnBuyListener((dialogInterface, bean, number, boo, attr) -> {
            dialogInterface.dismiss();

            // boo from the dialog selects a solo purchase: sale price, no coupon, and type 3
            // below; otherwise the chosen SKU's activity price is used.
            long price = boo ? bean.getSalePrice() : bean.getActivityPrice();
            // The discount comes from the couponAmount field, not from the amount argument, which
            // is only handed to the dialog.
            long orderCouponAmount = boo? 0:couponAmount;
            int buyType = 0;
            String activityId = null;
            if (!boo){
                // A launch couponType maps as in buyByActivity, except that an unknown value gives
                // type 3 here instead of 7.
                if (couponType!=null){
                    switch (couponType) {
                        case "NEW_PERSON_ZERO_YUAN_ZONE":
                            buyType = 10;
                            break;
                        case "GOODS":
                            buyType = 9;
                            break;
                        case "TEAM":
                            buyType = 7;
                            break;
                        default:
                            buyType = 3;
                            break;
                    }

                }else {
                    // Without a couponType, a three-free-one SKU bought one at a time gives type 8
                    // with that SKU's activity id; buying two or more gives type 7 and no activity
                    // id.
                    if ("THREE_FREE_ONE".equals(bean.getActivityType())) {
                        if (number <= 1) {
                            buyType = 8;
                            activityId = bean.getActivityId();
                        } else {
                            buyType = 7;
                        }
                    } else {
                        buyType = 7;
                        // A SKU without the three-free-one activity, on a page whose coupon scene
                        // is THREE_FREE_ONE, is ordered as type 7 without the coupon discount.
                        if ("THREE_FREE_ONE".equals(scene)){
                            orderCouponAmount = 0;
                        }
                    }
                }

            }else {
                buyType = 3;
            }

            // Price, image and SKU id come from the chosen SKU, not the default one, and the
            // quantity is the one the user picked.
            startConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                    bean.getImageUrls(), price, number, bean.getId(), buyType,
                    secondeName, activityId,orderCouponAmount);
        });
        dialog.showDialog();
    }

    /**
     * 分享商品
     */
    private void shareProduct() {
        // With no banner string loaded, bannerImages is still the empty list from initViews, so
        // sharing stops with a toast.
        if (bannerImages.isEmpty()) {
            showToast(getString(R.string.no_product_main_img));
            return;
        }

        // The first banner entry is joined to AppConfig.getPicUrl() and loaded as a bitmap; the
        // share runs only when Glide delivers the image.
        ImageUtils.getBitmap(context, AppConfig.getPicUrl() + bannerImages.get(0),
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Shares the product title and a page path carrying isShare=true and this
                        // spu id, with the loaded bitmap converted to bytes as the thumbnail.
                        ShareUtils.shareWebpage(commodityDetail.getName(),"pages_home/productDetail/productDetail?isShare=true&spuId="+spuId,ImageUtils.Bitmap2Bytes(resource));
                    }
                });
    }

    /**
     * 单独购买
     */
    private void buyAlone() {
        // For a single SKU the order uses the sale price, quantity 1, type 3 and no coupon, and
        // only if stock is above zero; with several SKUs the dialog is opened in buy mode.
        if (skuMap.size() == 1) {
            if (commodityDetail.getDefaultSku().getStock() > 0) {
                startConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                        commodityDetail.getDefaultSku().getImageUrls(), commodityDetail.getDefaultSku().getSalePrice(),
                        1, commodityDetail.getDefaultSku().getId(), 3,
                        null, null,0);
            }else {
                showToast("库存不足！");
            }

        } else {
            showShopAttrDialog(true, null,couponAmount);
        }
    }

    /**
     * 设置标签
     */
    private void setupLabels() {
        // Label views are removed and rebuilt on each load, so a refresh does not add duplicates;
        // with no labels the whole row is hidden.
        if (commodityDetail.getLabels() != null&&commodityDetail.getLabels().size()>0) {
            labelsLayout.removeAllViews();
            for (int i = 0; i < commodityDetail.getLabels().size(); i++) {
                View inflate = View.inflate(this, R.layout.item_lable_list_no_content, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_lable_logo);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_lable_name);
                ImageDisplayUtils.display(this, imageView, commodityDetail.getLabels().get(i).getIconUrl());
                textView.setText(commodityDetail.getLabels().get(i).getName());
                labelsLayout.addView(inflate);
            }
        }else {
            labelsView.setVisibility(View.GONE);
        }

    }

    /**
     * 绘制详情图片
     */
    private void setupDetailImages() {
        // An empty detail string leaves the previous images in place; otherwise the comma-split
        // URLs become the adapter's items below the header.
        if (!TextUtils.isEmpty(commodityDetail.getDetailImageH5())) {
            detailImages = Arrays.asList(commodityDetail.getDetailImageH5().split(","));
            detailImgAdapter.setNewData(detailImages);
        }

    }

    /**
     * 初始化规格参数
     */
    private void setupParams() {
        if (!TextUtils.isEmpty(commodityDetail.getParams())) {
            // The params string is a JSON array parsed into ParamsBean rows. Up to four rows are
            // all shown; more rows are cut to four with the check-all row visible, so six rows
            // show four rows and the button.
            List<ParamsBean>list = JSON.parseArray(commodityDetail.getParams(), ParamsBean.class);
            LogUtils.d("参数长度"+list.size());
            if (list.size()>0){
                if (list.size() <= 4) {
                    parameterCheckAllView.setVisibility(View.GONE);
                    params2 = list.subList(0, list.size());
                } else {
                    parameterCheckAllView.setVisibility(View.VISIBLE);
                    params2 = list.subList(0, 4);
                }
                parameterAdapter.setNewData(params2);
            }else {
                parameterRecyclerView.setVisibility(View.GONE);
                parameterCheckAllView.setVisibility(View.GONE);

            }

        } else {
            parameterRecyclerView.setVisibility(View.GONE);
            parameterCheckAllView.setVisibility(View.GONE);
        }
    }
    /**
     * Requests the best coupon for the default SKU's activity price and records the scene, which
     * ShopAttrDialog and CommentListActivity receive later.
     */
    private void loadCoupon(Boolean isThreeFreeOne) {
        params = new TreeMap<>();
        params.put("amount",commodityDetail.getDefaultSku().getActivityPrice());
        // A launch couponType of TEAM, GOODS or NEW_PERSON_ZERO_YUAN_ZONE becomes the scene
        // unchanged; any other value sends no scene and leaves the scene field as it was.
        if (couponType!=null){
            switch (couponType) {
                case "TEAM":
                    scene = "TEAM";
                    params.put("scene","TEAM");
                    break;
                case "GOODS":
                    scene = "GOODS";
                    params.put("scene","GOODS");
                    break;
                case "NEW_PERSON_ZERO_YUAN_ZONE":
                    scene = "NEW_PERSON_ZERO_YUAN_ZONE";
                    params.put("scene","NEW_PERSON_ZERO_YUAN_ZONE");
                    break;
            }
        }else {
            // Without a couponType, the scene follows the activity type that initData passed in:
            // THREE_FREE_ONE for that activity, TEAM for the rest.
            if (isThreeFreeOne){
                scene = "THREE_FREE_ONE";
                params.put("scene", "THREE_FREE_ONE");
            }else {
                scene = "TEAM";
                params.put("scene", "TEAM");
            }
        }

        params.put("spuId",spuId);
        presenter.getCoupon(params);
    }
    /**
     * 加载PK房间列表
     *
     * @param pageNo
     * @param isLoadMore
     */
    private void loadPkList(int pageNo,boolean isLoadMore) {
        // Reuses and clears the shared params map, then asks for the given page of 10 rooms;
        // isLoadMore tells getAllPKListSuccess whether to open the dialog.
        params.clear();
        params.put("spuId", spuId);//商品id
        params.put("activityId", commodityDetail.getDefaultSku().getActivityId());//活动id
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        presenter.getPKAllList(params, true,isLoadMore);
    }

}
