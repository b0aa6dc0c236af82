/*
 * Shows a two-pane category browser: a left ListView of top-level categories and a right ListView
 * with the subcategories of the one selected. initView runs initData, which wires up the lists and
 * listeners and then shows the categories cached by CommonDao. Only when that cache is null does
 * it ask HomeCatePresenter to fetch them. The CategoryUpdateView callbacks updateCateList and
 * refreshFinish take the fetched list and stop the refresh spinner. showCategories rebuilds both
 * adapters from the categories field each time, and curPos keeps the left selection in step with
 * the right pane.
 */
package com.drarotro.mall.ui.activity.typeCar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.SearchActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.HomeCatePresenter;
import com.drarotro.mall.view.CategoryUpdateView;
import com.drarotro.mall.ui.adapter.ChildCategoryAdapter;
import com.drarotro.mall.widget.classification.MenuAdapter;
import com.drarotro.mall.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class TypeCartFragmentNew extends BaseFragment<HomeCatePresenter> implements CategoryUpdateView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * categories keeps the full entries with subCategories; menuCategories holds copies for the
     * left menu at the same indices.
     */
    private List<CategoryListBean> categories;
    private List<CategoryListBean> menuCategories;

    private ListView lv_menu, lv_home;
    private MenuAdapter menuAdapter; //一级分类左边
    private ChildCategoryAdapter adapter; //一级分类右边
    /**
     * Lets onFragmentVisible request at most once.
     */
    private boolean isFirst = true;
    private int curPos = 0;



    /**
     * getView() must be non-null here, so this only works once the fragment's view exists. The two
     * lists are looked up here because they are not bound by annotation.
     */
    private void initListeners() {
        refreshLayout.setEnableLoadMore(false);
        lv_menu = getView().findViewById(R.id.lv_menu);
        lv_home = getView().findViewById(R.id.lv_home);
        // Pull-to-refresh fetches again; refreshFinish ends the spinner.
        refreshLayout.setOnRefreshListener(refreshLayout -> requestCategories());
        lv_menu.setOnItemClickListener(((parent, view1, position, id) -> {
            // Tapping the selected item does nothing. Example: with three categories, tapping
            // index 2 sets curPos to 2 and fills the right pane with
            // categories.get(2).subCategories.
            if (curPos == position) return;
            curPos = position;
            menuAdapter.setSelectItem(position);  //数据改变回调
            // Redraws the left list so the new highlight shows.
            menuAdapter.notifyDataSetInvalidated();
            // Both lists are read at the same position, which works because menuCategories is
            // built from categories in the same order.
            adapter.setNewData(menuCategories.get(position), categories.get(position).subCategories);  //数据改变回调，需要传入新数据
        }));
    }

    public static TypeCartFragmentNew newInstance() {
        TypeCartFragmentNew fragment = new TypeCartFragmentNew();
        return fragment;
    }

    @Override
    protected HomeCatePresenter createPresenter() {
        return new HomeCatePresenter(getActivity(),this);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return View.inflate(context, R.layout.fragment_type, null);
    }

    protected void requestCategories() {
        presenter.getHomeCate();
    }

    @Override
    protected void initView() {
        initData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        initListeners();
        // A cached list that is empty but not null is not fetched again; showCategories then shows
        // the empty panel.
        categories = CommonDao.getInstance().getCate();
        if (categories != null) {
            showCategories();
        } else {
            requestCategories();
        }
    }

    protected void showCategories() {
        // The retry button in ll_nodata calls requestCategories again.
        if (categories == null || categories.size() == 0) {
            llNodata.setVisibility(View.VISIBLE);
            return;
        }
        llNodata.setVisibility(View.GONE);
        menuCategories = new ArrayList<>();
        // Only the fields below are copied, not subCategories; the right pane takes those from
        // categories.
        for(int i=0,len=categories.size();i<len;i++){
            CategoryListBean entity = categories.get(i);
            CategoryListBean entity2 = new CategoryListBean();
            entity2.iconUrl = entity.iconUrl;
            entity2.id = entity.id;
            entity2.imageUrl = entity.imageUrl;
            entity2.name = entity.name;
            entity2.parentId = entity.parentId;
            entity2.showInHomePage = entity.showInHomePage;
            menuCategories.add(entity2);
        }

        // New adapters are built on every call, and curPos goes back to 0 to match the first entry
        // shown on the right.
        menuAdapter = new MenuAdapter(context, menuCategories);  //一级分类左边
        lv_menu.setAdapter(menuAdapter);
        adapter = new ChildCategoryAdapter(context);  //一级分类右边
        adapter.setNewData(menuCategories.get(0), categories.get(0).subCategories);
        curPos = 0;
        lv_home.setAdapter(adapter);
    }



    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Fetches on the first visit only when neither the cache nor an earlier request has filled
        // categories.
        if (isFirst && categories == null) {
            isFirst = false;
            requestCategories();
        }
    }


    @OnClick({R.id.ll_search, R.id.tv_btn, R.id.iv_share, R.id.iv_msg})
    public void onViewClicked(View view) {
        // Guards against repeated taps on top of the debouncing done by the view binding.
        if (CommonUtils.isFastDoubleClick()) return;//防快速重复点击
        switch (view.getId()) {
            case R.id.iv_share:// 分享
                // The dialog opens only when needLogin returns false. Its callback reads the
                // invite code of the first entry in the cached user info, so that list needs at
                // least one element.
                if(!AppPrefs.needLogin(getActivity(),null))
                new ShareDialog(context, data -> {
                    UserInfoBean userInfo = CommonDao.getInstance().getUserInfo();
                    ShareUtils.shareUrl("https://m-store.shop.example/#/share/share-register?inviteCode=" + userInfo.getUserBaseVoList().get(0).getInviteCode(),
                            "分享给你一个能赚钱的社交电商APP，打开必有惊喜，出价必有所得，分享必有回报",
                            "赠送0元免单的资格，可在悦购APP的0元专区免费领取一款市场价50元左右的礼品哦",
                            data);
                }).showDialog();
                break;
            case R.id.tv_btn:// 重试
                requestCategories();
                break;
            case R.id.ll_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshFinish() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void updateCateList(List<CategoryListBean> categories) {
        // Replaces the list and rebuilds both panes; a null or empty list shows the empty panel
        // instead.
        this.categories = categories;
        showCategories();
    }

}
