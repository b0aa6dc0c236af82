/*
 * Pages a ViewPager through a fixed list of prebuilt views. The view for a position is added to
 * the container when the pager asks for it and removed when the pager discards it. A null list
 * gives zero pages.
 */
package com.drarotro.mall.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;


import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {


    private List<View> pages;

    public MyViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity check is enough to match
        // them.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // ViewPager是View容器,将用来作View容器; ViewPager下标画面
        container.addView(pages.get(position));
        // Returning the same view that was added lets destroyItem cast the key straight back to a
        // View.
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // ViewPager是View容器
        container.removeView((View) object);
    }
}
