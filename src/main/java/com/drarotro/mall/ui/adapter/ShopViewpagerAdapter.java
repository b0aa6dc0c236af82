/*
 * Supplies a ViewPager with shop commodity fragments, one page per title, and builds matching
 * custom tab views. Page count follows the titles list while pages come from the fragment list, so
 * both lists must line up index by index. Title-based ids plus a blanket POSITION_NONE make the
 * pager drop and re-add its pages whenever the data set changes.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotro.mall.R;
import com.drarotro.mall.ui.fragment.ShopCommodityFragmengt;

import java.util.ArrayList;
import java.util.List;

public class ShopViewpagerAdapter extends FragmentPagerAdapter {

    private ArrayList<ShopCommodityFragmengt> fragments;
    private List<String> titles;
    private Context context;

    public ShopViewpagerAdapter(FragmentManager fm, ArrayList<ShopCommodityFragmengt> fragments, List<String> titles, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment by this id, so a page stays tied to its title
        // text rather than its index; the titles must therefore have distinct hash codes.
        return titles.get(position).hashCode();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.shop_detail_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_shop_tab);
        tv.setText(titles.get(position));
        return v;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
