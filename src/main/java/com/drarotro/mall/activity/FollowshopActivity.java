/*
 * Lists the shops the user follows, page by page, with a follow toggle on each row. loadData
 * resets pageNo and starts the refresh layout's auto refresh. onRefresh2 and onLoadMore2 call
 * getData with type 1 or 2, and each success fills shops and calls onResumeData to build or update
 * the adapter. Row clicks reach clickListener, which sends the follow or unfollow request by
 * merchant id and flips the row's unfollow flag when it succeeds.
 */
package com.drarotro.mall.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseRecyclerViewFragmentActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.FollowShopsBean;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.param.MerchantIdParamBean;
import com.drarotro.mall.bussness.bean.param.PageParamBean;
import com.drarotro.mall.ui.adapter.FollowShopAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注的店铺
 */
public class FollowshopActivity extends BaseRecyclerViewFragmentActivity {

	@BindView(R.id.group_back)
	RelativeLayout groupBack;

	private FollowShopAdapter adapter;
	/**
	 * Created up front and never replaced, so the adapter built in onResumeData always holds this
	 * same list.
	 */
	private List<FollowShopsBean> shops = new ArrayList<>();
	private int pageNo = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void initLayout() {
		StatusBarUtils.setStatusBarMode(this, true, R.color.white);
		setContentView(R.layout.activity_followshop);
	}

	@Override
	protected void initView() {
		super.initView();
		loadData();
	}

	@Override
	protected void loadData() {
		pageNo = 1;
		refreshLayout.autoRefresh();
	}

	/**
	 * 请求接口获取信息（type == 0首次加载，== 1刷新，== 2加载更多）
	 */
	private void getData(final int type) {

		params.clear();
		final int page = type == 2 ? pageNo : 1;
		params.put("pageNo", "" + page);
		// pageSize is put as an int here, while pageNo is sent as a string.
		params.put("pageSize", pageSize);

		// Only type 0 passes true as the first request argument; refresh and load-more pass false.
		requestData(type == 0, ApiClientProvider.getBodyDisposable().getFollowShops(new PageParamBean(page, pageSize)), new Consumer<List<FollowShopsBean>>() {
			@Override
			public void accept(List<FollowShopsBean> shopsBeans) throws Exception {
				onLoadFinished();
				// Refresh (type 1) clears the list before adding; load-more (type 2) appends. With
				// pageSize 10, a full page of 10 keeps load-more on and moves pageNo to the next
				// page. A page of, say, 4 turns load-more off.
				if (type != 2) shops.clear();
				if (shopsBeans != null) shops.addAll(shopsBeans);
				pageNo = page + 1;
				if (shopsBeans == null || shopsBeans.size() < pageSize) hasMoreData(false);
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

	@Override
	protected boolean isSwipeEnabled() {
		return true;
	}

	/**
	 * 刷新当前页面数据
	 */
	@Override
	protected void onResumeData() {
		if (shops.size() == 0) {
			if (null != adapter) adapter.notifyDataSetChanged();
			setNodataView(R.mipmap.nodata, "暂无关注店铺");
		} else {
			if (null == adapter) {
				adapter = new FollowShopAdapter(shops);
				adapter.setListener(clickListener);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.setNewData(shops);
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
	public void onClick() {
		finish();
	}

	private FollowShopAdapter.OnFollowClickListener clickListener = new FollowShopAdapter.OnFollowClickListener() {
		@Override
		public void onClick(int position) {

			// unfollow being true means the shop is currently followed, so the click unfollows it;
			// false follows it.
			if (shops.get(position).unfollow) {//关注过的
				unfollowShop(position);
			} else {//未关注的
				followShop(position);
			}
		}
	};

	/**
	 * 取消关注店铺
	 */
	private void unfollowShop(final int position) {

		// The row's flag is changed only in the success callback. The same list slot is rewritten
		// before the adapter redraws all rows.
		final FollowShopsBean item = shops.get(position);
		params.clear();
		params.put("merchantId", item.getId());
		requestData(true, ApiClientProvider.getBodyDisposable().unFlollowShop(new MerchantIdParamBean(item.getId())), new Consumer<String>() {
			@Override
			public void accept(String s) throws Exception {
				item.unfollow = false;
				shops.set(position, item);
				adapter.notifyDataSetChanged();
				Toast.makeText(FollowshopActivity.this, "已取消关注", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 关注店铺
	 */
	private void followShop(final int position) {

		final FollowShopsBean item = shops.get(position);
		params.clear();
		params.put("merchantId", item.getId());
		requestData(true, ApiClientProvider.getBodyDisposable().flollowShop(new MerchantIdParamBean(item.getId())), new Consumer<String>() {
			@Override
			public void accept(String s) throws Exception {
				item.unfollow = true;
				shops.set(position, item);
				adapter.notifyDataSetChanged();
				Toast.makeText(FollowshopActivity.this, "已关注", Toast.LENGTH_SHORT).show();

			}
		});
	}
}
