/*
 * Shows one tab of the user's orders, filtered by an order status chosen from the tab index, and
 * handles the action buttons on each order. Pages are requested from the presenter with pageNo and
 * a page size of 10. getOrderListSuccess replaces or appends rows and advances pageNo. Cancel,
 * confirm-receipt, delete and pay requests go through the presenter together with the row
 * position, and the cancel, receive and delete callbacks remove that row locally without
 * reloading. Payment callbacks hand a charge string to Pingpp, and a pay-success event reloads the
 * list.
 */
package com.drarotro.mall.ui.activity.usercart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pingplusplus.android.Pingpp;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommentActivity;
import com.drarotro.mall.activity.ConfirmOrderActivity;
import com.drarotro.mall.activity.LogisticsInformationActivity;
import com.drarotro.mall.activity.OrderDetailActivity;
import com.drarotro.mall.activity.RefundActivity;
import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.FormatUtils;
import com.drarotro.mall.bussness.utils.listener.OnOrderChildClickListener;
import com.drarotro.mall.bussness.utils.listener.ItemActionListener;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.e.OrderPresenter;
import com.drarotro.mall.f.OrderView;
import com.drarotro.mall.ui.adapter.OrderListAdapter;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseListFragment<OrderPresenter> implements OrderView {

    /**
     * Reset to 1 by refresh and advanced after every successful response, so it is always the next
     * page to ask for.
     */
    private int pageNo = 1;
    private List<OrderListBean> orders;
    private OrderListAdapter adapter;
    private int tabType;
    private String orderStatus;
    private LoadingProgress loadingProgress;
    /**
     * Tapping an order item opens its detail screen. This assumes context is an Activity.
     */
    private ItemActionListener itemClickListener = new ItemActionListener() {
        @Override
        public void onClick(int position) {
            OrderListBean orderDetailBean = orders.get(position);
            OrderDetailActivity.startActivity((Activity) context, orderDetailBean.id, false);
        }
    };
    /**
     * childType selects the action for the tapped button of order groupPosition. Fast repeated
     * taps are dropped before dispatch.
     */
    private OnOrderChildClickListener childClickListener = new OnOrderChildClickListener() {
        @Override
        public void onChildTypeClick(int childType, int groupPosition, int childPosition, Object o) {
            if (CommonUtils.isFastDoubleClick())
                return;

            // Codes 3, 6, 7, 8 and 9 open a screen directly. Codes 1, 4 and 5 ask for confirmation
            // first, and 2 goes through goPay.
            switch (childType) {
                case 1://取消订单
                    showCancelDialog(groupPosition);
                    break;
                case 2://付款
                    goPay(groupPosition);
                    break;
                case 3://查看物流
                    LogisticsInformationActivity.startActivity(getActivity(), orders.get(groupPosition).id, false);
                    break;
                case 4://确认收货
                    showConfirmReceiveDialog(groupPosition);
                    break;
                case 5://删除订单
                    showDeleteDialog(groupPosition);
                    break;
                case 6://退货退款
                    RefundActivity.startActivity(getActivity(), orders.get(groupPosition).id, false, false);
                    break;
                case 7://评价
                    CommentActivity.startActivity(getActivity(), orders.get(groupPosition).id, false);
                    break;
                case 8://我要退款
                    // Same screen as case 6. Only the last argument differs, true here and false
                    // there.
                    RefundActivity.startActivity(getActivity(), orders.get(groupPosition).id, false, true);
                    break;
                case 9://查看详情
                    OrderDetailActivity.startActivity(getActivity(), orders.get(groupPosition).id, false);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        super.initView();

        // Created here and used by showOrHideLoading for the presenter's loading state.
        loadingProgress = new LoadingProgress(context);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The first load is just a refresh: page 1, with existing rows cleared.
        refresh();
    }

    @Override
    protected void showData() {
        // The adapter timer is stopped before every redraw, including when the placeholder is
        // shown.
        adapter.closeTimer();
        if (orders == null || orders.isEmpty()) {
            setNodataView(getString(R.string.no_order_data));
        } else {
            adapter.setNewData(orders);
        }
    }

    @Override
    public void onReceive(int groupPosition) {
        // The received order is removed from the list and the view redrawn without a server
        // reload; cancel and delete below work the same way.
        orders.remove(groupPosition);
        showData();
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(getActivity(), this);
    }

    /**
     * The tab index is stored under "extra_lable" and read back in onCreate, where 0 to 4 select
     * the status filter.
     */
    public static OrderListFragment newInstance(int position) {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        args.putInt("extra_lable", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getOrderListSuccess(List<OrderListBean> orders, int loadType) {

        // Only load more (2) keeps existing rows. Refresh (1) clears them first.
        if (loadType != 2) {
            this.orders.clear();
        }

        // The counter advances even when the page is empty. For example, refresh sends pageNo 1
        // and success sets it to 2, so the next load more asks for page 2.
        pageNo++;
        // A null or empty page turns off further load more.
        if (orders == null || orders.size() == 0) {
            hasMoreData(false);
        } else {
            this.orders.addAll(orders);
        }
        showData();
    }

    @Override
    protected void loadMore() {
        loadOrders(2);
    }

    @Override
    protected void refresh() {
        pageNo = 1;
        loadOrders(1);
    }

    // loadType: 1 refresh, 2 load more
    private void loadOrders(int loadType) {

        // params is one map shared by every request here, so it is cleared first. Otherwise an
        // orderId or paymentMethod left by an action request would be sent with the list query.
        params.clear();

        // Tab 0 sets an empty status and an unmapped tab leaves it null; both send no filter, so
        // every order is listed.
        if (!TextUtils.isEmpty(orderStatus)) {
            params.put("orderStatusEnum", orderStatus);
            LogUtils.d("订单状态" + orderStatus);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        presenter.getOrderList(params, loadType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, as newInstance does, before onCreate.
        tabType = getArguments().getInt("extra_lable", 0);
        orders = new ArrayList<>();
        // The list and adapter are created here so that initView can attach the adapter. The
        // adapter is given this list, which is later cleared and refilled in place.
        adapter = new OrderListAdapter(orders, childClickListener, itemClickListener, tabType);

        switch (tabType) {
            case 0:
                orderStatus = "";
                break;
            case 1:
                orderStatus = "UNPAY";
                break;
            case 2:
                orderStatus = "NOT_SHIPPED";
                break;
            case 3:
                orderStatus = "SHIPPED_SIGNED";
                break;
            case 4:
                orderStatus = "UN_COMMENT";
                break;
            default:
                break;
        }
    }

    @Override
    public void lazyInit() {
        loadData();
    }

    @Override
    public void onCancleSucc(int groupPosition) {
        orders.remove(groupPosition);
        showData();
    }

    @Override
    public void onPay(int payType, String charge) {
        // payType is not used here. The server's charge string is passed straight to the Ping++
        // SDK to start payment.
        Pingpp.createPayment(getActivity(), charge);
    }


    @Override
    public void onDelete(int groupPosition) {
        orders.remove(groupPosition);
        showData();
    }

    @Override
    public void onDestroy() {
        if (adapter != null)
            adapter.closeTimer();
        super.onDestroy();
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
        setLoadingVisible(isShow, loadingProgress);
    }

    @Override
    public void onEventMainThread(EventBusModel model) {
        // A pay success reloads at once, while DEAL_ORDER_SUCCESS goes through the refresh
        // layout's auto refresh. Any other action is ignored.
        switch (model.eventBusAction) {
            case "KEY_ACTION_PAY_SUCCESS":
                refresh();
                break;
            case "DEAL_ORDER_SUCCESS":
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void refreshFinish() {
        finishRefreshing();
    }

    private void goPay(int groupPosition) {
        // Auction and bargain orders go to the confirm-order screen with the first SKU. They
        // differ only in which red package field is sent, buyerRedPackage or redPackage. Every
        // other type opens the pay dialog.
        String boughtType = orders.get(groupPosition).boughtType;
        if (boughtType.equals("DAILY_AUCTION")) {
            // The red package value is scaled by 0.01 before formatting, so 150 becomes 1.5 before
            // it is passed on as text.
            openConfirmOrder(orders.get(groupPosition).name, orders.get(groupPosition).listSku.get(0).name, orders.get(groupPosition).listSku.get(0).imageUrls, orders.get(groupPosition).paymentMoney, orders.get(groupPosition).listSku.get(0).quality, null, FormatUtils.format2decimal(orders.get(groupPosition).buyerRedPackage * 0.01), 0, orders.get(groupPosition).id);
        } else if (boughtType.equals("BARGAIN")) {
            openConfirmOrder(orders.get(groupPosition).name, orders.get(groupPosition).listSku.get(0).name, orders.get(groupPosition).listSku.get(0).imageUrls, orders.get(groupPosition).paymentMoney, orders.get(groupPosition).listSku.get(0).quality, null, FormatUtils.format2decimal(orders.get(groupPosition).redPackage * 0.01), 0, orders.get(groupPosition).id);

        } else {
            showPayDialog(groupPosition);
        }
    }

    private void showCancelDialog(int groupPosition) {
        // The first button cancels the order, the second goes to payment instead. Each is guarded
        // against fast repeated taps.
        DialogUtils.getSimpleTwoBtnDialog(getActivity(), "要取消订单吗？", "取消订单", "去支付 ",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastDoubleClick())
                            return;
                        cancelOrder(groupPosition);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastDoubleClick())
                            return;
                        goPay(groupPosition);
                    }
                });
    }

    /**
     * Both callers pass a null skuId and flag 0, and the orderId ties the confirm screen to the
     * existing order.
     */
    private void openConfirmOrder(String shopName, String commodityName, String imgUrl, long salePrice, int amount, String skuId, String redPack, int flag, String orderId) {
        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        intent.putExtra("shopName", shopName);
        intent.putExtra("commodityName", commodityName);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("salePrice", salePrice);
        intent.putExtra("amount", amount);
        intent.putExtra("skuId", skuId);
        // The redPack extra is left out entirely when the formatted amount equals "0.00".
        if (!redPack.equals("0.00")) {
            intent.putExtra("redPack", redPack);
        }
        intent.putExtra("flag", flag);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    private void showConfirmReceiveDialog(int groupPosition) {
        // The cancel button has no listener. Only the confirm button sends the receipt request.
        DialogUtils.getTwoBtnDialog(getActivity(), "提示", "是否确认收货？", "取消", "确认",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastDoubleClick())
                            return;
                        confirmReceive2(groupPosition);
                    }
                });
    }

    private void showDeleteDialog(int groupPosition) {
        DialogUtils.getTwoBtnDialog(getActivity(), "提示", "删除订单？", "取消", "确认",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastDoubleClick())
                            return;
                        deleteOrder2(groupPosition);
                    }
                });
    }


    private void cancelOrder(int groupPosition) {

        params.clear();
        // The position travels with the request so that onCancleSucc can remove the same row.
        params.put("orderId", orders.get(groupPosition).id);
        presenter.cancleOrder(params, groupPosition);
    }

    private void confirmReceive2(int groupPosition) {

        params.clear();
        params.put("orderId", orders.get(groupPosition).id);
        presenter.confirmReceive(params, groupPosition);
    }

    private void deleteOrder2(int groupPosition) {

        params.clear();
        params.put("orderId", orders.get(groupPosition).id);
        presenter.deleteOrder(params, groupPosition);
    }

    private void payOrder2(int groupPosition, int payType) {

        params.clear();
        params.put("orderId", orders.get(groupPosition).id);

        // payType 0 from the pay dialog means WEIXIN, and any other value means ALIPAY.
        if (payType == 0) {
            params.put("paymentMethod", "WEIXIN");
        } else {
            params.put("paymentMethod", "ALIPAY");
        }

        presenter.payOrder(params, groupPosition);
    }

    private void showPayDialog(int groupPosition) {
        // The dialog shows the order's paymentMoney and reports the chosen payment type back to
        // payOrder2.
        DialogUtils.getPayDialog(getActivity(), "订单支付", orders.get(groupPosition).paymentMoney, new ItemActionListener() {
            @Override
            public void onClick(int payType) {
                if (CommonUtils.isFastDoubleClick())
                    return;
                payOrder2(groupPosition, payType);
            }
        });
    }

}
