/*
 * Shows the user's browsing history as a paged list, with a delete action on each row and a
 * confirmed "delete all". Loads go through BrowseHistoryPresenter with pageNo and a load type (1
 * for refresh, 2 for append), and the presenter calls back getActionListSuccess and
 * deleteHistorySuccess, which change historyList, the list the adapter shows. A row delete passes
 * the row's position to the presenter and gets it back in deleteHistorySuccess, which removes that
 * index.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.BrowseListBean;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.presenter.BrowseHistoryPresenter;
import com.drarotro.mall.view.BrowseHistoryView;
import com.drarotro.mall.ui.adapter.BrowserHistoryAdapter;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.dialog.CancelOrderDialog;

import java.util.ArrayList;
import java.util.List;

public class BrowserHistoryActivity extends BaseListActivity<BrowseHistoryPresenter> implements BrowseHistoryView {

    @BindView(R.id.group_back)
    RelativeLayout groupBack;
    @BindView(R.id.iv_delete_all)
    ImageView ivDeleteAll;
    private BrowserHistoryAdapter adapter;
    /**
     * Rebuilt every time the delete-all dialog is opened.
     */
    public CancelOrderDialog deleteConfirmDialog;
    /**
     * Backing list shared with the adapter; callbacks change it in place.
     */
    private List<BrowseListBean> historyList = new ArrayList();
    private LoadingProgress loadingProgress;
    /**
     * Next page to request; reset to 1 on refresh and incremented after each list response.
     */
    private int pageNo = 1;

    @Override
    protected BrowseHistoryPresenter createPresenter() {
        return new BrowseHistoryPresenter(this, this);
    }

    protected void loadMore() {
        loadHistory(2);
    }

    protected void refresh() {
        pageNo = 1;
        loadHistory(1);
    }

    protected void initListener() {
        pageNo = 1;
        loadHistory(1);
    }

    protected void initViews() {
        super.initViews();
        this.loadingProgress = new LoadingProgress(this);
        this.adapter = new BrowserHistoryAdapter(this.historyList);
        // The delete listener must be set before rows are shown, since it is how a row's delete
        // reaches deleteHistory.
        this.adapter.setListener(this.itemDeleteListener);
        showEmptyView(this.adapter);
        this.recyclerView.setAdapter(this.adapter);
        initListener();
    }

    protected void initLayout() {
        setContentView(R.layout.activity_browser_history);
    }

    protected void initData() {
    }

    /**
     * A row delete sends that row's spuId and its position; the row is removed locally by the
     * spuId the reply carries.
     */
    private ChoiceListener itemDeleteListener = position -> deleteHistory(false, historyList.get(position).getSpuId(), position);

    @OnClick({R.id.group_back, R.id.iv_delete_all})
    public void onClick(View v) {
        // Fast repeated taps are ignored.
        if (!CommonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.group_back:
                    finish();
                    return;
                case R.id.iv_delete_all:
                    // The delete-all dialog opens only when there is at least one history entry.
                    if (this.historyList.size() != 0) {
                        showDeleteAllDialog();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private void showDeleteAllDialog() {
        // The dialog inflates its own layout and uses the DialogTheme style.
        this.deleteConfirmDialog = new CancelOrderDialog(this, 0, 0, getLayoutInflater().inflate(R.layout.dialog_delet_browse_history, null), R.style.DialogTheme);
        this.deleteConfirmDialog.setCancelable(true);
        this.deleteConfirmDialog.show();
        this.deleteConfirmDialog.getWindow().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isFastDoubleClick()) {
                    BrowserHistoryActivity.this.deleteConfirmDialog.dismiss();
                }
            }
        });
        this.deleteConfirmDialog.getWindow().findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isFastDoubleClick()) {
                    BrowserHistoryActivity.this.deleteConfirmDialog.dismiss();
                    // Clear-all is sent with isAll true; on success deleteHistorySuccess clears
                    // the whole list and does not use the position.
                    BrowserHistoryActivity.this.deleteHistory(true, "0", 0);
                }
            }
        });
    }

    private void loadHistory(int type) {
        this.presenter.getBrowseList(this.pageNo, type);
    }

    private void deleteHistory(boolean isAll, String spuId, int position) {
        this.presenter.deleteBrowseHistory(isAll, spuId, position);
    }

    public void deleteHistorySuccess(boolean isClear, String spuId, int position) {
        if (isClear) {
            this.historyList.clear();
            this.adapter.notifyDataSetChanged();
            return;
        }
        // The row is found again by spuId, since the list may have changed since the delete was sent.
        for (int i = 0; i < this.historyList.size(); i++) {
            if (spuId != null && spuId.equals(this.historyList.get(i).getSpuId())) {
                this.historyList.remove(i);
                break;
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    public void getActionListSuccess(List<BrowseListBean> data, int loadType) {
        if (loadType != 2) {
            this.historyList.clear();
            this.adapter.notifyDataSetChanged();
        }
        // pageNo advances even on an empty reply; an empty or null page ends paging and, after a
        // refresh, leaves the list empty.
        this.pageNo++;
        if (data == null || data.size() <= 0) {
            hasMoreData(false);
            return;
        }
        this.historyList.addAll(data);
        if (loadType != 2) {
            this.adapter.setNewData(this.historyList);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void refreshFinish() {
        finishLoading();
    }

    public void showOrHideLoading(boolean isLoading) {
        toggleLoading(isLoading, this.loadingProgress);
    }

    protected boolean shouldLoadData() {
        return true;
    }
}
