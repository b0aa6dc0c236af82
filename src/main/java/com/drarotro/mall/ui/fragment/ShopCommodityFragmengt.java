/*
 * Shows one merchant's goods for a single tab in a paged list, with sorting, a brand/label/price
 * filter dialog and a session picker. The tab comes from the tabType argument: auction, snap-up,
 * bargain or regular. Every reload goes through initListener or refresh, which reset the cursor
 * and call requestShopGoods; on the auction tab they first request the merchant ad, and both of
 * its callbacks then continue to the goods request. loadMore sends the stored cursor instead. The
 * presenter answers through the SearchFilterView callbacks, and searchByKeyWordSuccess hands each
 * result to bindSearchResult, which appends it to the tab's list and updates the adapter. Filter
 * and sort state lives in fields that requestShopGoods reads, so a handler must set them before it
 * triggers a reload.
 */
package com.drarotro.mall.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryBrandBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.bean.shoppingcart.LableBean;
import com.drarotro.mall.bussness.bean.shoppingcart.MerchantAdBean;
import com.drarotro.mall.bussness.bean.shoppingcart.SessionTimeBean;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.listener.FiveParamListener;
import com.drarotro.mall.bussness.utils.listener.OnChildTypeClickListener;
import com.drarotro.mall.bussness.utils.listener.GoodsClickListener;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.presenter.ShopGoodsPresenter;
import com.drarotro.mall.view.SearchFilterView;
import com.drarotro.mall.ui.adapter.AuctionSkuAdapter;
import com.drarotro.mall.ui.adapter.BargainSkusAdapter;
import com.drarotro.mall.ui.adapter.FixedPriceSpusAdapter;
import com.drarotro.mall.ui.adapter.SessionRvAdapter;
import com.drarotro.mall.ui.adapter.SnapUpSkusAdapter;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Description:商铺商品展示列表碎片
 */
public class ShopCommodityFragmengt extends BaseListFragment<ShopGoodsPresenter> implements SearchFilterView {


    @BindView(R.id.iv_sale)
    ImageView iv_sale;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.iv_price)
    ImageView iv_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    /**
     * Shows the chosen session label, or the placeholder that initView sets while no session is
     * selected.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Dropdown of session groups; showSessionList shows it, and any pick or a tap on the list
     * itself hides it.
     */
    @BindView(R.id.rv_session)
    RecyclerView rv_session;
    //商品类型 0：竞拍 1：抢购 2：砍价 3：常规
    private int tabType = 0;

    // ==========筛选条件===========
    //分页标记
    private String searchAfter;
    //选中的品牌ID
    private List<String> selectedBrandIds;
    //前12个品牌和其余品牌
    private List<CategoryBrandBean> topBrands, moreBrands;
    //标签
    private List<LableBean> labels;
    /**
     * Label IDs returned by the filter dialog; requestShopGoods sends them as labelIds only when
     * the list is non-empty.
     */
    private List<String> selectedLabelIds;
    //价格最大值
    private long maxPrice;
    //价格最小值
    private long minPrice;
    //价格排序
    private int priceSort = -1;
    //商家筛选
    private boolean searchMerchant = false;
    //场次筛选
    private String activityType ;
    /**
     * Sent as sessionTimes; null or empty means no session filter. Only sessionClickListener fills
     * it.
     */
    private List<String> selectedSessions;
    /**
     * Read from the extra_id argument and sent with the goods, session and ad requests.
     */
    private String merchantId;
    // 销量排序
    private int soldSort = -1;
    /**
     * Makes the load in onFragmentVisible happen once; it is cleared the first time that branch
     * runs.
     */
    private boolean pendingFirstLoad = true;
    //选择的筛选方式
    private int chooseDialogType = 0;
    // ==========页面控件===========
    private AuctionSkuAdapter auctionAdapter;
    /**
     * Created in bindSearchResult when null and replaced by refreshGoodsList; only the adapter
     * matching tabType is ever set on recyclerView.
     */
    private SnapUpSkusAdapter snapUpAdapter;
    private BargainSkusAdapter bargainAdapter;
    private FixedPriceSpusAdapter fixedPriceAdapter;
    /**
     * Item layout in use. bindSearchResult compares against it so the layout manager is swapped
     * only when the layout actually changes. It starts at 0, which is never a valid resource ID,
     * so the first bind always installs one.
     */
    private int layoutId;
    /**
     * true shows two columns through GridLayoutManager(context, 2); false shows a single vertical
     * list.
     */
    private boolean gridMode = false;
    /**
     * Rows accumulated across pages for each tab, created in initView. Load types 0 and 1 clear
     * them and load type 2 appends to them.
     */
    private List<KeyWordSearchBean.KeyWordGoodsBean> auctionSkus;
    private List<KeyWordSearchBean.KeyWordGoodsBean> bargainSkus;
    private List<KeyWordSearchBean.FixedPriceSpus> fixedPriceSpus;
    private List<KeyWordSearchBean.KeyWordGoodsBean> snapUpSkus;
    //场次列表
    private List<SessionTimeBean> sessionTimes;
    /**
     * Passed to toggleLoading whenever the presenter asks to show or hide loading.
     */
    private LoadingProgress loadingProgress;
    /**
     * Header that opens the session dropdown; initView hides it for tab 3, which has no sessions.
     */
    @BindView(R.id.group_price_title_session)
    LinearLayout group_price_title_session;
    /**
     * Toggles gridMode and shows the icon of the current mode.
     */
    @BindView(R.id.price_more_view)
    ImageView price_more_view;

    /**
     * Casts the clicked item to KeyWordGoodsBean and passes it to onGoodsClick, which looks up a
     * live room before opening details.
     */
    private GoodsClickListener auctionClickListener = goods -> onGoodsClick((KeyWordSearchBean.KeyWordGoodsBean) goods);

    /**
     * clickType 1 picks a whole group: the label becomes the group plus "点场" and its sessionList
     * is copied, so later edits here do not touch the bean. clickType 2 picks one session string,
     * which replaces any earlier selection.
     */
    private OnChildTypeClickListener sessionClickListener = new OnChildTypeClickListener() {
        @Override
        public void onChildTypeClick(int clickType, int parentPosition, int childPosition, Object childObject) {
            // Hidden first, so the dropdown closes for every click type, including unknown ones.
            rv_session.setVisibility(View.GONE);
            if (clickType == 1) {
                SessionTimeBean sessionTimeBean = (SessionTimeBean) childObject;
                tv_time.setText(sessionTimeBean.group + "点场");
                //场次列表
                selectedSessions = sessionTimeBean.sessionList == null ? null : new ArrayList<>(sessionTimeBean.sessionList);
            } else if (clickType == 2) {
                if (selectedSessions == null)
                    selectedSessions = new ArrayList<>();
                // Cleared before adding so a single-session pick never keeps sessions from an
                // earlier group pick.
                selectedSessions.clear();
                String str = (String) childObject;
                selectedSessions.add(str);
                tv_time.setText(str);
            }
            // Reloads only when something is selected. A group whose sessionList is null or empty
            // still changes the label but triggers no request.
            if (selectedSessions != null && selectedSessions.size() > 0) {
                searchAfter = "";
                initListener();
            }
        }
    };

    /**
     * 获取场次
     */
    private void requestTimeSessions() {
        // Uses a new map so filter keys from a goods request are not sent with the session lookup.
        params = new TreeMap<>();
        params.put("activityType", activityType);
        params.put("merchantId", merchantId);
        ((ShopGoodsPresenter) presenter).getTimeSession(params);
    }

    /**
     * 点击查询筛选条件
     */
    private FiveParamListener chooseListener = new FiveParamListener() {
        @Override
        public void onFiveListener(Object list, Object list2, Object minPrice, Object maxPrice, Object or) {
            // Each brand at index i is written back to topBrands (i < 12) or to moreBrands at i -
            // 12 using set(). set() throws unless that index already exists, so the returned list
            // cannot be longer than the two lists together. For example, with 12 top and 3 more
            // brands, index 13 replaces moreBrands[1].
            List<CategoryBrandBean> categoryBrandBeans = (List<CategoryBrandBean>) list;
            selectedBrandIds = new ArrayList<>();
            for (int i = 0, length = categoryBrandBeans.size(); i < length; i++) {
                CategoryBrandBean bean = categoryBrandBeans.get(i);
                // select == 1 marks a brand the user ticked; its id goes into selectedBrandIds,
                // which is rebuilt from scratch on each confirm.
                if (bean.select == 1) {
                    selectedBrandIds.add(bean.id);
                }
                if (i < 12) {
                    topBrands.set(i, bean);
                } else {
                    moreBrands.set(i - 12, bean);
                }
            }
            // Filter mode reported by the dialog; showChooseDialog passes it back the next time
            // the dialog opens.
            chooseDialogType = (int) or;
            selectedLabelIds = (List<String>) list2;
            // These casts need boxed Long values. 0 means no bound, and requestShopGoods omits it.
            ShopCommodityFragmengt.this.minPrice = (long) minPrice;
            ShopCommodityFragmengt.this.maxPrice = (long) maxPrice;
            searchAfter = null;
            // The filter button turns red while any brand, label or price bound is active, and
            // grey otherwise.
            if (selectedBrandIds.size() != 0 || selectedLabelIds.size() != 0 || ShopCommodityFragmengt.this.maxPrice != 0 || ShopCommodityFragmengt.this.minPrice != 0) {
                tv_choose.setTextColor(0xffff0000);
                iv_choose.setImageResource(R.mipmap.price_choice_screen_red);
            } else {
                tv_choose.setTextColor(0xff848484);
                iv_choose.setImageResource(R.mipmap.price_choice_screen);
            }
            // initListener resets searchAfter to "" anyway, so the request starts from the first
            // page.
            initListener();
        }
    };

    /**
     * 点击查询筛选条件
     */
    @OnClick({R.id.group_price_title_session, R.id.ll_sale, R.id.ll_price, R.id.group_choose, R.id.rv_session, R.id.price_more_view})
    public void onViewClicked(View view) {
        // Ignores a second tap that arrives too soon, so a double tap cannot flip a sort twice or
        // fire two requests.
        if (CommonUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.group_price_title_session:
                // Toggles the dropdown. The first open fetches sessions, and later opens reuse the
                // cached sessionTimes.
                if (rv_session.getVisibility() == View.VISIBLE) {
                    rv_session.setVisibility(View.GONE);
                } else {
                    //场次切换
                    if (sessionTimes == null || sessionTimes.size() <= 0) {
                        requestTimeSessions();
                    } else {
                        showSessionList();
                    }
                }
                break;
            case R.id.group_choose:
                // popType 1 chains brands, then labels, then getLabelSuccess or getLabelFail,
                // which opens the dialog. A missing brand list or label list forces that fetch.
                if (topBrands == null || topBrands.size() == 0 || labels == null || labels.size() == 0) {
                    requestBrands(1);
                } else {
                    showChooseDialog();
                }
                break;
            case R.id.rv_session:
                //点击外部关闭弹窗
                rv_session.setVisibility(View.GONE);
                break;
            case R.id.ll_sale:
                // Sorting by sales cancels price sorting, since priceSort -1 is not sent. Taps
                // cycle soldSort -1 → 1 (red) → 0 (grey) → 1. The value 0 is still sent as
                // soldAsc; only -1 is omitted.
                priceSort = -1;
                searchAfter = "";
                tv_price.setTextColor(Color.parseColor("#848484"));
                iv_price.setBackgroundResource(R.mipmap.price_choice_more);
                if (soldSort == 1) {
                    soldSort = 0;
                    tv_sale.setTextColor(Color.parseColor("#848484"));
                    iv_sale.setBackgroundResource(R.mipmap.price_choice_more);
                } else {
                    soldSort = 1;
                    iv_sale.setBackgroundResource(R.mipmap.more_red_up);
                    tv_sale.setTextColor(Color.parseColor("#ff0000"));
                }
                initListener();
                break;
            case R.id.ll_price:
                // Mirror of the sales case: price sorting cancels sales sorting, and priceSort
                // cycles 1 and 0, sent as salePriceAsc.
                soldSort = -1;
                searchAfter = "";
                tv_sale.setTextColor(Color.parseColor("#848484"));
                iv_sale.setBackgroundResource(R.mipmap.price_choice_more);
                if (priceSort == 1) {
                    priceSort = 0;
                    tv_price.setTextColor(Color.parseColor("#848484"));
                    iv_price.setBackgroundResource(R.mipmap.price_choice_more);
                } else {
                    priceSort = 1;
                    iv_price.setBackgroundResource(R.mipmap.more_red_up);
                    tv_price.setTextColor(Color.parseColor("#ff0000"));
                }
                initListener();
                break;
            case R.id.price_more_view:
                //切换展示view  1个item还是两个item 样式
                if (gridMode) {
                    gridMode = false;
                    price_more_view.setImageResource(R.mipmap.price_more_view);
                } else {
                    gridMode = true;
                    price_more_view.setImageResource(R.mipmap.icon_type_grid);
                }
                refreshGoodsList();

                break;
        }
    }

    /**
     * Rebuilds the current tab's adapter around its existing list, using the layout and layout
     * manager that match gridMode. The layout and mode reach the adapters only through their
     * constructors. An empty list shows the no-data view instead.
     */
    private void refreshGoodsList() {
        switch (tabType) {
            case 0://拍卖
                if (auctionSkus == null || auctionSkus.size() == 0) {
                    setNodataView(R.mipmap.nodata, "没有获取到相关数据");
                } else {
                    if (gridMode) {
                        layoutId = R.layout.price_auction_item2;
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    } else {
                        layoutId = R.layout.price_auction_item1;//竞拍
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    }
                    // Only the auction adapter gets the extra argument 1 and a click listener; the
                    // other adapters take just the layout, mode and list.
                    auctionAdapter = new AuctionSkuAdapter(layoutId, gridMode, auctionSkus, 1, auctionClickListener);
                    recyclerView.setAdapter(auctionAdapter);
                }
                break;
            case 1://抢购
                if (snapUpSkus == null || snapUpSkus.size() == 0) {
                    setNodataView(R.mipmap.nodata, "没有获取到相关数据");
                } else {
                    if (gridMode) {
                        layoutId = R.layout.price_rush_item2;
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    } else {
                        layoutId = R.layout.price_rush_item1;//抢购
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    }
                    snapUpAdapter = new SnapUpSkusAdapter(layoutId, gridMode, snapUpSkus);
                    recyclerView.setAdapter(snapUpAdapter);
                }
                break;
            case 2://砍价
                if (bargainSkus == null || bargainSkus.size() == 0) {
                    setNodataView(R.mipmap.nodata, "没有获取到相关数据");
                } else {
                    if (gridMode) {
                        layoutId = R.layout.price_bargain_item2;
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    } else {
                        layoutId = R.layout.price_bargain_item1;//砍价
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    }
                    bargainAdapter = new BargainSkusAdapter(layoutId, gridMode, bargainSkus);
                    recyclerView.setAdapter(bargainAdapter);
                }
                break;
            case 3://常规
                if (fixedPriceSpus == null || fixedPriceSpus.size() == 0) {
                    setNodataView(R.mipmap.nodata, "没有获取到相关数据");
                } else {
                    if (gridMode) {
                        layoutId = R.layout.price_price_item2;
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    } else {
                        layoutId = R.layout.price_price_item1;//常规
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    }
                    // The regular-goods adapter also receives tabType.
                    fixedPriceAdapter = new FixedPriceSpusAdapter(layoutId, gridMode, fixedPriceSpus,tabType);
                    recyclerView.setAdapter(fixedPriceAdapter);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present. A fragment built without them throws NullPointerException
        // here, and a missing extra_lable key gives tabType 0 (auction).
        Bundle bundle = getArguments();
        tabType = bundle.getInt("extra_lable");
        merchantId = bundle.getString("extra_id");
        loadingProgress = new LoadingProgress(context);
    }

    @Override
    protected ShopGoodsPresenter createPresenter() {
        // The presenter reports results back through this fragment's SearchFilterView callbacks.
        return new ShopGoodsPresenter(getActivity(), this);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated without a parent; the returned view becomes the fragment's content.
        return inflater.inflate(R.layout.price_fragment, null);
    }

    @Override
    protected void initListener() {
        // First-page load with loadType 0. On the auction tab it goes through requestMerchantAd,
        // whose callbacks forward that 0 as the goods loadType.
        searchAfter = "";
        if (tabType == 0) {
            requestMerchantAd(0);
        } else {
            requestShopGoods(0);
        }
    }

    @Override
    protected void loadMore() {
        // loadType 2 makes searchByKeyWordSuccess keep existing rows and sends the searchAfter
        // cursor saved by the last bind.
        requestShopGoods(2);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // First-time load for tabs other than auction. Tab 3 also loads in initView, so while this
        // flag is set it requests the first page again here.
        if (pendingFirstLoad && tabType != 0) {
            pendingFirstLoad = false;
            initListener();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Load-more starts off; bindSearchResult turns it on once the server returns a cursor.
        disableLoadMore();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        //设置布局管理器
        rv_session.setLayoutManager(layoutManager);
        iv_sale.setBackgroundResource(R.mipmap.price_choice_more);
        iv_price.setBackgroundResource(R.mipmap.price_choice_more);
        price_more_view.setImageResource(R.mipmap.price_more_view);
        iv_choose.setBackgroundResource(R.mipmap.price_choice_screen);

        // Maps the tab to the activityType sent with goods and session requests. Tab 3 leaves it
        // null, so requestShopGoods omits it and its hidden header never triggers
        // requestTimeSessions.
        switch (tabType) {
            case 0://拍卖
                activityType = "DAILY_AUCTION";
                if (selectedSessions == null || selectedSessions.size() == 0)
                    tv_time.setText("场次");
                break;
            case 1://抢购
                activityType = "SNAP_UP";
                if (selectedSessions == null || selectedSessions.size() == 0)
                    tv_time.setText("场次");
                break;
            case 2://砍价
                activityType = "BARGAIN";
                if (selectedSessions == null || selectedSessions.size() == 0)
                    tv_time.setText("场次");
                break;
            case 3://常规
                group_price_title_session.setVisibility(View.GONE);
                break;
        }
        // The brand lists must exist before getBrandSuccess clears them and before chooseListener
        // writes into them.
        topBrands = new ArrayList<>();
        moreBrands = new ArrayList<>();
        // 竞拍
        auctionSkus = new ArrayList<>();
        // 砍价
        bargainSkus = new ArrayList<>();
        //常规
        fixedPriceSpus = new ArrayList<>();
        //抢购
        snapUpSkus = new ArrayList<>();
        // The regular tab loads as soon as its views are ready.
        if (tabType == 3) {
            initListener();
        }
    }

    @Override
    public void getBrandSuccess(List<CategoryBrandBean> brands, int popType) {
        // A null result keeps the previous brands. Otherwise the first 12 go to topBrands and the
        // rest to moreBrands; for example, 20 brands give 12 top and 8 more.
        if (brands != null) {
            topBrands.clear();
            moreBrands.clear();
            for (int i = 0, length = brands.size(); i < length; i++) {
                if (i < 12) {
                    topBrands.add(brands.get(i));
                } else {
                    moreBrands.add(brands.get(i));
                }
            }
        }
        //查询标签
        requestLabels(popType);
    }

    /**
     * A failed brand fetch still continues to labels, so the dialog can open with whatever brands
     * are cached.
     */
    @Override
    public void getBrandFail(int popType) {
        //失败也查询标签
        requestLabels(popType);
    }

    /**
     * 查询品牌
     */
    private void requestBrands(int popType) {
        params = new TreeMap<>();
        ((ShopGoodsPresenter) presenter).getBrand(params, popType);
    }

    /**
     * 查询标签
     */
    private void requestLabels(int popType) {
        params = new TreeMap<>();
        ((ShopGoodsPresenter) presenter).getLabel(params, popType);
    }

    /**
     * The returned ads are not read here. popType is passed on as the goods loadType, so a
     * pull-refresh stays loadType 1.
     */
    @Override
    public void getMerchantAdSuccess(List<MerchantAdBean> list, int popType) {
        //查询商品
        requestShopGoods(popType);
    }

    @Override
    public void getMerchantAdFail(int popType) {
        //查询商品
        requestShopGoods(popType);
    }

    @Override
    public void getLabelSuccess(List<LableBean> labels, int popType) {
        // Stored on every success, but the dialog opens only for popType 1. A background fetch
        // with popType 0 just fills the cache.
        this.labels = labels;
        if (popType == 1) {
            showChooseDialog();
        }
    }

    @Override
    public void getLabelFail(int popType) {
        // On failure the dialog still opens for popType 1, using cached labels or the empty list
        // that showChooseDialog creates.
        if (popType == 1) {
            showChooseDialog();
        }
    }

    /**
     * 获取商铺内所有数据
     */
    private void requestShopGoods(int loadType) {
        // Builds a new sorted map each call and adds only non-default values. The filter fields
        // are the single source of the query, and merchantId is concatenated with "" so it is sent
        // as a String.
        params = new TreeMap<>();
        if (!TextUtils.isEmpty(activityType))
            params.put("activityType", activityType);
        //品牌IDS
        if (selectedBrandIds != null && selectedBrandIds.size() > 0)
            params.put("brandIds", selectedBrandIds);
        //标签IDs
        if (selectedLabelIds != null && selectedLabelIds.size() > 0)
            params.put("labelIds", selectedLabelIds);
        //最高价格
        if (maxPrice != 0)
            params.put("maxPrice", maxPrice);
              //商铺id
            if (!TextUtils.isEmpty(merchantId))
            params.put("merchantId", merchantId+"");

        //最低价格
        if (minPrice != 0)
            params.put("minPrice", minPrice);
        //价格排序
        if (priceSort != -1)
            params.put("salePriceAsc", priceSort);
        //分页标记
        if (!TextUtils.isEmpty(searchAfter))
            params.put("searchAfter", searchAfter);

        //商家过滤
        if (searchMerchant)
            params.put("searchMerchant", searchMerchant);

        //场次过滤
        if (selectedSessions != null && selectedSessions.size() > 0)
            params.put("sessionTimes", selectedSessions);
        //销量排序
        if (soldSort != -1)
            params.put("soldAsc", soldSort);
        ((ShopGoodsPresenter) presenter).getShopGoodsData(params, loadType);
    }

    @Override
    public void searchByKeyWordSuccess(KeyWordSearchBean bean, int loadType) {
        // Load types 0 and 1 replace the data, so every tab list is emptied before
        // bindSearchResult appends the new page.
        if (loadType != 2) {
            auctionSkus.clear();
            bargainSkus.clear();
            fixedPriceSpus.clear();
            snapUpSkus.clear();
        }
        bindSearchResult(bean, loadType);
        // Prefetches brands and labels in the background with popType 0, so the dialog is not
        // opened. This repeats after each result until a fetch returns at least one brand.
        if (topBrands == null || topBrands.size() == 0) {
            requestBrands(0);
        }
    }

    @Override
    public void getRoomIdSuccess(String roomId, KeyWordSearchBean.KeyWordGoodsBean goods) {
        // An empty roomId means no live auction was found, and a toast is shown instead of opening
        // details.
        if (!TextUtils.isEmpty(roomId)) {
            Intent intent = new Intent(context, CommodityDetailsActivity.class);
            // CommodityDetailsActivity is opened with type 0, the goods' skuId and sessionId, and
            // the room found by getRoomId.
            intent.putExtra("type", 0);
            intent.putExtra("extra_id", goods.skuId);
            intent.putExtra("session_id", goods.sessionId);
            intent.putExtra("extra_room_id", roomId);
            ActivityUtils.startActivity(intent);

        } else {
            showToast2("暂未查询到拍卖活动信息");
        }
    }

    @Override
    public void getTimeSessionSuccess(List<SessionTimeBean> sessionTimeBeans) {
        //更新场次数据
        sessionTimes = sessionTimeBeans;
        // The dropdown opens as soon as sessions arrive, finishing the tap that triggered
        // requestTimeSessions.
        showSessionList();
    }

    @SuppressLint("WrongConstant")
    private void showSessionList() {
        // Replaces null with an empty list so SessionRvAdapter never gets null, and the dropdown
        // opens empty. A new adapter is built on every open.
        if (sessionTimes == null) sessionTimes = new ArrayList<>();
        rv_session.setVisibility(View.VISIBLE);
        SessionRvAdapter sessionRvAdapter = new SessionRvAdapter(sessionTimes,
                sessionClickListener);
        rv_session.setAdapter(sessionRvAdapter);
    }

    /**
     * 处理商城内所有商品
     *
     * @param bean
     */
    @SuppressLint("WrongConstant")
    private void bindSearchResult(KeyWordSearchBean bean, int loadType) {
        // Saves the server's cursor for the next loadMore. An empty cursor turns load-more off; a
        // non-empty one turns it on.
        this.searchAfter = bean.searchAfter;
        if (!TextUtils.isEmpty(searchAfter)) {
            openPullUpLoadMore();
        } else {
            disableLoadMore();
        }
        switch (tabType) {
            case 0://拍卖
                if (bean.auctionSkus != null) auctionSkus.addAll(bean.auctionSkus);
                // A page of fewer than 10 items, or none, is taken as the last page; for example,
                // 7 items call hasMoreData(false).
                if (bean.auctionSkus == null || bean.auctionSkus.size() < 10) {
                    //没有更多数据 加载更多消失
                    this.hasMoreData(false);
                }
                if (auctionSkus == null || auctionSkus.size() == 0) {
                    setNodataView(R.mipmap.nodata, "没有获取到相关数据");
                } else {
                    if (gridMode) {
                        // The manager is replaced only when the item layout changes, so appending
                        // a page does not reset the list.
                        if (layoutId != R.layout.price_auction_item2) {
                            layoutId = R.layout.price_auction_item2;
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        }
                    } else {
                        if (layoutId != R.layout.price_auction_item1) {
                            layoutId = R.layout.price_auction_item1;//竞拍
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        }
                    }
                    // The first result creates the adapter. Later, load types 0 and 1 pass the
                    // whole rebuilt list to setNewData, and load type 2 passes only this page to
                    // addData.
                    if (auctionAdapter == null) {
                        auctionAdapter = new AuctionSkuAdapter(layoutId, gridMode, auctionSkus, 1, auctionClickListener);
                        recyclerView.setAdapter(auctionAdapter);
                    } else {
                        if (loadType != 2)
                            auctionAdapter.setNewData(auctionSkus);
                        else
                            auctionAdapter.addData(bean.auctionSkus);
                    }
                }
                break;
            case 1://抢购
                if (bean.snapUpSkus != null) snapUpSkus.addAll(bean.snapUpSkus);
                if (bean.snapUpSkus == null || bean.snapUpSkus.size() < 10) {
                    //没有更多数据 加载更多消失
                    this.hasMoreData(false);
                }
                if (snapUpSkus == null || snapUpSkus.size() == 0) {
                    setNodataView(R.mipmap.nodata, "没有获取到相关数据");
                } else {
                    if (gridMode) {
                        if (layoutId != R.layout.price_rush_item2) {
                            layoutId = R.layout.price_rush_item2;
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        }
                    } else {
                        if (layoutId != R.layout.price_rush_item1) {
                            layoutId = R.layout.price_rush_item1;//抢购
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        }
                    }
                    if (snapUpAdapter == null) {
                        snapUpAdapter = new SnapUpSkusAdapter(layoutId, gridMode, snapUpSkus);
                        recyclerView.setAdapter(snapUpAdapter);
                    } else {
                        if (loadType != 2)
                            snapUpAdapter.setNewData(snapUpSkus);
                        else
                            snapUpAdapter.addData(bean.snapUpSkus);
                    }
                }
                break;
            case 2://砍价
                if (bean.bargainSkus != null) bargainSkus.addAll(bean.bargainSkus);
                if (bean.bargainSkus == null || bean.bargainSkus.size() < 10) {
                    //没有更多数据 加载更多消失
                    this.hasMoreData(false);
                }
                if (bargainSkus == null || bargainSkus.size() == 0) {
                    setNodataView(R.mipmap.nodata, "没有获取到相关数据");
                } else {
                    if (gridMode) {
                        if (layoutId != R.layout.price_bargain_item2) {
                            layoutId = R.layout.price_bargain_item2;//砍价
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        }
                    } else {
                        if (layoutId != R.layout.price_bargain_item1) {
                            layoutId = R.layout.price_bargain_item1;//砍价
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        }
                    }
                    if (bargainAdapter == null) {
                        bargainAdapter = new BargainSkusAdapter(layoutId, gridMode, bargainSkus);
                        recyclerView.setAdapter(bargainAdapter);
                    } else {
                        if (loadType != 2)
                            bargainAdapter.setNewData(bargainSkus);
                        else
                            bargainAdapter.addData(bean.bargainSkus);
                    }
                }
                break;
            // Tab 3 falls through to case 4, so both show regular goods from fixedPriceSpus.
            case 3:
                //商铺内所有商品
            case 4://常规
                if (bean.fixedPriceSpus != null) fixedPriceSpus.addAll(bean.fixedPriceSpus);
                if (bean.fixedPriceSpus == null || bean.fixedPriceSpus.size() < 10) {
                    //没有更多数据 加载更多消失
                    this.hasMoreData(false);
                }
                if (fixedPriceSpus == null || fixedPriceSpus.size() == 0) {
                    setNodataView(R.mipmap.nodata, "没有获取到相关数据");
                } else {
                    if (gridMode) {
                        if (layoutId != R.layout.price_price_item2) {
                            layoutId = R.layout.price_price_item2;//商城内物品
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        }
                    } else {
                        if (layoutId != R.layout.price_price_item1) {
                            layoutId = R.layout.price_price_item1;//商城内物品
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        }
                    }
                    if (fixedPriceAdapter == null) {
                        fixedPriceAdapter = new FixedPriceSpusAdapter(layoutId, gridMode, fixedPriceSpus,tabType);
                        recyclerView.setAdapter(fixedPriceAdapter);
                    } else {
                        if (loadType != 2)
                            fixedPriceAdapter.setNewData(fixedPriceSpus);
                        else
                            fixedPriceAdapter.addData(bean.fixedPriceSpus);
                    }
                }
                break;
        }
    }

    /**
     * 竞拍点击
     *
     * @param minBrands
     */
    private void onGoodsClick(KeyWordSearchBean.KeyWordGoodsBean minBrands) {
        // Stops before reading sessionTime or skuId from a null item.
        if (minBrands == null) {
            showToast2("商品信息有误，请重试");
            return;
        }
        // Joins today's date from MoneyUtils.getTimeY_M_D with the item's sessionTime and ":00",
        // then converts that text to milliseconds. The session is therefore taken to be on the
        // current day.
        String sessionTime = MoneyUtils.getTimeY_M_D(System.currentTimeMillis()) + " " + minBrands.sessionTime + ":00";
        long time = MoneyUtils.timeToLongByYMDHMS(sessionTime);

        // Empties and reuses the shared params map. The goods object goes to getRoomId so
        // getRoomIdSuccess can read its skuId and sessionId.
        params.clear();
        params.put("sessionId", minBrands.sessionId);
        params.put("sessionTime", time);
        params.put("skuId", minBrands.skuId);
        ((ShopGoodsPresenter) presenter).getRoomId(params, minBrands);


    }

    private void showChooseDialog() {
        // The dialog needs non-null lists, so missing brands or labels become empty lists before
        // it opens.
        if (topBrands == null) {
            topBrands = new ArrayList<>();
        }
        if (labels == null) {
            labels = new ArrayList<>();
        }
        DialogUtils.getShoppingChooseDialog(getActivity(), topBrands, moreBrands, labels, minPrice, maxPrice, chooseDialogType, chooseListener);
    }

    @Override
    public void showOrHideLoading(boolean isShowLoading) {
        // Shows or hides loadingProgress on the presenter's request.
        toggleLoading(isShowLoading, loadingProgress);
    }

    @Override
    public void refreshFinish() {
        // Calls finishLoading when the presenter reports that a request has finished.
        finishLoading();
    }

    @Override
    protected void refresh() {
        // Pull-to-refresh works like initListener but with loadType 1, and the auction tab again
        // goes through the merchant ad request.
        searchAfter = "";
        if (tabType == 0) {
            requestMerchantAd(1);
        } else {
            requestShopGoods(1);
        }
    }

    /**
     * 获取商铺广告位
     */
    private void requestMerchantAd(int popType) {
        // The ad endpoint takes the merchant as "id", unlike the goods and session requests, which
        // use merchantId.
        params = new TreeMap<>();
        params.put("id", merchantId);
        ((ShopGoodsPresenter) presenter).getMerchantAd(params, popType);
    }
}
