/*
 * Shows goods items as order rows inflated from item_my_order, each with an image and an action
 * text. onCreateViewHolder looks up the two views once per holder. onBindViewHolder loads the
 * item's image with ImageLoader and attaches a click listener that only shows a short toast.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.ResultBean;
import com.drarotro.mall.bussness.utils.ImageLoader;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.orderHolder> {

    private List<ResultBean.GoodsItem> orders;
    private Context context;

    public MyOrderAdapter(Context context, List<ResultBean.GoodsItem> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so an id belongs to the slot rather than to the goods item in
        // it.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull orderHolder holder, int position) {
        ImageLoader.display(context, holder.image, orders.get(position).getImage());

        // Each bind replaces the listener, so a recycled holder does not keep the one from its
        // earlier row.
        holder.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "取消预约", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @NonNull
    @Override
    public orderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        return new orderHolder(view);
    }

    public class orderHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView orderButton;

        public orderHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_my_order);
            orderButton = itemView.findViewById(R.id.tv_order);//预约或取消预约
        }

    }
}
