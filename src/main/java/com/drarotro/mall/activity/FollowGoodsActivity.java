/*
 * Shows the user's followed goods page by page and lets each row be followed or unfollowed.
 * loadData resets pageNo and starts the refresh layout's auto refresh. onRefresh2 and onLoadMore2
 * call getData with type 1 or 2, and each success fills goods and calls onResumeData. onResumeData
 * builds the adapter once and later passes it the new data. Row clicks go through clickListener,
 * which picks followGoods2 or unfollowGoods from the row's unfollow flag.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseRecyclerViewFragmentActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.FollowGoods;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.param.PageParamBean;
import com.drarotro.mall.ui.adapter.FollowGoodsAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的商品
 */
public class FollowGoodsActivity extends BaseRecyclerViewFragmentActivity {

    private FollowGoodsAdapter adapter;
    /**
     * Created on the first successful page and then reused, so the adapter built in onResumeData
     * keeps this same list instance.
     */
    private List<FollowGoods> goods;
    private int pageNo = 1;

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_follow_goods);
    }

    @Override
    protected void loadData() {
        pageNo = 1;
        refreshLayout.autoRefresh();
    }

    private void getData(final int type) {

        params.clear();
        final int page = type == 2 ? pageNo : 1;
        params.put("pageNo", "" + page);
        params.put("pageSize ", "10");

        requestData(false, ApiClientProvider.getBodyDisposable().getFlowGoods(new PageParamBean(page, 10)),
                new Consumer<List<FollowGoods>>() {
                    @Override
                    public void accept(List<FollowGoods> goodsList) throws Exception {
                        onLoadFinished();
                        if (FollowGoodsActivity.this.goods == null)
                            FollowGoodsActivity.this.goods = new ArrayList<>();
                        // Any type other than 2 replaces the list; load-more appends. pageNo goes
                        // up after each successful page, from 1 to 2 after the first refresh. A
                        // null page, or one with fewer than 10 items, stops further load-more.
                        if (type != 2) FollowGoodsActivity.this.goods.clear();
                        if (goodsList != null) FollowGoodsActivity.this.goods.addAll(goodsList);
                        pageNo = page + 1;
                        if (goodsList == null || goodsList.size() < 10)
                            hasMoreData(false);//没有更多数据
                        onResumeData();
                    }
                }, new Consumer<BaseDomain>() {
                    @Override
                    public void accept(BaseDomain baseDomain) throws Exception {
                        progressDis();
                        onLoadFinished();
                    }
                });
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FollowGoodsActivity.class));
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }


    @Override
    protected void initView() {
        super.initView();
        loadData();
    }

    @Override
    protected void onResumeData() {
        // A list that is still null or empty shows the empty view. If an adapter already exists,
        // it is told to redraw first so stale rows disappear.
        if (goods == null || goods.size() == 0) {
            if (null != adapter) adapter.notifyDataSetChanged();
            setNodataView(R.mipmap.nodata, "暂无关注商品");
        } else {
            if (null == adapter) {
                adapter = new FollowGoodsAdapter(goods);
                // The row listener is attached only here, when the adapter is first created,
                // because later pages reuse this adapter.
                adapter.setListener(clickListener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(goods);
            }
        }
    }

    @Override
    protected void onLoadMore2() {
        getData(2);
    }

    @Override
    protected void onRefresh2() {
        getData(1);
    }


    @OnClick(R.id.group_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * In this code unfollow being true means the goods are currently followed, so a click sends
     * the unfollow request; false sends the follow request.
     */
    private ChoiceListener clickListener = new ChoiceListener() {
        @Override
        public void onClick(int position) {
            if (goods.get(position).unfollow) {//关注过的
                unfollowGoods(position);
            } else {//未关注的
                followGoods2(position);
            }
        }
    };

    /**
     * 关注商品
     */
    private void followGoods2(final int position) {

        // The item and position are captured at click time, and the flag is changed only in the
        // success callback, so a failed request leaves the row as it was.
        final FollowGoods item = goods.get(position);
        params.clear();
        params.put("spuId", item.spuId);
        requestData(true, ApiClientProvider.getBodyDisposable().followGoods(params), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                item.unfollow = true;
                goods.set(position, item);
                adapter.notifyDataSetChanged();
                Toast.makeText(FollowGoodsActivity.this, "已关注", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消关注商品
     */
    private void unfollowGoods(final int position) {

        // Mirrors followGoods2 with the unfollow endpoint; the flag becomes false only after
        // success.
        final FollowGoods item = goods.get(position);
        params.clear();
        params.put("spuId", item.spuId);
        requestData(true, ApiClientProvider.getBodyDisposable().unFollowGoods(params), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                item.unfollow = false;
                goods.set(position, item);
                adapter.notifyDataSetChanged();
                Toast.makeText(FollowGoodsActivity.this, "已取消关注", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
