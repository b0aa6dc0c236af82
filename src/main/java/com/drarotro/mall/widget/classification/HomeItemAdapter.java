/*
 * Binds category entries to grid cells that show a name and an image, and turns a tap on a cell
 * into a search-screen launch for that category. CommonAdapter supplies the holder and calls
 * convert for each visible cell, and setData swaps in a new backing list.
 */
package com.drarotro.mall.widget.classification;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.ui.activitynew.commodity.FixedSearchActivity;
import com.drarotro.mall.ui.adapter.CommonViewHolder;
import com.drarotro.mall.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * @description：分类item适配器
 */
public class HomeItemAdapter extends CommonAdapter<CategoryListBean> {

    public HomeItemAdapter(Context context) {
        super(context, R.layout.item_home_category);
    }

    @Override
    public void setData(List<CategoryListBean> mData) {
        // Keeps the caller's list by reference, so later edits to that list show up after the next
        // refresh.
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, CategoryListBean item) {
        holder.setText(R.id.item_home_name, item.name);
        ImageView imageView = (ImageView) holder.findView(R.id.item_album);
        ImageDisplayUtils.display(mContext,imageView,item.imageUrl);
        // The listener is set on every bind and replaces the one left by the view's previous item,
        // so a recycled cell always launches for the item it now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the double-click check reports true, the tap is dropped and nothing is
                // launched.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, FixedSearchActivity.class);
                intent.putExtra("extra_string", item.id);
                intent.putExtra("extra_flag", 3);
                intent.putExtra("extra_pwd",item.name);
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
