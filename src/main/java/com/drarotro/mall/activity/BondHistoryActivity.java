/*
 * Lists paged deposit or sign-up fee records for the type passed in the intent's "type" extra.
 * isSwipeEnabled reads that extra into boughtType, and initView sets the title from it and calls
 * loadData. getData fetches one page into bondList, and onResumeData shows that list through the
 * adapter or shows an empty view. Refresh requests page 1 and replaces the list, restarting
 * pageNo when its reply arrives, while load-more appends the next page.
 */
package com.drarotro.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseRecyclerViewFragmentActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.BondListBean;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.ui.adapter.BondHistoryAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

//保证金相关记录
public class BondHistoryActivity extends BaseRecyclerViewFragmentActivity {

	@BindView(R.id.group_back)
	RelativeLayout groupBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	private BondHistoryAdapter adapter;
	private List<BondListBean> bondList;
	private Intent intent;
	/**
	 * Assigned only in isSwipeEnabled, so the equals call in initView relies on that method having
	 * already run with a non-empty extra.
	 */
	private String boughtType;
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
		setContentView(R.layout.activity_bond_history);
	}

	//DEPOSIT(保证金)，其他为报名费
	@Override
	protected void initView() {
		super.initView();
		// Only the exact value "DEPOSIT" selects the deposit title; every other non-empty type
		// gets the fee title.
		if (boughtType.equals("DEPOSIT")) {
			tvTitle.setText("保证金");
		} else {
			tvTitle.setText("报名费");
		}
		loadData();

	}

	@Override
	protected void loadData() {
		pageNo = 1;
		getData(0);
	}

	@Override
	protected boolean shouldLoadData() {
		return isSwipeEnabled();
	}

	@Override
	protected boolean isSwipeEnabled() {
		intent = getIntent();
		boughtType = intent.getStringExtra("type");
		// A null or empty extra shows a toast, closes the screen and returns false, so swipe stays
		// disabled.
		if (TextUtils.isEmpty(boughtType)) {
			showToast("信息有误，请重试");
			finish();
			return false;
		}
		return true;
	}

	/**
	 * 请求接口获取信息（type == 0首次加载，== 1刷新，== 2加载更多）
	 */
	private void getData(final int type) {
		params.clear();
		params.put("boughtType", boughtType);
		final int page = type == 2 ? pageNo : 1;
		params.put("pageNo", "" + page);
		params.put("pageSize", "10");
		requestData(type == 0, ApiClientProvider.getBodyDisposable().getBondList(params),
				new Consumer<List<BondListBean>>() {
					@Override
					public void accept(List<BondListBean> bondListBeanList) throws Exception {
						onLoadFinished();
						if (bondList == null) {
							bondList = new ArrayList<>();
						}
						// Types 0 and 1 replace the list with the new page; only type 2 (load
						// more) keeps earlier rows. pageNo advances after each success: after a
						// first page of 10 rows it is 2, so the next load-more asks for page 2. A
						// null page, or one shorter than pageSize such as 7 rows, turns load-more
						// off.
						if (type != 2) {
							bondList.clear();
						}
						if (null != bondListBeanList) {
							bondList.addAll(bondListBeanList);
						}
						pageNo = page + 1;
						if (bondListBeanList == null || bondListBeanList.size() < pageSize) hasMoreData(false);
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

	/**
	 * 刷新当前页面数据
	 */
	@Override
	protected void onResumeData() {
		if (bondList.size() == 0) {
			if (null != adapter) adapter.notifyDataSetChanged();
			setNodataView(R.mipmap.nodata, "暂无数据");
		} else {
			if (null == adapter) {
				adapter = new BondHistoryAdapter(bondList);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.setNewData(bondList);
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
}
