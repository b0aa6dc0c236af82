/*
 * Lists the time strings of one session group as white tiles and reports a tap on a tile to the
 * shared OnChildTypeClickListener with kind 2 and that time string, ignoring rapid repeat taps.
 */
package com.drarotro.mall.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.listener.OnChildTypeClickListener;

import java.util.List;

/**
 * 场次时间选项适配器
 */
public class SessionDetailsRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnChildTypeClickListener listener;

    public SessionDetailsRvAdapter(List<String> list, OnChildTypeClickListener listener) {
        super(R.layout.session_choose_item_details, list);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        TextView tvTime = helper.convertView.findViewById(R.id.tv_session_time_details);
        tvTime.setText(item);
        tvTime.setBackgroundResource(R.drawable.bg_white_6dp);
        helper.convertView.setOnClickListener(v -> {
            if (CommonUtils.isFastDoubleClick()) return;
            if (listener != null) {
                // Kind 2 marks a time pick, against kind 1 for a group title tap in
                // SessionRvAdapter; both index arguments are -1.
                listener.onChildTypeClick(2, -1, -1, item);
            }
        });
    }
}
