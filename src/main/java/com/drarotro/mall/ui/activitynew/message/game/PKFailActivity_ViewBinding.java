/*
 * Connects PKFailActivity's annotated view fields and its click handler to views in its layout,
 * following Butterknife's binder contract. The constructor looks up each required view by id under
 * the source view and writes it into the activity's field. It then gives five views a debouncing
 * click listener that forwards to onViewClicked. Those five views are kept in fields so that
 * unbind can detach their listeners and null every activity field. unbind works once per instance.
 */
package com.drarotro.mall.ui.activitynew.message.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.helper.widget.Layer;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class PKFailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private PKFailActivity target;
    /**
     * Click targets kept only so that unbind can remove their listeners.
     */
    private View backView;
    private View awardRedView;
    private View awardPinkView;
    private View lookView;
    private View shareView;

    /**
     * Searches the window's decor view, so every id in the activity's window can be found. It must
     * run after setContentView, or the required lookups throw.
     */
    @UiThread
    public PKFailActivity_ViewBinding(PKFailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PKFailActivity_ViewBinding(final PKFailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the field, when the id is absent.
        // A layout missing any of these ids therefore fails here instead of leaving a null field.
        target.view_title = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
        target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
        // The AsType variant also casts to the field's class and fails with an
        // IllegalStateException if the view is of another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_full = Utils.findRequiredViewAsType(source, R.id.tv_full, "field 'tv_full'", TextView.class);
        target.tv_awar_name = Utils.findRequiredViewAsType(source, R.id.tv_awar_name, "field 'tv_awar_name'", TextView.class);
        target.tv_awar_time = Utils.findRequiredViewAsType(source, R.id.tv_awar_time, "field 'tv_awar_time'", TextView.class);
        target.tv_invite_money = Utils.findRequiredViewAsType(source, R.id.tv_invite_money, "field 'tv_invite_money'", TextView.class);
        target.tv_invite_name = Utils.findRequiredViewAsType(source, R.id.tv_invite_name, "field 'tv_invite_name'", TextView.class);
        target.iv_egg = Utils.findRequiredViewAsType(source, R.id.iv_egg, "field 'iv_egg'", ImageView.class);
        target.tv1_left = Utils.findRequiredViewAsType(source, R.id.tv1_left, "field 'tv1_left'", TextView.class);
        target.tv_egg = Utils.findRequiredViewAsType(source, R.id.tv_egg, "field 'tv_egg'", TextView.class);
        target.tv1_right = Utils.findRequiredViewAsType(source, R.id.tv1_right, "field 'tv1_right'", TextView.class);
        target.iv_succ1 = Utils.findRequiredViewAsType(source, R.id.iv_succ1, "field 'iv_succ1'", ImageView.class);
        target.iv_egg_first = Utils.findRequiredViewAsType(source, R.id.iv_egg_first, "field 'iv_egg_first'", ImageView.class);
        target.iv_score = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'iv_score'", ImageView.class);
        target.tv2_left = Utils.findRequiredViewAsType(source, R.id.tv2_left, "field 'tv2_left'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv2_right = Utils.findRequiredViewAsType(source, R.id.tv2_right, "field 'tv2_right'", TextView.class);
        target.view_trans2 = Utils.findRequiredView(source, R.id.view_trans2, "field 'view_trans2'");
        target.iv_friend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'iv_friend'", ImageView.class);
        target.tv3_left = Utils.findRequiredViewAsType(source, R.id.tv3_left, "field 'tv3_left'", TextView.class);
        target.tv_friend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", TextView.class);
        target.tv3_right = Utils.findRequiredViewAsType(source, R.id.tv3_right, "field 'tv3_right'", TextView.class);
        target.tv_reward_from = Utils.findRequiredViewAsType(source, R.id.tv_reward_from, "field 'tv_reward_from'", TextView.class);
        target.view_trans3 = Utils.findRequiredView(source, R.id.view_trans3, "field 'view_trans3'");
        // Layer is a ConstraintLayout helper over a group of views, so a single visibility change
        // on it shows or hides the whole card.
        target.LyJoin = Utils.findRequiredViewAsType(source, R.id.Ly_join, "field 'LyJoin'", Layer.class);
        target.LyInvite = Utils.findRequiredViewAsType(source, R.id.Ly_invite, "field 'LyInvite'", Layer.class);
        // The description names the handler method, so a missing id reports which click binding
        // failed.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap does not run the handler twice. doClick passes the view on, so onViewClicked can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_award_red, "method 'onViewClicked'");
        awardRedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_award_pink, "method 'onViewClicked'");
        awardPinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look, "method 'onViewClicked'");
        lookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Throws if the bindings were already cleared. target is nulled before the fields, so the
     * activity no longer holds any bound view afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        PKFailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_title = null;
        target.view_bg = null;
        target.tv_title = null;
        target.tv_tips = null;
        target.tv_money = null;
        target.tv_full = null;
        target.tv_awar_name = null;
        target.tv_awar_time = null;
        target.tv_invite_money = null;
        target.tv_invite_name = null;
        target.iv_egg = null;
        target.tv1_left = null;
        target.tv_egg = null;
        target.tv1_right = null;
        target.iv_succ1 = null;
        target.iv_egg_first = null;
        target.iv_score = null;
        target.tv2_left = null;
        target.tv_score = null;
        target.tv2_right = null;
        target.view_trans2 = null;
        target.iv_friend = null;
        target.tv3_left = null;
        target.tv_friend = null;
        target.tv3_right = null;
        target.tv_reward_from = null;
        target.view_trans3 = null;
        target.LyJoin = null;
        target.LyInvite = null;

        // The listeners are removed from the views too, because each anonymous listener holds a
        // reference to target.
        backView.setOnClickListener(null);
        backView = null;
        awardRedView.setOnClickListener(null);
        awardRedView = null;
        awardPinkView.setOnClickListener(null);
        awardPinkView = null;
        lookView.setOnClickListener(null);
        lookView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
