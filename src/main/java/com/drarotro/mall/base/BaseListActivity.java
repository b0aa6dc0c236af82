/*
 * Base for list screens that uses the base_refresh_recyclerview layout: a vertical RecyclerView
 * inside a SmartRefreshLayout. Pull-down calls refresh and pull-up calls loadMore. isLoadingMore
 * blocks a second gesture until the subclass calls finishLoading. shouldLoadData returns false, so
 * BaseActivity.onCreate skips initViews, and this list is wired only when initViews is called some
 * other way.
 */
package com.drarotro.mall.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarotro.mall.R;

public abstract class BaseListActivity<T extends BaseView> extends BaseActivity<T> {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;

    /**
     * Shared by both gestures: while a refresh or load-more is running, the other one is ignored
     * too.
     */
    private boolean isLoadingMore = false;


    @Override
    protected void initViews() {
        // Expects the ids recyclerView and refreshLayout in the content view that initLayout sets.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManger = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManger);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A gesture during an unfinished load returns without calling refresh or loadMore,
                // and the flag stays set.
                if (isLoadingMore) return;
                isLoadingMore = true;
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isLoadingMore) return;
                isLoadingMore = true;
                loadMore();
            }
        });

    }


    @Override
    protected boolean shouldLoadData() {
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.base_refresh_recyclerview);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    protected void refresh() {
    }


    protected abstract void loadMore();

    /**
     * Re-enables load-more, then marks whether pages remain; hasMoreData(false) after the last
     * page sets no-more-data on the layout.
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
     * Must follow every refresh and loadMore; until it runs, isLoadingMore stays true and both
     * gestures are ignored. It ends both animations, whichever one was running.
     */
    protected void finishLoading() {
        isLoadingMore = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void openPullUpLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }
    }


}
