/*
 * Lists signed-in orders in a RecyclerView, each row showing the shop name, the paid total and a
 * nested ListView of the order's SKUs sized to fit all its rows. Binding creates a fresh
 * SkuListAdapter per row and stores it in a shared field, which the height helper reads right
 * after, so those two steps must stay together and in that order. Taps on the confirm-receipt text
 * and on the whole row are forwarded, with the order id and position, to two listeners supplied by
 * the caller.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.OrderBean;
import com.drarotro.mall.bussness.utils.CommonUtils;

import java.util.List;

public class SignedInRecycleAdapter extends RecyclerView.Adapter<SignedInRecycleAdapter.myHolder> {
    private List<OrderBean> orders;
    private SkuListAdapter skuAdapter;
    private Context context;
    private LayoutInflater inflater;
    private com.drarotro.mall.ui.adapter.SignedInRecycleAdapter.OnItemClickListener onItemClickListener;
    /**
     * Holder most recently created; only its nested ListView is used, as the parent passed when
     * measuring SKU rows.
     */
    private com.drarotro.mall.ui.adapter.SignedInRecycleAdapter.myHolder lastHolder;
    private com.drarotro.mall.ui.adapter.SignedInRecycleAdapter.OnTextViewClickListener onTextViewClickListener;
    public SignedInRecycleAdapter(Context context, List<OrderBean> orders){
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Appends rather than replaces: with 10 orders shown and 5 added, rows 10 to 14 are announced
     * as inserted. An empty list makes addAll return false, so nothing is notified.
     */
    public void setData(List<OrderBean> orders){
        int oldposition = this.orders.size();
        if (this.orders.addAll(orders)) {
            notifyItemRangeInserted(oldposition, orders.size());
        }
    }
    public void setOnClickMyTextView(com.drarotro.mall.ui.adapter.SignedInRecycleAdapter.OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }

    public void setOnItemClickListener(com.drarotro.mall.ui.adapter.SignedInRecycleAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Builds every SKU row once with no recycled view, measures it with unspecified width and
     * height (0, 0) and sums the natural heights. It reads skuAdapter, so it gives the right
     * result only after onBindViewHolder has set that field for the row being bound.
     */
    private int computeItemsHeight() {
        int itemTotalHeight = 0;
        for (int i = 0; i < skuAdapter.getCount(); i++) {
            View temp = skuAdapter.getView(i, null, lastHolder.commodityList);
            temp.measure(0, 0);
            itemTotalHeight += temp.getMeasuredHeight();
        }
        return itemTotalHeight;
    }
    @Override
    public void onBindViewHolder(@NonNull com.drarotro.mall.ui.adapter.SignedInRecycleAdapter.myHolder holder, int position) {
        String id = orders.get(position).getId();
        holder.shopName.setText(orders.get(position).getName());
        // Payment money is kept in hundredths: 1999 shows as 19.99, and 1000 shows as 10.0 because
        // the float is printed as is.
        holder.totalPrice.setText(String.valueOf(orders.get(position).getPaymentMoney()/100f));
        skuAdapter = new SkuListAdapter(context,orders.get(position).getListSku());
        holder.commodityList.setAdapter(skuAdapter);
        //屏蔽ListView点击效果
        holder.commodityList.setClickable(false);
        holder.commodityList.setPressed(false);
        holder.commodityList.setEnabled(false);
        ViewGroup.LayoutParams layoutParams = holder.commodityList.getLayoutParams();
        // Height is the sum of the row heights plus one divider between each pair: three 100 px
        // rows with 2 px dividers give 300 + 2 × 2 = 304.
        layoutParams.height = computeItemsHeight() + (holder.commodityList.getDividerHeight() * (skuAdapter.getCount() - 1));
        // The cast requires the row layout to give the ListView margin-aware layout params; the 30
        // px bottom margin goes into the same object that is applied below.
        ViewGroup.MarginLayoutParams lps =  (ViewGroup.MarginLayoutParams)layoutParams;
        lps.setMargins(0, 0, 0, 30);
        holder.commodityList.setLayoutParams(layoutParams);//必须指定layoutParams
        //确认收货
        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnClickMyTextView must be called before any
                // confirm tap.
                onTextViewClickListener.myTextViewClick(v, position, id);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                // Repeat taps that CommonUtils.isFastDoubleClick flags are dropped before the row
                // listener runs.
                if(CommonUtils.isFastDoubleClick()){
                    return;
                }
                if(null != onItemClickListener){
                    onItemClickListener.onItemClick(v, position, id);
                }
            }
        });
    }
    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_commen_item2, parent,false);
        lastHolder = new com.drarotro.mall.ui.adapter.SignedInRecycleAdapter.myHolder(view);
        return lastHolder;
    }

        public class myHolder extends RecyclerView.ViewHolder{
        TextView shopName;
        TextView totalPrice;
        ListView commodityList;
        TextView confirmButton;
        public myHolder(@NonNull View itemView) {
            super(itemView);
            shopName = (TextView)itemView.findViewById(R.id.tv_shop2);
            totalPrice = (TextView)itemView.findViewById(R.id.tv_total2);
            commodityList = (ListView)itemView.findViewById(R.id.commodity_list2);
            confirmButton = (TextView)itemView.findViewById(R.id.tv_confirm_receipt);
        }
    }
    public interface OnTextViewClickListener {
        void myTextViewClick(View view, int position, String id);
    }
    /**
     * item的点击事件监听器
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, int position, String id);

        void onItemLongClick(View view, int position);
    }
}
