/*
 * Shows the user's income records as a paged, pull-to-refresh list. initView sets up a one-column
 * grid and starts the first load. getData sends the shared pageNo and pageSize, and its reply
 * replaces or extends incomeList before onResumeData hands the list to a lazily created adapter.
 * Refresh requests page 1 and restarts pageNo when its reply arrives; load-more continues from
 * where the last reply left it.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseRecyclerViewFragmentActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.ResultBean;
import com.drarotro.mall.bussness.bean.usercart.IncomeBean;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.ui.adapter.MyIncomeRecycleAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeActivity extends BaseRecyclerViewFragmentActivity {
    /**
     * 返回按钮
     */
    @BindView(R.id.group_back)
    LinearLayout groupBack;
    @BindView(R.id.group_list)
    RelativeLayout groupList;

    private List<IncomeBean> incomeList = new ArrayList<>();
    private ResultBean result;
    /**
     * Rows per request; a reply shorter than this is taken as the last page.
     */
    private final int pageSize = 20;
    /**
     * Next page to request. It is 1 on first load, restarts after a successful refresh, and goes
     * up by one after every successful reply.
     */
    private int pageNo = 1;
    private MyIncomeRecycleAdapter incomeAdapter;

    // mode: 0 first load, 1 refresh, 2 load more
    private void getData(int mode) {
        params.clear();
        final int page = mode == 2 ? pageNo : 1;
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pageSize);

        // The first argument is true only for the first load.
        requestData(
                mode == 0,
                ApiClientProvider.getBodyDisposable().getMyIncomeList(params),
                new Consumer<List<IncomeBean>>() {
                    @Override
                    public void accept(List<IncomeBean> list) throws Exception {
                        onLoadFinished();

                        // Modes 0 and 1 replace the list; mode 2 appends the new page.
                        if (mode != 2) incomeList.clear();

                        incomeList.addAll(list);

                        // With pageSize 20, a full first page moves pageNo from 1 to 2. A later
                        // reply of 7 rows then turns load-more off on the next line.
                        pageNo = page + 1;

                        if (list == null || list.size() < pageSize) hasMoreData(false);
                        onResumeData();
                    }
                },
                new Consumer<BaseDomain>() {
                    @Override
                    public void accept(BaseDomain baseDomain) throws Exception {
                        // Failure leaves incomeList and pageNo as they were, so the next load-more
                        // asks for the same page again.
                        progressDis();
                        onLoadFinished();
                    }
                });
    }

    /**
     * Launches the screen; it needs no extras.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context,MyIncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        pageNo = 1;
        getData(0);
    }

    @Override
    protected void onResumeData() {
        // An empty result hides the list area. Otherwise the adapter is created and attached once,
        // and later only given the new data.
        if (incomeList == null || incomeList.size() == 0) {
            groupList.setVisibility(View.GONE);
        } else {
            groupList.setVisibility(View.VISIBLE);
            if (incomeAdapter == null) {
                incomeAdapter = new MyIncomeRecycleAdapter(incomeList);
                recyclerView.setAdapter(incomeAdapter);
            } else {
                incomeAdapter.setNewData(incomeList);
            }
        }
    }

    @Override
    protected void onLoadMore2() {
        getData(2);
    }

    @Override
    protected void onRefresh2() {
        // When an adapter already exists, its resetCurrentDate is called before the reload.
        if (incomeAdapter != null) incomeAdapter.resetCurrentDate();
        getData(1);
    }

    @OnClick({R.id.group_back})
    public void onClick() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        loadData();
    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, false, R.color.color_e4_0f_0f);
        setContentView(R.layout.activity_my_income);
    }
}
