/*
 * Shows one image per hot item in a strip. Each item's getImage() URL is loaded through
 * ImageLoader into a hot_item_conten view.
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

public class HotRecycleAdapter extends RecyclerView.Adapter<HotRecycleAdapter.hotHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<ResultBean.HotItem> hotList ;

    public HotRecycleAdapter (Context context,List<ResultBean.HotItem> hotList) {
        this.context = context;
        this.hotList = hotList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        // hotList must not be null; an empty list shows no items.
        return hotList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull hotHolder holder, int position) {
            // Holders are reused, so each bind sets the image for the current position.
            ImageLoader.display(context,holder.hotImage,hotList.get(position).getImage());
    }

    @NonNull
    @Override
    public hotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates against parent without attaching, so the item's layout params come from the
        // RecyclerView, which adds the view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.hot_item_conten, parent, false);
        return new hotHolder(layout);

    }

    public class hotHolder extends  RecyclerView.ViewHolder{
        ImageView hotImage;
        public hotHolder(@NonNull View itemView) {
            super(itemView);
            hotImage = itemView.findViewById(R.id.hot_img);


        }
    }
}
