/*
 * Feeds a ViewPager from a replaceable list of BaseFragment pages, with titles supplied separately
 * for the custom tab views. setNewData swaps in a whole new fragment list and notifies. Item ids
 * follow object identity and every position reports POSITION_NONE, so the pager then drops the old
 * pages and adds the new instances instead of reusing fragments it already holds.
 */
package com.drarotro.mall.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseFragment;

import java.util.List;

public class TabViewPagerWithBarAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments ;
    private List<String> titles;
    private Context context;

    @SuppressLint("WrongConstant")
    public TabViewPagerWithBarAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles, Context context) {
        // With this behavior only the page on screen is moved to the resumed state; the pages next
        // to it stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter names fragments by this id, so a new fragment object at the same
        // position gets a new name rather than matching the old one.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    //返回tabLayout每个item要展示的view
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.commodity_tab_tv, null);
        TextView tv = (TextView) v.findViewById(R.id.commodity_tab_tv);
        tv.setText(titles.get(position));
        return v;
    }
    public void setNewData(List<BaseFragment> fragments){
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
