/*
 * Shows logistics details for one order. The order id is read from the intent in shouldLoadData,
 * and initListener sends it to OrderDetailPresenter. When getOderDetailSuccess delivers the order
 * bean, initData fills the product list, the courier fields and the tracking list. orderId is set
 * only in shouldLoadData, so the request carries it only if that method has run first. The views
 * are looked up in initLayout.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.widget.dialog.LoadingDialog;
import com.drarotro.mall.presenter.OrderDetailPresenter;
import com.drarotro.mall.ui.adapter.LogisticsAdapter;
import com.drarotro.mall.ui.adapter.OrderDetailAdapter;
import com.drarotro.mall.view.OrderDetailPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息详情
 */
public class LogisticsInformationActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailPageView {

  private LinearLayout groupBack;
  private LogisticsAdapter logisticsAdapter;
  private OrderDetailAdapter orderDetailAdapter;
  private String orderId;
  private OrderDetailsBean orderDetails;
  private TextView tvShop, tvExpressCompany, tvExpressCode, tvAddress, tvPhone, tvNoData;
  private ListView lvWuliu, lvOrderDetail;
  private List<String> strings = new ArrayList<>();
  public LoadingDialog loadingDialog;
  private LinearLayout groupContent;

  /**
   * The "extra_id" key must match the one read back in shouldLoadData.
   */
  public static void startActivity(Activity context, String orderId) {
    Intent intent = new Intent(context, LogisticsInformationActivity.class);
    intent.putExtra("extra_id", orderId);
    context.startActivity(intent);
  }

  @Override
  protected void initViews() {
    // The order request is sent from here rather than from initData, because initData needs the
    // response.
    initListener();
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_logistics_information);
    lvWuliu = findViewById(R.id.lv_wuliu);
    lvOrderDetail = findViewById(R.id.lv_order_detail);
    tvShop = findViewById(R.id.tv_shop);
    tvExpressCompany = findViewById(R.id.tv_express_company);
    tvExpressCode = findViewById(R.id.tv_express_code);
    tvAddress = findViewById(R.id.tv_address);
    tvPhone = findViewById(R.id.tv_phone);
    groupBack = findViewById(R.id.group_back);
    groupContent = findViewById(R.id.group_content);
    tvNoData = findViewById(R.id.tv_nodata);
    loadingDialog = new LoadingDialog(this, R.style.loading);
    groupBack.setOnClickListener(v -> {
      finish();
    });
  }

  @Override
  protected void initData() {
    // With no tracking entries, the no-data text is shown and the whole content group is hidden,
    // even when product details came back.
    if (orderDetails.getLogisticsVo().getList() != null && orderDetails.getLogisticsVo().getList().size() != 0) {
      // initData reads orderDetails, which only getOderDetailSuccess assigns, just before it calls
      // this method.
      orderDetailAdapter = new OrderDetailAdapter(this, orderDetails.getDetailVoList());
      lvOrderDetail.setAdapter(orderDetailAdapter);
      // 让商品列表按全部条目的高度展开
      ViewGroup.LayoutParams layoutParams = lvOrderDetail.getLayoutParams();
      // A ListView inside another scroller is given its full height: the item heights summed, plus
      // one divider between each pair. For example, 3 items of 200 px with 2 px dividers give 600
      // + 2 × 2 = 604.
      layoutParams.height = measureHeight(orderDetailAdapter, lvOrderDetail)
          + lvOrderDetail.getDividerHeight() * (orderDetailAdapter.getCount() - 1);
      ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 30);
      lvOrderDetail.setLayoutParams(layoutParams);
      tvShop.setText(orderDetails.getName());
      tvExpressCompany.setText(orderDetails.getLogisticsVo().getCompany());
      tvExpressCode.setText(orderDetails.getLogisticsVo().getExpressId());
      tvAddress.setText(orderDetails.getLogisticsVo().getReceiveAddress());
      // Shows the receiver's name, two spaces, then the phone number passed through
      // CommonUtils.getUnClearPhone.
      tvPhone.setText(orderDetails.getLogisticsVo().getReceiveUser() + "  "
          + CommonUtils.getUnClearPhone(orderDetails.getLogisticsVo().getReceivePhone()));
      if (orderDetails.getLogisticsVo().getList() != null) {
        showLogisticsList(orderDetails.getLogisticsVo().getList());
      }
    } else {
      tvNoData.setVisibility(View.VISIBLE);
      groupContent.setVisibility(View.GONE);
    }
  }

  @Override
  protected boolean shouldLoadData() {
    // A missing or empty id shows a toast and returns false, so no data load is requested.
    orderId = getIntent().getStringExtra("extra_id");
    if (TextUtils.isEmpty(orderId)) {
      showToast("信息有误");
      return false;
    }
    return true;
  }

  @Override
  protected void initListener() {
    params.clear();
    params.put("orderId", orderId);
    presenter.getOrderInfo(params);
  }

  @Override
  public void getOderDetailSuccess(OrderDetailsBean orderDetailsBean) {
    // A null bean is ignored and the screen stays as it was.
    if (orderDetailsBean != null) {
      orderDetails = orderDetailsBean;
      initData();
    }
  }

  /**
   * 显示物流列表
   */
  private void showLogisticsList(List<OrderDetailsBean.LogisticsVoBean.ListBean> orderDetailsBeans) {
    logisticsAdapter = new LogisticsAdapter(this, orderDetailsBeans);
    lvWuliu.setAdapter(logisticsAdapter);
  }

  @Override
  protected OrderDetailPresenter createPresenter() {
    return new OrderDetailPresenter(this, this);
  }

  /**
   * 计算列表全部条目的总高度
   */
  private int measureHeight(Adapter listAdapter, ListView listView) {
    // Each item is inflated fresh by passing no convertView. measure(0, 0) uses UNSPECIFIED for
    // both dimensions, so each item reports its natural height.
    int totalHeight = 0;
    for (int i = 0; i < listAdapter.getCount(); i++) {
      View listItem = listAdapter.getView(i, null, listView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    return totalHeight;
  }

  @Override
  public void showOrHideLoading(boolean b) {

  }
}
