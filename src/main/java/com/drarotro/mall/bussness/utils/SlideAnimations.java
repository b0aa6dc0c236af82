/*
 * Plays one of four slide animations from R.anim on a view, setting its visibility before the
 * animation starts. The "in" methods make the view VISIBLE and the "out" methods make it
 * INVISIBLE.
 */
package com.drarotro.mall.bussness.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drarotro.mall.R;

/**
 * @desc 提供一组左右滑入滑出动画
 */
public class SlideAnimations {
    public static void leftOutAnimation(Context context, View view) {
        Animation animation =  AnimationUtils.loadAnimation(context, R.anim.view_leftout);
        // INVISIBLE rather than GONE keeps the view's layout space, so neighbouring views do not
        // shift.
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(animation);
    }

    public static void leftInAnimation(Context context, View view) {
        Animation animation =  AnimationUtils.loadAnimation(context, R.anim.view_leftin);
        // The view is made visible before startAnimation, so it is showing when the slide-in
        // begins.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void rightOutAnimation(Context context, View view) {
        Animation animation =  AnimationUtils.loadAnimation(context, R.anim.view_rightout);
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(animation);
    }

    public static void rightInAnimation(Context context, View view) {
        Animation animation =  AnimationUtils.loadAnimation(context, R.anim.view_rightin);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
