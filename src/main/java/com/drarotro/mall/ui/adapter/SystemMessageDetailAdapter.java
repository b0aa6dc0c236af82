/*
 * Renders system message rows, each with an optional collapsible nested list of child messages.
 * convert first resets the row to its collapsed look, then builds a MessageChildAdapter from a
 * copy of messageGroupVoList when that list has entries. It then wires the expand toggle, whose
 * state lives in a one-element array local to that bind. Tapping a child opens a screen chosen by
 * the parent message's category, with the parent's fields.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.RedPackDetailsActivity;
import com.drarotro.mall.activity.SsytemMsgActivity;
import com.drarotro.mall.bussness.bean.message.MessageListBean;
import com.drarotro.mall.bussness.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageDetailAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {
    public SystemMessageDetailAdapter(@Nullable List<MessageListBean> data) {
        super(R.layout.item_system_message_detail, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageListBean item) {
        // A one-element array lets the click lambda flip the flag; it is created fresh on each
        // bind, so a recycled row always starts collapsed.
        boolean[] isMoreUp = {false};
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, CommonUtils.getMsgDetailTimeFormat(item.createTime))
                .setText(R.id.tv_content, item.content);

        ImageView mIvCheckMoreArrow = helper.getView(R.id.iv_check_more_arrow);
        RecyclerView mRvMessageChild = helper.getView(R.id.rv_message_child);
        // A new LinearLayoutManager is attached on every bind, replacing the one left by whichever
        // item used this holder before.
        mRvMessageChild.setLayoutManager(new LinearLayoutManager(mContext));
        // Label, arrow at 90 degrees and hidden child list together form the collapsed look,
        // matching isMoreUp starting as false.
        helper.setText(R.id.tv_check_more, mContext.getString(R.string.check_more_info));
        mIvCheckMoreArrow.setRotation(90);
        mRvMessageChild.setVisibility(View.GONE);

        List<MessageListBean.MessageChild> messageChildren = item.messageGroupVoList;
        if (messageChildren != null && !messageChildren.isEmpty()) {
            helper.getView(R.id.ll_check_more).setVisibility(View.VISIBLE);
            // The child adapter gets its own copy of the list.
            final List<MessageListBean.MessageChild> messageChildList = new ArrayList<>(item.messageGroupVoList);
            MessageChildAdapter messageChildAdapter = new MessageChildAdapter(messageChildList);
            mRvMessageChild.setAdapter(messageChildAdapter);
            messageChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Uses the parent item, not the tapped child: category "SYSTEM" opens
                // SsytemMsgActivity with title, formatted time and content, and any other category
                // opens RedPackDetailsActivity; mContext must be an Activity for the cast.
                if (item.category.equals("SYSTEM")) {
                    SsytemMsgActivity.startActivity((Activity) mContext, item.title, CommonUtils.getMsgDetailTimeFormat(item.createTime), item.content);
                } else {
                    RedPackDetailsActivity.startActivity(mContext, item.redPackageId, item.redPackageType);
                }
            });
        } else {
            helper.getView(R.id.ll_check_more).setVisibility(View.GONE);
        }

        // Each tap flips the shared flag; true shows the child list with the arrow at 270 degrees,
        // false hides it again at 90 degrees.
        helper.getView(R.id.ll_check_more).setOnClickListener(v -> {
            isMoreUp[0] = !isMoreUp[0];
            if (isMoreUp[0]) {
                helper.setText(R.id.tv_check_more, mContext.getString(R.string.check_more_not_open));
                //旋转至270度
                mIvCheckMoreArrow.setRotation(270);
                mRvMessageChild.setVisibility(View.VISIBLE);
            } else {
                helper.setText(R.id.tv_check_more, mContext.getString(R.string.check_more_info));
                //旋转至90度
                mIvCheckMoreArrow.setRotation(90);
                mRvMessageChild.setVisibility(View.GONE);
            }
        });
    }
}
