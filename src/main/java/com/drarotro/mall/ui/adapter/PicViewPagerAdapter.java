/*
 * Pages through images in a ViewPager, inflating a zoomable PhotoView page for each string. A
 * string that names an existing local file is loaded from disk, and any other string is passed to
 * the image loader as is. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the
 * pager drop and rebuild every page.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PicViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;
    private int startPosition;

    public PicViewPagerAdapter(Context context, List<String> imageUrls, int startPosition) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.startPosition = startPosition;
    }

    private View inflate2(int layoutId) {
        LayoutInflater local = LayoutInflater.from(context);
        // A null parent with attachToRoot false inflates a standalone view; instantiateItem
        // attaches it to the container later.
        return local.inflate(layoutId, null, false);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = imageUrls.get(position);
        View view = inflate2(R.layout.pic_viewpager_item);
        PhotoView iv_show = (PhotoView) view.findViewById(R.id.img_iv);
        File file;
        // Both branches build the same File from the raw string, so file.exists() below alone
        // decides the source.
        if (imageUrl.contains("data")) {
            file = new File(imageUrl);

        } else {
            file = new File(imageUrl);
        }
        // A path that exists on disk loads as a File; anything else, such as a web URL, falls back
        // to loading by string.
        if (file.exists()) {
            ImageDisplayUtils.display(context, iv_show, file);
        } else {
            ImageDisplayUtils.display(context, iv_show, imageUrl);
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces the pager to re-instantiate pages after a data
        // change instead of keeping stale views.
        return POSITION_NONE;
    }
}
