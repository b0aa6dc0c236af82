/*
 * Shows each photo URL of one review in a grid cell through ImageDisplayUtils; the outer comment
 * row creates a new instance on each bind and handles taps.
 */
package com.drarotro.mall.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class CommentPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The same list reference that is passed to the base adapter.
     */
    List<String> pictures;
    public CommentPicAdapter(List<String> mData) {
        super(R.layout.item_comment_pic, mData);
        pictures = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageDisplayUtils.display(mContext, ivImg, item);
    }
}
