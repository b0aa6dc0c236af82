/*
 * Builds the home screen's tabbed pager of category pages. Categories come from the application
 * cache or, when that is empty, from the presenter, whose success callback enters the same build
 * path. initData keeps a fixed order: buildHomeCategories filters the categories and puts a
 * synthetic recommended entry first, and createPages turns each entry into a HomeHeaderFragment
 * with an argument bundle and a title. Then setupViewPager attaches both lists to the pager and
 * tabs, and selectPage(0) shows the first page. pageFragments, pageTitles and homeCategories are
 * shared state filled in that order.
 */
package com.drarotro.mall.ui.activitynew.homenew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.SearchActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.presenter.CategoryListPresenter;
import com.drarotro.mall.view.CategoryView;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;
import com.drarotro.mall.widget.MyViewPager;
import com.drarotro.mall.widget.tablayout.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeContainerFragment extends BaseFragment<CategoryListPresenter> implements CategoryView {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;

    private TabViewPagerAdapter pagerAdapter;
    private List<BaseFragment> pageFragments;
    private List<String> pageTitles;

    /**
     * -1 means no page is selected yet, so the first selectPage(0) passes the equality guard.
     */
    private int selectedPage = -1;

    private List<CategoryListBean> allCategories;

    private List<CategoryListBean> homeCategories;

    /**
     * Requires buildHomeCategories to have run first, because that method creates pageFragments
     * and fills homeCategories.
     */
    private void createPages() {
        pageTitles = new ArrayList<>();
        int count = homeCategories.size();
        List<CategoryListBean> items = new ArrayList<>();
        for (int i = 0; i < count; i++){
            items = new ArrayList<>();
            // Collect the third-level categories marked for the home page
            List<CategoryListBean> fals1 = homeCategories.get(i -0).subCategories;
            if (fals1 != null){
                int size1 = fals1.size();
                for (int j = 0; j < size1; j ++){
                    List<CategoryListBean> fals2 = fals1.get(j).subCategories;
                    if (fals2 != null){
                        int size2 = fals2.size();
                        for (int k = 0; k < size2; k ++){
                            CategoryListBean item = fals2.get(k);
                            if (item.showInHomePage){
                                items.add(item);
                            }
                        }
                    }
                }
            }
            BaseFragment fragment = new HomeHeaderFragment();
            Bundle bundle = new Bundle();
            // Page 0 gets no extra_id because the synthetic entry has no id.
            bundle.putInt("lable",i);
            bundle.putSerializable("cate",(Serializable)items);
            if (i != 0){
                bundle.putString("extra_id",homeCategories.get(i-0).id);
            }
            fragment.setArguments(bundle);
            pageFragments.add(fragment);
            CategoryListBean bean = homeCategories.get(i -0);
            String title = bean.name;
            pageTitles.add(title);
        }
    }


    private void buildHomeCategories(){
        // Creates the fresh pageFragments list that createPages appends to.
        pageFragments = new ArrayList<>();
        homeCategories = new ArrayList<>();
        int count = allCategories.size();
        for (int i = 0 ; i < count; i ++){
            CategoryListBean bean = allCategories.get(i);
            if (bean.showInHomePage){
                homeCategories.add(bean);
            }
        }
        int count1 = homeCategories.size();

        // Copy the first home categories into a "recommended" page placed first
        List<CategoryListBean> mSection = new ArrayList<>();
        // The break runs after the add, so at most five copies are made. With eight home
        // categories, i runs 0 through 4 and then stops.
        for (int i = 0 ; i < count1; i ++){
            CategoryListBean item = homeCategories.get(i);
            CategoryListBean bean = new CategoryListBean();
            bean.iconUrl = item.iconUrl;
            bean.id = item.id;
            bean.imageUrl = item.imageUrl;
            bean.name = item.name;
            bean.parentId = item.parentId;
            bean.showInHomePage = true;
            mSection.add(bean);
            if (i >= 4) break;
        }
        // The copies sit two levels deep so that createPages' grandchild walk finds them.
        CategoryListBean mCategorys = new CategoryListBean();
        mCategorys.subCategories = mSection;
        mCategorys.showInHomePage = true;
       List<CategoryListBean>  mTagCategorys = new ArrayList<>();
        mTagCategorys.add(mCategorys);
        CategoryListBean head = new CategoryListBean();
        head.subCategories = mTagCategorys;
        head.showInHomePage = true;
        head.name = "热门推荐";
        // The head is inserted only after the copying loop, so only real categories are copied and
        // the synthetic entry becomes the first tab.
        homeCategories.add(0,head);
    }

    private void setupViewPager() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // User swipes go through selectPage, so the newly shown fragment also gets
                // onFragmentVisible.
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(),pageFragments,pageTitles);
        viewPager.setSlideable(true);
        // An offscreen limit equal to the page count keeps every page fragment alive once it has
        // been created.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tab layout sees the filled pager.
        tablayout.setupWithViewPager(viewPager);

    }

    public static HomeContainerFragment newInstance() {
        return new HomeContainerFragment();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        allCategories = DraroTroApplication.getInstance().categories;
        // A null cache means categories must be requested first; getCateSuccess later calls
        // initData.
        if (allCategories == null){
            initListener();
        }else {
            initData();
        }
    }

    @Override
    protected void initListener() {
        // The presenter reports the result back through getCateSuccess.
        presenter.getCateList();
    }

    @Override
    protected void initData() {
        buildHomeCategories();
        createPages();
        setupViewPager();
        selectPage(0);

    }

    @Override
    public void getCateSuccess(List<CategoryListBean> data) {
        // Puts a bean that has only a name in front of the received list. Whether it reaches a
        // page depends on its showInHomePage value in the filter.
        allCategories = new ArrayList<>();
        CategoryListBean bean = new CategoryListBean();
        bean.name = "热门推荐";
        allCategories.add(bean);
        allCategories.addAll(data);

        initData();
    }


    @OnClick(R.id.ll_search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_search) {
            startActivity(new Intent(context, SearchActivity.class));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_homecontainer, null);
    }

    @Override
    protected CategoryListPresenter createPresenter() {
        return new CategoryListPresenter(getActivity(), this);
    }

    private void selectPage(int page){
        // selectedPage is set before setCurrentItem, so a page-change callback for the same page
        // stops at this guard instead of calling back in again.
        if(selectedPage == page) return;

        selectedPage = page;
        viewPager.setCurrentItem(selectedPage, false);
        pageFragments.get(selectedPage).onFragmentVisible();
    }
}
