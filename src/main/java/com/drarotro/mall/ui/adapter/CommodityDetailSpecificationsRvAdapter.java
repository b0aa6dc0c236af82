/*
 * Renders each specification string as one rv_specifications_item view; the holder caches the
 * view's textview, and onBindViewHolder sets the string at that position.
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

public class CommodityDetailSpecificationsRvAdapter extends RecyclerView.Adapter<CommodityDetailSpecificationsRvAdapter.myHolder>{
    private Context context;
    private List<String> specifications;

    public CommodityDetailSpecificationsRvAdapter(Context context, List<String> specifications) {
        this.context = context;
        this.specifications = specifications;
    }

    @Override
    public int getItemCount() {
        // Item count equals the list size at call time; the list must be non-null and the adapter
        // notified after edits.
        return specifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        // setText replaces any earlier text, so recycled rows carry nothing over.
        holder.textView.setText(specifications.get(position));
    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_specifications_item, parent, false);
        return new myHolder(view);

    }

    public class myHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            // The layout must contain R.id.textview, or binding fails with a NullPointerException.
            textView = itemView.findViewById(R.id.textview);
        }
    }
}
