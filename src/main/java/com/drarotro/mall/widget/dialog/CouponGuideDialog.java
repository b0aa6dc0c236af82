/*
 * Centered, full-width dialog that lists the coupons passed in, shows how many there are, and
 * offers a link to the coupon screen plus a close icon. The list is stored at construction and
 * read in onCreate, which runs on the first show, so it must be non-null by then.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.ui.activitynew.mine.MyCouponActivity;
import com.drarotro.mall.ui.adapter.MyCouponAdaper;

import java.util.List;

/**
 *
 * @描述:优惠券引导 Dialog
 */
public class CouponGuideDialog extends AppCompatDialog {

    private Context mContext;
    private MyCouponAdaper mMyCouponAdaper;
    private RecyclerView mRvCouponList;
    private List<CouponBean> mCouponBeanList;

    public CouponGuideDialog(Context context, List<CouponBean> couponBeanList) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        mCouponBeanList = couponBeanList;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the same one AuctionGuideDialog uses. Each lookup below is null-checked,
        // so any view the layout lacks is skipped.
        setContentView(R.layout.dialog_auction_guide);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        mRvCouponList = (RecyclerView) findViewById(R.id.rv_coupon_list);
        if(mRvCouponList != null) {
            mMyCouponAdaper = new MyCouponAdaper(mCouponBeanList);
            mRvCouponList.setLayoutManager(new LinearLayoutManager(mContext));
            mRvCouponList.setAdapter(mMyCouponAdaper);
        }
        TextView tvCouponNumber = (TextView) findViewById(R.id.tv_coupon_number);
        if(tvCouponNumber != null) {
            // The count is passed as a string into the guide_coupon_number format; with three
            // coupons the argument is "3".
            tvCouponNumber.setText(mContext.getString(R.string.guide_coupon_number,
                    String.valueOf(mCouponBeanList.size())));
        }

        View tvCheckMyCoupon = findViewById(R.id.tv_check_my_coupon);
        if(tvCheckMyCoupon != null) {
            // Opens the coupon screen and leaves this dialog showing.
            tvCheckMyCoupon.setOnClickListener(v -> MyCouponActivity.startActivity(mContext));
        }

        View ivClose = findViewById(R.id.iv_close);
        if(ivClose != null) {
            ivClose.setOnClickListener(v -> dismissDialog());
        }

    }

    /**
     * Repeated calls are ignored while the dialog is visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
