/*
 * Supplies a list of fragments to a ViewPager, with optional tab titles, and resumes only the
 * visible fragment. getItemId keys each page to its fragment instance, and getItemPosition always
 * returns POSITION_NONE. So after setNewData swaps the list and calls notifyDataSetChanged, every
 * page is re-evaluated, and a new fragment at an old position gets a new id instead of the old
 * fragment being reused.
 */
package com.drarotro.mall.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotro.mall.base.BaseFragment;

import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments;
    private List<String> titles;

    public TabViewPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public TabViewPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments, List<String> titles) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, every page gets an empty title; with titles, position must be in range
        // of the titles list as well as the fragments list.
        if (titles != null && !titles.isEmpty()) {
            return titles.get(position);
        } else {
            return "";
        }
    }


    @Override
    public long getItemId(int position) {
        // The id follows the fragment instance rather than the position, so a different fragment
        // placed at the same index is treated as a new page.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed makes the pager drop and re-add pages on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    public void setNewData(List<BaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
