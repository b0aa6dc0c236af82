/*
 * Shows the signed-in user's profile and per-status order counts, and links to the account pages.
 * initView binds the views, attaches the listeners and runs the first load. initData asks
 * MinePresenter for user info and order counts only while logged in, and the presenter answers
 * through onInfoSucc, onOrderSucc and refreshFinish. Data reloads on pull to refresh, each time
 * the fragment becomes visible, and on login or order events.
 */
package com.drarotro.mall.ui.activitynew.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.AfterSalesListActivity;
import com.drarotro.mall.activity.BondHistoryActivity;
import com.drarotro.mall.activity.BrowserHistoryActivity;
import com.drarotro.mall.activity.InviteFriendsActivity;
import com.drarotro.mall.activity.MyFollowsActivity;
import com.drarotro.mall.activity.MyFriendsActivity;
import com.drarotro.mall.activity.MyIncomeActivity;
import com.drarotro.mall.activity.MyInformationActivity;
import com.drarotro.mall.activity.MyMoneyActivity;
import com.drarotro.mall.activity.MyOrderActivity;
import com.drarotro.mall.activity.OrderCenterActivity;
import com.drarotro.mall.activity.RegistrationRecordActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.OderStateCountBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.MinePresenter;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.drarotro.mall.ui.activitynew.mine.pk.PKRoomListActivity;
import com.drarotro.mall.view.MineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.TreeMap;

/**
 * 我的：个人信息、订单各状态数量和各个“我的”页面的入口
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineView {

    private SmartRefreshLayout refreshLayout;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvPhone;
    private TextView tvUnPay;
    private TextView tvNotShipped;
    private TextView tvUnSigned;
    private TextView tvUnComment;
    private TextView tvRefund;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with no parent, so layout_* attributes on the layout's root are not applied.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    protected MinePresenter createPresenter() {
        // The presenter receives the hosting activity and this fragment as its MineView callback.
        return new MinePresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        tvNickname = rootView.findViewById(R.id.tv_nickname);
        tvPhone = rootView.findViewById(R.id.tv_phone);
        tvUnPay = rootView.findViewById(R.id.tv_un_pay);
        tvNotShipped = rootView.findViewById(R.id.tv_not_shipped);
        tvUnSigned = rootView.findViewById(R.id.tv_un_signed);
        tvUnComment = rootView.findViewById(R.id.tv_un_comment);
        tvRefund = rootView.findViewById(R.id.tv_refund);
        // Listeners are attached only after every view is found, because initListener uses these
        // fields; initData then does the first load.
        initListener();
        initData();
    }

    @Override
    protected void initListener() {
        // Pull to refresh reruns the same load, and refreshFinish ends the spinner.
        refreshLayout.setOnRefreshListener(layout -> initData());
        // The index passed to OrderCenterActivity picks a tab: 0 for the all-orders entry, then 1
        // to 4 for the unpaid, not-shipped, unsigned and uncommented count views below.
        rootView.findViewById(R.id.tv_all_order).setOnClickListener(v -> OrderCenterActivity.startActivity(context, 0));
        tvUnPay.setOnClickListener(v -> OrderCenterActivity.startActivity(context, 1));
        tvNotShipped.setOnClickListener(v -> OrderCenterActivity.startActivity(context, 2));
        tvUnSigned.setOnClickListener(v -> OrderCenterActivity.startActivity(context, 3));
        tvUnComment.setOnClickListener(v -> OrderCenterActivity.startActivity(context, 4));
        // The refund count opens the after-sales list rather than an order center tab.
        tvRefund.setOnClickListener(v -> startActivity(new Intent(context, AfterSalesListActivity.class)));
        rootView.findViewById(R.id.tv_mine_setting).setOnClickListener(v -> startActivity(new Intent(context, MyInformationActivity.class)));
        rootView.findViewById(R.id.tv_mine_auction).setOnClickListener(v -> RegistrationRecordActivity.startActivity(getActivity(), 0));
        rootView.findViewById(R.id.tv_mine_booking).setOnClickListener(v -> startActivity(new Intent(context, MyOrderActivity.class)));
        // BondHistoryActivity serves both the deposit records and the application fee records; the
        // "type" extra, DEPOSIT or BARGAIN_APPLY, selects which.
        rootView.findViewById(R.id.tv_mine_deposit).setOnClickListener(v -> startActivity(new Intent(context, BondHistoryActivity.class).putExtra("type", "DEPOSIT")));
        rootView.findViewById(R.id.tv_mine_apply_fee).setOnClickListener(v -> startActivity(new Intent(context, BondHistoryActivity.class).putExtra("type", "BARGAIN_APPLY")));
        rootView.findViewById(R.id.tv_mine_red_pack).setOnClickListener(v -> MyRedPackActivity.startActivity(context));
        rootView.findViewById(R.id.tv_mine_coupon).setOnClickListener(v -> MyCouponActivity.startActivity(context));
        rootView.findViewById(R.id.tv_mine_pk).setOnClickListener(v -> PKRoomListActivity.startActivity(context, 0));
        rootView.findViewById(R.id.tv_mine_invite).setOnClickListener(v -> InviteFriendsActivity.startActivity(context));
        rootView.findViewById(R.id.tv_mine_friends).setOnClickListener(v -> startActivity(new Intent(context, MyFriendsActivity.class)));
        rootView.findViewById(R.id.tv_mine_follow).setOnClickListener(v -> MyFollowsActivity.startActivity(getActivity()));
        rootView.findViewById(R.id.tv_mine_history).setOnClickListener(v -> startActivity(new Intent(context, BrowserHistoryActivity.class)));
        rootView.findViewById(R.id.tv_mine_balance).setOnClickListener(v -> MyMoneyActivity.startActivity(context));
        rootView.findViewById(R.id.tv_mine_income).setOnClickListener(v -> MyIncomeActivity.startActivity(context));
        rootView.findViewById(R.id.tv_mine_service).setOnClickListener(v -> CustomServiceActivity.startActivity(context));
    }

    @Override
    protected void initData() {
        // When logged out, the refresh ends at once and no request is sent, so the profile and
        // counts already on screen stay as they are.
        if (!AppPrefs.getLoginState(context)) {
            refreshFinish();
            return;
        }
        presenter.getUserInfo();
        // The empty TreeMap means the order count request carries no parameters.
        presenter.getOrderCount(new TreeMap<>());
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Reloads each time the fragment becomes visible, so counts changed on other pages show on
        // return.
        initData();
    }

    @Override
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel message) {
        switch (message.eventBusAction) {
            case "KEY_LOGIN_SUCCESS":
            case "KEY_LOGIN_GET_USERINFO_SUCCESS":
            case "DEAL_ORDER_SUCCESS":
                // rootView is null before the view is created, and initData needs the views and
                // the presenter, so events that arrive that early are dropped.
                if (rootView != null) initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInfoSucc(UserInfoBean data) {
        // The full user info is cached as JSON before the list check, so it is saved even when
        // there is no profile entry to show; only the first entry is displayed.
        if (data == null) return;
        CommonDao.getInstance().saveUserInfo(JsonUtils.GsonString(data));
        if (data.getUserBaseVoList() == null || data.getUserBaseVoList().isEmpty()) return;
        UserInfoBean.UserBaseVoListBean user = data.getUserBaseVoList().get(0);
        tvNickname.setText(user.getNickname());
        // mine_phone is a format string that receives the phone number.
        tvPhone.setText(getString(R.string.mine_phone, user.getPhone()));
        ImageDisplayUtils.displayRound(context, ivAvatar, user.getAvatarImageUrl());
    }

    @Override
    public void onOrderSucc(OderStateCountBean data) {
        if (data == null) return;
        // Each count is formatted into its own label string, so the order entries show their
        // counts inside their labels.
        tvUnPay.setText(getString(R.string.mine_un_pay, data.getUnPay()));
        tvNotShipped.setText(getString(R.string.mine_not_shipped, data.getNotShipped()));
        tvUnSigned.setText(getString(R.string.mine_un_signed, data.getUnSigned()));
        tvUnComment.setText(getString(R.string.mine_un_comment, data.getUnComment()));
        tvRefund.setText(getString(R.string.mine_refund, data.getRefundCount()));
    }

    @Override
    public void refreshFinish() {
        // refreshLayout is null until initView has run, and this check keeps an early call from
        // throwing.
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }
}
