/*
 * Base activity for screens built around one RecyclerView inside a SmartRefreshLayout, with an
 * empty-state panel that can replace the list. initViews binds the views from the layout set in
 * initLayout, installs an XLinearLayoutManager and sends pull-to-refresh and load-more gestures to
 * the subclass hooks onRefresh2 and onLoadMore2, guarded by one shared loading flag. Subclasses
 * report results back through hasMoreData, the setNodataView overloads and onLoadFinished.
 * onLoadFinished is the only place that clears the flag, so every started request must end with it
 * or all later gestures are ignored. The layout helpers change the layout manager, decorations or
 * margins and need initView to have run first.
 */
package com.drarotro.mall.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarotro.mall.R;
import com.drarotro.mall.ui.activity.home.XLinearLayoutManager;
import com.drarotro.mall.widget.SpacesItemDecoration;

/**
 * T is the presenter type, passed straight through to BaseActivity.
 */
public abstract class BaseRecyclerViewFragmentActivity<T extends BasePresenter> extends BaseActivity<T> {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Empty-state panel: shown by the setNodataView overloads, hidden again by hasMoreData.
     */
    protected ConstraintHelper noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private TextView noDataButton;
    //正在刷新或加载时忽略新的请求
    private boolean loading = false;

    private void hideNoDataLayout() {
        noDataLayout.setVisibility(View.GONE);
        loadData();
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected void initViews() {
        // Views are bound before initData runs, so a subclass's initData can already use
        // recyclerView and refreshLayout.
        initView();
        initData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    protected void initView() {
        // All six ids must exist in the layout set by initLayout; a subclass that inflates another
        // layout must still provide them, or findViewById returns null and the setLayoutManager
        // call below throws.
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataLayout = findViewById(R.id.ly_no_data);
        noDataImage = findViewById(R.id.iv_nodata);
        noDataText = findViewById(R.id.tv_nodata);
        noDataButton = findViewById(R.id.tv_btn);
        //设置布局管理器
        XLinearLayoutManager layoutManager = new XLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both listeners share the one flag, so a refresh started while a load-more is
                // running, or the reverse, is dropped until onLoadFinished resets it.
                if (loading)
                    return;
                loading = true;
                // Called only after loading was false and has just been set to true.
                onRefresh2();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (loading)
                    return;
                loading = true;
                onLoadMore2();
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.base_refresh_recyclerview);
    }

    /**
     * The null check lets this run before initView has bound refreshLayout.
     */
    protected void disableLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    protected void onResumeData() {

    }

    /**
     * Hides the empty panel and re-enables load-more. For example, hasMore false calls
     * setNoMoreData(true), so the footer reports the end of the list.
     */
    public void hasMoreData(boolean hasMore) {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(!hasMore);
        }
    }

    /**
     * The flag is cleared and both animations are finished, because the code does not record
     * whether a refresh or a load-more started the request.
     */
    protected void onLoadFinished() {
        loading = false;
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

    /**
     * No null checks here, so this may only be called after initView.
     */
    public void setNodataView(int resId, String text) {
        recyclerView.setVisibility(View.INVISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setBackgroundResource(resId);
        noDataText.setText(text);
    }

    /**
     * Replaces the XLinearLayoutManager set in initView. addItemDecoration adds to any existing
     * decorations, so calling this twice stacks the spacing.
     */
    protected void setLinearLayoutManager(int marginHorizontal) {
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        //设置间隔
        addSpacingDecoration(marginHorizontal);
    }

    protected void addSpacingDecoration(int marginHorizontal) {
        // addEndSpacingDecoration passes its value in the other argument position of
        // SpacesItemDecoration.
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, marginHorizontal));
    }

    protected void setRecyclerMargins(int left, int right, int top, int bottom) {
        // The cast needs recyclerView's parent to be a ConstraintLayout; otherwise it throws
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.rightMargin = right;
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = bottom;
        // Setting the params again makes the new margins take effect.
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Implementations must end each request with onLoadFinished, or the shared flag stays true.
     */
    protected abstract void onRefresh2();

    protected abstract void onLoadMore2();

    public void setNodataView(String text) {
        recyclerView.setVisibility(View.INVISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataText.setText(text);
    }

    /**
     * bWidth and btHeight go to TextView.setWidth and setHeight, so they are pixel sizes. A null
     * clickListener is allowed: the button then does nothing.
     */
    public void setNodataView(int resId, String text, int bgResId, int bWidth, int btHeight, View.OnClickListener clickListener) {
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        noDataImage.setBackgroundResource(resId);
        noDataText.setText(text);

        noDataButton.setWidth(bWidth);
        noDataButton.setHeight(btHeight);
        noDataButton.setBackgroundResource(bgResId);
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null)clickListener.onClick(view);
            }
        });

    }

    /**
     * itemCount is the grid's span count, and the decoration gets the same value.
     */
    protected void setGridLayoutManager(int marginHorizontal, int marginVertical, int itemCount) {
        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(context, itemCount);
        recyclerView.setLayoutManager(layoutManager);
        //设置间隔
        recyclerView.addItemDecoration(new SpacesItemDecoration(marginHorizontal, marginVertical, itemCount));
    }

    protected void addEndSpacingDecoration(int end) {
        recyclerView.addItemDecoration(new SpacesItemDecoration(end, 0));
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    protected void loadData() {

    }


}
