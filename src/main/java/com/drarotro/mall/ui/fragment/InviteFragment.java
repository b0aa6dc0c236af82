/*
 * Shows either the invitation ranking or the user's invited friends in a ListView, using an
 * InviteFriendsBean given to the constructor. createView reads the mode flag set by getGetFlag, so
 * it must be set before the view is created. In both modes a missing bean or an empty list shows
 * the no-data text. Otherwise the adapter is attached and the ListView's height is fixed to fit
 * every row. The check-more link opens the full friend list for the bean's activity id.
 */
package com.drarotro.mall.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.MyInviteFriendsListActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.ui.adapter.InviteRankAdapter;
import com.drarotro.mall.ui.adapter.InviteFriendsAdapter;

public class InviteFragment extends BaseFragment {

    private boolean rankMode;
    private ListView listView;
    private TextView noDataView;
    private TextView checkMoreView;
    private InviteFriendsBean inviteBean;
    private LinearLayout titleGroup;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private View rootView3;
    /**
     * The system recreates fragments through this constructor, so after recreation inviteBean is
     * null, rankMode is false, and the no-data text shows.
     */
    public InviteFragment() {
    }
    public InviteFragment(InviteFriendsBean inviteBean){
        this.inviteBean = inviteBean;
    }
    public void getGetFlag(boolean flag) {
        rankMode = flag;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView3 = inflater.inflate(R.layout.invit_list_fragment, null);

        listView = (ListView) rootView3.findViewById(R.id.lv_data);
        titleGroup = (LinearLayout) rootView3.findViewById(R.id.group_title);
        noDataView = (TextView) rootView3.findViewById(R.id.tv_nodata);
        checkMoreView = (TextView) rootView3.findViewById(R.id.tv_check_more);
        if (rankMode) {
            titleGroup.setVisibility(View.GONE);
            if (inviteBean == null) {
                noDataView.setVisibility(View.VISIBLE);
            } else if (inviteBean.getRankList() != null && inviteBean.getRankList().size() >= 1) {
                noDataView.setVisibility(View.GONE);
                InviteRankAdapter inviteRankAdapter = new InviteRankAdapter(getContext(), inviteBean.getRankList());
                listView.setAdapter(inviteRankAdapter);
                //利用该方法计算listview的高度
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // Height is the sum of measured row heights, plus one divider between each pair of
                // rows, plus 25 dp. For example, 3 rows of 100 px with 2 px dividers give 300 + 4
                // px plus 25 dp converted to pixels. The cast needs the ListView's parent to use
                // margin layout params; the margins set below add 30 px at the bottom.
                params.height = measureListHeight(inviteRankAdapter, listView) + listView.getDividerHeight() * (inviteRankAdapter.getCount() - 1) + CommonUtils.dip2px(25);
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 30);//4个参数按顺序分别是左上右下
                listView.setLayoutParams(params);

            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            titleGroup.setVisibility(View.VISIBLE);
            if (inviteBean == null) {
                noDataView.setVisibility(View.VISIBLE);
            } else if (inviteBean.getFriendList() != null && inviteBean.getFriendList().size() >= 1) {
                noDataView.setVisibility(View.GONE);
                // The check-more link is shown only when exactly 10 friends came back.
                if (inviteBean.getFriendList().size()==10){
                    checkMoreView.setVisibility(View.VISIBLE);
                }
                InviteFriendsAdapter inviteFriendsAdapter = new InviteFriendsAdapter(getContext(), inviteBean.getFriendList());
                listView.setAdapter(inviteFriendsAdapter);
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = measureListHeight(inviteFriendsAdapter, listView) + listView.getDividerHeight() * (inviteFriendsAdapter.getCount() - 1) + CommonUtils.dip2px(25);
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 30);//4个参数按顺序分别是左上右下
                listView.setLayoutParams(params);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        checkMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInviteFriendsListActivity.startActivity(getActivity(),inviteBean.getActivityId());
            }
        });
        return rootView3;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Builds each row afresh with a null convertView, measures it with unspecified width and
     * height, and sums the heights. Every row is inflated once per call.
     */
    private int measureListHeight(Adapter adapter, ListView listview) {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

}
