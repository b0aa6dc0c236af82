/*
 * Binds product-review rows: the reviewer's name, the spec and comment text (each hidden when
 * empty), the avatar and the photos. Photos arrive as one comma-separated string. A single photo
 * goes to one image view; several go to a nested three-column grid backed by CommentPicAdapter.
 * Tapping either opens PlusImageActivity at the tapped index, and the context is cast to Activity
 * for that launch, so the list must be shown in an Activity.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.PlusImageActivity;
import com.drarotro.mall.bussness.bean.CommentListBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;
import com.drarotro.mall.widget.SpacesItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {
    public CommentListAdapter(List<CommentListBean> mData) {
        super(R.layout.item_comment_list, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {
        // 显示评论人姓名
        helper.setText(R.id.tv_comment_name, item.getNickName());
        // 显示商品规格
        if (TextUtils.isEmpty(item.getSpec())) {
            helper.setVisible(R.id.tv_comment_spec, false);
        } else {
            helper.setVisible(R.id.tv_comment_spec, true);
            helper.setText(R.id.tv_comment_spec, item.getSpec());
        }
        // 显示评论信息
        if (TextUtils.isEmpty(item.getComment())) {
            helper.setVisible(R.id.tv_comment_content, false);
        } else {
            helper.setVisible(R.id.tv_comment_content, true);
            helper.setText(R.id.tv_comment_content, item.getComment());
        }
        // 显示用户头像
        CircleImageView citImg = helper.convertView.findViewById(R.id.iv_portrait);
        ImageDisplayUtils.display(mContext, citImg, item.getAvatarImageUrl());

        ImageView ivImg = (RoundImageView) helper.convertView.findViewById(R.id.iv_img);
        RecyclerView rvImg = helper.convertView.findViewById(R.id.rv_img);
        // 没有图片时隐藏图片区域
        if (TextUtils.isEmpty(item.getPictures())) {
            helper.setVisible(R.id.rv_img, false);
            helper.setVisible(R.id.iv_img, false);
        } else {
            // Splitting a non-empty string yields at least one element, so the branch below always
            // has exactly one picture; "a,b,c" gives three.
            List<String> pictures = Arrays.asList(item.getPictures().split(","));
            // 1、如果图片小于等于一张，则直接显示第一张图片，点击图片可以进入预览界面
            // 2、如果图片大于一张，则以九宫格的形式显示，点击图片可以进入预览界面
            if (pictures.size() <= 1) {
                helper.setVisible(R.id.rv_img, false);
                helper.setVisible(R.id.iv_img, true);
                ImageDisplayUtils.display(mContext, ivImg, pictures.get(0));
                ivImg.setOnClickListener(v -> {
                    // 进入预览界面
                    PlusImageActivity.startActivity((Activity) mContext, 0,
                            1, pictures);
                });
            } else {
                helper.setVisible(R.id.rv_img, true);
                helper.setVisible(R.id.iv_img, false);
                // 2-1、初始化布局管理器（给每个item添加间隔）
                if (rvImg.getLayoutManager() == null) {
                    rvImg.addItemDecoration(new SpacesItemDecoration(
                            CommonUtils.dip2px(3), CommonUtils.dip2px(3)));
                    rvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                //  2-2、初始化适配器
                CommentPicAdapter picAdapter = new CommentPicAdapter(pictures);
                rvImg.setAdapter(picAdapter);
                picAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // 进入预览界面
                    PlusImageActivity.startActivity((Activity) mContext, position,
                            1, pictures);
                });
            }
        }


    }
}
