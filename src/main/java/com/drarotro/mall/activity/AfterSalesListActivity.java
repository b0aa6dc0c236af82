/*
 * Shows the user's after-sales orders as a paged, pull-to-refresh list and lets each row open the
 * order detail, refund, logistics or arbitration actions. refresh and loadMore build a page
 * request from pageNo and hand it to RefundPresenter, which calls back getListSuccess to replace
 * or extend orderList, the same list object the adapter displays. Row buttons are told apart by
 * their view id and, for most of them, by their current text label. A successful arbitration posts
 * a DEAL_REFUND_ORDER_SUCCESS event, which this screen also receives in onEventMainThread and
 * answers with another auto-refresh.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.presenter.RefundPresenter;
import com.drarotro.mall.view.OrderRefundView;
import com.drarotro.mall.ui.adapter.AfterSalesListAdapter;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AfterSalesListActivity extends BaseListActivity<RefundPresenter> implements OrderRefundView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in initViews; it must exist before setItemClickListeners, refresh or onDestroy use
     * it.
     */
    private AfterSalesListAdapter adapter;
    private LoadingProgress loadingProgress;
    /**
     * Next page to request: refresh resets it to 1 and every successful list response adds one.
     */
    private int pageNo=1;
    /**
     * Backing list handed to the adapter; getListSuccess changes it in place instead of replacing
     * it.
     */
    private List<OrderListBean> orderList = new ArrayList<>();

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter(this,this);
    }

    @Override
    protected void initListener() {
        pageNo=1;
        // The first load starts through the refresh layout's auto-refresh rather than a direct
        // request.
        refreshLayout.autoRefresh();

    }
    private void setItemClickListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping a row opens the order detail for that row's id, passing true as the
                // flag.
                OrderDetailActivity.startActivity(AfterSalesListActivity.this, AfterSalesListActivity.this.adapter.getData().get(position).id, true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The order is captured here so the dialog callbacks below act on the row that was
                // tapped.
                OrderListBean order = (OrderListBean) AfterSalesListActivity.this.adapter.getData().get(position);
                TextView tvView = (TextView) view;
                switch (view.getId()) {
                    case R.id.tv_left:
                        // The left button always asks for arbitration; "yes" calls arbitrate2 with
                        // false, which sends ARBITRATE_APPLY.
                        DialogUtils.getSimpleTwoBtnDialog(AfterSalesListActivity.this,AfterSalesListActivity.this.getString(R.string.confirm_arbitrate),AfterSalesListActivity.this.getString(R.string.no),AfterSalesListActivity.this.getString(R.string.yes), v -> {},
                                v -> AfterSalesListActivity.this.arbitrate2(order.id, false));
                        return;
                    case R.id.tv_middle:
                        // The action is chosen by the button's current label
                        int type = -1;
                        // Each known label maps to a type code; a label that matches none leaves
                        // -1 and falls to the default case, which does nothing.
                        switch (tvView.getText().toString().trim()) {
                            case "修改理由":
                                type = 2;
                                break;
                            case "修改退款信息":
                                type = 3;
                                break;
                            case "修改物流信息":
                                type = 1;
                                break;
                            case "发货":
                                type = 0;
                                break;
                        }
                        switch (type) {
                            case 0:
                                // Type 0 opens RefundActivity with both flags true.
                                RefundActivity.startActivity(AfterSalesListActivity.this, order.id, true, true);
                                return;
                            case 1:
                                return;
                            case 2:
                            case 3:
                                // Types 2 and 3 pass false as the last flag only when
                                // originExpressStatus is NOT_SHIPPED; calling equals on the
                                // literal means a null status takes the else branch without an
                                // exception.
                                if ("NOT_SHIPPED".equals(order.originExpressStatus)) {
                                    RefundActivity.startActivity(AfterSalesListActivity.this, order.id, false, false);
                                } else {
                                    RefundActivity.startActivity(AfterSalesListActivity.this, order.id, false, true);
                                }
                                return;
                            default:
                                return;
                        }
                    default:
                        // The action is chosen by the button's current label
                        int type2 = -1;
                        // Every other child view is dispatched the same way, by label: for example
                        // the arbitration-cancel label gives 3, whose "yes" calls arbitrate2 with
                        // true and sends ARBITRATE_FAIL.
                        switch (tvView.getText().toString().trim()) {
                            case "取消仲裁":
                                type2 = 3;
                                break;
                            case "取消退款":
                                type2 = 0;
                                break;
                            case "取消退货":
                                type2 = 1;
                                break;
                            case "查看物流":
                                type2 = 2;
                                break;
                        }
                        switch (type2) {
                            case 0:
                                DialogUtils.getSimpleTwoBtnDialog(AfterSalesListActivity.this,
                                        AfterSalesListActivity.this.getString(R.string.confirm_cancel_amount),
                                        AfterSalesListActivity.this.getString(R.string.no),
                                        AfterSalesListActivity.this.getString(R.string.yes),
                                        v -> {},
                                        v -> ((RefundPresenter) AfterSalesListActivity.this.presenter).cancelRebackAmount(order.id));
                                return;
                            case 1:
                                DialogUtils.getSimpleTwoBtnDialog(AfterSalesListActivity.this,
                                        AfterSalesListActivity.this.getString(R.string.confirm_cancel_goods),
                                        AfterSalesListActivity.this.getString(R.string.no),
                                        AfterSalesListActivity.this.getString(R.string.yes),
                                        v -> {},
                                        v -> ((RefundPresenter) AfterSalesListActivity.this.presenter).cancelRebackAmount(order.id));
                                return;
                            case 2:
                                // Type 2 goes straight to the logistics screen for this order,
                                // with no confirmation dialog.
                                LogisticsInformationActivity.startActivity(AfterSalesListActivity.this, order.id);
                                return;
                            case 3:
                                DialogUtils.getSimpleTwoBtnDialog(AfterSalesListActivity.this,
                                        AfterSalesListActivity.this.getString(R.string.confirm_cancel_arbitrate),
                                        AfterSalesListActivity.this.getString(R.string.no),
                                        AfterSalesListActivity.this.getString(R.string.yes),
                                        v -> {},
                                        v -> AfterSalesListActivity.this.arbitrate2(order.id, true));
                                return;
                            default:
                                return;
                        }
                }
            }
        });
    }

    @Override
    protected void loadMore() {
        // Load type 2 means "append"; getListSuccess keeps the current rows for it.
        loadAfterSalesList(2);
    }

    @Override
    protected void refresh() {
        // Resetting pageNo before the request makes the refresh ask for page 1; the adapter's
        // timer is closed before the new data arrives.
        pageNo=1;
        loadAfterSalesList(1);
        if(adapter != null){
            adapter.closeTimer();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingProgress = new LoadingProgress(this);
        // The adapter wraps orderList itself, so later changes to that list are what the adapter
        // shows.
        adapter = new AfterSalesListAdapter(orderList);
        recyclerView.setAdapter(adapter);
        showEmptyView(adapter);
        tvTitle.setText(R.string.after_sale);
        initListener();

        // Listeners are attached last because they read the adapter created above.
        setItemClickListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    public void getListSuccess(List<OrderListBean> data, int loadType) {
        // Any load type other than 2 starts over from an empty list.
        if(loadType != 2){
            orderList.clear();
            adapter.notifyDataSetChanged();
        }
        // pageNo moves on even when the page is empty: after a refresh asks for page 1, a
        // successful reply sets it to 2, so the next loadMore asks for page 2.
        pageNo++;
        if(data != null && data.size() > 0){
            orderList.addAll(data);
            if(loadType != 2){
                adapter.setNewData(orderList);
            }else{
                // Appended rows are announced as a range starting where the new rows begin.
                adapter.notifyItemRangeInserted(orderList.size() - data.size() + adapter.getHeaderLayoutCount(), data.size());
            }
        }else{
            // An empty or null page tells the base list that there is no more data; after a
            // refresh the list stays cleared.
            hasMoreData(false);
        }
    }

    public static void startActivity(Activity from) {
        Intent intent = new Intent(from, AfterSalesListActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void arbitrateSuccess() {
        showToast("申请成功");
        // This event comes back to onEventMainThread on this screen, which reloads the list.
        EventBusUtils.post(new EventBusModel("DEAL_REFUND_ORDER_SUCCESS", null));
    }

    @Override
    public void cancelRebackAmountSuccess() {
        // After a cancellation succeeds the list is reloaded from page 1.
        refresh();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_after_sales_list);
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    private void arbitrate2(String id, boolean isFalse) {
        // A new map replaces the inherited params field on every call, so nothing from an earlier
        // request is carried over.
        params = new TreeMap<>();
        // true means cancel (ARBITRATE_FAIL); false means apply (ARBITRATE_APPLY).
        if(isFalse){
            params.put("arbitrateStatus", "ARBITRATE_FAIL");
        }else{
            params.put("arbitrateStatus", "ARBITRATE_APPLY");
        }
        params.put("orderId", id);
        ((RefundPresenter) presenter).arbitrate(params);
    }
    private void loadAfterSalesList(int type) {
        params = new TreeMap();
        params.put("pageNo", pageNo);
        // The page size is fixed at 10 rows.
        params.put("pageSize", 10);
        ((RefundPresenter) presenter).getAfterSalesList(params,type);
    }


    @Override
    public void onEventMainThread(EventBusModel event) {
        // Only DEAL_REFUND_ORDER_SUCCESS is handled; every other event is ignored.
        switch (event.eventBusAction) {
            case "DEAL_REFUND_ORDER_SUCCESS":
                refreshLayout.autoRefresh();
                return;
            default:
                return;
        }
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    public void showOrHideLoading(boolean isLoading) {
        toggleLoading(isLoading, loadingProgress);
    }

    @Override
    public void onDestroy() {
        // The adapter's timer is closed before the base class tears down the screen.
        if(adapter != null){
            adapter.closeTimer();
        }
        super.onDestroy();
    }
}
