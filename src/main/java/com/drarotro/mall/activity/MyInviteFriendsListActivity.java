/*
 * Paged list of every friend the user invited in one invite activity, built on BaseListActivity.
 * InviteFragment opens it with the activity id. refresh restarts from page 1 and loadMore asks for
 * the next page; both go through InviteFriendsPresenter.getInviteFriendsList, whose result arrives
 * in getFriendsListSuccess and is shown by MyInviteFriendsAdapter.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;
import com.drarotro.mall.presenter.InviteFriendsPresenter;
import com.drarotro.mall.ui.adapter.MyInviteFriendsAdapter;
import com.drarotro.mall.view.InviteFriendsView;

import java.util.ArrayList;
import java.util.List;

/**我邀请的好友列表页*/
public class MyInviteFriendsListActivity extends BaseListActivity<InviteFriendsPresenter> implements InviteFriendsView {

    private static final int PAGE_SIZE = 10;

    /**
     * Next page to request: refresh resets it to 1, and each successful page increases it by one.
     */
    private int pageNo = 1;
    private String activityId;
    private List<InviteFriendsBean.FriendListBean> friends = new ArrayList<>();
    private MyInviteFriendsAdapter adapter;

    public static void startActivity(Activity activity, String activityId) {
        Intent intent = new Intent(activity, MyInviteFriendsListActivity.class);
        intent.putExtra("activityId", activityId);
        activity.startActivity(intent);
    }

    @Override
    protected boolean shouldLoadData() {
        activityId = getIntent().getStringExtra("activityId");
        return true;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_invite_friends_list);
    }

    @Override
    protected InviteFriendsPresenter createPresenter() {
        return new InviteFriendsPresenter(this, this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.my_invite_friends_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MyInviteFriendsAdapter(friends);
        showEmptyView(adapter);
        recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    protected void refresh() {
        pageNo = 1;
        requestFriends(1);
    }

    @Override
    protected void loadMore() {
        requestFriends(2);
    }

    /**
     * Type 1 is a refresh and type 2 a load-more; only type 2 keeps the existing rows.
     */
    private void requestFriends(int type) {
        params.clear();
        params.put("activityId", activityId);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        presenter.getInviteFriendsList(params, type);
    }

    @Override
    public void getFriendsListSuccess(List<InviteFriendsBean.FriendListBean> result, int page) {
        pageNo++;
        if (page != 2) {
            friends.clear();
        }
        if (result != null) {
            friends.addAll(result);
        }
        hasMoreData(result != null && result.size() >= PAGE_SIZE);
        adapter.setNewData(friends);
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }
}
