/*
 * Backs a ViewPager whose pages are category fragments, taking page titles from the categories'
 * type names and building custom tab views from tablayout_item. The page count comes from the
 * category list and each page from the fragment list at the same index, so the fragment list must
 * be at least as long.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.ResultBean;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<ResultBean.CategoryItem> tabTypes;
    private Context context;

    public TabFragmentAdapter(List<Fragment> fragmentList, List<ResultBean.CategoryItem> tabTypes, FragmentManager fm, Context context) {
        super(fm);
        this.context=context;
        this.fragments = fragmentList;
        this.tabTypes = tabTypes;
    }

    @Override
    public int getCount() {
        return tabTypes.size();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTypes.get(position).getType_name();
    }

    public View getTabView(int position) {
        // The view is inflated with no parent, so the root's XML layout attributes are dropped and
        // the tab container applies its own.
        View v = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
        TextView tv = (TextView) v.findViewById(R.id.navigation_tv);
        tv.setText(tabTypes.get(position).getType_name());
        return v;
    }
}
