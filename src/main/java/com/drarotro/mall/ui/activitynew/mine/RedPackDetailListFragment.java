/*
 * Shows a paged list of red-pack detail rows for one label, loading pages through the presenter
 * and receiving them back in getDetailList. The label goes from getInstance into the fragment
 * arguments, is read back in initView, and is then sent with every page request. refresh resets to
 * page 1 and replaces the rows, while loadMore asks for the next page and appends it. pageIndex is
 * state shared between requests and callbacks. detailList is created in initView and handed to the
 * adapter and to each request, so no refresh may run before initView.
 */
package com.drarotro.mall.ui.activitynew.mine;

import android.os.Bundle;
import android.view.View;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.RedPackDetailsActivity;
import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.MuiltyRedPackDetailBean;
import com.drarotro.mall.bussness.bean.RedPackDetailBean;
import com.drarotro.mall.presenter.RedPackPresenter;
import com.drarotro.mall.view.RedPackListView;
import com.drarotro.mall.ui.adapter.RedPackDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RedPackDetailListFragment extends BaseListFragment<RedPackPresenter> implements RedPackListView {

    private RedPackDetailListAdapter adapter;
    private List<MuiltyRedPackDetailBean> detailList;
    /**
     * Next page to request. refresh resets it to 1, and every callback advances it, even when the
     * page comes back empty.
     */
    private int pageIndex = 1;
    private String label;
    private View headerView;

    public static RedPackDetailListFragment getInstance(String label) {
        RedPackDetailListFragment detailListFragment = new RedPackDetailListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initView reads back.
        bundle.putString("extra_lable", label);
        detailListFragment.setArguments(bundle);
        return detailListFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            label = arguments.getString("extra_lable");
        }

        detailList = new ArrayList<>();
        adapter = new RedPackDetailListAdapter(getActivity(), detailList);
        setEmptyView(adapter);
        recyclerView.setAdapter(adapter);
        headerView = View.inflate(context, R.layout.header_red_pack_init, null);
        // Only the "INIT" label gets the header. A null label, as when there are no arguments,
        // also falls through to removal.
        if (label != null && label.equals("INIT")) {
            adapter.addHeaderView(headerView);
        } else {
            adapter.removeAllHeaderView();
        }

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            MuiltyRedPackDetailBean detailBean = adapter.getItem(position);
            // Only rows of item type 1 carry a detail bean to open. The three listed types are
            // left without a detail screen.
            if (detailBean.itemType == 1) {
                RedPackDetailBean bean = detailBean.data;
                if ("THREE_FREE_ONE".equals(bean.type)
                        || "THREE_FREE_ONE_BAT".equals(bean.type)
                        || "THREE_FREE_ONE_INVITE_NEW".equals(bean.type)) {
                    return;
                }
                RedPackDetailsActivity.startActivity(context, String.valueOf(bean.id), bean.type);
            }

        });

    }

    @Override
    protected void initListener() {
        refresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getDetailList(List<MuiltyRedPackDetailBean> list, int pageRefresh) {
        // 2 appends a loaded page; any other value replaces the list
        if (pageRefresh != 2) {
            detailList.clear();
        }
        // Example: refresh requests page 1, this callback moves pageIndex to 2, and the next
        // loadMore asks for page 2 with pageRefresh 2, so its rows are appended.
        pageIndex++;
        if (list != null && list.size() > 0) {
            detailList.addAll(list);
            if (pageRefresh != 2) {
                adapter.setNewData(detailList);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // A null or empty page stops further paging, whether it came from a refresh or from a
            // load-more.
            hasMoreData(false);
        }
    }

    @Override
    protected void loadMore() {
        loadPage(2);
    }

    @Override
    protected void refresh() {
        pageIndex = 1;
        // Old rows are cleared and the adapter is told before the first page is requested.
        detailList.clear();
        adapter.notifyDataSetChanged();
        loadPage(1);
    }

    @Override
    public void lazyInit() {
        // Lazy initialisation reuses initListener, so it triggers a full refresh.
        initListener();
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    protected RedPackPresenter createPresenter() {
        return new RedPackPresenter(getActivity(), this);
    }

    private void loadPage(int pageRefresh) {
        // Requests pages of 10 rows. pageRefresh is passed through so that getDetailList knows
        // whether to append (2) or replace (any other value).
        presenter.getRedPackListDate(pageIndex, 10, label, pageRefresh, detailList);
    }
}
