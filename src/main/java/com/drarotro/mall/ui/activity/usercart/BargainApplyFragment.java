/*
 * Shows the user's bargain records with status APPLYING as a paged list. Each request sends a
 * dateTime cursor and the status to the presenter, which calls back getBargainSuccess with the
 * same loadType: 0 for the first load, 1 for refresh and 2 for load more. The list and the adapter
 * are shared state. Results replace the list's contents except on load more, where they are
 * appended. dateTime is then taken from the response, so the next request carries it.
 */
package com.drarotro.mall.ui.activity.usercart;

import android.view.LayoutInflater;
import android.view.View;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.presenter.BargainPresenter;
import com.drarotro.mall.view.BargainRecordView;
import com.drarotro.mall.ui.adapter.UserBargainAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BargainApplyFragment extends BaseListFragment<BargainPresenter> implements BargainRecordView {

    private int page = 1;
    private long dateTime;

    private List<UserActiveRecordBean.UserBargains> bargains;
    private UserBargainAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater) {
        return super.createView(inflater);
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView.setPadding(CommonUtils.dip2px(12), 0, CommonUtils.dip2px(12), 0);

        loadData();

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean shouldLoadData() {
        // The list and adapter are built here rather than in initView, and initView only attaches
        // the adapter, so it relies on them already existing. The adapter is handed this list,
        // which later loads clear and refill in place.
        bargains = new ArrayList<>();

        adapter = new UserBargainAdapter(bargains, 0);

        return super.shouldLoadData();
    }

    protected void loadData() {
        // A first load starts the cursor at the current time.
        dateTime = System.currentTimeMillis();

        loadBargains(0);
    }

    protected void showData() {
        // A null or empty list shows the placeholder image and text instead of rows.
        if (bargains == null || bargains.size() == 0) {
            setNodataView(R.mipmap.nodata, "暂无记录");
        } else
            adapter.setNewData(bargains);
    }


    @Override
    public void getBargainSuccess(UserActiveRecordBean data, int loadType) {
        if (data == null)
            return;
        // The server's dateTime replaces the local one, so the next load more sends the value just
        // returned.
        dateTime = data.dateTime;

        // Only load more (2) keeps existing rows. First load (0) and refresh (1) clear first, so a
        // refresh returning 5 records leaves exactly 5.
        if (loadType != 2) {
            bargains.clear();
        }
        // A null or empty page stops further load more and leaves earlier rows as they are.
        if (data.userBargains == null || data.userBargains.size() == 0) {
            hasMoreData(false);
        } else {
            bargains.addAll(data.userBargains);
        }
        showData();
    }

    @Override
    protected void loadMore() {
        loadBargains(2);
    }


    @Override
    protected void refresh() {
        dateTime = System.currentTimeMillis();

        loadBargains(1);
    }

    @Override
    public void onDestroy() {
        // The adapter's timer is stopped before teardown. The null check covers a fragment whose
        // shouldLoadData never ran.
        if (adapter != null)
            adapter.closeTimer(true);
        super.onDestroy();
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    protected BargainPresenter createPresenter() {
        return new BargainPresenter(getActivity(), this);
    }

    // loadType: 0 first load, 1 refresh, 2 load more
    private void loadBargains(int loadType) {
        // Each request gets a fresh TreeMap, so its keys are kept in sorted order and nothing from
        // an earlier request carries over.
        params = new TreeMap<>();
        params.put("dateTime", dateTime);
        params.put("status", "APPLYING");
        presenter.getUserBargain(params, loadType);
    }
}
