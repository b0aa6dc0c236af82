/*
 * Shows the user's friend statistics and a paged list of friends, split into an active tab and an
 * inactive tab. initView sets up a one-column grid and asks for the totals. showFriendCount fills
 * the header labels and, when there are active friends, calls loadData to fetch the first active
 * page through loadFriends. Each tab keeps its own page number and cached list. The tab whose
 * friend type a request names gets its results, and onResumeData pushes the current tab's list
 * into its adapter. Refresh and load-more from the base class go to the current tab.
 */
package com.drarotro.mall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseRecyclerViewFragmentActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.FriendNumBean;
import com.drarotro.mall.bussness.bean.MyfriendsBean;
import com.drarotro.mall.bussness.utils.utils.ProgressHelper;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.ui.adapter.MyFriendsRecycleAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsActivity extends BaseRecyclerViewFragmentActivity {
    /**
     * 返回按钮
     */
    @BindView(R.id.iv_myfriends_back)
    ImageView ivMyfriendsBack;
    @BindView(R.id.group_back)
    LinearLayout groupBack;
    @BindView(R.id.tv_active_friends)
    TextView tvActiveFriends;

    @BindView(R.id.tv_not_active_friends)
    TextView tvNotActiveFriends;

    @BindView(R.id.tv_friends_num)
    TextView tvFriendsNum;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.tv_active)
    TextView tvActive;

    /**
     * Picks which list, page counter and adapter the paging callbacks use. The screen starts on
     * the active tab.
     */
    private boolean isActiveTab = true;
    /**
     * Page size sent with each request. It also marks the last page: a reply shorter than this
     * turns load-more off.
     */
    private final int pageSize = 10;

    /*活跃好友*/
    private boolean activeLoaded = true;
    private int activePageNo = 1;
    /**
     * Cached rows of the active tab. They are kept when the user switches tabs, so coming back
     * shows them without a new request.
     */
    private List<MyfriendsBean> activeFriends = new ArrayList<>();

    /*不活跃好友*/
    private boolean inactiveLoaded = true;
    /**
     * Next page to request for the inactive tab. It starts at 1, restarts after a successful
     * refresh, and goes up by one after every successful reply for this tab.
     */
    private int inactivePageNo = 1;
    private List<MyfriendsBean> inactiveFriends = new ArrayList<>();

    @BindView(R.id.group_list)
    RelativeLayout groupList;

    /**
     * Both adapters are created lazily, by onResumeData or a tab switch, once their list is
     * non-empty. activeAdapter serves the active tab and recommendAdapter serves the inactive one.
     */
    public MyFriendsRecycleAdapter activeAdapter, recommendAdapter;
    public ProgressHelper helper;

    /**
     * Requests only the friend totals and sends the reply to showFriendCount. A failed reply is
     * ignored, so the header keeps its layout text and no list request starts.
     */
    private void hideNoDataLayout() {
        // params is shared with loadFriends, so it is emptied to keep paging keys out of this
        // request.
        params.clear();
        requestData(
                true,
                ApiClientProvider.getBodyDisposable().getFriendsCount(params),
                new Consumer<FriendNumBean>() {
                    @Override
                    public void accept(FriendNumBean bean) throws Exception {
                        showFriendCount(bean);
                    }
                },
                new Consumer<BaseDomain>() {
                    @Override
                    public void accept(BaseDomain baseDomain) throws Exception {

                    }
                });
    }


    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onLoadMore2() {
        // Load-more continues the current tab from its stored page number, which the last
        // successful reply already moved past the page shown.
        if (isActiveTab) {
            loadFriends(2, "FRIEND_ACTIVE", activePageNo);
        } else {
            loadFriends(2, "FRIEND_NO_ACTIVE", inactivePageNo);
        }
    }

    @Override
    protected void onRefresh2() {
        // Refresh restarts only the current tab at page 1. Mode 1 makes the reply replace that
        // tab's list instead of adding to it.
        if (isActiveTab) {
            loadFriends(1, "FRIEND_ACTIVE", 1);
        } else {
            loadFriends(1, "FRIEND_NO_ACTIVE", 1);
        }
    }

    @OnClick({R.id.group_back, R.id.tv_active_friends, R.id.tv_not_active_friends})
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any tab state changes.
        if (CommonUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.group_back:
                finish();
                break;
            case R.id.tv_active_friends://活跃
                // Acts only when switching from the other tab; tapping the tab already selected
                // does nothing.
                if (!isActiveTab) {
                    tvActiveFriends.setTextColor(Color.parseColor("#FFE223"));
                    tvNotActiveFriends.setTextColor(Color.parseColor("#FFFFFF"));
                    isActiveTab = true;

                    //加载更多
                    hasMoreData(true);

                    // Shows the cached active list without a new request; an empty cache hides the
                    // list area.
                    if (activeFriends.size() > 0) {
                        groupList.setVisibility(View.VISIBLE);
                        if (activeAdapter == null) activeAdapter = new MyFriendsRecycleAdapter(activeFriends);
                        activeAdapter.setNewData(activeFriends);
                        recyclerView.setAdapter(activeAdapter);
                    } else {
                        groupList.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_not_active_friends://不活跃
                if (isActiveTab) {

                    tvActiveFriends.setTextColor(Color.parseColor("#FFFFFF"));
                    tvNotActiveFriends.setTextColor(Color.parseColor("#FFE223"));
                    isActiveTab = false;

                    //加载更多
                    hasMoreData(true);

                    // true until the inactive list has been fetched once
                    if (inactiveLoaded) {
                        groupList.setVisibility(View.VISIBLE);
                        // The first visit fetches the inactive list as a first load (mode 0).
                        // Later visits reuse inactiveFriends.
                        loadFriends(0, "FRIEND_NO_ACTIVE", inactivePageNo);
                    } else {
                        if (inactiveFriends.size() > 0) {
                            groupList.setVisibility(View.VISIBLE);
                            if (recommendAdapter == null) recommendAdapter = new MyFriendsRecycleAdapter(inactiveFriends);
                            recommendAdapter.setNewData(inactiveFriends);
                            recyclerView.setAdapter(recommendAdapter);
                        } else {
                            groupList.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the onClick handler through the generated
        // MyFriendsActivity_ViewBinding.
        ButterKnife.bind(MyFriendsActivity.this);
    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, false, R.color.blue);
        setContentView(R.layout.activity_my_friends);
    }

    @Override
    protected void loadData() {
        // Always restarts the active list at page 1 as a first load. showFriendCount calls it only
        // when the active count is positive.
        activePageNo = 1;
        loadFriends(0, "FRIEND_ACTIVE", activePageNo);
    }

    @Override
    protected void onResumeData() {
        // Sets visibility only for an empty list; making the list area visible is left to the tab
        // switches in onClick.
        if (isActiveTab) {//活跃好友
            if (activeFriends.size() == 0) {
                groupList.setVisibility(View.GONE);
            } else {
                // The adapter is built and attached on the first non-empty result. Later results
                // only replace its data.
                if (activeAdapter == null) {
                    activeAdapter = new MyFriendsRecycleAdapter(activeFriends);
                    recyclerView.setAdapter(activeAdapter);
                } else {
                    activeAdapter.setNewData(activeFriends);
                }
            }
        } else {
            if (inactiveFriends.size() == 0) {
                groupList.setVisibility(View.GONE);
            } else {
                if (recommendAdapter == null) {
                    recommendAdapter = new MyFriendsRecycleAdapter(inactiveFriends);
                    recyclerView.setAdapter(recommendAdapter);
                } else {
                    recommendAdapter.setNewData(inactiveFriends);
                }
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // The friend totals are fetched first, and the active list request waits for their reply.
        hideNoDataLayout();
    }

    private void showFriendCount(FriendNumBean bean) {

        tvActiveFriends.setText("活跃 " + bean.getActiveCount());
        tvNotActiveFriends.setText("不活跃 " + bean.getNoActiveCount());

        tvFriendsNum.setText("好友数 " + bean.getFriendCount());
        tvDayCount.setText("今日新增 " + bean.getDayCount());

        // The active count fills both the tab label and the tvActive summary.
        tvActive.setText("活跃好友 " + bean.getActiveCount());

        // With no active friends no list request is made. For example, 0 active and 5 inactive
        // leaves the list hidden until the inactive tab is chosen.
        if (bean.getActiveCount() > 0) {
            loadData();
        } else {
            groupList.setVisibility(View.GONE);
        }
    }

    // mode: 0 first load, 1 refresh, 2 load more
    private void loadFriends(int mode, String friendTypeEnum, int pageNo) {
        params.clear();
        params.put("friendTypeEnum", friendTypeEnum);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        final boolean forActive = "FRIEND_ACTIVE".equals(friendTypeEnum);

        // The first argument is true only for a first load, so refresh and load-more requests pass
        // false.
        requestData(
                mode == 0,
                ApiClientProvider.getBodyDisposable().getMyFriends(params),
                new Consumer<List<MyfriendsBean>>() {
                    @Override
                    public void accept(List<MyfriendsBean> list) throws Exception {
                        onLoadFinished();

                        // Modes 0 and 1 replace the tab's list and clear its loaded flag; mode 2
                        // appends. The tab comes from the friend type of the request, not from
                        // isActiveTab when the reply arrives.
                        if (mode != 2) {
                            if (forActive) {
                                activeLoaded = false;
                                activeFriends.clear();
                            } else {
                                inactiveLoaded = false;
                                inactiveFriends.clear();
                            }
                        }
                        if (forActive) {
                            activeFriends.addAll(list);
                            // Page numbers advance per successful reply. With pageSize 10, a full
                            // first page of 10 rows moves activePageNo from 1 to 2, so the next
                            // load-more asks for page 2.
                            activePageNo = pageNo + 1;
                        } else {
                            inactiveFriends.addAll(list);
                            inactivePageNo = pageNo + 1;
                        }

                        // A short page marks the end. For example, 4 rows against pageSize 10
                        // switch load-more off until a tab switch turns it back on.
                        if (list == null || list.size() < pageSize) hasMoreData(false);
                        onResumeData();
                    }
                },
                new Consumer<BaseDomain>() {
                    @Override
                    public void accept(BaseDomain baseDomain) throws Exception {
                        // On failure the progress display is dismissed and the refresh or
                        // load-more state is ended. The list, page number and flags stay
                        // unchanged.
                        progressDis();
                        onLoadFinished();
                    }
                });
    }
}
