/*
 * Adapter for a category list whose rows each show an image, the category name and a nested grid
 * of subcategories. The image appears only for a selected category. Each subcategory grid gets its
 * own HomeItemAdapter, created when the row is bound.
 */
package com.drarotro.mall.widget.classification;

import android.content.Context;
import android.view.View;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;
import com.drarotro.mall.ui.adapter.CommonAdapter;
import com.drarotro.mall.ui.adapter.CommonViewHolder;

import java.util.List;

public class HomeAdapter extends CommonAdapter<CategoryListBean> {

    public HomeAdapter(Context context) {
        super(context, R.layout.item_home);
    }

    @Override
    public void setData(List<CategoryListBean> data) {
        // Keeps the caller's list reference as it is and redraws every row.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, final CategoryListBean bean) {
        RoundImageView imageView = (RoundImageView) holder.findView(R.id.iv_list_title);
        // Only select == 1 shows the image; any other value hides it, so a reused row does not
        // keep an earlier image.
        if (bean.select == 1) {
            ImageDisplayUtils.display(mContext, imageView, bean.url);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        holder.setText(R.id.blank, bean.name);
        GridViewForScrollView gridViewForScrollView = (GridViewForScrollView) holder.findView(R.id.gridView);

        // A new HomeItemAdapter is built on every bind. A null subcategory list clears the grid's
        // adapter so the grid from a reused row does not stay visible.
        if (bean.subCategories != null) {
            HomeItemAdapter adapter = new HomeItemAdapter(mContext);
            adapter.setData(bean.subCategories);
            gridViewForScrollView.setAdapter(adapter);
        } else {
            gridViewForScrollView.setAdapter(null);
        }

    }
}
