/*
 * Shows one paged list, either followed goods or followed shops, chosen by the "extra_lable"
 * argument: 0 selects goods and any other value selects shops. refresh resets paging, clears the
 * active list and asks the presenter for page 1 with load type 1, and loadMore asks for the
 * current page with load type 2. The presenter's success callbacks replace or extend the backing
 * list, advance pageNo and rebind the adapter through initData. Tapping a row's follow control
 * sends that row's unfollow flag to the presenter, and the matching success callback sets the flag
 * and redraws.
 */
package com.drarotro.mall.ui.fragment;

import android.os.Bundle;

import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.FollowShopsBean;
import com.drarotro.mall.bussness.bean.usercart.FollowGoods;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.presenter.FollowPresenter;
import com.drarotro.mall.view.FollowListView;
import com.drarotro.mall.ui.adapter.FollowGoodsAdapter;
import com.drarotro.mall.ui.adapter.FollowShopAdapter;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyFollowsFragment extends BaseListFragment<FollowPresenter> implements FollowListView {
  private int pageNo = 1;
  private static final int pageSize = 10;
  private int type;
  private LoadingProgress loadingProgress;
  private List<FollowGoods> goods = new ArrayList<>();
  private List<FollowShopsBean> shops = new ArrayList<>();
  private FollowShopAdapter shopAdapter;
  private FollowGoodsAdapter goodsAdapter;
  /**
   * Both listeners only turn a row position into the matching presenter call; initView attaches
   * them to the adapters.
   */
  private FollowShopAdapter.OnFollowClickListener shopFollowListener = position -> toggleShopFollow(position);

  private ChoiceListener goodsFollowListener = position -> toggleGoodsFollow(position);

  private void toggleGoodsFollow(int position) {
    // A fresh TreeMap replaces params on each tap, so it carries only spuId; the position goes
    // along so the success callback updates the same row.
    params = new TreeMap<>();
    params.put("spuId", goods.get(position).spuId);
    presenter.collectCommotidity(params, goods.get(position).unfollow, position);
  }

  private void toggleShopFollow(int position) {
    presenter.collectShop(shops.get(position).getId(), shops.get(position).unfollow, position);
  }

  /**
   * The label is stored under "extra_lable", and initView reads it back into type.
   */
  public static MyFollowsFragment getInstance(int label) {
    MyFollowsFragment fragment = new MyFollowsFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("extra_lable", label);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected FollowPresenter createPresenter() {
    return new FollowPresenter(getActivity(), this);
  }

  /**
   * Cancel callbacks set unfollow to false and collect callbacks set it to true;
   * notifyDataSetChanged then redraws the whole list.
   */
  @Override public void cancelGoodsCollectSuccess(int position) {
    goods.get(position).unfollow = false;
    goodsAdapter.notifyDataSetChanged();
  }

  @Override public void cancelShopCollectSuccess(int position) {
    shops.get(position).unfollow = false;
    shopAdapter.notifyDataSetChanged();
  }

  @Override public void collectGoodsCommoditySuccess(int position) {
    goods.get(position).unfollow = true;
    goodsAdapter.notifyDataSetChanged();
  }

  @Override public void collectShopCommoditySuccess(int position) {
    shops.get(position).unfollow = true;
    shopAdapter.notifyDataSetChanged();
  }

  @Override protected void initListener() {
    refresh();
  }

  @Override protected void initView() {
    super.initView();
    Bundle bundle = getArguments();
    // Without arguments, type keeps its default of 0 and the goods list is shown.
    if (null != bundle) {
      type = bundle.getInt("extra_lable");
    }
    loadingProgress = new LoadingProgress(context);
    // Both adapters wrap the fields' lists, but only the one matching type is attached to the
    // RecyclerView.
    goodsAdapter = new FollowGoodsAdapter(goods);
    shopAdapter = new FollowShopAdapter(shops);
    goodsAdapter.setListener(goodsFollowListener);
    shopAdapter.setListener(shopFollowListener);
    if (type == 0) {
      setEmptyView(goodsAdapter);
      recyclerView.setAdapter(goodsAdapter);
    } else {
      setEmptyView(shopAdapter);
      recyclerView.setAdapter(shopAdapter);
    }
  }

  @Override protected void initData() {
    if (type == 0) {
      goodsAdapter.setNewData(goods);
    } else {
      shopAdapter.setNewData(shops);
    }
  }

  @Override public void getFollowGoodsSuccess(List<FollowGoods> list, int loadType) {
    // Load type 2 (loadMore) appends and any other value replaces. pageNo advances even when the
    // page is empty: refresh sets 1, the first success makes it 2, so the next loadMore requests
    // page 2. A null or empty page calls hasMoreData(false).
    if (loadType != 2) {
      goods.clear();
    }
    pageNo++;
    if (list != null && list.size() != 0) {
      goods.addAll(list);
    } else {
      hasMoreData(false);
    }
    initData();
  }

  @Override public void getFollowsShopSuccess(List<FollowShopsBean> list, int loadType) {
    if (loadType != 2) {
      shops.clear();
    }
    pageNo++;
    if (list != null && list.size() != 0) {
      shops.addAll(list);
    } else {
      hasMoreData(false);
    }
    initData();
  }

  @Override protected void loadMore() {
    requestFollows(2);
  }

  @Override protected void refresh() {
    // Clearing and notifying before the request empties the screen at once, instead of waiting for
    // the new page.
    pageNo = 1;
    if (type == 0) {
      goods.clear();
      goodsAdapter.notifyDataSetChanged();
    } else {
      shops.clear();
      shopAdapter.notifyDataSetChanged();
    }
    requestFollows(1);
  }

  @Override public void lazyInit() {
    refresh();
  }

  @Override public void refreshFinish() {
    finishLoading();
  }

  @Override public void showOrHideLoading(boolean show) {
    toggleLoading(show, loadingProgress);
  }

  /**
   * The parameter type is the load type (1 or 2) and shadows the field; this.type chooses goods or
   * shops.
   */
  private void requestFollows(int type) {
    if (this.type == 0) {
      presenter.getFollowsGoodsList(pageNo, pageSize, type);
    } else {
      presenter.getFollowsShopList(pageNo, pageSize, type);
    }
  }
}
