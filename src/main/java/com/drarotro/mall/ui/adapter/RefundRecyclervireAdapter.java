/*
 * Shows picked image files as thumbnails followed by one add slot, and serves both the refund and
 * the comment screens. The type string given to the constructor chooses which screen's static path
 * list and adapter a delete acts on. Taps on any cell, the add slot included, are reported with
 * their position through OnItemClickListener after a double-click guard.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommentActivity;
import com.drarotro.mall.activity.RefundActivity;
import com.drarotro.mall.bussness.utils.CommonUtils;

import java.util.List;

public class RefundRecyclervireAdapter extends RecyclerView.Adapter<RefundRecyclervireAdapter.myHolder>{
    private Context context;
    private List<String> paths;
    private String type;

    public RefundRecyclervireAdapter(Context context, List<String> path,String type) {
        this.context = context;
        this.paths = path;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // The count is the paths plus one add slot, capped so the slot disappears once nine images
        // are chosen: 8 paths give 9 cells, and 9 paths also give 9 cells but none of them is the
        // slot. A null list yields a single cell.
        int size = 1;
        if (paths != null) {
            size = paths.size()+1;
        }
        if (size > 9) {
            return paths.size();
        }
        return size;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }
    /**
     * While this is null, cell taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;

    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, final int position) {


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // 点击事件
                if (itemClickListener != null) {
                    // The position handed over is the one captured when this cell was bound.
                    itemClickListener.onItemClick(v, position);
                    }
            }
        });

        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion removes the entry from the owning activity's static list and refreshes
                // that activity's adapter, not this adapter's paths field directly; a type other
                // than refund or comment makes the tap do nothing.
                if (type.equals("refund")) {
                    RefundActivity.selectedImagePaths.remove(position);
                    RefundActivity.refundAdapter.notifyDataSetChanged();
                } else if(type.equals("comment")) {
                    CommentActivity.selectedPaths.remove(position);
                    CommentActivity.adapter.notifyDataSetChanged();
                }

            }
        });

        // Positions before the end of paths show the decoded file with a delete badge, and the
        // position after them is the add slot, drawn transparent on a grey background without a
        // badge. Each file is decoded at full size on every bind, and a file that cannot be
        // decoded gives a null bitmap and an empty image.
        if (position<paths.size()) {
            Bitmap bm = BitmapFactory.decodeFile(paths.get(position));
            holder.ivPic.setImageBitmap(bm);

            holder.ivCancel.setVisibility(View.VISIBLE);
            holder.ivPic.setBackgroundResource(R.drawable.refund_img_backgroud_white);
        } else {
                holder.ivPic.setImageResource(R.drawable.touming_back);
                holder.ivCancel.setVisibility(View.GONE);
                holder.ivPic.setBackgroundResource(R.drawable.refund_img_backgroud_grey);
        }

    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_refund_recycleview, viewGroup, false);
        myHolder myHolder = new myHolder(inflate);
        return myHolder;
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they shift whenever an image is removed.
        return i;
    }


    public class myHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivCancel;
        RelativeLayout groupPic;

        public myHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivCancel = (ImageView) itemView.findViewById(R.id.iv_cancel);
            groupPic = (RelativeLayout) itemView.findViewById(R.id.group_pic);
        }
    }

}
