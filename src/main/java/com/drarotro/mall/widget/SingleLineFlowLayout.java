/*
 * ViewGroup that packs children left to right and, on overflow, removes children so that one line
 * remains, optionally keeping a child tagged "More" at its end. onMeasure measures the children,
 * removes the ones that overflow from the hierarchy, and rewrites margins for right alignment or
 * to push the More view right. It then records the kept views and the line height in mLineViews
 * and mLineHeight, and onLayout places exactly those views. Because of this, measuring changes
 * both the set of children and their layout params. Margins count only for children with
 * MarginLayoutParams, which generateLayoutParams supplies for XML children.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class SingleLineFlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";
    /**
     * Views and height per line, rebuilt on every onMeasure and read by onLayout; onMeasure
     * records a single line.
     */
    private List<List<View>> mLineViews = new ArrayList<List<View>>();
    private List<Integer> mLineHeight = new ArrayList<Integer>();
    /**
     * When true, a More-tagged child that fits is listed in the line. When false it is left out of
     * the line in that fitting case.
     */
    public boolean countMore = false;
    public int position = -1;
    /**
     * Right alignment: the first child's left margin grows by the free width so the row ends at
     * the right edge, and the closing child's right margin is set to 0.
     */
    public boolean alignRight;

    public SingleLineFlowLayout(Context context) {
        super(context);
    }

    public SingleLineFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SingleLineFlowLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Gives XML children MarginLayoutParams so their declared margins apply. Children without them
     * fall back to new params with zero margins in measure and layout.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // Only views recorded in mLineViews are positioned; other children are not laid out here.
        int lineCount = mLineViews.size();

        for (int i = 0; i < lineCount; i++) {
            int lineHeight = mLineHeight.get(i);
            List<View> views = mLineViews.get(i);
            int childCount = views.size();
            for (int j = 0; j < childCount; j++) {

                View childview = views.get(j);

                int childwidth = childview.getMeasuredWidth();
                int childHeight = childview.getMeasuredHeight();

                MarginLayoutParams lp = childview.getLayoutParams() instanceof MarginLayoutParams
                        ? (MarginLayoutParams) childview.getLayoutParams()
                        : new MarginLayoutParams(childwidth, childHeight);

                // Normally the first child of a line ignores its left margin. With widths 40, left
                // margins 10 and right margins 0, the first child sits at 0 and the second at 50.
                // With alignRight every left margin applies, which carries the offset placed on
                // the first child.
                int lc = left + (j == 0 ? 0 : lp.leftMargin);
                if (alignRight) {
                    lc = left + lp.leftMargin;
                }
                // Children are top-aligned in the line by their top margin, and lineHeight moves
                // the next line down.
                int tc = top + lp.topMargin;
                int rc = lc + childview.getMeasuredWidth();
                int bc = tc + childview.getMeasuredHeight();

                childview.layout(lc, tc, rc, bc);

                if (alignRight) {
                    left += childview.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                } else {
                    left += childview.getMeasuredWidth() + (j == 0 ? 0 : lp.leftMargin)
                            + lp.rightMargin;
                }
            }
            left = getPaddingLeft();
            top += lineHeight;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional size, which setMeasuredDimension replaces at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 测量出所有子View，并将子View按行分组
        mLineViews.clear();
        mLineHeight.clear();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width available to children once horizontal padding is removed; overflow is judged
        // against it.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Width starts at the available width. Height starts at the vertical padding and later
        // gains the line height.
        int usedWidth = parentWidth;
        int usedHeight = getPaddingTop() + getPaddingBottom();

        // children are measured in every mode; exact sizes are returned at the end
        {
            List<View> lineViews = new ArrayList<View>();
            int lineHeight = 0;
            int lineLen = 0;
            // 最近放入的子元素宽度，以及它前一个子元素的宽度
            int addedWidth = 0;
            // addedWidth holds the margined width of the most recently fitted child and
            // lastAddedWidth that of the one before; the More handling uses them to take back one
            // or two children's widths.
            int lastAddedWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {

                View childView = getChildAt(i);

                measureChild(childView, widthMeasureSpec, heightMeasureSpec);

                int childwidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();

                MarginLayoutParams lp = childView.getLayoutParams() instanceof MarginLayoutParams
                        ? (MarginLayoutParams) childView.getLayoutParams()
                        : new MarginLayoutParams(childwidth, childHeight);

                // Line length if this child were added, skipping the first child's left margin as
                // onLayout does. For example, a line of 90 plus a 40-wide child with left margin
                // 10 and right margin 0 gives 140.
                int tmplineLen = lineLen + childView.getMeasuredWidth()
                        + (i == 0 ? 0 : lp.leftMargin) + lp.rightMargin;

                // On overflow, a More child only raises the line height, while any other child
                // starts the trimming.
                if (tmplineLen > parentWidth) {
                    String currentTag = (String) childView.getTag();
                    if (currentTag != null && currentTag.equals("More")) {// 当前的view 是 more view
                        lineHeight = Math.max(lineHeight,
                                childHeight + lp.topMargin + lp.bottomMargin);
                    } else {// 要么没有more view ，要么就需要将more view 当作普通元素去处理
                            // 处理多余的行

                        int cccount = getChildCount();
                        // Removes count-1-i children starting at i, meaning every child from i up
                        // to but not including the last, so the last child moves to index i. With
                        // 8 children and overflow at i=3, indexes 3 to 6 go and the old index 7
                        // becomes 3.
                        this.removeViews(i, cccount - 1 - i);// 剔除多余的行

                        // The view now at i is the former last child. If it is the More view it is
                        // fitted into the line; otherwise it is handled like an ordinary
                        // overflowing child.
                        childView = this.getChildAt(i);
                        currentTag = (String) childView.getTag();
                        if (currentTag != null && currentTag.equals("More")) {
                            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

                            MarginLayoutParams more_lp = (MarginLayoutParams) childView
                                    .getLayoutParams();
                            lp = more_lp;

                            childwidth = childView.getMeasuredWidth();
                            childHeight = childView.getMeasuredHeight();

                            childwidth += more_lp.leftMargin + more_lp.rightMargin;
                            childHeight += more_lp.topMargin + more_lp.bottomMargin;

                            // If the More view with its margins does not fit after the kept
                            // children, the previous child is removed and its recorded width
                            // subtracted.
                            if (lineLen + childwidth > parentWidth) {// 一行放不下 more view ,
                                                                     // 需要拿掉一个子元素
                                View v = getChildAt(i - 1);
                                lineViews.remove(v);
                                lineLen -= addedWidth;
                                this.removeViewAt(i - 1);
                            }
                            // A second child is removed only when i is at least 2 and the More
                            // view still does not fit. Its width plus the More view's horizontal
                            // margins comes off the line length.
                            if (i - 1 > 0 && lineLen + childwidth > parentWidth) {// 如果此时还是放不下
                                                                                  // more view
                                                                                  // ，就继续剔除多一个
                                View v = getChildAt(i - 2);
                                lineViews.remove(v);
                                lineLen -= lastAddedWidth + more_lp.leftMargin + more_lp.rightMargin;
                                this.removeViewAt(i - 2);
                            }

                            // 一行能够放下more view 就直接放置

                            lineLen += childwidth;
                            // childwidth and childHeight already include the More view's margins
                            // here, so both the line length and the height count them.
                            lineHeight = Math.max(lineHeight, childHeight);

                            // Right alignment: the More view's right margin is dropped and the
                            // first child's left margin grows by the free width plus that margin.
                            // For example, parentWidth 300, lineLen 260 and right margin 10 add
                            // 50.
                            if (alignRight) {
                                int rightM = more_lp.rightMargin;
                                more_lp.setMargins(more_lp.leftMargin, more_lp.topMargin, 0,
                                        more_lp.bottomMargin);
                                childView.setLayoutParams(more_lp);

                                MarginLayoutParams tmp_layoutparams = ((MarginLayoutParams) getChildAt(
                                        0).getLayoutParams());
                                tmp_layoutparams.setMargins(
                                        tmp_layoutparams.leftMargin + parentWidth - lineLen
                                                + rightM,
                                        tmp_layoutparams.topMargin, tmp_layoutparams.rightMargin,
                                        tmp_layoutparams.bottomMargin);
                                getChildAt(0).setLayoutParams(tmp_layoutparams);
                                lp = tmp_layoutparams;

                            } else {
                                // Otherwise the More view's left margin becomes the free width,
                                // pushing it toward the right edge; parentWidth 300 with lineLen
                                // 240 gives 60.
                                more_lp.setMargins(parentWidth - lineLen, more_lp.topMargin, 0,
                                        more_lp.bottomMargin);
                                childView.setLayoutParams(more_lp);// 更新布局参数
                            }
                            // add into line views
                            lineViews.add(childView);
                        } else {
                            // The child now at i is not More, so it stays out of the line, and
                            // only its height is counted.
                            lineHeight = Math.max(lineHeight,
                                    childHeight + lp.topMargin + lp.bottomMargin);
                        }
                    }

                } else {
                    // view add into list
                    if (i > 0) {
                        // Saves the previous child's margined width before addedWidth is
                        // overwritten below.
                        lastAddedWidth = addedWidth;
                    }

                    lineHeight = Math.max(lineHeight,
                            childHeight + lp.topMargin + lp.bottomMargin);
                    String currentTag = (String) childView.getTag();
                    // A fitting More view is listed only when countMore is set, but its width
                    // still counts in lineLen.
                    if (currentTag != null && currentTag.equals("More")) {

                        if (countMore) {
                            lineViews.add(childView);
                        }

                    } else {
                        lineViews.add(childView);
                    }

                    lineLen = tmplineLen;
                    // Unlike lineLen, this includes the left margin even for the first child.
                    addedWidth = childwidth + lp.leftMargin + lp.rightMargin;
                }

                // The line is closed at the last child, counted after any removals. This is the
                // only place a line is recorded, so mLineViews ends up holding one line.
                if (i >= getChildCount() - 1) {
                    // Right alignment on a fitting line clears the last child's right margin and
                    // gives the first child's left margin the free width plus that margin.
                    if (alignRight) {

                        int rightM = lp.rightMargin;
                        lp.setMargins(lp.leftMargin, lp.topMargin, 0, lp.bottomMargin);
                        childView.setLayoutParams(lp);

                        MarginLayoutParams tmp_layoutparams = ((MarginLayoutParams) getChildAt(0)
                                .getLayoutParams());
                        tmp_layoutparams.setMargins(
                                tmp_layoutparams.leftMargin + parentWidth - lineLen + rightM,
                                tmp_layoutparams.topMargin, tmp_layoutparams.rightMargin,
                                tmp_layoutparams.bottomMargin);
                        getChildAt(0).setLayoutParams(tmp_layoutparams);
                    }

                    mLineViews.add(lineViews);
                    // 宽度取最后一个子元素宽度与可用宽度中的较大者
                    usedWidth = Math.max(childwidth, parentWidth);
                    // The measured height is the vertical padding plus this line's height.
                    usedHeight = usedHeight + lineHeight;
                    mLineHeight.add(lineHeight);
                }

            }

        }

        // return actual size or real expected size
        boolean exactly = widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY;
        // Both specs are used as they are only when both are EXACTLY. Otherwise the width is the
        // larger of the last child's width and the available width, and the height is the padding
        // plus the line height.
        setMeasuredDimension(exactly ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth,
                exactly ? parentHeight : usedHeight);

    }

}
