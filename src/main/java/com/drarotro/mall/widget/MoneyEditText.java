/*
 * Money input field: it limits typing through a decimal input filter and a number-with-decimal
 * keyboard, completes a dangling decimal point when focus leaves, and strips a leading zero as
 * text changes. Every constructor and setNewFilters run init, which applies the filters and input
 * type and attaches the focus listener and text watcher.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

import com.drarotro.mall.bussness.utils.DecimalInputFilter;

public class MoneyEditText extends EditText {


    /**
     * Filters applied by init; setNewFilters swaps this array before running init again.
     */
    InputFilter[] filters = {new DecimalInputFilter()};

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFilters(filters);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Trimmed text. When it is empty, the listener does nothing on both focus gain and
                // focus loss.
                String str = getText().toString().trim();

                if (TextUtils.isEmpty(str)) {
                    return;
                }

                if (!hasFocus) {

                    // On focus loss a trailing point is completed, so "12." becomes "12.00"; text
                    // such as "12" or "12.5" is left unchanged.
                    if (str.endsWith(".")) {
                        setText(str + "00");

                    }


                } else {

                    //获得焦点
                    setSelection(str.length());
                }


            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                String temp = text.toString();
                // A leading zero is dropped unless a point follows it. So "05" becomes "5" with
                // the cursor at the end, while "0.5" keeps its zero and only moves the cursor. A
                // lone "0" has length 1 and stays.
                if (temp.startsWith("0") && temp.length() >= 2) {// 第一位是 0
                    if (!String.valueOf(temp.charAt(1)).equals(".")) {
                        String text1 = temp.substring(1, temp.length());
                        // setText runs this watcher again with the shorter text, so "005" loses
                        // one zero per pass: first "05", then "5".
                        setText(text1);
                        setSelection(getText().length());

                    } else {
                        setSelection(temp.length());
                    }
                }


            }
        });
    }

    /**
     * Replaces the filter array and reruns init, which reapplies the input type and listeners
     * along with the new filters.
     */
    public void setNewFilters(InputFilter[] filters) {
        this.filters = filters;
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
