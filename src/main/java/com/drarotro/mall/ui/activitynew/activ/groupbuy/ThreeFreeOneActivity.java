/*
 * Shows a paged list of ThreeFreeOneBean items for one activity, with a fixed header image and a
 * room-number badge. shouldLoadData reads the activity id and builds the list and adapter before
 * initViews attaches them and starts the first load. refresh either asks the presenter for an id
 * via getKingkongs when none was passed, or goes straight to getActivityIdSucc, which requests
 * page 1. getThreeFreeOneListSuccess then replaces or appends rows, and loadMore requests the next
 * page. EventBus actions close the screen or refresh the badge after login.
 */
package com.drarotro.mall.ui.activitynew.activ.groupbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.ThreeFreeOneBean;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.HomeActivityPresenter;
import com.drarotro.mall.view.ThreeFreeOneView;
import com.drarotro.mall.ui.activitynew.mine.pk.PKRoomListActivity;
import com.drarotro.mall.ui.adapter.ThreeFreeOneListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 三免一
 */

public class ThreeFreeOneActivity extends BaseListActivity<HomeActivityPresenter> implements ThreeFreeOneView {

    private ThreeFreeOneListAdapter adapter;
    private List<ThreeFreeOneBean> items;
    /**
     * Next page to request. getActivityIdSucc resets it to 1, and every successful load raises it.
     */
    private int pageNo = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * An empty value or "0" makes refresh go through getKingkongs instead of loading directly.
     */
    private String activityId;
    private View headerView;
    @BindView(R.id.tv_room_number)
    TextView tvRoomNumber;


    private void updateRoomNumber() {
        UserInfoBean info = CommonDao.getInstance().getUserInfo();
        // The badge shows only for a logged-in user whose stored info has a non-zero room number;
        // otherwise it is hidden.
        if (AppPrefs.getLoginState(context) && info != null && info.getRoomNum() != 0) {
            tvRoomNumber.setVisibility(View.VISIBLE);
            tvRoomNumber.setText(String.valueOf(info.getRoomNum()));
        } else {
            tvRoomNumber.setVisibility(View.GONE);
        }
    }

    public static void startActivity(Context context, String activityId) {
        Intent intent = new Intent(context, ThreeFreeOneActivity.class);
        // The id travels under extra_type, which shouldLoadData reads back.
        intent.putExtra("extra_type", activityId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts the first load through refresh; the adapter already exists because shouldLoadData
        // built it.
        initListener();
        headerView = View.inflate(context, R.layout.item_goods_image, null);
        ImageView ivHeader = headerView.findViewById(R.id.mImage);
        ivHeader.setImageResource(R.mipmap.bg_three_free_one);
        // The header is added before the adapter is attached to the RecyclerView.
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        updateRoomNumber();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_threefreeone);
    }

    @Override
    protected boolean shouldLoadData() {
        // items and adapter are created here so they are ready when initViews uses them.
        activityId = getIntent().getStringExtra("extra_type");
        LogUtils.d("活动ID" + activityId);
        items = new ArrayList<>();
        adapter = new ThreeFreeOneListAdapter(items);
        showEmptyView(adapter);
        return true;
    }

    @Override
    protected void initListener() {
        refresh();
    }

    @Override
    protected void initData() {
        adapter.setNewData(items);
    }

    @Override
    public void getActivityIdFail() {
        if (refreshLayout != null)
            refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void getActivityIdSucc(String activityId) {
        this.activityId = activityId;
        // Every new id restarts at page 1 with type 1, so the list is replaced rather than
        // appended.
        pageNo = 1;
        params.clear();
        params.put("activityId", this.activityId);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        presenter.getThreeFreeOneList(params, 1);
    }

    @Override
    public void getThreeFreeOneListSuccess(List<ThreeFreeOneBean> items, int type) {
        if (type != 2) {
            this.items.clear();
        }
        // A short or null page ends paging. Example: 10 rows keep load more on and pageNo goes
        // from 1 to 2; 7 rows are appended and further loads stop.
        if (items == null || items.size() < PAGE_SIZE) {
            hasMoreData(false);
        }
        // Raised even when the page came back empty.
        pageNo++;
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        initData();
    }

    @Override
    protected void loadMore() {
        params.clear();
        params.put("activityId", activityId);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        presenter.getThreeFreeOneList(params, 2);
    }

    @Override
    protected void refresh() {
        // With no usable id the presenter is asked via getKingkongs; a known id skips that and
        // requests page 1 directly.
        if (TextUtils.isEmpty(activityId) || activityId.equals("0")) {
            presenter.getKingkongs();
        } else {
            getActivityIdSucc(activityId);
        }
    }

    @Override
    public void onEventMainThread(EventBusModel eventBusModel) {
        super.onEventMainThread(eventBusModel);
        String eventBusAction = eventBusModel.eventBusAction;
        // Actions other than these two are ignored here.
        switch (eventBusAction){
            case "KEY_FINISH_BUY": // 关闭当前界面

                finish();

                break;

            case "KEY_LOGIN_GET_USERINFO_SUCCESS": // 获得用户信息。 更新 房间号

                updateRoomNumber();

                break;
        }
    }

    @Override
    protected HomeActivityPresenter createPresenter() {
        return new HomeActivityPresenter(this, this);
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @OnClick({R.id.tv_room_number, R.id.iv_back, R.id.iv_jump_2_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:

                finish();

                break;

            case R.id.tv_room_number:
            case R.id.iv_jump_2_room:

                // PKRoomListActivity opens only when AppPrefs.needLogin returns false, and context
                // must be an Activity for the cast.
                if(!AppPrefs.needLogin((Activity) context,null))
                    PKRoomListActivity.startActivity(context, 0);

                break;
        }
    }
}
