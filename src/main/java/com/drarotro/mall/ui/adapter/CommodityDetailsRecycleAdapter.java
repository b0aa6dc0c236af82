/*
 * Shows product images loaded from URLs, one commoditydetail_item per URL, and on a tap opens
 * PlusImageActivity with the tapped position and the full URL list. Each holder keeps the single
 * ImageView it finds once at creation.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.PlusImageActivity;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class CommodityDetailsRecycleAdapter extends RecyclerView.Adapter<CommodityDetailsRecycleAdapter.myHolder> {

    private Context context;
    private List<String> imageUrls;


    public CommodityDetailsRecycleAdapter(Context context,List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;

    }
    @Override
    public int getItemCount() {
        // imageUrls must be non-null; its size is read here without a check.
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        if (imageUrls != null) {
            // Loads the URL at this position into the holder's ImageView, with default_pic_small
            // as the default image; the final argument passes through to ImageDisplayUtils
            // unchanged.
            ImageDisplayUtils.display(context, holder.imageView, imageUrls.get(position), R.mipmap.default_pic_small, true);
            // The lambda captures position at bind time, and context is cast to Activity, so the
            // adapter must be built with an Activity context or the tap throws ClassCastException.
            holder.imageView.setOnClickListener(v -> PlusImageActivity.startActivity((Activity) context, position, 1, imageUrls));
        }

    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commoditydetail_item, parent, false);
        return new myHolder(view);

    }

    public class myHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
