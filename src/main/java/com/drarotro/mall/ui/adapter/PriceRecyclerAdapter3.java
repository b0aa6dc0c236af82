/*
 * Shows bargain goods as image rows, inflating price_bargain_item1 or price_bargain_item2 when a
 * holder is created. Which one depends on the useAltLayout flag from the constructor and on the
 * matching static DisplayConfig flag, read at that moment. A flag change therefore applies only to
 * holders made afterwards. onBindViewHolder loads the item's image and passes row taps, carrying
 * the bind-time position, to the BargainItemClickListener.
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

public class PriceRecyclerAdapter3 extends RecyclerView.Adapter<PriceRecyclerAdapter3.priceHolder> {

    private List<ResultBean.GoodsItem> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Decides whether plainLayoutFirst (false) or altLayoutFirst (true) governs the layout choice.
     */
    private boolean useAltLayout;


    public PriceRecyclerAdapter3(Context context, List<ResultBean.GoodsItem> items, boolean useAltLayout) {
        this.context = context;
        this.items = items;
        this.useAltLayout = useAltLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface BargainItemClickListener {
        public void onItemClick(View view, int postion);

        public void onItemLongClick(View view, int postion);
    }

    private BargainItemClickListener itemClickListener;

    public void setOnItemClickListener(BargainItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull priceHolder holder, int position) {
        // The listener is set again on each bind. Taps in quick succession are dropped by the
        // double click check, and with no listener they have no effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        ImageLoader.display(context, holder.image, items.get(position).getImage());
    }

    @NonNull
    @Override
    public priceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // With useAltLayout false and plainLayoutFirst true, item1 is used; with useAltLayout true
        // and altLayoutFirst false, item2 is used. Every holder of one adapter shares that layout
        // while the flags stay the same.
        if (!useAltLayout) {
            if (DisplayConfig.plainLayoutFirst) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_bargain_item1, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_bargain_item2, parent, false);
            }

        } else {
            if (DisplayConfig.altLayoutFirst) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_bargain_item1, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_bargain_item2, parent, false);
            }
        }
        return new priceHolder(view);
    }

    public class priceHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public priceHolder(@NonNull View itemView) {
            super(itemView);
            // The holder reads iv_item_rush, not a bargain-specific id, so both bargain layouts
            // must contain a view with that id.
            image = itemView.findViewById(R.id.iv_item_rush);
        }
    }
}
