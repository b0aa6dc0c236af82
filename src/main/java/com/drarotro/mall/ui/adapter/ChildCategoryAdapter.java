/*
 * Feeds subcategory lists to HomeAdapter after marking the first entry as selected and giving it
 * the parent category's image URL.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;

import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.widget.classification.HomeAdapter;

import java.util.List;

/**
 * 分类页右边：一级分类的子分类，每行一个二级分类和它的三级分类网格，首行带一级分类的图片
 */
public class ChildCategoryAdapter extends HomeAdapter {

    public ChildCategoryAdapter(Context context) {
        super(context);
    }

    public void setNewData(CategoryListBean category, List<CategoryListBean> subCategories) {
        // A null or empty list is passed on unchanged; otherwise the first entry is changed in
        // place, so the caller's objects are modified.
        if (subCategories != null && subCategories.size() > 0) {
            subCategories.get(0).select = 1;
            subCategories.get(0).url = category.imageUrl;
        }
        setData(subCategories);
    }
}
