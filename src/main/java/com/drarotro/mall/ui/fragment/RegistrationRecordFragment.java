package com.drarotro.mall.ui.fragment;

import android.os.Bundle;

import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.DealBean;
import com.drarotro.mall.bussness.bean.ResultBean;
import com.drarotro.mall.bussness.bean.usercart.BookListBean;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.presenter.OrderPresenter;
import com.drarotro.mall.ui.adapter.RegistrationDealRecycleAdapter;
import com.drarotro.mall.ui.adapter.RegistrationOutRecycleAdapter;
import com.drarotro.mall.ui.adapter.RegistrationRegistingRecycleAdapter;
import com.drarotro.mall.ui.adapter.RegistrationauctingRecycleAdapter;
import com.drarotro.mall.view.BookRoomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍卖：0预约 1拍卖中 2成交 3出局
 */
public class RegistrationRecordFragment extends BaseListFragment<OrderPresenter> implements BookRoomView {
    private static final String[] STATUS = {"BOOKED", "AUCTIONING", "DEAL", "OUT"};
    private int flag;

    public static RegistrationRecordFragment getInstance(int flag) {
        RegistrationRecordFragment fragment = new RegistrationRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        flag = getArguments().getInt("extra_flag", 0);
        disableLoadMore();
        initListener();
        initData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void refresh() {
        params.clear();
        if (flag == 0) {
            presenter.getMyOrderList(params, 1);
        } else {
            params.put("status", STATUS[flag]);
            presenter.getUserAuction(params, 1);
        }
    }

    @Override
    protected void loadMore() {
        finishLoading();
    }

    @Override
    protected void onMessageReceived(EventMessage message) {
        super.onMessageReceived(message);
        if ("event_pay".equals(message.method)) { // 支付成功后刷新
            refresh();
        }
    }

    @Override
    public void getMyOrderListSuccess(List<BookListBean> result, int page) {
        List<ResultBean.GoodsItem> items = new ArrayList<>();
        for (BookListBean book : result) {
            if (!"CANCELED".equals(book.state)) {
                ResultBean.GoodsItem item = new ResultBean.GoodsItem();
                item.setImage(book.picUrl);
                items.add(item);
            }
        }
        recyclerView.setAdapter(new RegistrationRegistingRecycleAdapter(context, items));
    }

    @Override
    public void getBargainSuccess(UserActiveRecordBean result, int page) {
        List<ResultBean.GoodsItem> items = new ArrayList<>();
        List<DealBean> deals = new ArrayList<>();
        for (UserActiveRecordBean.UserAuctions auction : result.userAuctions) {
            ResultBean.GoodsItem item = new ResultBean.GoodsItem();
            item.setImage(auction.logoUrl);
            items.add(item);
            DealBean deal = new DealBean();
            deal.setImage(auction.logoUrl);
            deal.setPay("PAYED".equals(auction.paymentStatus));
            deals.add(deal);
        }
        if (flag == 1) {
            recyclerView.setAdapter(new RegistrationauctingRecycleAdapter(context, items));
        } else if (flag == 2) {
            recyclerView.setAdapter(new RegistrationDealRecycleAdapter(context, deals));
        } else {
            recyclerView.setAdapter(new RegistrationOutRecycleAdapter(context, items));
        }
    }

    @Override
    public void cancleBookSuccess(BookListBean result, int position) {
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    public void showOrHidenLoading(boolean visibility) {
    }

    @Override
    public void getRoomIdSuccess(String roomId, String userId, String shopId) {
    }
}
