/*
 * Shows orders as commodity_commen_item3 rows. Each row has a shop name, a total, a status label,
 * a delete text and a nested SKU ListView sized to show all its rows. The status label is first
 * set from the status string given to the constructor. The label for the order's own status enum
 * replaces it when that enum is one of the listed codes. onBindViewHolder stores a new
 * SkuListAdapter in skuAdapter before calling measureListViewHeight, which reads that field and
 * currentHolder, so the steps must stay in that order.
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

public class OrderCompletedRecycleAdapter extends RecyclerView.Adapter<OrderCompletedRecycleAdapter.myHolder> {

    private LayoutInflater inflater;
    private List<OrderBean> orders;
    private Context context;
    /**
     * Shared by onBindViewHolder and measureListViewHeight, and always holds the adapter of the
     * row bound most recently.
     */
    private SkuListAdapter skuAdapter;
    /**
     * The last holder that onCreateViewHolder created; its ListView is the parent passed in when
     * rows are measured.
     */
    private myHolder currentHolder;
    private String status;

    public OrderCompletedRecycleAdapter(Context context, List<OrderBean> orders, String status) {
        this.context = context;
        this.orders = orders;
        this.status = status;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Appends rather than replaces. With 10 orders and 5 new ones, it reports 5 items inserted
     * from position 10. An empty list makes addAll return false, so no change is reported.
     */
    public void setData(List<OrderBean> np) {
        int position = orders.size();
        boolean rep = orders.addAll(np);
        if (rep) {
            notifyItemRangeInserted(position, np.size());
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion, String orderId);

        public void onItemLongClick(View view, int postion);
    }

    public interface OnTextViewClickListener {
        public void myTextViewClick(View view, int postion, String orderId);
    }

    private OnItemClickListener itemClickListener;
    private OnTextViewClickListener textClickListener;

    public void setOnClickMyTextView(OnTextViewClickListener listener) {
        this.textClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Measures each SKU row with unspecified specs (0, 0) and sums the heights, which gives the
     * full height the ListView needs to show every row without scrolling.
     */
    private int measureListViewHeight() { //测量listview高度
        int totalHeight = 0;
        for (int i = 0; i < skuAdapter.getCount(); i++) {
            View listItem = skuAdapter.getView(i, null, currentHolder.skuList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {

        // The constructor's status sets a first label, which the switch on the order's own enum
        // below overrides when it matches.
        if (status.equals("退款")) {
            holder.statusText.setText("退款");
        } else if (status.equals("已取消")) {
            holder.statusText.setText("已取消");
        } else if (status.equals("退款")) {
            holder.statusText.setText("退款");
        }

        // This local shadows the status field, so from here on every check reads the order's enum.
        String status = orders.get(position).getOrderStatusEnum();
        if (status.equals("CANCEL")) {
            holder.statusText.setText("已取消");
        } else if (status.equals("UNPAY")) {
            holder.statusText.setText("未支付");
        } else if (status.equals("NOT_SHIPPED")) {
            holder.statusText.setText("待发货");
        } else if (status.equals("SHIPPED")) {
            holder.statusText.setText("已发货");
        } else if (status.equals("SIGNED")) {
            holder.statusText.setText("已签收");
        } else if (status.equals("SUCCEED")) {
            holder.statusText.setText("已完成");
        } else if (status.equals("REFUND")) {
            holder.statusText.setText("已退款");
        } else if (status.equals("REFUNDING")) {
            holder.statusText.setText("退款中");
        } else if (status.equals("REFUND_SUCCESS")) {
            holder.statusText.setText("退款成功");
        } else if (status.equals("REFUND_FAIL")) {
            holder.statusText.setText("退款失败");
        }

        holder.shopName.setText(orders.get(position).getName());
        // Payment is stored in hundredths and printed straight from the float, so 1999 shows as
        // 19.99 and 500 as 5.0.
        holder.totalText.setText((orders.get(position).getPaymentMoney()) / 100.0f + "");
        skuAdapter = new SkuListAdapter(context, orders.get(position).getListSku());
        String orderId = orders.get(position).getId();
        holder.skuList.setAdapter(skuAdapter);
        //设置不能点击
        holder.skuList.setClickable(false);
        holder.skuList.setPressed(false);
        holder.skuList.setEnabled(false);
        // The cast below needs the ListView's parent to give MarginLayoutParams; any other params
        // type throws ClassCastException.
        ViewGroup.LayoutParams params = holder.skuList.getLayoutParams();
        // Height is the summed row height plus one divider between each pair of rows. For example,
        // 3 rows of 120 px with a 2 px divider give 360 + 4 = 364 px.
        params.height = measureListViewHeight() + (holder.skuList.getDividerHeight() * (skuAdapter.getCount() - 1)); //动态设置高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 30);    //设置底部margin
        holder.skuList.setLayoutParams(params);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // setOnClickMyTextView must have been called before the first delete tap. The
                // position and order id are the values captured when this row was bound.
                textClickListener.myTextViewClick(view, position, orderId);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Row taps do nothing until setOnItemClickListener has been called.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, orderId);
                }
            }
        });
    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_commen_item3, parent, false);
        // Kept so that measureListViewHeight has a parent view to measure against.
        currentHolder = new myHolder(view);
        return currentHolder;
    }

    public class myHolder extends RecyclerView.ViewHolder {
        TextView shopName, totalText, deleteButton, statusText;
        ListView skuList;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.tv_shop3);
            totalText = itemView.findViewById(R.id.tv_total3);
            skuList = itemView.findViewById(R.id.commodity_list3);
            deleteButton = itemView.findViewById(R.id.tv_delete_order);
            statusText = itemView.findViewById(R.id.tv_flag);//订单状态
        }
    }
}
