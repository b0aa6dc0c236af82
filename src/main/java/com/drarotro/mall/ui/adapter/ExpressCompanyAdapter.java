/*
 * Lists express company names as plain text rows and supports a letter index. addData appends
 * rows. getPositionForSection maps an index letter to the first row that starts with it, and
 * getCurrentLetter gives the letters of the top visible row, so a side letter bar and the list can
 * follow each other. Clicks and long clicks report the row to an optional OnItemClickListener.
 */
package com.drarotro.mall.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.bussness.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递公司列表（按首字母排好序）
 */
public class ExpressCompanyAdapter extends RecyclerView.Adapter<ExpressCompanyAdapter.ViewHolder> {

    /**
     * Holds the rows in display order; only addData changes it, and it is never null.
     */
    private List<ItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ExpressCompanyAdapter() {
    }

    /**
     * A null list is ignored. Only the new range is notified: 10 existing rows plus 5 new ones
     * notify an insert at 10 with a count of 5.
     */
    public void addData(List<ItemBean> list) {
        if (list == null) return;
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 首字母为section的第一行的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // A linear scan that returns the first match, which is the group head only while data is
        // sorted by letters. section is compared with the code of the first char, for example 'C'
        // is 67, and rows with null or empty letters are skipped.
        for (int i = 0; i < data.size(); i++) {
            String letters = data.get(i).getLetters();
            if (letters != null && letters.length() > 0 && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 当前顶部可见行所在分组的字母
     */
    public String getCurrentLetter(int firstPosition, int visibleCount, boolean isDown) {
        // An out-of-range position, such as 0 on an empty list, gives an empty string; otherwise
        // the whole letters string of that row is returned.
        if (firstPosition < 0 || firstPosition >= data.size()) return "";
        return data.get(firstPosition).getLetters();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Sizes are given in dp and converted with the screen density: at density 3.0 a row is 144
        // px high with 45 px of side padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, parent.getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, parent.getResources().getDisplayMetrics());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.WHITE);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The name is captured at bind time, but the position is read from the holder at click
        // time, so it reflects rows inserted since binding.
        final String name = data.get(position).getName();
        holder.tvName.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), name);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, String data);

        void onItemLongClick(View v, int position);
    }
}
