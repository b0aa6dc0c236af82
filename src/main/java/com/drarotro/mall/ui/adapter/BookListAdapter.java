/*
 * Binds reservation entries into rows showing the name with an optional property description, the
 * reservation and start prices, the first session time and a status button. The state string is
 * mapped to an index that picks the button's text and style. Only a NOT_START entry reacts to a
 * tap on that button, and the tap is forwarded, with the row's position, to the
 * AdapterView.OnItemClickListener given to the constructor.
 */
package com.drarotro.mall.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.usercart.BookListBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

/**
 * 自定义预约列表adapter
 */
public class BookListAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {
    /**
     * This listener receives only the status-button tap. Its parent and view arguments are always
     * null and its id is always 0, so handlers must rely on the position alone.
     */
    private android.widget.AdapterView.OnItemClickListener itemClickListener;
    private int cancelTextColor;
    private int grayTextColor;

    /**
     * 构造函数
     */
    public BookListAdapter(List<BookListBean> data, android.widget.AdapterView.OnItemClickListener itemClickListener) {
        super(R.layout.item_book_list, data);
        this.itemClickListener = itemClickListener;
        // The two colors are parsed once here instead of on every bind.
        cancelTextColor = Color.parseColor("#ff0000");
        grayTextColor = Color.parseColor("#cccccc");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookListBean item) {
        // propertyDesc is appended directly, with no separator, and left out when it is null or
        // empty.
        baseViewHolder.setText(R.id.tv_name, item.productName + (TextUtils.isEmpty(item.propertyDesc) ? "" : item.propertyDesc))
                .setText(R.id.tv_book_price, "预约价   " + MoneyUtils.changeF2Y(item.bookPrice));
        TextView tvPrice2 = baseViewHolder.itemView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.startPrice), tvPrice2);
        TextView tvTime = baseViewHolder.itemView.findViewById(R.id.tv_time);
        // Only the first session time is shown; a null or empty list hides the view with GONE.
        if (item.sessionTimes != null && item.sessionTimes.size() > 0) {
            tvTime.setText(item.sessionTimes.get(0));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        TextView cancel = baseViewHolder.itemView.findViewById(R.id.tv_cancel);
        int bookState;
        // state must not be null, because a switch on a null String throws NullPointerException.
        switch (item.state) {
            case "NOT_START":
                bookState = 0;
                break;
            case "STARTING":
                bookState = 1;
                break;
            case "FINISHED":
                bookState = 2;
                break;
            case "CANCELED":
                bookState = 3;
                break;
            default:
                // Unrecognized states map to -1, which matches no case below, so the button keeps
                // whatever text and style an earlier bind gave it.
                bookState = -1;
                break;
        }
        switch (bookState) {
            case 0:
                // Only the not-started state gets the accent background and color. The other three
                // states share the gray style.
                cancel.setText("取消预约");
                cancel.setBackgroundResource(R.drawable.shape_round_ff_red_15dp);
                cancel.setTextColor(cancelTextColor);
                break;
            case 1:
                cancel.setText("已开始");
                cancel.setBackgroundResource(R.drawable.bg_white_6dp);
                cancel.setTextColor(grayTextColor);
                break;
            case 2:
                cancel.setText("已结束");
                cancel.setBackgroundResource(R.drawable.bg_white_6dp);
                cancel.setTextColor(grayTextColor);
                break;
            case 3:
                cancel.setText("已取消");
                cancel.setBackgroundResource(R.drawable.bg_white_6dp);
                cancel.setTextColor(grayTextColor);
                break;
        }
        ImageView view = baseViewHolder.itemView.findViewById(R.id.iv_pic);
        ImageDisplayUtils.display(CommonUtils.getContext(), view, item.picUrl);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The state is checked again at tap time, so started, finished and canceled rows
                // ignore taps.
                if (TextUtils.equals("NOT_START", item.state)) {
                    // getLayoutPosition is read when the tap happens, so it gives the row's
                    // current place in the layout.
                    itemClickListener.onItemClick(null, null, baseViewHolder.getLayoutPosition(), 0);
                }
            }
        });
    }
}
