/*
 * Paged list of the user's withdrawal records, built on BaseListActivity. refresh restarts from
 * page 1 and loadMore asks for the next page. Both go through requestWithdrawalList, which fetches
 * 10 items at a time, updates withdrawalList and hands it to the adapter through initData. The
 * first load starts from initViews through initListener.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.withdrawal.WithdrawalListBean;
import com.drarotro.mall.ui.adapter.WithdrawalRecycleAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**提现记录页*/
public class WithdrawalRecordActivity extends BaseListActivity {

    /**
     * Next page to request: refresh resets it to 1, and each successful page increases it by one.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @BindView(R.id.group_back)
    RelativeLayout groupBack;
    private List<WithdrawalListBean> withdrawalList = new ArrayList<>();
    private WithdrawalRecycleAdapter adapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WithdrawalRecordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        super.initViews();
        initListener();

    }


    @Override
    protected void initListener() {

        refresh();

    }

    @Override
    protected void initData() {
        // The adapter is created once, with the empty view attached; later pages only replace its
        // data with the same list.
        if (adapter == null) {
            adapter = new WithdrawalRecycleAdapter(withdrawalList);
            showEmptyView(adapter);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(withdrawalList);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_withdrawal_record);
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }


    @Override
    protected void loadMore() {
        requestWithdrawalList(2);
    }


    @Override
    protected void refresh() {
        pageNo = 1;
        requestWithdrawalList(1);
    }

    @OnClick({R.id.group_back})
    public void onClick() {
        finish();
    }


    /**
     * Mode 1 is a refresh and mode 2 a load-more; only mode 2 keeps the existing rows.
     */
    private void requestWithdrawalList(int mode) {
        params.clear();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", pageSize);

        requestData(mode == 0, ApiClientProvider.getBodyDisposable().getWithdrawalList(params), new Consumer<List<WithdrawalListBean>>() {
            @Override
            public void accept(List<WithdrawalListBean> withdrawalListBeans) throws Exception {
                finishLoading();

                if (mode != 2) {
                    withdrawalList.clear();
                }
                if (withdrawalListBeans != null) withdrawalList.addAll(withdrawalListBeans);
                // Example with pageSize 10: a full page of 10 moves pageNo from 1 to 2 and leaves
                // more data allowed, while a page of 7 also moves pageNo on but turns further
                // loading off.
                pageNo++;
                if (withdrawalListBeans == null || withdrawalListBeans.size() < pageSize) {
                    hasMoreData(false);
                }
                initData();
            }
        }, new Consumer<BaseDomain>() {
            @Override
            public void accept(BaseDomain baseDomain) throws Exception {
                // On failure both the progress indicator and the list's loading state are cleared,
                // and the list keeps its previous rows.
                progressDis();
                finishLoading();

            }
        });
    }
}
