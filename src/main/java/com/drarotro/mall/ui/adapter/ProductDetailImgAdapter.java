/*
 * Shows a list of image addresses, one per row, each loaded by ImageDisplayUtils into the row's
 * mImage view, with no placeholder or click handling.
 */
package com.drarotro.mall.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

/**
 * 商品图片适配器
 */
public class ProductDetailImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    
    public ProductDetailImgAdapter(List<String> data) {
        super(R.layout.item_goods_image,data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView chatRewardIv = (ImageView) helper.getView(R.id.mImage);
        // The string item is passed on unchanged as the image source.
        ImageDisplayUtils.display(mContext, chatRewardIv, item);
    }

}
