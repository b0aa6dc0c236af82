/*
 * Fragment counterpart of BaseListActivity. It inflates base_refresh_recyclerview, and initView,
 * which BaseFragment calls from onActivityCreated, sets up a vertical RecyclerView and the
 * SmartRefreshLayout listeners. Pull-down calls refresh and pull-up calls loadMore. isLoadingMore
 * blocks further gestures until finishLoading. onDestroy drops the view references.
 */
package com.drarotro.mall.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarotro.mall.R;

public abstract class BaseListFragment<T extends BaseView> extends BaseFragment<T> {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected String logTag = BaseListFragment.class.getSimpleName();
    /**
     * One flag for both gestures; finishLoading is the only place that clears it.
     */
    private boolean isLoadingMore = false;

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with no parent, so layout_* attributes on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.base_refresh_recyclerview, null);
        return rootView;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Vertical and not reversed, so items are listed top to bottom.
        LinearLayoutManager layoutManger = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManger);

        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // A second gesture during an unfinished load returns at once and leaves the flag set.
            if (isLoadingMore) return;
            isLoadingMore = true;
            refresh();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            if (isLoadingMore) return;
            isLoadingMore = true;
            loadMore();
        });

    }


    /**
     * Turns off pull-to-refresh; load-more keeps its own setting.
     */
    protected void disableRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
        }
    }


    protected void refresh() {

    }

    protected abstract void loadMore();

    /**
     * Re-enables load-more, then marks whether pages remain; hasMoreData(false) sets no-more-data
     * on the layout.
     */
    public void hasMoreData(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(!hasMore);
        }
    }

    protected void disableLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Must follow every refresh and loadMore, or both gestures stay blocked; it ends both
     * animations.
     */
    protected void finishLoading() {
        isLoadingMore = false;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Views are nulled after super.onDestroy, so the null checks in these helpers turn later
        // calls into no-ops.
        super.onDestroy();
        recyclerView = null;
        refreshLayout = null;
        rootView = null;
    }

    public void openPullUpLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Empty hook for subclasses that set up their own no-data page.
     */
    public void setNodataView(int resId, String content) {
    }

}
