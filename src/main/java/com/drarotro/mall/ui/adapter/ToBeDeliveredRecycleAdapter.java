/*
 * Lists orders awaiting delivery in a RecyclerView, each row showing the shop name, a ¥-prefixed
 * total and a nested ListView of the order's SKUs stretched to fit all its rows. Binding makes a
 * new SkuListAdapter per row in a shared field, and the height helper reads it next, so those two
 * steps must stay together and in that order. The remind button only shows a local toast, while
 * row taps go to an optional listener with the order id.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.OrderBean;
import com.drarotro.mall.bussness.utils.CommonUtils;

import java.util.List;

public class ToBeDeliveredRecycleAdapter extends RecyclerView.Adapter<ToBeDeliveredRecycleAdapter.myHolder> {
    private List<OrderBean> orders;
    private SkuListAdapter skuAdapter;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Latest created holder; only its ListView is used, as the parent when measuring SKU rows.
     */
    private ToBeDeliveredRecycleAdapter.myHolder lastHolder;

    public ToBeDeliveredRecycleAdapter(Context context, List<OrderBean> orders){
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Appends the given orders after the current ones and notifies just that range. An empty list
     * leaves the view untouched because addAll then returns false.
     */
    public void setData(List<OrderBean> orders){
        int oldposition = this.orders.size();
        if (this.orders.addAll(orders)) {
            notifyItemRangeInserted(oldposition, orders.size());
        }
    }

    public void setOnItemClickListener(ToBeDeliveredRecycleAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Measures each SKU row, built fresh from skuAdapter, with unspecified size specs and adds up
     * the heights. It depends on skuAdapter having been set for the row being bound.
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
    public void onBindViewHolder(@NonNull ToBeDeliveredRecycleAdapter.myHolder holder, int position) {
        String id = orders.get(position).getId();
        holder.shopName.setText(orders.get(position).getName());
        // Amounts are in hundredths: 2550 becomes "¥ 25.5", since the float is printed without a
        // fixed number of decimals.
        holder.totalPrice.setText("¥ " + orders.get(position).getPaymentMoney()/100f);
        holder.remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"已提醒商户尽快发货",Toast.LENGTH_SHORT).show();
            }
        });
        // Setting any listener makes the total text clickable, so taps on it are consumed there
        // and do not fire the row listener below.
        holder.totalPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        skuAdapter = new SkuListAdapter(context,orders.get(position).getListSku());
        holder.commodityList.setAdapter(skuAdapter);
        //屏蔽ListView点击效果
        holder.commodityList.setClickable(false);
        holder.commodityList.setPressed(false);
        holder.commodityList.setEnabled(false);
        ViewGroup.LayoutParams layoutParams = holder.commodityList.getLayoutParams();
        // Height is the row heights plus one divider between each pair: two 120 px rows with 1 px
        // dividers give 240 + 1 = 241.
        layoutParams.height = computeItemsHeight() + (holder.commodityList.getDividerHeight() * (skuAdapter.getCount() - 1));
        // Requires margin-aware layout params from the row layout; the 30 px bottom margin goes
        // into the same object applied on the next line.
        ViewGroup.MarginLayoutParams lps =  (ViewGroup.MarginLayoutParams)layoutParams;
        lps.setMargins(0, 0, 0, 30);
        holder.commodityList.setLayoutParams(layoutParams);//必须指定layoutParams
        holder.itemView.setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFastDoubleClick()){
                    return;
                }
                // Taps are ignored when no row listener has been registered.
                if(null != onItemClickListener){
                    onItemClickListener.onItemClick(v, position, id);
                }
            }
        });
    }

    @NonNull
    @Override
    public ToBeDeliveredRecycleAdapter.myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_comen_item, parent,false);
        lastHolder = new ToBeDeliveredRecycleAdapter.myHolder(view);
        return lastHolder;
    }

    public class myHolder extends RecyclerView.ViewHolder{
        TextView shopName;
        TextView totalPrice;
        ListView commodityList;
        TextView remindButton;
        public myHolder(@NonNull View itemView) {
            super(itemView);
            shopName = (TextView)itemView.findViewById(R.id.tv_shop);
            totalPrice = (TextView)itemView.findViewById(R.id.tv_total);
            commodityList = (ListView)itemView.findViewById(R.id.commodity_list);
            remindButton = (TextView)itemView.findViewById(R.id.tv_remind_shipment);
        }
    }

    /**
     * item的点击事件监听器
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, int position, String id);

        void onItemLongClick(View view, int position);
    }
}
