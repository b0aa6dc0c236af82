/*
 * Bottom-sheet dialog for picking a payment method and confirming payment. The constructor stores
 * the caller's listener. onCreate inflates the layout, pins the window to the bottom at full
 * width, and wires the close icon, two method rows and the pay button. Tapping a row swaps the
 * check images and sends "WEIXIN" or "ALIPAY" to the listener. Tapping pay dismisses the dialog
 * and then calls onConfirmListener. The title and price setters use views looked up in onCreate,
 * so they work only after the dialog has been created.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.drarotro.mall.R;

public class PayTypeDialog extends AppCompatDialog {
    /**
     * Must be non-null: the row and pay handlers call it without a check.
     */
    private OnConfirmPayClickListener mOnConfirmPayClickListener;
    private Context mContext;
    private TextView mTvText;
    private TextView mTvPrice;
    /**
     * Host callbacks: onChoosePayType fires with a method code on each row tap, and
     * onConfirmListener fires once the pay tap has dismissed the dialog.
     */
    public interface OnConfirmPayClickListener{

        void onConfirmListener();

        void onChoosePayType(String type);
    }
    public PayTypeDialog(Context context,OnConfirmPayClickListener onConfirmPayClickListener) {
        super(context, R.style.bottomDialog);
        mContext = context;
        mOnConfirmPayClickListener = onConfirmPayClickListener;

    }

    /**
     * Guarded wrappers, so hiding an already hidden dialog or showing one already on screen does
     * nothing.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_pay_method);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {

            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Height follows the content while width spans the window, which together with bottom
            // gravity makes a bottom sheet.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            params.width = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(params);


        }
        View view = findViewById(R.id.iv_close);
        if (view != null) {
            view.setOnClickListener(v -> dismissDialog());
        }
        mTvText = findViewById(R.id.tv_text);
        mTvPrice = findViewById(R.id.tv_price);
        View   groupWechat = findViewById(R.id.group_wechat);
        // Both row handlers capture both check images. Each tap sets one image red and the other
        // white, so the last tapped row shows as chosen.
        ImageView   ivWechatChoose =  findViewById(R.id.iv_wechat_choose);
        ImageView  ivZhifubaoChoose = findViewById(R.id.iv_zhifubao_choose);

        if (groupWechat!=null){
            groupWechat.setOnClickListener(v -> {
                ivWechatChoose.setImageResource(R.mipmap.choose_pay_red);
                ivZhifubaoChoose.setImageResource(R.mipmap.choose_pay_white);
                mOnConfirmPayClickListener.onChoosePayType("WEIXIN");
            });
        }

        View groupZhifubao = findViewById(R.id.group_zhifubao);
        if (groupZhifubao!=null){
            groupZhifubao.setOnClickListener(v -> {
                ivWechatChoose.setImageResource(R.mipmap.choose_pay_white);
                ivZhifubaoChoose.setImageResource(R.mipmap.choose_pay_red);
                mOnConfirmPayClickListener.onChoosePayType("ALIPAY");
            });
        }

      View tvPay = findViewById(R.id.tv_pay);

            if (tvPay!=null) {
                tvPay.setOnClickListener(v -> {
                    // Dismissal comes before the callback, so the dialog is already closing when
                    // the host handles the confirmation.
                    dismissDialog();
                    mOnConfirmPayClickListener.onConfirmListener();

                });
            }

    }

    /**
     * Ignored before onCreate has run, because mTvText is still null then.
     */
    public void setPayTitle(String title) {
        if(mTvText!=null) {
            mTvText.setText(title);
        }
    }

    /**
     * Like setPayTitle, this does nothing until onCreate has looked up the price view.
     */
    public void setPrice(String price) {
        if(mTvPrice!=null) {
            mTvPrice.setText(price);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
