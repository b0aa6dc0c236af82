/*
 * Adapter for a vertical menu of category names in which one row, the index held in selectItem, is
 * drawn as selected. getView reuses row views through a ViewHolder kept as the view's tag. Callers
 * move the highlight with setSelectItem and then refresh the list.
 */
package com.drarotro.mall.widget.classification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private List<CategoryListBean> list;
    private Context context;
    /**
     * Index of the highlighted row; it starts at the first row and is never checked against the
     * list size.
     */
    private int selectItem = 0;

    public MenuAdapter(Context context, List<CategoryListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list is reordered.
        return position;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag, so recycled rows skip
        // the findViewById calls.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_menu, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.iv_indicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
            holder.group_item = (LinearLayout) convertView.findViewById(R.id.group_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background, the text color and the indicator, because a recycled
        // row may still carry the other state. As an ARGB color, -1 is opaque white.
        if (position == selectItem) {
            holder.group_item.setBackgroundColor(-1);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.red));
            holder.iv_indicator.setVisibility(View.VISIBLE);
        } else {
            holder.group_item.setBackgroundColor(context.getResources().getColor(R.color.background));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
            holder.iv_indicator.setVisibility(View.GONE);
        }
        holder.tv_name.setText(list.get(position).name);
        return convertView;
    }

    /**
     * Only stores the index; nothing is redrawn until the adapter is notified or the list is laid
     * out again.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    static class ViewHolder {

        private TextView tv_name;
        private ImageView iv_indicator;
        private LinearLayout group_item;
    }
}
