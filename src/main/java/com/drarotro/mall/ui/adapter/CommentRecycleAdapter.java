/*
 * Displays a list of image groups, where each group is a list of drawable resource ids shown
 * across up to nine RoundImageViews split over three LinearLayout rows. onCreateViewHolder
 * inflates item_comment, and the holder looks up the three row layouts and nine image views once.
 * onBindViewHolder then clears every row and image and turns back on only what the current group's
 * size calls for. The outer list is held by reference, so it must be non-null and the caller must
 * notify the adapter after changing it.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.List;

public class CommentRecycleAdapter extends RecyclerView.Adapter<CommentRecycleAdapter.myHolder> {
    private Context context;
    /**
     * One entry per list item; each inner list holds values passed straight to setImageResource,
     * so every value must be a valid drawable id. Inner lists of size 0 or above 9 match no branch
     * below and bind as an empty item.
     */
    private List<List<Integer>> groups;

    public CommentRecycleAdapter(Context context, List<List<Integer>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        // Counts groups, not images; a null groups list throws here.
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        // Holders are recycled, so all three rows are hidden first; without this, a holder last
        // bound to a nine-image group would keep its lower rows visible when rebound to a shorter
        // one.
        holder.groupLayout1.setVisibility(View.GONE);
        holder.groupLayout2.setVisibility(View.GONE);
        holder.groupLayout3.setVisibility(View.GONE);
        // Clearing the drawables likewise stops images from an earlier binding showing in slots
        // the current group does not fill, for example imageView6 to imageView9 when a five-image
        // group reuses a holder that last showed nine.
        holder.imageView1.setImageDrawable(null);
        holder.imageView2.setImageDrawable(null);
        holder.imageView3.setImageDrawable(null);
        holder.imageView4.setImageDrawable(null);
        holder.imageView5.setImageDrawable(null);
        holder.imageView6.setImageDrawable(null);
        holder.imageView7.setImageDrawable(null);
        holder.imageView8.setImageDrawable(null);
        holder.imageView9.setImageDrawable(null);
        // The branches map size to rows by thirds: 1 to 3 images show group1, 4 to 6 add group2, 7
        // to 9 add group3, and the image at index n-1 always goes to imageViewn.
        if (groups.get(position).size() == 1) {
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(groups.get(position).get(0));
        }
        else if (groups.get(position).size() == 2) {
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(groups.get(position).get(0));
            holder.imageView2.setImageResource(groups.get(position).get(1));
        }
        else if (groups.get(position).size() == 3) {
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(groups.get(position).get(0));
            holder.imageView2.setImageResource(groups.get(position).get(1));
            holder.imageView3.setImageResource(groups.get(position).get(2));
        }
        else if (groups.get(position).size() == 4) {
            // For size 4 the second row is shown, but only imageView4 gets a new image; imageView5
            // onward keep the null drawable from the reset above.
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.groupLayout2.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(groups.get(position).get(0));
            holder.imageView2.setImageResource(groups.get(position).get(1));
            holder.imageView3.setImageResource(groups.get(position).get(2));
            holder.imageView4.setImageResource(groups.get(position).get(3));
        }
        else if (groups.get(position).size() == 5) {
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.groupLayout2.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(groups.get(position).get(0));
            holder.imageView2.setImageResource(groups.get(position).get(1));
            holder.imageView3.setImageResource(groups.get(position).get(2));
            holder.imageView4.setImageResource(groups.get(position).get(3));
            holder.imageView5.setImageResource(groups.get(position).get(4));
        }
        else if (groups.get(position).size() == 6) {
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.groupLayout2.setVisibility(View.VISIBLE);

            holder.imageView1.setImageResource(groups.get(position).get(0));
            holder.imageView2.setImageResource(groups.get(position).get(1));
            holder.imageView3.setImageResource(groups.get(position).get(2));
            holder.imageView4.setImageResource(groups.get(position).get(3));
            holder.imageView5.setImageResource(groups.get(position).get(4));
            holder.imageView6.setImageResource(groups.get(position).get(5));

        } else if (groups.get(position).size() == 7) {
            // Seven or more images need the third row as well; for size 7, imageView8 and
            // imageView9 stay empty.
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.groupLayout2.setVisibility(View.VISIBLE);
            holder.groupLayout3.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(groups.get(position).get(0));
            holder.imageView2.setImageResource(groups.get(position).get(1));
            holder.imageView3.setImageResource(groups.get(position).get(2));
            holder.imageView4.setImageResource(groups.get(position).get(3));
            holder.imageView5.setImageResource(groups.get(position).get(4));
            holder.imageView6.setImageResource(groups.get(position).get(5));
            holder.imageView7.setImageResource(groups.get(position).get(6));
        }
        else if (groups.get(position).size() == 8) {
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.groupLayout2.setVisibility(View.VISIBLE);
            holder.groupLayout3.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(groups.get(position).get(0));
            holder.imageView2.setImageResource(groups.get(position).get(1));
            holder.imageView3.setImageResource(groups.get(position).get(2));
            holder.imageView4.setImageResource(groups.get(position).get(3));
            holder.imageView5.setImageResource(groups.get(position).get(4));
            holder.imageView6.setImageResource(groups.get(position).get(5));
            holder.imageView7.setImageResource(groups.get(position).get(6));
            holder.imageView8.setImageResource(groups.get(position).get(7));
        }
        else if (groups.get(position).size() == 9) {
            // Size 9 is the largest handled: every row is shown and all nine image views are
            // filled in order.
            holder.groupLayout1.setVisibility(View.VISIBLE);
            holder.groupLayout2.setVisibility(View.VISIBLE);
            holder.groupLayout3.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(groups.get(position).get(0));
            holder.imageView2.setImageResource(groups.get(position).get(1));
            holder.imageView3.setImageResource(groups.get(position).get(2));
            holder.imageView4.setImageResource(groups.get(position).get(3));
            holder.imageView5.setImageResource(groups.get(position).get(4));
            holder.imageView6.setImageResource(groups.get(position).get(5));
            holder.imageView7.setImageResource(groups.get(position).get(6));
            holder.imageView8.setImageResource(groups.get(position).get(7));
            holder.imageView9.setImageResource(groups.get(position).get(8));
        }

    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {

        // Inflated against the parent for its layout params but with attachToRoot false, because
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new myHolder(view);

    }

    /**
     * Caches the three row layouts and nine image views of item_comment so binding does not repeat
     * findViewById.
     */
    public class myHolder extends RecyclerView.ViewHolder {

        LinearLayout groupLayout1,groupLayout2,groupLayout3;

        RoundImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,imageView9;
        public myHolder(@NonNull View itemView) {
            super(itemView);
           // These ids must exist in item_comment; a missing id leaves the field null, and binding
           // then throws a NullPointerException.
           groupLayout1=itemView.findViewById(R.id.group1);
            groupLayout2=itemView.findViewById(R.id.group2);
            groupLayout3=itemView.findViewById(R.id.group3);
           imageView1=itemView.findViewById(R.id.iv1);
            imageView2=itemView.findViewById(R.id.iv2);
            imageView3=itemView.findViewById(R.id.iv3);
            imageView4=itemView.findViewById(R.id.iv4);
            imageView5=itemView.findViewById(R.id.iv5);
            imageView6=itemView.findViewById(R.id.iv6);
            imageView7=itemView.findViewById(R.id.iv7);
            imageView8=itemView.findViewById(R.id.iv8);
            imageView9=itemView.findViewById(R.id.iv9);
        }
    }

}
