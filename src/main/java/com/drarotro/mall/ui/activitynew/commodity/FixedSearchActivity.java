/*
 * Runs a fixed-price goods search driven by intent extras, with sorting by sales or price, a
 * filter dialog of brands, labels, price range and filter type, and a switch between a one-column
 * list and a two-column grid. shouldLoadData reads the mode and its extras, and initViews turns
 * category ids into filter lists and then either shows a list passed in (mode 6) or starts a new
 * search. Every new search goes through initListener, which clears the searchAfter cursor and
 * calls loadGoods. loadGoods builds the shared params map from the current state, posts it as JSON
 * and passes the result to showSearchResult. Filter options load lazily through loadCategoryBrands
 * followed by loadLabels, which can end by opening the dialog.
 */
package com.drarotro.mall.ui.activitynew.commodity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.SearchActivity;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryBrandBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.bean.shoppingcart.LableBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.listener.FiveParamListener;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.ui.adapter.FixedPriceSpusAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 定向搜索
 * 传递类型（extra_flag）:
 * 0 关键字搜索（默认，extra_string 不能为空）
 * 1 一级分类搜索（extra_string：id extra_pwd:name）
 * 2 二级分类搜索（extra_string：id extra_pwd:name）
 * 3 三级分类搜索（extra_string：id extra_pwd:name）
 * 6 商品分享（extra_domain：商品列表 extra_latlng:searchAfter）
 * 7 商家内搜索（extra_latlng：merchantId）
 */
public class FixedSearchActivity extends BaseListActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_word)
    LinearLayout ll_word;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_price)
    ImageView iv_price;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.price_more_view)
    ImageView price_more_view;
    @BindView(R.id.iv_sale)
    ImageView iv_sale;
    @BindView(R.id.group_more_view)
    LinearLayout group_more_view;

    private String activityType;
    private String hintText;
    //网格显示模式
    private boolean gridMode = false;
    //销量排序模式
    private int soldAsc = -1;
    //价格排序模式
    private int priceAsc = -1;
    //是否是搜索商家
    private boolean searchMerchant = false;

    private String keyword;
    private List<String> brandIds;
    private List<String> categoryId1s;
    private List<String> categoryId2s;
    private List<String> categoryId3s;
    private List<String> labelIds;
    private String merchantId;
    private int searchMode;
    /**
     * Cursor for the next page; empty or null means the first page, and loadGoods sends it only
     * when it is non-empty.
     */
    private String searchAfter;

    /**
     * Brand options are split at index 12: the first 12 go into categoryBrands and the rest into
     * moreCategoryBrands, and chooseListener relies on the same split.
     */
    private List<CategoryBrandBean> categoryBrands;
    private List<CategoryBrandBean> moreCategoryBrands;
    private List<LableBean> labels;

    /**
     * Price bounds from the filter dialog; 0 means no bound, and a zero value is left out of the
     * request.
     */
    private long minPrice;
    private long maxPrice;
    private int filterType = 0;
    private List<KeyWordSearchBean.FixedPriceSpus> goodsList;
    private FixedPriceSpusAdapter goodsAdapter;

    /**
     * Item layout currently in use; showSearchResult compares against it so the layout manager is
     * replaced only when gridMode has changed.
     */
    private int layoutRes;

    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        this.keyword = intent.getStringExtra("extra_string");
        searchMode = intent.getIntExtra("extra_flag", 0);
        this.hintText = intent.getStringExtra("extra_pwd");
        categoryBrands = new ArrayList<>();
        moreCategoryBrands = new ArrayList<>();
        // Keyword mode cannot run without a keyword: the screen closes, and returning false stops
        // any further loading.
        if (searchMode == 0 && TextUtils.isEmpty(keyword)) {
            showToast("搜索关键字不能为空");
            finish();
            return false;
        }
        // Mode 6 takes a ready list and its cursor from the intent; mode 7 reuses the extra_latlng
        // key for the merchant id.
        if (searchMode == 6) {
            this.goodsList = (List<KeyWordSearchBean.FixedPriceSpus>) intent.getSerializableExtra("extra_domain");
            this.searchAfter = intent.getStringExtra("extra_latlng");
        } else if (searchMode == 7) {
            this.merchantId = intent.getStringExtra("extra_latlng");
        }
        return true;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_fixesearch);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_word.setVisibility(View.GONE);
        tv_hint.setVisibility(View.VISIBLE);
        // Load more starts disabled; only the seeded mode 6 path below turns it back on.
        disableLoadMore();
        iv_sale.setBackgroundResource(R.mipmap.price_choice_more);
        iv_price.setBackgroundResource(R.mipmap.price_choice_more);
        price_more_view.setImageResource(R.mipmap.icon_type_grid);
        iv_choose.setBackgroundResource(R.mipmap.price_choice_screen);
        // A category name passed in extra_pwd is shown in the word row instead of the hint.
        if (!TextUtils.isEmpty(hintText)) {
            ll_word.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.GONE);
        }
        // Modes 1 to 3 move the id from extra_string into the matching category filter and clear
        // keyword, so the id is not also sent as a search keyword.
        switch (searchMode) {
            case 1:
                categoryId1s = new ArrayList<>();
                categoryId1s.add(keyword);
                keyword = "";
                tvWord.setText(hintText);
                break;
            case 2:
                categoryId2s = new ArrayList<>();
                categoryId2s.add(keyword);
                keyword = "";
                tvWord.setText(hintText);
                break;
            case 3:
                categoryId3s = new ArrayList<>();
                categoryId3s.add(keyword);
                keyword = "";
                tvWord.setText(hintText);
                break;
            default:
                if (!TextUtils.isEmpty(keyword)) {
                    tvWord.setText(keyword);
                    ll_word.setVisibility(View.VISIBLE);
                    tv_hint.setVisibility(View.GONE);
                }
                break;

        }
        // A non-empty seeded list is shown as it is, without a search request. Filter options are
        // still preloaded, and returning here skips the initial search. An empty or missing list
        // falls through to a normal search.
        if (searchMode == 6 && goodsList != null && goodsList.size() > 0) {
            openPullUpLoadMore();
            setupList();
            loadCategoryBrands(0);
            showEmptyView(goodsAdapter);
            return;
        }
        // Every other mode starts from a fresh list before the first search.
        this.goodsList = new ArrayList<>();
        initListener();
    }

    @Override
    protected void initListener() {
        // Used to start every new search: clearing the cursor makes loadGoods request the first
        // page.
        this.searchAfter = "";
        loadGoods(0);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void refresh() {
        // Pull-to-refresh also restarts from the first page, but with type 1; loadGoods still
        // clears the list on success.
        searchAfter = "";
        loadGoods(1);
    }

    @Override
    protected void loadMore() {
        // Type 2 keeps the current list and continues from the stored searchAfter cursor.
        loadGoods(2);
    }

    @OnClick({R.id.ll_back, R.id.ll_sale, R.id.ll_price, R.id.group_choose, R.id.group_more_view, R.id.ll_word,R.id.ll_search})
    public void onViewClicked(View view) {
        // Rapid repeated taps are ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // The search box and the word row both open SearchActivity and close this screen.
            case R.id.ll_search:
                startActivity(new Intent(FixedSearchActivity.this, SearchActivity.class));
                finish();
                break;

            case R.id.ll_word:
                ActivityUtils.startActivity(SearchActivity.class);
                finish();
                break;
            case R.id.ll_sale:
                // Sales and price sorting exclude each other: choosing sales sets the price sort
                // to -1 so it is not sent, and resets the cursor.
                priceAsc = -1;
                searchAfter = "";
                tv_price.setTextColor(Color.parseColor("#848484"));
                iv_price.setBackgroundResource(R.mipmap.price_choice_more);

                // From -1 or 0, a tap sets soldAsc to 1 (sent as soldAsc true), and the next tap
                // sets it to 0 (sent as false). After the first tap the two values alternate.
                if (soldAsc == 1) {
                    soldAsc = 0;
                    tv_sale.setTextColor(Color.parseColor("#848484"));
                    iv_sale.setBackgroundResource(R.mipmap.price_choice_more);
                } else {
                    soldAsc = 1;
                    tv_sale.setTextColor(Color.parseColor("#ff0000"));
                    iv_sale.setBackgroundResource(R.mipmap.more_red_up);
                }
                initListener();
                break;
            case R.id.ll_price:
                soldAsc = -1;
                searchAfter = "";
                tv_sale.setTextColor(Color.parseColor("#848484"));
                iv_sale.setBackgroundResource(R.mipmap.price_choice_more);

                // Same toggle as for sales: -1 or 0 becomes 1 (salePriceAsc true), and 1 becomes 0
                // (false).
                if (priceAsc == 1) {
                    priceAsc = 0;
                    tv_price.setTextColor(Color.parseColor("#848484"));
                    iv_price.setBackgroundResource(R.mipmap.price_choice_more);
                } else {
                    priceAsc = 1;
                    tv_price.setTextColor(Color.parseColor("#ff0000"));
                    iv_price.setBackgroundResource(R.mipmap.more_red_up);
                }
                initListener();
                break;
            case R.id.group_choose:
                // If brand or label options are still empty they are fetched first, and type 1
                // makes loadLabels open the dialog once they arrive.
                if ((categoryBrands == null || categoryBrands.size() == 0) || (labels == null || labels.size() == 0)) {
                    //未查询筛选项
                    loadCategoryBrands(1);
                    return;
                }
                showChooseDialog();
                break;
            case R.id.group_more_view:
                if (gridMode) {
                    //当前为网格模式 2列
                    gridMode = false;
                    price_more_view.setImageResource(R.mipmap.icon_type_grid);
                } else {
                    //当前为列表模式
                    gridMode = true;
                    price_more_view.setImageResource(R.mipmap.price_more_view);
                }
                // Rebuilds the adapter on the same goodsList in the new layout; no new request is
                // made.
                setupList();
                break;
        }
    }

    private void loadCategoryBrands(int type) {
        // params is the shared request map that loadGoods also fills, so it is cleared before use.
        params.clear();
        requestData(true, ApiClientProvider.getNoTokenDisposable().getCategoryBrandList(params), new Consumer<List<CategoryBrandBean>>() {
            @Override
            public void accept(List<CategoryBrandBean> data) throws Exception {
                //初始化筛选项数据 type：0 仅加载 1 加载后弹出选择框
                if (data != null) {
                    int size = data.size();
                    categoryBrands.clear();
                    moreCategoryBrands.clear();
                    for (int i = 0; i < size; i++) {
                        // Example: 15 brands give 12 in categoryBrands and 3 in
                        // moreCategoryBrands. Items replace what the lists held before.
                        if (i < 12) {
                            categoryBrands.add(data.get(i));
                        } else {
                            moreCategoryBrands.add(data.get(i));
                        }
                    }
                }
                // Labels are loaded next whether or not the brands succeeded, so a type 1 request
                // always reaches the dialog.
                loadLabels(type);
            }
        }, new Consumer<BaseDomain>() {
            @Override
            public void accept(BaseDomain baseDomain) throws Exception {
                //加载失败继续加载标签
                loadLabels(type);
            }
        });
    }

    /**
     * 展示搜索结果
     */
    private void showSearchResult(KeyWordSearchBean rstDomain, int type) {
        this.searchAfter = rstDomain.searchAfter;
        // An empty cursor from the server means there is no next page.
        if (TextUtils.isEmpty(searchAfter)) {
            hasMoreData(false);
        }
        if (rstDomain.fixedPriceSpus != null && (type != 2 || goodsAdapter == null)) {
            goodsList.addAll(rstDomain.fixedPriceSpus);
        }
        // A page shorter than 10 items also ends paging.
        if (rstDomain.fixedPriceSpus == null || rstDomain.fixedPriceSpus.size() < 10) {
            hasMoreData(false);
        }
        if (gridMode) {
            // The layout manager is replaced only when the mode differs from the one last applied,
            // so the current one is kept across pages.
            if (layoutRes != R.layout.price_price_item2) {
                layoutRes = R.layout.price_price_item2;
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            }
        } else {
            if (layoutRes != R.layout.price_price_item1) {
                layoutRes = R.layout.price_price_item1;
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
        }
        // On the first result the adapter is created around goodsList, which already holds the new
        // items, so nothing else is needed.
        if (goodsAdapter == null) {
            goodsAdapter = new FixedPriceSpusAdapter(layoutRes, gridMode, goodsList, 3);
            showEmptyView(goodsAdapter);
            recyclerView.setAdapter(goodsAdapter);
            return;
        }
        // For a new search or a refresh, goodsList was cleared and refilled and becomes the
        // adapter's data; for load more, only the new page is passed to addData.
        if (type != 2) {
            //非加载更多
            goodsAdapter.setNewData(goodsList);
        } else if (rstDomain.fixedPriceSpus != null) {
            goodsAdapter.addData(rstDomain.fixedPriceSpus);
        }
    }

    private FiveParamListener chooseListener = new FiveParamListener() {
        @Override
        public void onFiveListener(Object o1, Object o2, Object o3, Object o4, Object o5) {
            //更新筛选项数据
            List<CategoryBrandBean> registers = (List<CategoryBrandBean>) o1;
            // o1 holds every brand option in the order categoryBrands then moreCategoryBrands.
            // Options with select == 1 become brandIds, and each item is written back to the list
            // it came from, at index i - 12 for positions 12 and beyond.
            brandIds = new ArrayList<>();
            int size = registers.size();
            CategoryBrandBean cat;
            for (int i = 0; i < size; i++) {
                cat = registers.get(i);
                if (cat.select == 1) {
                    brandIds.add(cat.id);
                }
                if (i < 12) {
                    categoryBrands.set(i, cat);
                } else {
                    moreCategoryBrands.set(i - 12, cat);
                }
            }
            // o5 is filterType, o2 the chosen label ids, o3 the minimum price and o4 the maximum
            // price; o2 must be a non-null list for the check below.
            filterType = (int) o5;
            labelIds = (List<String>) o2;
            maxPrice = (long) o4;
            minPrice = (long) o3;
            searchAfter = null;
            // The filter button turns red when any brand, label or price bound is active.
            if (brandIds.size() != 0 || labelIds.size() != 0 || maxPrice != 0 || minPrice != 0) {
                //显示为选中模式
                tv_choose.setTextColor(0xFFFF0000);
                iv_choose.setImageResource(R.mipmap.price_choice_screen_red);
            } else {
                tv_choose.setTextColor(0xFF848484);
                iv_choose.setImageResource(R.mipmap.price_choice_screen);
            }
            // A changed filter starts a new search from the first page.
            initListener();
        }
    };

    /**
     * Unlike showSearchResult, always creates a new adapter for the chosen layout.
     */
    private void setupList() {
        //设置列表显示模式
        if (gridMode) {
            layoutRes = R.layout.price_price_item2;
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            layoutRes = R.layout.price_price_item1;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        goodsAdapter = new FixedPriceSpusAdapter(layoutRes, gridMode, goodsList, 3);
        recyclerView.setAdapter(goodsAdapter);
    }

    private void showChooseDialog() {
        // The dialog always receives a non-null label list, even when label loading failed.
        if (labels == null) {
            labels = new ArrayList<>();
        }
        DialogUtils.getShoppingChooseDialog(context, categoryBrands, moreCategoryBrands,labels, minPrice, maxPrice, filterType, chooseListener);
    }

    private void loadLabels(int type) {
        params.clear();
        requestData(true, ApiClientProvider.getNoTokenDisposable().getLableList(params), new Consumer<List<LableBean>>() {
            @Override
            public void accept(List<LableBean> data) throws Exception {
                // Label options replace any earlier ones. Type 1 opens the dialog on success and
                // also on failure, so the tap always gets a response.
                labels = data;
                if (type == 1) {
                    showChooseDialog();
                }
            }
        }, new Consumer<BaseDomain>() {
            @Override
            public void accept(BaseDomain baseDomain) throws Exception {
                if (type == 1) {
                    showChooseDialog();
                }
            }
        });
    }

    private void loadGoods(int type) {
        params.clear();
        // Each filter is sent only when set: empty lists, empty strings and zero prices are left
        // out, so the request carries no constraint for them.
        if (!TextUtils.isEmpty(activityType)) {
            params.put("activityType", activityType);
        }
        if (brandIds != null && brandIds.size() > 0) {
            params.put("brandIds", brandIds);
        }
        // Category lists are only ever created in modes 1 to 3, each holding the single id from
        // the intent.
        if (categoryId1s != null) {
            params.put("categoryId1s", categoryId1s);
        }
        if (categoryId2s != null && categoryId2s.size() > 0) {
            params.put("categoryId2s", categoryId2s);
        }
        if (categoryId3s != null) {
            params.put("categoryId3s", categoryId3s);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (labelIds != null && labelIds.size() > 0) {
            params.put("labelIds", labelIds);
        }
        if (maxPrice != 0) {
            params.put("maxPrice", maxPrice);
        }
        if (!TextUtils.isEmpty(merchantId)) {
            params.put("merchantId", merchantId + "");
        }
        if (minPrice != 0) {
            params.put("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(searchAfter)) {
            params.put("searchAfter", searchAfter);
        }
        if (searchMerchant) {
            params.put("searchMerchant", searchMerchant);
        }
        // -1 leaves the sort key out, 0 sends false and 1 sends true.
        if (priceAsc == 0) {
            params.put("salePriceAsc", false);
        } else if (priceAsc == 1) {
            params.put("salePriceAsc", true);
        }
        if (soldAsc == 0) {
            params.put("soldAsc", false);
        } else if (soldAsc == 1) {
            params.put("soldAsc", true);
        }
        // The whole map is sent as a JSON body; type 0 is the only type that passes true as
        // requestData's first argument.
        requestData(type == 0, ApiClientProvider.getNoTokenDisposable().searchByKeyWord(ApiClientProvider.createRequestBody(JsonUtils.GsonString(params))), new Consumer<KeyWordSearchBean>() {
            @Override
            public void accept(KeyWordSearchBean rstDomain) throws Exception {
                finishLoading();
                // Load more keeps the existing items; any other type clears them before
                // showSearchResult appends the new page.
                if (type != 2) {
                    goodsList.clear();
                }
                showSearchResult(rstDomain, type);
                //搜索附属信息
                if (null == categoryBrands || categoryBrands.size() == 0) {
                    // After the first successful search, filter options are preloaded if they are
                    // not present yet.
                    loadCategoryBrands(0);
                }
            }
        }, new Consumer<BaseDomain>() {
            @Override
            public void accept(BaseDomain baseDomain) throws Exception {
                // On failure, loading stops and load more is turned off.
                finishLoading();
                disableLoadMore();
            }
        });
    }
}
