/*
 * Limits EditText input to a decimal amount: only digits and ".", at most two digits after the
 * point, and a leading "." or "0" becomes "0.". Returning "" rejects the typed text.
 */
package com.drarotro.mall.bussness.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    public static final int DECIMAL_DIGITS = 2;
    public static final int MAX_VALUE = 50000;
    private static final String DECIMAL_POINT = ".";


    Pattern NUMBER_PATTERN;

    public DecimalInputFilter() {
        NUMBER_PATTERN = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String dValue = dest.toString();
        String sValue = source.toString();
        Double d;
        if (TextUtils.isEmpty(sValue)) {
            // Deleting the first character of "5.2" replaces it with "0", giving "0.2".
            if(dstart==0&&dValue.indexOf(DECIMAL_POINT)==1){
                return "0";
            }
            return "";
        }
        Matcher matcher = NUMBER_PATTERN.matcher(source);
        if (dValue.contains(DECIMAL_POINT)) {

            if (!matcher.matches()) {
                return "";
            } else {
                if(DECIMAL_POINT.equals(source)){
                    return "";
                }
                // For dest "12.34", index is 2 and len is 3. Typing after the point is rejected,
                // while typing before it is still allowed.
                int index = dValue.indexOf(DECIMAL_POINT);
                int len = dValue.trim().length()-index;
                if (len > DECIMAL_DIGITS) {
                    if(dstart>index){
                        return "";
                    }
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if(DECIMAL_POINT.equals(source)&&dstart==0){
                    return "0.";
                }
                if("0".equals(source)&&dstart==0){
                    return "0.";
                }
            }
        }
        dValue = dValue.substring(0,dstart)+sValue+dValue.substring(dend,dValue.length());
        try {
            d = Double.parseDouble(dValue);
        } catch (NumberFormatException e) {
            return "";
        }
        // The typed text replaces the selected range (dstart to dend), if any.
        return sValue;
    }



}
