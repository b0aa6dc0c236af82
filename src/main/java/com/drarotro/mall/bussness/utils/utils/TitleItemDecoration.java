/*
 * RecyclerView decoration that draws a letter header above the first row of each group. Rows are
 * matched to an internal list by adapter position, so addData must be fed in the same order as the
 * adapter's items. getItemOffsets reserves a gap one header tall above each group's first row, and
 * onDraw paints the bar and its letters into that gap.
 */
package com.drarotro.mall.bussness.utils.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.bussness.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表按首字母分组时，在每组第一行上方画出字母标题
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private List<ItemBean> data = new ArrayList<>();
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int titleHeight;
    private int textPaddingLeft;

    public TitleItemDecoration(Context context) {
        // The 30dp header height and 15dp text inset are converted to pixels for the screen; at
        // density 3.0 they are 90 and 45 px.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        bgPaint.setColor(Color.parseColor("#F6F6F6"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * 追加数据，与适配器的数据一一对应
     */
    public void addData(List<ItemBean> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    /** 该行是否是一组的第一行 */
    private boolean isGroupFirst(int position) {
        // Returns false for positions outside the list, including NO_POSITION (-1) for views being
        // removed.
        if (position < 0 || position >= data.size()) return false;
        if (position == 0) return true;
        String letters = data.get(position).getLetters();
        // A row starts a group when its letters differ from the previous row's; letters A, A, B
        // make rows 0 and 2 group starts. Null letters never start a group except at row 0.
        return letters != null && !letters.equals(data.get(position - 1).getLetters());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGroupFirst(position)) {
            // The top offset leaves exactly one header height of space for onDraw to paint into.
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupFirst(position)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The header sits directly above the child's top margin, so its bottom is the child's
            // top minus that margin.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, bgPaint);
            // Centers the text vertically: ascent is negative, so subtracting half of ascent plus
            // descent from the bar's middle gives the baseline. With top 0, height 90, ascent -40
            // and descent 10, that is 45 + 15 = 60.
            float baseline = top + titleHeight / 2f - (fm.ascent + fm.descent) / 2;
            c.drawText(data.get(position).getLetters(), left + textPaddingLeft, baseline, textPaint);
        }
    }
}
