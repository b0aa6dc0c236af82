/*
 * Shows one tab of the user's auction records, chosen by a flag from 0 to 3. Flag 0 loads bookings
 * through getMyOrderList. Any other flag loads auction records through getUserAuction with the
 * matching status. Each success builds a new adapter for the list. Only page 1 is ever requested,
 * and a payment event triggers a reload.
 */
package com.drarotro.mall.ui.fragment;

import android.os.Bundle;

import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.ResultBean;
import com.drarotro.mall.bussness.bean.usercart.BookListBean;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.presenter.OrderPresenter;
import com.drarotro.mall.ui.adapter.RegistrationRegistingRecycleAdapter;
import com.drarotro.mall.ui.adapter.UserAuctionAdapter;
import com.drarotro.mall.view.BookRoomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍卖：0预约 1拍卖中 2成交 3出局
 */
public class RegistrationRecordFragment extends BaseListFragment<OrderPresenter> implements BookRoomView {
    /**
     * Gives the status sent for flags 1 to 3, for example flag 2 sends "DEAL"; a flag above 3
     * makes this lookup throw.
     */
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
        // getArguments() is non-null only when the fragment was created through getInstance.
        flag = getArguments().getInt("extra_flag", 0);
        // Paging is switched off, so loadMore only ends the loading state and both requests ask
        // for page 1.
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
        // params is kept across refreshes, so it is cleared first to drop the previous status.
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
            // Cancelled bookings are left out, and only the picture URL of each remaining booking
            // is carried into its item.
            if (!"CANCELED".equals(book.state)) {
                ResultBean.GoodsItem item = new ResultBean.GoodsItem();
                item.setImage(book.picUrl);
                items.add(item);
            }
        }
        // A fresh adapter replaces the old one on every success instead of updating it.
        recyclerView.setAdapter(new RegistrationRegistingRecycleAdapter(context, items));
    }

    @Override
    public void getBargainSuccess(UserActiveRecordBean result, int page) {
        // The auction records go to UserAuctionAdapter together with the current flag.
        recyclerView.setAdapter(new UserAuctionAdapter(result.userAuctions, flag, 0));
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
