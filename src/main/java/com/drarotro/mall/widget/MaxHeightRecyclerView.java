/*
 * A RecyclerView that caps its measured height at a maximum read from a styleable attribute; with
 * no positive maximum, it measures normally.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;

public class MaxHeightRecyclerView extends RecyclerView {
  private int mMaxHeight;

  /**
   * This constructor skips initialize, so mMaxHeight stays 0 and no cap applies.
   */
  public MaxHeightRecyclerView(Context context) {
    super(context);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context, attrs);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize(context, attrs);
  }

  private void initialize(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
    // Index 0 is read with the current value of 0 as the default, so a missing attribute leaves
    // the cap off.
    mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
    a.recycle();
  }

  @Override protected void onMeasure(int widthSpec, int heightSpec) {
    // For example, with mMaxHeight 400 the spec becomes AT_MOST 400 whatever the parent passed, so
    // content that wants 600 px is measured at no more than 400.
    int finalHeightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;

    super.onMeasure(widthSpec, finalHeightSpec);
  }
}
