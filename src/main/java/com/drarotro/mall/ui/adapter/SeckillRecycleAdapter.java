/*
 * Shows the images of a list of seckill items in a RecyclerView using the seckill_item_content
 * layout. Each image is loaded through ImageLoader with the context given to the constructor. Rows
 * have no click handling, and the adapter keeps the caller's list rather than a copy of it.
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

public class SeckillRecycleAdapter extends RecyclerView.Adapter<SeckillRecycleAdapter.seckillHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<ResultBean.SeckillItem> items;

    public SeckillRecycleAdapter(Context context, List<ResultBean.SeckillItem> list) {
        this.context = context;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null, because size() is called on it without a check.
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull seckillHolder holder, final int position) {
        // Only the image is bound; getImage() goes to ImageLoader along with the stored context.
        ImageLoader.display(context, holder.image, items.get(position).getImage());
    }

    @NonNull
    @Override
    public seckillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, so the RecyclerView adds the
        // view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.seckill_item_content, parent, false);
        return new seckillHolder(itemView);
    }

    public class seckillHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public seckillHolder(@NonNull View itemView) {
            super(itemView);
            // seckill_item_content must contain seckill_img, or image is null at bind.
            image = itemView.findViewById(R.id.seckill_img);
        }
    }

}
