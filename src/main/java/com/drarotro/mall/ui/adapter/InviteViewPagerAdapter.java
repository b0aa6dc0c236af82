/*
 * Pages a fixed list of InviteFragment objects in a ViewPager, taking each page's tab title from
 * titles at the same index.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotro.mall.ui.fragment.InviteFragment;

import java.util.List;

public class InviteViewPagerAdapter extends FragmentPagerAdapter {

    private List<InviteFragment> fragments;
    private List<String> titles;
    private Context context;

    public InviteViewPagerAdapter(List<InviteFragment> fragments, List<String> titles, FragmentManager fm, Context context) {
        super(fm);
        this.titles = titles;
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments needs at least as many entries as titles,
        // or getItem will index past its end.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
