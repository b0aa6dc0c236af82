/*
 * Lists session groups, each with a title and a horizontal row of its times drawn by a nested
 * SessionDetailsRvAdapter. The nested adapter gets this adapter's listener, so both title taps and
 * time taps reach one callback and are told apart by their kind argument.
 */
package com.drarotro.mall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.shoppingcart.SessionTimeBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.listener.OnChildTypeClickListener;

import java.util.List;

/**
 * 场次分组适配器
 */
public class SessionRvAdapter extends BaseQuickAdapter<SessionTimeBean, BaseViewHolder> {

    private OnChildTypeClickListener listener;

    public SessionRvAdapter(List<SessionTimeBean> list, OnChildTypeClickListener listener) {
        super(R.layout.session_choose_item, list);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SessionTimeBean item) {
        final TextView tvTitle = helper.convertView.findViewById(R.id.tv_time_title);
        // The title is the group value followed by the 点场 suffix, so a group of 10 reads 10点场.
        tvTitle.setText(item.group + "点场");
        RecyclerView rv_session_time = helper.convertView.findViewById(R.id.rv_session_time);
        // A new inner adapter and layout manager are made on every bind, replacing whatever a
        // recycled row held.
        rv_session_time.setAdapter(new SessionDetailsRvAdapter(item.sessionList, listener));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_session_time.setLayoutManager(manager);

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) return;
                // Sends kind 1 with the whole group bean; the listener is called here without a
                // null check, so one must be supplied.
                listener.onChildTypeClick(1, -1, -1, item);
            }
        });
    }
}
