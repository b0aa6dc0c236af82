/*
 * Connects MyMoneyActivity's annotated fields to views in the inflated layout and routes their
 * clicks to its handlers. The constructor looks up each view by id, casts it to the field's type,
 * and installs a debouncing click listener that calls the matching handler. Views bound only for
 * clicks are kept in private fields, so unbind can detach their listeners. unbind nulls the
 * target's view fields and listeners, and may be called only once.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

/**
 * Must be created after the activity's layout is set, because every lookup is required and fails
 * when the id is absent.
 */
public class MyMoneyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the bindings as already released.
     */
    private MyMoneyActivity target;

    /**
     * Each clickable view is held here because some of them, such as group_dongjie and ll_shixiao,
     * have no field on the target to reach them through later.
     */
    private View ivDescribeView;
    private View tvWithdrawalView;
    private View tvBalanceView;
    private View groupBackView;
    private View tvWithdrawalRecordView;
    private View tvTestView;
    private View groupDongjieView;
    private View llShixiaoView;

    @UiThread
    public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMoneyActivity_ViewBinding(final MyMoneyActivity target, View source) {
        this.target = target;

        View view;
        // The description text only appears in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_describe, "field 'ivDescribe' and method 'onClick'");
        // The cast fails if the layout declares a view of a different type under this id.
        target.ivDescribe = Utils.castView(view, R.id.iv_describe, "field 'ivDescribe'", ImageView.class);
        ivDescribeView = view;
        // The debouncing listener drops repeated taps before the target's own isFastDoubleClick
        // check even runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These views get fields only, with no click handling.
        target.tvWithdrawn = Utils.findRequiredViewAsType(source, R.id.tv_withdrawn, "field 'tvWithdrawn'", TextView.class);
        target.tvFreezing = Utils.findRequiredViewAsType(source, R.id.tv_freezing, "field 'tvFreezing'", TextView.class);
        target.tvWithdrawable = Utils.findRequiredViewAsType(source, R.id.tv_withdrawable, "field 'tvWithdrawable'", TextView.class);
        target.tvInvalid = Utils.findRequiredViewAsType(source, R.id.tv_invalid, "field 'tvInvalid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onClick'");
        target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
        tvWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'onClick'");
        target.tvBalance = Utils.castView(view, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        tvBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
        target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
        groupBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // tv_fee is display-only; its text is set by showData when the fee threshold is met.
        target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_Withdrawal_record, "field 'tvWithdrawalRecord' and method 'onClick'");
        target.tvWithdrawalRecord = Utils.castView(view, R.id.tv_Withdrawal_record, "field 'tvWithdrawalRecord'", TextView.class);
        tvWithdrawalRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The record link calls the no-argument onClick overload, which opens the
                // withdrawal record screen directly.
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_test, "field 'tvTest' and method 'onClick'");
        target.tvTest = Utils.castView(view, R.id.tv_test, "field 'tvTest'", TextView.class);
        tvTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // No target field exists for this view, so only the listener is attached and remembered
        // here.
        view = Utils.findRequiredView(source, R.id.group_dongjie, "method 'onClick'");
        groupDongjieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shixiao, "method 'onClick'");
        llShixiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMoneyActivity target = this.target;
        // A second unbind call throws instead of quietly acting on views that are already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields leaves the activity without references to its old views.
        target.ivDescribe = null;
        target.tvWithdrawn = null;
        target.tvFreezing = null;
        target.tvWithdrawable = null;
        target.tvInvalid = null;
        target.tvWithdrawal = null;
        target.tvBalance = null;
        target.groupBack = null;
        target.tv_fee = null;
        target.tvWithdrawalRecord = null;
        target.tvTest = null;

        // Removing each listener drops the anonymous listener's reference to the target activity.
        ivDescribeView.setOnClickListener(null);
        ivDescribeView = null;
        tvWithdrawalView.setOnClickListener(null);
        tvWithdrawalView = null;
        tvBalanceView.setOnClickListener(null);
        tvBalanceView = null;
        groupBackView.setOnClickListener(null);
        groupBackView = null;
        tvWithdrawalRecordView.setOnClickListener(null);
        tvWithdrawalRecordView = null;
        tvTestView.setOnClickListener(null);
        tvTestView = null;
        groupDongjieView.setOnClickListener(null);
        groupDongjieView = null;
        llShixiaoView.setOnClickListener(null);
        llShixiaoView = null;
    }
}
