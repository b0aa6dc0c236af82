/*
 * Vertical letter index drawn by hand. setLetters supplies the letters and sizes the view to fit
 * them. Touching or dragging maps the finger's y position to a letter, highlights it and reports
 * it to the listener. setShowLetter lets a scrolling list move the highlight without any callback.
 * selectIndex is the shared state that drawing, touch handling and setShowLetter all read or
 * write.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：触摸时回调当前字母，滚动列表时高亮对应字母
 */
public class LetterSlideBar extends View {

    private List<String> letters = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.parseColor("#666666");
    private int selectColor = Color.parseColor("#E40F0F");
    /** 当前高亮的字母下标，-1表示没有 */
    private int selectIndex = -1;
    private OnTouchLetterChangeListener listener;

    public LetterSlideBar(Context context) {
        this(context, null);
    }

    public LetterSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * 设置显示的字母
     */
    public void setLetters(List<String> letters) {
        this.letters = letters == null ? new ArrayList<String>() : letters;
        // The highlight is reset because old indexes may not fit the new list; requestLayout is
        // needed because the measured height grows with the letter count.
        selectIndex = -1;
        requestLayout();
        invalidate();
    }

    /**
     * 高亮指定字母
     */
    public void setShowLetter(String letter) {
        // A letter that is not in the list gives -1 and clears the highlight; the view redraws
        // only when the index changes.
        int index = letters.indexOf(letter);
        if (index != selectIndex) {
            selectIndex = index;
            invalidate();
        }
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    /** 每个字母占的高度 */
    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Gives 1.5 times the font's line height: an ascent of -28 and a descent of 7 give 35 *
        // 1.5 = 52.5 px per letter, or 1365 px for 26 letters.
        return (fm.descent - fm.ascent) * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred width is twice the width of "W" plus padding; resolveSize lets an exact or
        // smaller size from the parent win.
        int w = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * letters.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        // Drawing divides the real height, not the preferred one, evenly among the letters, so a
        // shorter view packs them closer together.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selectIndex ? selectColor : normalColor);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // The baseline is moved by half of ascent plus descent, so the middle of each glyph
            // lands on centerY.
            canvas.drawText(letters.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
                // For a height of 520, 10 px top and bottom padding and 26 letters, each letter
                // gets 500 / 26 ≈ 19.2 px, and y = 105 gives (105 - 10) / 19.2 ≈ 4.9, truncated to
                // index 4.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Touches above or below the letters, including drags past either end, are clamped
                // to the first or last letter.
                if (index < 0) index = 0;
                if (index >= letters.size()) index = letters.size() - 1;
                // A press always reports, even on the letter already highlighted; a drag reports
                // only when it crosses into another letter.
                if (event.getAction() == MotionEvent.ACTION_DOWN || index != selectIndex) {
                    selectIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(letters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger is consumed, and the highlight stays on the last letter
                // touched.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 触摸字母变化监听
     */
    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
