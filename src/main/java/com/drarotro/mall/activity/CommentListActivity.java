/*
 * Shows a product's comments in a paged, pull-to-refresh list, with a bottom bar to follow the
 * product, contact service, open the shop or buy. startActivity writes the product bean, follow
 * flag, coupon amount, activity type and name as intent extras, and shouldLoadData reads them
 * back. initViews then draws the follow icon and prices and starts the first refresh. refresh and
 * loadMore send pageNo and pageSize through the presenter, whose callbacks fill the shared
 * comments list and advance pageNo. Buy clicks go straight to order confirmation for a single SKU
 * or open a ShopAttrDialog, and each path picks an order type code before this screen closes.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.CommentListBean;
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ShopAttrDialog;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.CommodityCommentPresenter;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.drarotro.mall.ui.adapter.CommentListAdapter;
import com.drarotro.mall.view.CommentListView;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseListActivity<CommodityCommentPresenter> implements CommentListView
{
    @BindView(R.id.group_back)
    RelativeLayout groupBack;
    @BindView(R.id.group_follow)
    LinearLayout groupFollow;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.group_shop)
    LinearLayout groupShop;
    @BindView(R.id.ll_buy_alone)
    LinearLayout llBuyAlone;
    @BindView(R.id.ll_buy_by_activity)
    LinearLayout llBuyByActivity;
    @BindView(R.id.iv_commodity_follow)
    ImageView ivCommodityFollow;
    @BindView(R.id.tv_buy_alone_price)
    TextView tvBuyAlonePrice;
    @BindView(R.id.tv_buy_activity_price)
    TextView tvBuyActivityPrice;
    @BindView(R.id.tv_activity_type)
    TextView tvActivityType;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    /**
     * Set only in shouldLoadData. Every buy, follow, shop and load action dereferences it, so they
     * run only after shouldLoadData has returned true.
     */
    private NewCommodityDetailBean commodityDetail;

    /**
     * One list instance shared with the adapter. getCommentListSuccess clears or extends it in
     * place.
     */
    private List<CommentListBean> comments = new ArrayList<>();
    private CommentListAdapter commentAdapter;
    /**
     * Next page to request. It is reset to 1 on refresh and raised after each successful load, so
     * after the first page it is 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean followed;
    /**
     * Amount in cents, taken from the payAmount argument of startActivity. It is subtracted from
     * the activity price for display and passed to orders in activity mode.
     */
    private long couponAmount = 0;
    private String remark;

    /**
     * The extra keys here must match those read in shouldLoadData. For example, payAmount travels
     * under "event_pay" and comes back as couponAmount.
     */
    public static void startActivity(Activity activity, NewCommodityDetailBean commodityDetail, boolean followed, long payAmount, String activityType, String name)
    {
        Intent intent = new Intent(activity, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("event_jump", commodityDetail);
        intent.putExtras(bundle);
        intent.putExtra("extra_type", followed);
        intent.putExtra("event_pay", payAmount);
        intent.putExtra("event_add", activityType);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    private LoadingProgress loadingProgress;

    @Override
    protected void initViews()
    {
        // The follow icon and prices are drawn from fields filled in shouldLoadData, so those
        // extras must already be read when this runs.
        super.initViews();
        initListener();
        setFollowState(followed);
        updatePrices();
        loadingProgress = new LoadingProgress(this);
        commentAdapter = new CommentListAdapter(comments);
        showEmptyView(commentAdapter);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    protected boolean shouldLoadData()
    {
        // When an extra is missing, the flag falls back to false, the coupon to 0 and the strings
        // to null. Only a missing bean stops loading.
        commodityDetail = (NewCommodityDetailBean) getIntent().getSerializableExtra("event_jump");
        followed = getIntent().getBooleanExtra("extra_type", false);
        couponAmount = getIntent().getLongExtra("event_pay", 0);
        activityType = getIntent().getStringExtra("event_add");
        name = getIntent().getStringExtra("name");
        if (null == commodityDetail)
        {
            showToast("信息有误");
            return false;
        }
        return true;
    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_comment_list);
    }

    @Override
    protected void initData()
    {
    }

    @Override
    protected void initListener()
    {
        // Resets paging and asks the refresh layout to refresh rather than building a request
        // here.
        pageNo = 1;
        refreshLayout.autoRefresh();
    }

    /**
     * Type 1 comes from refresh and type 2 from loadMore. A short page ends paging: with pageSize
     * 10, a reply of 7 items calls hasMoreData(false), while a full reply of 10 leaves loading
     * more enabled.
     */
    @Override
    public void getCommentListSuccess(List<CommentListBean> tmpComments, int type)
    {
        // type 2 appends the next page, anything else starts the list over
        if (type != 2)
        {
            comments.clear();
        }
        // 分页处理
        comments.addAll(tmpComments);
        // Raised only in this success path, so a load that does not succeed asks for the same page
        // again.
        pageNo++;
        if (null == tmpComments || tmpComments.size() < pageSize)
        {
            hasMoreData(false);
        }
        // Passes the same list instance back to the adapter after each change.
        commentAdapter.setNewData(comments);
    }

    @Override
    protected void loadMore()
    {
        loadComments(2);
    }

    @Override
    protected void refresh()
    {
        // A refresh always restarts from the first page, so the reply replaces the list.
        pageNo = 1;
        loadComments(1);
    }

    @Override
    public void refreshFinish()
    {
        finishLoading();
    }

    @Override
    public void showOrHideLoading(boolean show)
    {
        toggleLoading(show, loadingProgress);
    }

    @OnClick({R.id.group_back, R.id.group_follow, R.id.ll_service, R.id.group_shop, R.id.ll_buy_alone, R.id.ll_buy_by_activity})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.group_back:
                finish();
                break;
            case R.id.group_follow:
                // When login is still needed, no request is made here. The "KEY_COMMODITY_FOLLOW"
                // key given here is what onEventMainThread matches to call requestCollect later.
                if (!AppPrefs.needLogin(this, new EventBusModel("KEY_COMMODITY_FOLLOW", null)))
                {
                    requestCollect();
                }
                break;
            case R.id.ll_service:
                CustomServiceActivity.startActivity(context);
                break;
            case R.id.group_shop:
                Intent intent = new Intent(context, ShopDetailsActivity.class);
                // The shop screen receives the merchant id under "extra_id".
                intent.putExtra("extra_id", commodityDetail.getMerchantId());
                startActivity(intent);
                break;
            case R.id.ll_buy_alone:
                buyAlone();
                break;
            case R.id.ll_buy_by_activity:
                // No order id is passed, so a multi-SKU product also opens the picker without one.
                buyByActivity(null);
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusModel model)
    {
        switch (model.eventBusAction)
        {
            case "KEY_COMMODITY_FOLLOW":
                requestCollect();
                break;
        }
    }

    private void loadComments(int type)
    {
        // The shared params map is cleared first because requestCollect reuses it with a different
        // set of keys.
        params.clear();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("spuId", commodityDetail.getId());
        presenter.getCommentList(params, type);
    }

    @Override
    protected CommodityCommentPresenter createPresenter()
    {
        return new CommodityCommentPresenter(this, this);
    }

    private String activityType;
    private String name;

    /**
     * A single-SKU product skips the picker and goes to confirmation with quantity 1 at the
     * default SKU's activity price; more SKUs open the picker in group mode. With no activity
     * type, a THREE_FREE_ONE SKU is checked against its activity stock and sent as order type 8
     * with its activity id. Any other SKU is checked against normal stock and sent as type 7.
     */
    private void buyByActivity(String orderId)
    {
        if (commodityDetail.getSkuMap().size() == 1)
        {
            if (null == activityType)
            {
                if ("THREE_FREE_ONE".equals(commodityDetail.getDefaultSku().getActivityType()))
                {
                    if (commodityDetail.getDefaultSku().getActivityStock() < 1)
                    {
                        showToast("库存不足！");
                    }
                    else
                    {
                        goToConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                                commodityDetail.getDefaultSku().getImageUrls(),
                                commodityDetail.getDefaultSku().getActivityPrice(), 1,
                                commodityDetail.getDefaultSku().getId(), 8, orderId,
                                commodityDetail.getDefaultSku().getActivityId(), couponAmount);
                    }
                }
                else
                {
                    if (commodityDetail.getDefaultSku().getStock() < 1)
                    {
                        showToast("库存不足！");
                    }
                    else
                    {
                        goToConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                                commodityDetail.getDefaultSku().getImageUrls(),
                                commodityDetail.getDefaultSku().getActivityPrice(), 1,
                                commodityDetail.getDefaultSku().getId(), 7, orderId, null, couponAmount);
                    }
                }
            }
            else
            {
                // GOODS sends type 9 and NEW_PERSON_ZERO_YUAN_ZONE sends type 10. TEAM and any
                // unmatched value send type 7, because the default label shares that case.
                switch (activityType)
                {
                    case "GOODS":
                        if (commodityDetail.getDefaultSku().getStock() < 1)
                        {
                            showToast("库存不足！");
                        }
                        else
                        {
                            goToConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                                    commodityDetail.getDefaultSku().getImageUrls(),
                                    commodityDetail.getDefaultSku().getActivityPrice(), 1,
                                    commodityDetail.getDefaultSku().getId(), 9, orderId, null, couponAmount);
                        }
                        break;
                    case "TEAM":
                    default:
                        if (commodityDetail.getDefaultSku().getStock() < 1)
                        {
                            showToast("库存不足！");
                        }
                        else
                        {
                            goToConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                                    commodityDetail.getDefaultSku().getImageUrls(),
                                    commodityDetail.getDefaultSku().getActivityPrice(), 1,
                                    commodityDetail.getDefaultSku().getId(), 7, orderId, null, couponAmount);
                        }
                        break;
                    case "NEW_PERSON_ZERO_YUAN_ZONE":
                        if (commodityDetail.getDefaultSku().getStock() < 1)
                        {
                            showToast("库存不足！");
                        }
                        else
                        {
                            goToConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                                    commodityDetail.getDefaultSku().getImageUrls(),
                                    commodityDetail.getDefaultSku().getActivityPrice(), 1,
                                    commodityDetail.getDefaultSku().getId(), 10, orderId, null, couponAmount);
                        }
                        break;
                }
            }
        }
        else
        {
            showShopAttrDialog(false, orderId);
        }
    }

    /**
     * A single-SKU product in stock goes to confirmation at the sale price, with order type 3 and
     * a coupon of 0. Otherwise the picker opens in single mode.
     */
    private void buyAlone()
    {
        if (commodityDetail.getSkuMap().size() == 1)
        {
            if (commodityDetail.getDefaultSku().getStock() > 0)
            {
                goToConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                        commodityDetail.getDefaultSku().getImageUrls(),
                        commodityDetail.getDefaultSku().getSalePrice(), 1,
                        commodityDetail.getDefaultSku().getId(), 3, null, null, 0);
            }
            else
            {
                showToast("库存不足！");
            }
        }
        else
        {
            showShopAttrDialog(true, null);
        }
    }

    private void requestCollect()
    {
        params.clear();
        params.put("spuId", commodityDetail.getId());
        // The current follow flag is passed so the presenter can choose between following and
        // unfollowing. The icon changes only in the success callbacks.
        presenter.collectCommotidity(params, followed);
    }

    @Override
    public void collectCommoditySuccess()
    {
        showToast("关注成功");
        setFollowState(true);
    }

    @Override
    public void cancelCollectSuccess()
    {
        showToast("已取消关注");
        setFollowState(false);
    }

    private void setFollowState(boolean follow)
    {
        // Keeps the field in step with the icon, so the next requestCollect sends the state the
        // user sees.
        followed = follow;
        if (followed)
        {
            ivCommodityFollow.setImageResource(R.mipmap.follow_shop_red);
            LogUtils.d("关注状态已关注");
        }
        else
        {
            ivCommodityFollow.setImageResource(R.mipmap.collection);
            LogUtils.d("关注状态未关注");
        }
    }

    private void updatePrices()
    {
        // Any activity type other than THREE_FREE_ONE, including null, gets the group-buy label.
        if (!"THREE_FREE_ONE".equals(commodityDetail.getDefaultSku().getActivityType()))
        {
            tvActivityType.setText("拼团购买");
        }
        else
        {
            tvActivityType.setText("发货3免1");
        }
        // The coupon label appears only when 0 < coupon < activity price, for example a coupon of
        // 1000 against an activity price of 5000.
        if (commodityDetail.getDefaultSku().getActivityPrice() > couponAmount && couponAmount > 0)
        {
            tvCoupon.setVisibility(View.VISIBLE);
        }
        // prices are stored in cents
        CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal(commodityDetail.getDefaultSku().getSalePrice() * 0.01), tvBuyAlonePrice);
        // The activity price is shown after the coupon and is never negative. 5000 - 1000 = 4000
        // cents is passed as 40.0, while a coupon of 6000 on a price of 5000 shows 0.
        CommonUtils.setTextMoney("¥" + MoneyUtils.format2decimal(couponAmount < commodityDetail.getDefaultSku().getActivityPrice() ?
                (commodityDetail.getDefaultSku().getActivityPrice() - couponAmount) * 0.01 : 0), tvBuyActivityPrice);
    }

    /**
     * The last dialog, with the mode and order id it was built for, so a repeat request can reuse
     * it.
     */
    private ShopAttrDialog shopAttrDialog;
    private boolean shopAttrDialogSingle;
    private String shopAttrDialogOrderId;

    private void showShopAttrDialog(boolean isSingle, String orderId)
    {
        // TextUtils.equals treats two nulls as equal, so repeated buyAlone calls keep one dialog.
        // Switching between single and group mode builds a new one.
        if (null == shopAttrDialog || shopAttrDialogSingle != isSingle || !TextUtils.equals(shopAttrDialogOrderId, orderId))
        {
            shopAttrDialog = new ShopAttrDialog(this, commodityDetail, isSingle, orderId, couponAmount, name);
            shopAttrDialogSingle = isSingle;
            shopAttrDialogOrderId = orderId;
        }
        // The listener is set on every call and replaces the previous one on a reused dialog.
        shopAttrDialog.setOnBuyListener((dialog, item, buyNum, isAlone, orderId1) -> {
            dialog.dismiss();
            long spuPrice;
            long coupon = 0;
            // Buying alone uses the sale price with no coupon. Group mode uses the activity price
            // minus the field coupon.
            if (isAlone)
            {
                spuPrice = item.getSalePrice();
            }
            else
            {
                spuPrice = item.getActivityPrice();
                coupon = couponAmount;
            }
            String activityId = null;
            int orderType = 0;
            if (!isAlone)
            {
                if (null == activityType)
                {
                    if ("THREE_FREE_ONE".equals(item.getActivityType()))
                    {
                        // A THREE_FREE_ONE SKU keeps its activity id only for a quantity of 1
                        // (type 8). Larger quantities go out as type 7 with no activity id.
                        if (buyNum > 1)
                        {
                            orderType = 7;
                        }
                        else
                        {
                            orderType = 8;
                            activityId = item.getActivityId();
                        }
                    }
                    else
                    {
                        // A non-THREE_FREE_ONE SKU drops the coupon when the name extra is
                        // THREE_FREE_ONE.
                        if ("THREE_FREE_ONE".equals(name))
                        {
                            coupon = 0;
                        }
                        orderType = 7;
                    }
                }
                else
                {
                    switch (activityType)
                    {
                        case "GOODS":
                            orderType = 9;
                            break;
                        case "TEAM":
                            orderType = 7;
                            break;
                        case "NEW_PERSON_ZERO_YUAN_ZONE":
                            orderType = 10;
                            break;
                        // An unknown activity type falls back to type 3 here, unlike
                        // buyByActivity, which sends 7.
                        default:
                            orderType = 3;
                            break;
                    }
                }
            }
            else
            {
                orderType = 3;
            }
            goToConfirmOrder(commodityDetail.getMerchantName(), commodityDetail.getName(),
                    item.getImageUrls(), spuPrice, buyNum,
                    item.getId(), orderType, orderId, activityId, coupon);
        });
        shopAttrDialog.showDialog();
    }

    /**
     * The couponAmount parameter hides the field, so each caller decides the coupon, and buyAlone
     * passes 0. This screen finishes right after starting confirmation, so going back from there
     * does not return here.
     */
    private void goToConfirmOrder(String shopName, String spuName, String imgUrl, long spuPrice, int buyNum, String skuId, int orderType, String orderId, String activityId, long couponAmount)
    {
        ConfirmOrderActivity.startActivity(this, shopName, spuName, imgUrl, spuPrice, buyNum, skuId,
                orderType, orderId, activityId, couponAmount, commodityDetail.getId());
        finish();
    }
}
