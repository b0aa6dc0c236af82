/*
 * Lists plain strings, one rv_auction_item view each, with onBindViewHolder copying the string at
 * the position into the holder's textview.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;

import java.util.List;

public class CommodityDetailHotActiveRvAdapter extends RecyclerView.Adapter<CommodityDetailHotActiveRvAdapter.myHolder> {
    private Context context;
    private List<String> items;

    public CommodityDetailHotActiveRvAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference rather than copied, so later changes to it appear only
        // after the adapter is notified.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        // Rebinding replaces the text fully, so recycled holders need no reset.
        holder.textView.setText(items.get(position));
    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {

        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_auction_item, parent, false);
        return new myHolder(view);

    }

    public class myHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
        }
    }
}
