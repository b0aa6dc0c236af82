/*
 * Shows a list of goods images in a RecyclerView and forwards row taps to an optional listener.
 * The constructor keeps the caller's list and a compact flag. onCreateViewHolder combines that
 * flag with a DisplayConfig setting to choose one of two item layouts. onBindViewHolder loads each
 * item's image and installs a click handler. The listener can be set at any time, because the
 * handler reads the field when the tap happens, not when it is bound.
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
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageLoader;
import com.drarotro.mall.bussness.utils.utils.DisplayConfig;

import java.util.List;

public class PriceRecyclerAdapter4 extends RecyclerView.Adapter<PriceRecyclerAdapter4.priceHolder> {
    /**
     * Callback for row taps; onBindViewHolder calls onItemClick with the tapped view and the
     * position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private LayoutInflater inflater;
    private Context context;
    private List<ResultBean.GoodsItem> items;
    private OnItemClickListener itemClickListener;
    /**
     * When true, onCreateViewHolder reads DisplayConfig.useCompactItemLayout1 instead of
     * DisplayConfig.useItemLayout1.
     */
    private boolean compact;

    public PriceRecyclerAdapter4(Context context, List<ResultBean.GoodsItem> list, boolean compact) {
        this.context = context;
        items = list;
        this.compact = compact;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor directly, so the caller's later changes show up
        // once the adapter is notified.
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull priceHolder holder, final int position) {
        // A new listener replaces the one from the holder's previous position on every bind.
        // position is fixed at bind time, so a tap reports that value until the row is bound
        // again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which CommonUtils.isFastDoubleClick() returns true are dropped before
                // they reach the listener.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        ImageLoader.display(context, holder.image, items.get(position).getImage());
    }

    @NonNull
    @Override
    public priceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Both branches choose between the same two layouts; only the flag they read differs.
        // Example: compact true and useCompactItemLayout1 false inflates price_price_item2. The
        // flags are read each time a holder is created, so changing them affects only holders
        // created afterwards.
        if (!compact) {
            if (DisplayConfig.useItemLayout1) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_price_item1, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_price_item2, parent, false);
            }
        } else {
            if (DisplayConfig.useCompactItemLayout1) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_price_item1, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_price_item2, parent, false);
            }
        }
        return new priceHolder(itemView);
    }

    public class priceHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public priceHolder(@NonNull View itemView) {
            super(itemView);
            // Both candidate layouts need a view with id iv_item_price, otherwise image is null
            // and binding fails.
            image = itemView.findViewById(R.id.iv_item_price);
        }
    }
}
