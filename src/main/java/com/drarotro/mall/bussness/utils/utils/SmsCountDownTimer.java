/*
 * Countdown for an SMS code button. Each tick disables the text view and shows the seconds left,
 * and finishing restores its text, original color and clickability. Callers start it with
 * CountDownTimer's start method.
 */
package com.drarotro.mall.bussness.utils.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 短信验证码倒计时：倒计时期间按钮不可点，结束后显示“重新获取”
 */
public class SmsCountDownTimer extends CountDownTimer {

    private Activity activity;
    private TextView textView;
    /** 倒计时期间的文字颜色资源，0表示不改颜色 */
    private int countingColorRes;
    /** 倒计时结束后的文字，空时用默认文字 */
    private String finishText;
    private int finishColor;

    public SmsCountDownTimer(Activity activity, long millisInFuture, long countDownInterval, TextView textView, int countingColorRes, String finishText) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.countingColorRes = countingColorRes;
        this.finishText = finishText;
        // Captured at construction, before any tick recolors the view, so onFinish can restore the
        // original color.
        this.finishColor = textView.getCurrentTextColor();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Skips updates once the activity is finishing, so the view keeps whatever the last tick
        // set.
        if (activity.isFinishing()) return;
        textView.setClickable(false);
        textView.setEnabled(false);
        if (countingColorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(activity, countingColorRes));
        }
        // Rounds up so the label doesn't reach 0s early: 59,001 ms left shows 60, and exactly
        // 59,000 shows 59.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing()) return;
        textView.setText(TextUtils.isEmpty(finishText) ? "重新获取验证码" : finishText);
        textView.setTextColor(finishColor);
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
