/*
 * Six-digit code input built from a row of boxed text views, with a transparent EditText that has
 * no cursor laid over them. The EditText receives all typing and focus. After each change its text
 * is copied one character per box, and the listener gets inputComplete once six characters are
 * present, or invalidContent for any shorter text. getEditContent reads that same hidden text.
 */
package com.drarotro.mall.bussness.utils.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排格子显示输入的数字，输满后回调
 */
public class VerifyCodeView extends RelativeLayout {

    /** 验证码位数 */
    private static final int CODE_LENGTH = 6;

    private EditText editText;
    /**
     * One box per digit, filled in order from the EditText's characters.
     */
    private TextView[] textViews = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        int size = dp(44);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(dp(1), Color.parseColor("#DDDDDD"));
            bg.setCornerRadius(dp(4));
            tv.setBackground(bg);
            // Zero width with weight 1 splits the row evenly across the six boxes, with 8dp gaps
            // after the first.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            if (i > 0) lp.leftMargin = dp(8);
            boxes.addView(tv, lp);
            textViews[i] = tv;
        }
        addView(boxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 透明的输入框盖在格子上面，接收键盘输入
        editText = new EditText(context);
        // With no background and transparent text, only the boxes show while the field still takes
        // input.
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at six characters, the same as the number of boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Matches the boxes' height, so a tap anywhere on them lands on the field.
        LayoutParams editParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        addView(editText, editParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Every box is rewritten on each change, so deleting a digit blanks the box it
                    // came from; "123" fills boxes 0–2 and clears 3–5.
                    textViews[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // invalidContent fires on every change that leaves fewer than six characters,
                    // including deleting back to empty.
                    if (content.length() == CODE_LENGTH) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels at the current density; 44dp at density 2.0 is 88 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 已输入的验证码
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // Passes focusability on to the hidden field, since that is the view that takes the
        // keyboard.
        if (editText != null) {
            editText.setFocusable(focusable);
            editText.setFocusableInTouchMode(focusable);
        }
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        if (editText != null) {
            // Focus requests go to the hidden field, so the keyboard targets it rather than this
            // container.
            return editText.requestFocus(direction, previouslyFocusedRect);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * 输入完成/未输满的回调
     */
    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
