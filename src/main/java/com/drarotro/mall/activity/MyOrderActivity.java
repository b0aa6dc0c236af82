/*
 * Lists the user's book-list entries in a refreshable recycler and lets a tap cancel one. A
 * refresh or a load-more calls loadBookList, which replaces bookList with the server's list and
 * calls showData to rebuild the adapter. A tap runs cancelBook, which sends the entry's first
 * session time and ids. On success it marks the entry "CANCELED" and pushes the list back into the
 * adapter. initData disables load-more, so only full refreshes fetch data.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseRecyclerViewFragmentActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.BookListBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.ui.adapter.BookListAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseRecyclerViewFragmentActivity {
    /**
     * Replaced wholesale on every successful load; null or empty makes showData show the no-data
     * view.
     */
    private List<BookListBean> bookList;
    /**
     * Rebuilt in showData on every load; cancelBook updates it in place.
     */
    private BookListAdapter bookListAdapter;


    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        // Starts the pull-to-refresh animation instead of fetching directly.
        refreshLayout.autoRefresh();
    }

    protected void showData() {

        if (bookList == null || bookList.size() == 0) {
            setNodataView("没有预约的活动");
            return;
        }

        // A new adapter per load, whose item click passes the tapped position as an index into the
        // current bookList.
        bookListAdapter = new BookListAdapter(bookList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cancelBook(position);
            }
        });
        recyclerView.setAdapter(bookListAdapter);
    }

    @Override
    protected void onLoadMore2() {
        loadBookList(2);
    }

    @Override
    protected void onRefresh2() {
        loadBookList(1);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 取消预约
     */
    private void cancelBook(int position) {
        BookListBean book = bookList.get(position);
        List<String> list = book.sessionTimes;
        // An entry with no session times does nothing and sends no request.
        if (list != null && list.size() != 0) {
            String middleStr = list.get(0);
            // The first session time must have exactly two colon-separated parts, e.g. "20:30"
            // gives hourOfDay "20" and minuteOfHour "30"; "20:30:00" gives three parts and the
            // method returns silently.
            String[] strings = middleStr.split("\\:");
            if (strings.length != 2) {
                return;
            }
            params.clear();
            params.put("hourOfDay", strings[0]);
            params.put("minuteOfHour", strings[1]);
            params.put("sessionId", book.sessionId);
            params.put("skuId", book.skuId);
            requestData(true, ApiClientProvider.getBodyDisposable().cancleBook(params),
                    new Consumer<String>() {
                        @Override
                        public void accept(String object1) throws Exception {
                            // Only the local state changes, not the server list, so the entry
                            // shows as cancelled without a reload.
                            book.state = "CANCELED";
                            bookList.set(position, book);
                            bookListAdapter.setNewData(bookList);
                            showToast("取消预约成功");
                        }
                    });
        }
    }


    private void loadBookList(final int type) {
        params.clear();
        requestData(false, ApiClientProvider.getBodyDisposable().getBookList(params),
                new Consumer<List<BookListBean>>() {
                    @Override
                    public void accept(final List<BookListBean> data) throws Exception {
                        // Called on both success and failure, so the refresh indicator always
                        // stops.
                        onLoadFinished();
                        bookList = data;
                        showData();
                    }
                }, new Consumer<BaseDomain>() {
                    @Override
                    public void accept(BaseDomain object) throws Exception {
                        // On failure bookList and the adapter keep their previous contents.
                        onLoadFinished();
                    }
                });
    }

    @Override
    protected void initData() {
        // super.initData runs first, before the margins and load-more settings are applied to the
        // recycler.
        super.initData();
        setRecyclerMargins(CommonUtils.dip2px(12), CommonUtils.dip2px(12), 0, 0);
        // Load-more is turned off because every fetch returns the full list.
        disableLoadMore();
        loadData();
    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_my_order);
    }
}
