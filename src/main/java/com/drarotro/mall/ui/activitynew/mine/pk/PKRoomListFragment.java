/*
 * Shows one paged list of PK rooms for the flag given to getInstance: flag 0 requests every
 * status, and 1 to 3 each filter by one status string. refresh resets to page 1 and clears the
 * list, and loadMore asks for the current page. getPkList sends page, size and the optional status
 * to the presenter, whose results come back in getDataSucc. The second argument of getPkList is a
 * request kind, 1 for refresh and 2 for load more, and it is echoed back as mFlag.
 */
package com.drarotro.mall.ui.activitynew.mine.pk;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.usercart.PKBannerBean;
import com.drarotro.mall.bussness.bean.usercart.PKRoomListBean;
import com.drarotro.mall.presenter.PkListPresenter;
import com.drarotro.mall.view.PkRoomListView;
import com.drarotro.mall.ui.adapter.PkRoomListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * PK 房间列表
 */
public class PKRoomListFragment extends BaseListFragment<PkListPresenter> implements PkRoomListView {
    private static final int PAGE_SIZE = 10;

    private PKBannerBean bannerBean;
    private PkRoomListAdapter adapter;
    private String toStatus;
    private int toFlag;
    private List<PKRoomListBean> data;
    private int page = 1;

    /**
     * The parameter shadows the field of the same name; callers pass 1 or 2 here, not the tab
     * flag. An empty toStatus, as for flag 0, sends no status key.
     */
    private void getPkList(int toFlag) {
        params = new TreeMap<>();
        params.put("pageNo", page);
        params.put("pageSize", PAGE_SIZE);
        if (!TextUtils.isEmpty(toStatus)) {
            params.put("status", toStatus);
        }
        presenter.getPKList(params, toFlag);
    }

    public static PKRoomListFragment getInstance(int flag) {
        PKRoomListFragment fragment = new PKRoomListFragment();
        Bundle data = new Bundle();
        data.putInt("extra_lable", flag);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (null != bundle) {
            toFlag = bundle.getInt("extra_lable");
        }
        adapter = new PkRoomListAdapter(data);
        setEmptyView(adapter);
        data = new ArrayList<>();
        rootView.setTag(toFlag);
        // A flag outside 0 to 3 leaves toStatus null, which, like an empty string, sends no status
        // filter.
        switch (toFlag) {
            case 0://全部
                toStatus = "";
                break;
            case 1://拼团中
                toStatus = "THREE_FREE_ONE_CREATED";
                break;
            case 2://已成功
                toStatus = "THREE_FREE_ONE_GROUP_SUCCEED";
                break;
            case 3://已结束
                toStatus = "THREE_FREE_ONE_FINISHED";
                break;
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refresh();
    }

    @Override
    protected PkListPresenter createPresenter() {
        return new PkListPresenter(getActivity(), this);
    }

    /**
     * Any request kind other than 2 replaces the list. page advances on every success, so after
     * refresh loads page 1, the next loadMore asks for page 2. An empty or null result marks the
     * end of data but still advances page.
     */
    @Override
    public void getDataSucc(List<PKRoomListBean> beans, int mFlag) {
        //刷新成功或者首次请求成功
        if (mFlag != 2) {
            data.clear();
        }
        //下次分页取数据时+1
        page++;
        if (beans != null && beans.size() > 0) {
            data.addAll(beans);
        } else {
            hasMoreData(false);
        }
        adapter.setNewData(data);
    }

    @Override
    protected void loadMore() {
        getPkList(2);
    }

    @Override
    protected void refresh() {
        // The list is emptied and the adapter told before the request, so no stale rows stay
        // visible while page 1 loads.
        page = 1;
        data.clear();
        if (adapter != null) {
            adapter.cancelTimer();
            adapter.notifyDataSetChanged();
        }
        getPkList(1);
    }

    @Override
    public void lazyInit() {
        // The first request runs here, via initListener and refresh, rather than in initData.
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.closeTimer();
        }
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }
}
