/*
 * Shows a bottom sheet that lists PK rooms from an adapter the caller owns, with pull-up paging
 * only. A pull-up is forwarded to the caller, which fetches more rows and updates its adapter. The
 * caller then calls loadFinish and setNoMoreData to settle the footer. Both calls do nothing
 * before onCreate has found the refresh layout.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.ui.adapter.DetailPkRoomAdapter;
import com.drarotro.mall.widget.SpacesItemDecoration;

public class PkRoomDialog extends AppCompatDialog {

    private Context mContext;
    private onLoadMoreListener mOnLoadMoreListener;
    private DetailPkRoomAdapter mDetailPkRoomAdapter;
    /**
     * Package-visible and null until onCreate, which is why the public methods check it.
     */
    SmartRefreshLayout srlPkList;

    public interface onLoadMoreListener {
        void loadMoreListener();
    }

    public PkRoomDialog(Context context, DetailPkRoomAdapter detailPkRoomAdapter, onLoadMoreListener onLoadMoreListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mDetailPkRoomAdapter = detailPkRoomAdapter;
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void loadFinish() {
        if (srlPkList != null) {
            srlPkList.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.commodity_detail_pk_list);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {  //重新部署对话框位置、尺寸
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // A fixed 406dp height keeps the sheet the same size however many rooms are loaded;
            // dip2px converts the value to pixels.
            params.height = CommonUtils.dip2px(406);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // 关闭窗口
        View ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener((v) -> dismissDialog());
        }
        srlPkList = (SmartRefreshLayout) findViewById(R.id.srl_pk_list);
        // rv_pk_list
        RecyclerView rvPkList = (RecyclerView) findViewById(R.id.rv_pk_list);
        if (rvPkList != null) {
            rvPkList.addItemDecoration(new SpacesItemDecoration(0, CommonUtils.dip2px(8)));
            rvPkList.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter is the caller's instance, so rows the caller adds to it appear here
            // without the dialog being told.
            rvPkList.setAdapter(mDetailPkRoomAdapter);
        }
        // Runs the caller's callback on every pull-up, and the footer keeps spinning until
        // loadFinish is called.
        srlPkList.setOnLoadMoreListener(refreshlayout -> mOnLoadMoreListener.loadMoreListener());

        // Pull-down refresh is turned off, so paging is the only gesture.
        srlPkList.setEnableRefresh(false);
    }

    /**
     * Pass true once the adapter holds every room, so further pull-ups stop asking for more.
     * Passing false re-enables paging.
     */
    public void setNoMoreData(boolean isAdapterLoadAll) {
        if (srlPkList != null) {
            srlPkList.setNoMoreData(isAdapterLoadAll);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
