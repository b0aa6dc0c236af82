/*
 * Binds message-category rows. Each row shows content, a relative time from convertTime, an unread
 * badge, and a title and icon chosen by category; tapping a row opens that category's message
 * list.
 */
package com.drarotro.mall.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;
import com.drarotro.mall.ui.activitynew.message.MessageDetailListActivity;

import java.util.List;

public class MessageTypeAdapter extends BaseQuickAdapter<MessageTypeBean, BaseViewHolder> {


    public MessageTypeAdapter(List<MessageTypeBean> data) {
        super(R.layout.item_msgtype, data);
    }

    /**
     * Returns how long ago timestamp (in ms) was, in whole seconds, minutes, hours, 30-day months
     * or 360-day years. For example, 12 000 s ago gives 12000 / 3600 = 3, so 3小时前. A future
     * timestamp gives a negative diff, which falls into the seconds branch.
     */
    public String convertTime(long timestamp){
        long current = System.currentTimeMillis();
        long diff = (current - timestamp) / 1000;

        if (diff < 60) {
            return diff + "秒前";
        } else if (diff < 3600) {
            return (diff / 60) + "分钟前";
        } else if (diff < 86400) {
            return (diff / 3600) + "小时前";
        } else if (diff < 2592000) {
            return (diff / 86400) + "天前";
        } else if (diff < 31104000) {
            return (diff / 2592000) + "个月前";
        } else {
            return (diff / 31104000) + "年前";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageTypeBean item) {
        helper.setText(R.id.tv_content, item.content);

        ImageView imgHead = helper.itemView.findViewById(R.id.iv_head);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_name);
        helper.setText(R.id.tv_time, convertTime(item.createTime));

        TextView tvCount = helper.itemView.findViewById(R.id.tv_unread);
        // Counts above 99 show 99+ (150 shows 99+), and a count of zero or less hides the badge.
        if (item.count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            if (item.count > 99) {
                tvCount.setText("99+");
            } else {
                tvCount.setText(item.count + "");
            }
        } else {
            tvCount.setVisibility(View.GONE);
        }

        // An empty category skips the switch, so the title and icon keep what the reused view last
        // showed; any other unlisted category gets the system title and icon.
        if (!TextUtils.isEmpty(item.category)) {
            switch (item.category) {
                case "TRANSACTION_INFO":
                    tvTitle.setText(mContext.getString(R.string.msg_buy));
                    imgHead.setImageResource(R.mipmap.message_logo_constration);
                    break;
                case "RED_ENVELOPES":
                    tvTitle.setText(mContext.getString(R.string.msg_red_pack));
                    imgHead.setImageResource(R.mipmap.message_logo_redpack);
                    break;
                case "DAILY_AUCTION":
                    tvTitle.setText(mContext.getString(R.string.msg_auction));
                    imgHead.setImageResource(R.mipmap.message_logo_auction);
                    break;
                case "GAME":
                    tvTitle.setText(mContext.getString(R.string.msg_game));
                    imgHead.setImageResource(R.mipmap.message_logo_game);
                    break;
                default:
                    tvTitle.setText(mContext.getString(R.string.msg_system));
                    imgHead.setImageResource(R.mipmap.message_logo_system);
                    break;
            }
        }
        helper.itemView.setOnClickListener(v -> {
            // Hides only the badge view; item.count is passed unchanged, along with the title
            // currently displayed.
            tvCount.setVisibility(View.GONE);
            MessageDetailListActivity.startActivity(mContext, item.category, tvTitle.getText().toString(), item.count);
        });
    }

}
