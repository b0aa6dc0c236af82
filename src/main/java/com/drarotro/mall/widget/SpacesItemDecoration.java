/*
 * RecyclerView spacing in two modes. With no column count, every item gets width on both sides and
 * height below. With a count, each item gets height below and the horizontal gap is split so that
 * adjacent columns end up width apart.
 */
package com.drarotro.mall.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int width;
    private int height;
    /**
     * Column count; 0, the default from the two-argument constructor, selects the uniform mode.
     */
    private int count;

    public SpacesItemDecoration(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public SpacesItemDecoration(int width, int height, int count) {
        this.height = height;
        this.width = width;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        if (count == 0) {
            outRect.right = outRect.left = width;
            outRect.bottom = height;

            // Position 0 gets a top of 0; other items keep outRect.top as it was passed in.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0;
            }
        } else {

            outRect.bottom = height;

            // Column is position modulo count. With count 3 and width 20, left/right are 0/10,
            // 10/10 and 10/0, so neighbours sit 20 apart. With count 1 every item takes the first
            // branch.
            if (parent.getChildLayoutPosition(view) % count == 0) {
                outRect.left = 0;
                outRect.right = width / 2;
            } else if (parent.getChildLayoutPosition(view) % count == count - 1) {
                outRect.left = width / 2;
                outRect.right = 0;
            } else {
                outRect.left = width / 2;
                outRect.right = width / 2;
            }

        }


    }


}
