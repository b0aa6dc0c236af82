/*
 * Shows a list of drawable resource ids as images in a RecyclerView. It inflates item_recommend
 * for each row and sets the id straight on that row's ImageView. A null list is treated as empty,
 * and each row's id is its position.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;

import java.util.List;

public class RecommendRecycleAdapter extends RecyclerView.Adapter<RecommendRecycleAdapter.myHolder> {
    private Context context;
    private List<Integer> resIds;

    public RecommendRecycleAdapter(Context context, List<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and resIds.get is
        // not reached.
        return resIds == null ? 0 : resIds.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies a slot rather than the resource shown in
        // it.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        // Each element must be a valid drawable resource id, since it is passed straight to
        // setImageResource.
        holder.image.setImageResource(resIds.get(position));
    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
        return new myHolder(itemView);
    }

    public class myHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_commodity_recommend);
        }
    }
}
