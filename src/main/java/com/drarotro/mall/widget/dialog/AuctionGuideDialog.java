/*
 * Centered, full-width dialog with a list area, a close icon and a switch action whose tap is
 * forwarded to the listener given at construction. Layout and window setup happen in onCreate,
 * which runs on the first show, so its views exist only after showDialog has been called.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;

/**
 *
 * @描述:出价引导 Dialog
 */
public class AuctionGuideDialog extends AppCompatDialog {

    private Context mContext;
    private RecyclerView mRvAuctionList;
    private OnSwitchOneClickListener mOnConfirmClickListener;

    public AuctionGuideDialog(Context context, OnSwitchOneClickListener onConfirmListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mOnConfirmClickListener = onConfirmListener;
    }

    /**
     * Guarded by isShowing, so calling it twice, or before the dialog is shown, does nothing.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auction_guide);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width MATCH_PARENT overrides the style's width so the content spans the screen,
            // while the height follows the content.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        mRvAuctionList = (RecyclerView) findViewById(R.id.rv_auction_list);
        // Each view is null-checked, so a layout without that view just skips this setup.
        if(mRvAuctionList != null) {
            mRvAuctionList.setLayoutManager(new LinearLayoutManager(mContext));
        }

        View ivClose = findViewById(R.id.iv_close);
        if(ivClose != null) {
            ivClose.setOnClickListener(v -> dismissDialog());
        }

        View tvSwitchOne = findViewById(R.id.tv_switch_one);
        if(tvSwitchOne != null) {
            // The dialog stays open after this tap; closing it is left to the listener or the
            // close icon.
            tvSwitchOne.setOnClickListener(v -> {
                mOnConfirmClickListener.onSwitchOneListener();
            });
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface OnSwitchOneClickListener {
        void onSwitchOneListener();
    }

}
