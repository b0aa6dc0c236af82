/*
 * Lists unpaid orders in a RecyclerView, each row summarising only the first SKU of the order
 * (image, name, unit price and quantity) plus the order total. Cancel and pay taps both go to one
 * caller-supplied text listener with the order id, position and payment amount, and that listener
 * must tell the two apart by the view it receives. Row taps go to a separate, optional listener.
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
import com.drarotro.mall.bussness.bean.OrderBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageLoader;

import java.util.List;

public class ToBePaidRecycleAdapter extends RecyclerView.Adapter<ToBePaidRecycleAdapter.myHolder> {
    private List<OrderBean> orders;
    private Context context;
    private com.drarotro.mall.ui.adapter.ToBePaidRecycleAdapter.OnItemClickListener onItemClickListener;
    private com.drarotro.mall.ui.adapter.ToBePaidRecycleAdapter.OnTextViewClickListener onTextViewClickListener;
    public ToBePaidRecycleAdapter(Context context, List<OrderBean> orders){
        this.context = context;
        this.orders = orders;
    }
    @Override
    public int getItemCount() {
        // A null order list yields zero rows.
        if(orders == null){
            return 0;
        }
        return orders.size();
    }

    /**
     * Appends the orders and notifies only the new range: 8 existing orders plus 4 new ones
     * announce rows 8 to 11 as inserted. Nothing is notified for an empty list.
     */
    public void setData(List<OrderBean> orders){
        int oldposition = this.orders.size();
        if (this.orders.addAll(orders)) {
            notifyItemRangeInserted(oldposition, orders.size());
        }
    }
    public void setOnClickMyTextView(com.drarotro.mall.ui.adapter.ToBePaidRecycleAdapter.OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }

    public void setOnItemClickListener(com.drarotro.mall.ui.adapter.ToBePaidRecycleAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public void onBindViewHolder(@NonNull com.drarotro.mall.ui.adapter.ToBePaidRecycleAdapter.myHolder holder, final int position) {
        final String id = orders.get(position).getId();
        // Money fields are in hundredths, so 4990 becomes 49.9. This value is computed once and
        // captured by both button listeners.
        final float paymentAmount=orders.get(position).getPaymentMoney()/100f;
        // Every order must have at least one SKU, since only index 0 is read for the image, name,
        // price and quantity.
        ImageLoader.display(context, holder.commodityImage, orders.get(position).getListSku().get(0).getImageUrls());
        holder.shopName.setText(orders.get(position).getName());
        holder.describeText.setText(orders.get(position).getListSku().get(0).getName());
        holder.singlePrice.setText(String.valueOf(orders.get(position).getListSku().get(0).getPrice()/100f));
        // Quantity is shown with an x prefix, for example x3.
        holder.amountText.setText("x" + orders.get(position).getListSku().get(0).getQuality());
        holder.totalPrice.setText("¥ " + orders.get(position).getPaymentMoney()/100f);
        //取消
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps flagged by CommonUtils.isFastDoubleClick never reach the
                // listener.
                if(CommonUtils.isFastDoubleClick()){
                    return;
                }
                // The text listener is called without a null check, so setOnClickMyTextView must
                // run before any cancel or pay tap.
                onTextViewClickListener.myTextViewClick(v, position, id,paymentAmount);
            }
        });
        //立即支付
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same callback as cancel; the listener tells the two actions apart by the clicked
                // view.
                onTextViewClickListener.myTextViewClick(v, position, id,paymentAmount);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                // Row taps are dropped while no item listener is set.
                if(null != onItemClickListener){
                    onItemClickListener.onItemClick(v, position, id);
                }
            }
        });
    }
    @NonNull
    @Override
    public com.drarotro.mall.ui.adapter.ToBePaidRecycleAdapter.myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.to_be_paid_item, parent,false);
        return new com.drarotro.mall.ui.adapter.ToBePaidRecycleAdapter.myHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular order.
        return position;
    }

    public class myHolder extends RecyclerView.ViewHolder{
        ImageView commodityImage;
        TextView shopName;
        TextView describeText;
        TextView singlePrice;
        TextView amountText;
        TextView totalPrice;
        TextView cancelButton;
        TextView payButton;
        public myHolder(@NonNull View itemView) {
            super(itemView);
            commodityImage = (ImageView)itemView.findViewById(R.id.iv_commodity);
            shopName = (TextView)itemView.findViewById(R.id.tv_shopname);
            describeText = (TextView)itemView.findViewById(R.id.tv_commodity_describe);
            singlePrice = (TextView)itemView.findViewById(R.id.tv_single_price);
            amountText = (TextView)itemView.findViewById(R.id.tv_amount);
            totalPrice = (TextView)itemView.findViewById(R.id.tv_total_price);
            cancelButton = (TextView)itemView.findViewById(R.id.tv_cancel_order);
            payButton = (TextView)itemView.findViewById(R.id.tv_pay);
        }
    }

    public interface OnTextViewClickListener {
        void myTextViewClick(View view, int position, String id, float paymentAmount);
    }
    /**
     * item的点击事件监听器
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, int position, String id);

        void onItemLongClick(View view, int position);
    }

}
