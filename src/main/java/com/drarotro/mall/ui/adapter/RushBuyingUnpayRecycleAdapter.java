/*
 * Shows the images of a list of goods items in a RecyclerView using the item_rush_buying_unpay
 * layout. Each image is loaded through ImageLoader with the context given to the constructor. A
 * null list is shown as empty, and each row's id is its position.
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
import com.drarotro.mall.bussness.bean.ResultBean;
import com.drarotro.mall.bussness.utils.ImageLoader;

import java.util.List;

public class RushBuyingUnpayRecycleAdapter extends RecyclerView.Adapter<RushBuyingUnpayRecycleAdapter.myHolder> {
    private Context context;
    private List<ResultBean.GoodsItem> items;

    public RushBuyingUnpayRecycleAdapter(Context context, List<ResultBean.GoodsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads from it.
        return items==null?0:items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a slot, not a goods item.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        // Uses ImageLoader, not ImageDisplayUtils as the registration adapters do; only the image
        // is bound.
        ImageLoader.display(context, holder.image,items.get(position).getImage());
    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rush_buying_unpay, parent, false);
        return new myHolder(itemView);
    }

    public class myHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            // item_rush_buying_unpay must contain iv_rush_buying_commodity, or image is null at
            // bind.
            image = itemView.findViewById(R.id.iv_rush_buying_commodity);
        }
    }
}
