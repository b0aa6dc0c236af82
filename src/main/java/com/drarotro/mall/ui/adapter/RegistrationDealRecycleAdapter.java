/*
 * Shows deal images together with a payment state. Unpaid deals get the text "awaiting payment"
 * and a visible pay label; paid deals get back whatever the layout originally held. Each holder
 * records the layout's default text and label visibility when it is created. onBindViewHolder then
 * switches between those defaults and the unpaid state on every bind.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.DealBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class RegistrationDealRecycleAdapter extends RecyclerView.Adapter<RegistrationDealRecycleAdapter.myHolder> {
    private Context context;
    private List<DealBean> deals;

    public RegistrationDealRecycleAdapter(Context context, List<DealBean> deals) {
        this.context = context;
        this.deals = deals;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind reads from it.
        return deals == null ? 0 : deals.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the deal.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        // Both branches set both views, so a holder reused from an unpaid deal for a paid one does
        // not keep the unpaid text or label.
        if (!deals.get(position).getPay()) {
            holder.payDescribe.setText("等待支付");
            holder.payLabel.setVisibility(View.VISIBLE);
        } else {
            holder.payDescribe.setText(holder.defaultDescribe);
            holder.payLabel.setVisibility(holder.defaultLabelVisibility);
        }
        // The image is loaded through ImageDisplayUtils with the context passed to the
        // constructor.
        ImageDisplayUtils.display(context,holder.image, deals.get(position).getImage());
    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registration_deal, parent, false);
        return new myHolder(itemView);
    }

    public class myHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView payLabel;
        TextView payDescribe;
        CharSequence defaultDescribe;
        int defaultLabelVisibility;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_deal_commodity);
            payDescribe = itemView.findViewById(R.id.tv_pay_describe);
            payLabel = itemView.findViewById(R.id.tv_pay);
            // Captured before any bind changes these views, so they hold item_registration_deal's
            // own values and serve as the paid state.
            defaultDescribe = payDescribe.getText();
            defaultLabelVisibility = payLabel.getVisibility();
        }
    }
}
