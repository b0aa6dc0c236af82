/*
 * Bottom sheet listing coupons, in which at most one enabled coupon can be chosen, with a label
 * showing the chosen amount and a confirm button that hands the choice to onBeSure. onCreate marks
 * the default coupon as chosen. The click handler then keeps a single selection by unchecking the
 * coupon at mPosition before toggling the tapped one. Paging is driven from outside: setNewList
 * appends a page, loadFinish ends the load-more spinner and setNoMoreData sets the end state.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.ui.adapter.CouponDialogAdapter;
import com.drarotro.mall.widget.SpacesItemDecoration;

import java.util.List;

/**
 *
 * @描述:优惠券列表 Dialog
 */
public class CouponListDialog extends AppCompatDialog {

    private Context mContext;
    private SmartRefreshLayout srlCouponList;
    private List<CouponBean> mCouponList;
    /**
     * Coupon passed to beSure; it is null when nothing is chosen.
     */
    private CouponBean mCurrentCouponBean;
    private TextView tv_has_choose, tv_sure;
    private CouponDialogAdapter mCouponDialogAdapter;
    private onBeSure mOnBeSure;
    /**
     * Index of the last chosen or tapped coupon, used to clear the previous check; it stays 0 when
     * no coupon is default.
     */
    private int mPosition;

    public CouponListDialog(Context context, List<CouponBean> couponList, onBeSure onSure) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        mCouponList = couponList;
        mOnBeSure = onSure;

    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void loadFinish() {
        if (srlCouponList != null) {
            srlCouponList.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fixed 520dp height, however many coupons there are.
            lp.height = CommonUtils.dip2px(520);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        View ivClose = findViewById(R.id.iv_close);
        tv_has_choose = findViewById(R.id.tv_has_choose);
        tv_sure = findViewById(R.id.tv_sure);
        srlCouponList = findViewById(R.id.srl_coupon_list);
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> dismissDialog());
        }

        // Each coupon's checked flag follows defaultCoupon. If several are default, all stay
        // checked, and the last one becomes current and sets mPosition.
        for (int i = 0; i < mCouponList.size(); i++) {
            if (mCouponList.get(i).defaultCoupon) {
                mCouponList.get(i).setChecked(true);
                mCurrentCouponBean = mCouponList.get(i);
                mPosition = i;
                // Amounts are multiplied by 0.01 before formatting, so an amount of 1500 is
                // formatted from 15.0.
                tv_has_choose.setText(Html.fromHtml(mContext.getString(R.string.has_coupon_choose, MoneyUtils.format2decimal(mCurrentCouponBean.getAmount() * 0.01))));
            } else {
                mCouponList.get(i).setChecked(false);
            }
        }

        if (mCouponDialogAdapter == null) {
            mCouponDialogAdapter = new CouponDialogAdapter(mCouponList);
            mCouponDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps on disabled coupons are ignored entirely, leaving the current choice
                    // unchanged.
                    if (mCouponDialogAdapter.getData().get(position).getEnabled()) {

                    } else {
                        return;
                    }
                    // Example: coupon 0 is default and checked, and mPosition is 0. Tapping coupon
                    // 2 unchecks coupon 0 here; the code below then checks coupon 2 and makes it
                    // current.
                    if (position != mPosition && mCouponDialogAdapter.getData().get(mPosition).isChecked) {
                        mCouponDialogAdapter.getData().get(mPosition).setChecked(false);
                    }
                    if (mCouponDialogAdapter.getData().get(position).getChecked()) {
                        // 再次点击已选中的优惠券则取消选择
                        mCurrentCouponBean = null;
                        mCouponDialogAdapter.getData().get(position).setChecked(false);
                        tv_has_choose.setText(mContext.getString(R.string.no_coupon_choose));
                    } else {
                        mCurrentCouponBean = (CouponBean) mCouponDialogAdapter.getData().get(position);
                        mCouponDialogAdapter.getData().get(position).setChecked(true);
                        tv_has_choose.setText(Html.fromHtml(mContext.getString(R.string.has_coupon_choose, MoneyUtils.format2decimal(mCurrentCouponBean.getAmount() * 0.01))));

                    }
                    // Redraws every row, so both the cleared coupon and the newly checked coupon
                    // update.
                    mCouponDialogAdapter.notifyDataSetChanged();
                    if (!mCouponDialogAdapter.checkable) {
                        mCouponDialogAdapter.checkable = true;
                    }
                    // Recorded even when the tap cleared the choice, so the next tap on another
                    // coupon checks whether this one is still checked.
                    mPosition = position;
                }

            });
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current choice, possibly null, and leaves closing the dialog to the
                // caller.
                mOnBeSure.beSure(mCurrentCouponBean);
            }
        });

        RecyclerView rvCouponList = findViewById(R.id.rv_coupon_list);
        if (rvCouponList != null) {

            rvCouponList.addItemDecoration(new SpacesItemDecoration(0, CommonUtils.dip2px(8)));
            rvCouponList.setLayoutManager(new LinearLayoutManager(mContext));
            rvCouponList.setAdapter(mCouponDialogAdapter);
        }

        // Pull-to-refresh is off, and load-more starts in the no-more-data state until
        // setNoMoreData(false) is called.
        srlCouponList.setEnableRefresh(false);        //是否具备刷新功能
        srlCouponList.setNoMoreData(true);
    }

    /**
     * Appends the page to the list given at construction, then hands that same list back to the
     * adapter. The adapter exists only after onCreate, so call this after the dialog has been
     * shown. New coupons keep whatever checked flag they arrive with.
     */
    public void setNewList(List<CouponBean> couponList) {
        mCouponList.addAll(couponList);
        mCouponDialogAdapter.setNewData(mCouponList);

    }

    /**
     * Null-checked, so calling this before the first show does nothing.
     */
    public void setNoMoreData(boolean isEnd) {
        if (srlCouponList != null) {
            srlCouponList.setNoMoreData(isEnd);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface onBeSure {
        void beSure(CouponBean couponBean);
    }

}
