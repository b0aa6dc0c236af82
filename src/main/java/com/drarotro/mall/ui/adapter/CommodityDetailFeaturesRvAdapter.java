/*
 * Shows each label of a commodity detail as one text item: onCreateViewHolder inflates
 * rv_featrue_item, the holder finds its textview once, and onBindViewHolder writes the label's
 * name for that position.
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
import com.drarotro.mall.bussness.bean.CommodityActivityDetailBean;

import java.util.List;

public class CommodityDetailFeaturesRvAdapter extends RecyclerView.Adapter<CommodityDetailFeaturesRvAdapter.myHolder>{
    private Context context;
    private List<CommodityActivityDetailBean.LabelsBean> labels;

    public CommodityDetailFeaturesRvAdapter(Context context, List<CommodityActivityDetailBean.LabelsBean> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        // Row count tracks the labels list held by reference, so the list must be non-null and the
        // adapter notified after it changes.
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        // Only getName() of each label is read, and setText replaces whatever a recycled holder
        // showed before.
        holder.textView.setText(labels.get(position).getName());

    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_featrue_item, parent, false);
        return new myHolder(view);

    }

    public class myHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public myHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind.
            textView = itemView.findViewById(R.id.textview);
        }
    }
}
