/*
 * Shows one paged list of orders filtered by a status picked from the "extra_lable" argument, and
 * runs each order's actions. onCreate maps labels 0 to 4 to a status string, with 0 meaning no
 * filter, and builds the adapter over the orders list. requestOrders fills the shared params map
 * with the filter and paging; the presenter's callbacks change the list and call initData, which
 * stops the adapter's timer and rebinds. Child-click codes from the adapter open screens, show
 * dialogs or send presenter requests. Auction and bargain orders are paid through
 * ConfirmOrderActivity, and other orders through the pay-type dialog, whose charge is handed to
 * Pingpp.
 */
package com.drarotro.mall.ui.fragment;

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
import com.drarotro.mall.bussness.utils.listener.OnChildTypeClickListener;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.presenter.OrderPresenter2;
import com.drarotro.mall.view.OrderListView;
import com.drarotro.mall.ui.adapter.OrderListAdapter;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.PayTypeDialog;
import com.drarotro.mall.widget.dialog.ConfirmCancelDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseListFragment<OrderPresenter2> implements OrderListView {
  private int pageNo = 1;
  private static final int pageSize = 10;
  /**
   * Created in onCreate and shared with the adapter, so removing or adding items and then calling
   * initData updates the screen.
   */
  private List<OrderListBean> orders;
  private OrderListAdapter orderAdapter;
  private int orderType;
  private LoadingProgress loadingProgress;
  /**
   * Labels outside 0 to 4 leave this null; TextUtils.isEmpty treats null like "", so no status
   * filter is sent.
   */
  private String orderStatus;
  private PayTypeDialog payTypeDialog;
  private ConfirmCancelDialog cancelDialog;
  // Order the reused dialogs currently act on
  private int payOrderPosition;
  private int cancelPosition;

  private ChoiceListener itemClickListener = new ChoiceListener() {
    @Override public void onClick(int position) {
      OrderListBean bean = orders.get(position);
      OrderDetailActivity.startActivity((Activity) OrderListFragment.this.context, bean.id, false);
    }
  };

  /**
   * Kept across dialogs and orders: it holds the last type chosen in the pay dialog, starting from
   * "WEIXIN".
   */
  String payType = "WEIXIN";
  private OnChildTypeClickListener childClickListener = new OnChildTypeClickListener() {
    @Override public void onChildTypeClick(int childType, int parentPosition,
        int childPosition, Object o) {
      // Taps that CommonUtils.isFastDoubleClick reports are dropped before any action runs.
      if (CommonUtils.isFastDoubleClick()){
        return;
      }
      // Codes 6 and 8 both open RefundActivity and differ only in its last boolean argument;
      // unknown codes are ignored.
      switch (childType) {
        case 1://取消订单
          showCancelDialog(parentPosition);
          break;
        case 2://支付
          goPay(parentPosition);
          break;
        case 4://确认收货
          showReceiveDialog(parentPosition);
          break;
        case 3://查看物流
          LogisticsInformationActivity.startActivity(getActivity(), orders.get(parentPosition).id);
          break;
        case 7://评论
          CommentActivity.startActivity(getActivity(), orders.get(parentPosition).id, false);
          break;
        case 9:
          OrderDetailActivity.startActivity(getActivity(), orders.get(parentPosition).id, false);
          break;
        case 6://退货退款/申请售后
          RefundActivity.startActivity(getActivity(), orders.get(parentPosition).id, false, false);
          break;
        case 8://申请退货
          RefundActivity.startActivity(getActivity(), orders.get(parentPosition).id, false, true);
          break;
        case 5:
          showDeleteDialog(parentPosition);
          break;
        default:
          break;
      }
    }
  };

  private void showPayDialog(int position) {
    // The dialog is built once, and its confirm handler reads payOrderPosition when pressed, so
    // this field must be set before each showing for the dialog to pay the current order.
    payOrderPosition = position;
    if (payTypeDialog == null) {
      payTypeDialog = new PayTypeDialog(context, new PayTypeDialog.OnConfirmPayClickListener() {

        @Override public void onChoosePayType(String t) {
          payType = t;
        }

        @Override public void onConfirmListener() {
          payOrder3(payOrderPosition, payType);
        }
      });
    }
    payTypeDialog.showDialog();
    // paymentMoney is scaled by 0.01 for display, e.g. 12345 becomes 123.45 before two-decimal
    // formatting.
    payTypeDialog.setPrice(MoneyUtils.format2decimal(orders.get(position).paymentMoney * 0.01));
  }

  public static OrderListFragment newInstance(int lable) {
    OrderListFragment fragment = new OrderListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("extra_lable", lable);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void getOrderListSuccess(List<OrderListBean> list, int loadType) {
    // Load type 2 appends a page and any other value replaces the list; pageNo advances on every
    // success, and a null or empty page calls hasMoreData(false).
    if (loadType != 2) {
      orders.clear();
    }
    pageNo++;
    if (null != list && list.size() > 0) {
      orders.addAll(list);
    } else {
      hasMoreData(false);
    }
    initData();
  }

  @Override protected void loadMore() {
    requestOrders(2);
  }

  /**
   * The list is not cleared here; it is replaced when the page-1 result arrives with load type 1.
   */
  @Override protected void refresh() {
    pageNo = 1;
    requestOrders(1);
  }

  @Override public void lazyInit() {
    // initListener runs the base setup and then refresh, so the first load happens here.
    initListener();
  }

  @Override public void onCancleSucc(int position) {
    // The cancel, delete and receive callbacks each remove the order at the position captured when
    // the action started, then rebind.
    orders.remove(position);
    initData();
  }

  @Override protected OrderPresenter2 createPresenter() {
    return new OrderPresenter2(getActivity(), this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() is dereferenced directly, so the fragment must be created with arguments, as
    // newInstance does.
    orderType = getArguments().getInt("extra_lable", 0);
    orders = new ArrayList<>();
    orderAdapter = new OrderListAdapter(orders, childClickListener,itemClickListener, orderType);
    setEmptyView(orderAdapter);
    switch (orderType){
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
    }
  }

  @Override public void onDelete(int position) {
    orders.remove(position);
    initData();
  }

  @Override public void onDestroy() {
    if (orderAdapter != null) {
      // Stops the adapter's timer before the fragment is torn down.
      orderAdapter.closeTimer();
    }
    super.onDestroy();
  }

  @Override public void onEventMainThread(EventBusModel event) {
    // "DEAL_ORDER_SUCCESS" reloads through the refresh layout's autoRefresh, a pay-success event
    // calls refresh directly, and other actions are ignored.
    switch (event.eventBusAction) {
      case "DEAL_ORDER_SUCCESS":
        refreshLayout.autoRefresh();
        break;
      case "KEY_ACTION_PAY_SUCCESS":
        refresh();
        break;
    }
  }

  @Override public void onPay(int position, String charge) {
    // The charge string from the presenter is passed to Pingpp.createPayment to start payment.
    Pingpp.createPayment(getActivity(), charge);
  }

  @Override public void onReceive(int position) {
    orders.remove(position);
    initData();
  }

  @Override public void refreshFinish() {
    finishLoading();
  }

  @Override public void showOrHideLoading(boolean show) {
    toggleLoading(show, loadingProgress);
  }

  private void requestOrders(int loadType) {
    // params is shared by every request in this class, so it is cleared first to drop keys such as
    // orderId or paymentMethod left by earlier actions.
    params.clear();
    if (!TextUtils.isEmpty(orderStatus)) {
      params.put("orderStatusEnum", orderStatus);
      LogUtils.d("订单状态" + orderStatus);
    }
    params.put("pageNo", pageNo);
    params.put("pageSize", pageSize);
    presenter.getOrderList(params, loadType);
  }

  private void goPay(int parentPosition) {
    // boughtType must be non-null, and auction or bargain orders need at least one entry in
    // listSku, whose first item supplies name, image and quantity. The two branches differ only in
    // the red package field used: buyerRedPackage for DAILY_AUCTION, redPackage for BARGAIN.
    String boughtType = orders.get(parentPosition).boughtType;
    if(boughtType.equals("DAILY_AUCTION")){
      startConfirmOrder(orders.get(parentPosition).name,orders.get(parentPosition).listSku.get(0).name,orders.get(parentPosition).listSku.get(0).imageUrls,
         orders.get(parentPosition).paymentMoney,orders.get(parentPosition).listSku.get(0).quality,null, MoneyUtils.format2decimal(orders.get(parentPosition).buyerRedPackage*0.01),0,orders.get(parentPosition).id);

    }else if(boughtType.equals("BARGAIN")){
      startConfirmOrder(orders.get(parentPosition).name,orders.get(parentPosition).listSku.get(0).name,orders.get(parentPosition).listSku.get(0).imageUrls,
          orders.get(parentPosition).paymentMoney,orders.get(parentPosition).listSku.get(0).quality,null, MoneyUtils.format2decimal(orders.get(parentPosition).redPackage*0.01),0,orders.get(parentPosition).id);
    }else {
      showPayDialog(parentPosition);
    }
  }

  private void showCancelDialog(int payPosition) {
    // The cancel dialog is reused like the pay dialog: its cancel button cancels the order at
    // cancelPosition, and its confirm button goes to payment for that same order.
    cancelPosition = payPosition;
    if (cancelDialog == null) {
      cancelDialog = new ConfirmCancelDialog(context, getString(R.string.cancel_order_question),
          getString(R.string.cancel_order), getString(R.string.go_pay),
          new ConfirmCancelDialog.OnConfirmListener() {
            @Override public void onCancelListener() {
              cancelOrder(cancelPosition);
            }
            @Override public void onConfirmListener() {
              goPay(cancelPosition);
            }
          });
    }
    cancelDialog.showDialog();
  }

  private void showDeleteDialog(int position) {
    // The click listener captures position, so the confirmed delete acts on the row tapped when
    // the dialog opened.
    DialogUtils.getTwoBtnDialog(getActivity(), "提示", "删除订单？", "取消", "确认", null,
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (CommonUtils.isFastDoubleClick()){
              return;
            }
            deleteOrder2(position);
          }
        });
  }

  @Override protected void initView() {
    super.initView();
    loadingProgress = new LoadingProgress(context);
    recyclerView.setAdapter(orderAdapter);
  }

  @Override protected void initData() {
    // Stopping the timer before setNewData keeps an old timer from running on the replaced data.
    orderAdapter.closeTimer();
    orderAdapter.setNewData(orders);
  }

  private void showReceiveDialog(int position) {
    DialogUtils.getTwoBtnDialog(getActivity(), "提示", "是否确认收货？", "取消", "确认", null,
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (CommonUtils.isFastDoubleClick()){
              return;
            }
            confirmReceive2(position);
          }
        });
  }

  /**
   * salePrice arrives unscaled (paymentMoney as stored), while redPack is already formatted text.
   */
  private void startConfirmOrder(String shopName,String commodityName,String imgUrl,long salePrice,
      int amount,String skuId,String redPack,int flag,String orderId) {

    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
    intent.putExtra("shopName",shopName);
    intent.putExtra("commodityName",commodityName);
    intent.putExtra("imgUrl",imgUrl);
    intent.putExtra("salePrice",salePrice);
    intent.putExtra("amount",amount);
    intent.putExtra("skuId",skuId);
    // A zero red package formats to "0.00", and then no redPack extra is sent.
    if(!redPack.equals("0.00")){
      intent.putExtra("redPack",redPack);
    }
    intent.putExtra("flag",flag);
    intent.putExtra("orderId",orderId);
    startActivity(intent);
  }

  private void confirmReceive2(int position) {
    params.clear();
    params.put("orderId", orders.get(position).id);
    presenter.confirmReceive(params, position);
  }

  private void deleteOrder2(int position) {
    params.clear();
    params.put("orderId", orders.get(position).id);
    presenter.deleteOrder(params, position);
  }

  @Override protected void initListener() {
    super.initListener();
    refresh();
  }

  private void cancelOrder(int position) {
    params.clear();
    params.put("orderId", orders.get(position).id);
    presenter.cancleOrder(params, position);
  }

  private void payOrder3(int position, String payType) {
    // Sends orderId and the chosen paymentMethod; on success the presenter calls onPay with the
    // charge.
    params.clear();
    params.put("orderId", orders.get(position).id);
    params.put("paymentMethod", payType);
    presenter.payOrder(params, position);
  }
}
