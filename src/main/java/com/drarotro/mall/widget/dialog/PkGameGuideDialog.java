/*
 * Shows a centred, dismissible guide card built from dialog_pk_game_guide. onCreate sets the
 * window size, looks up the card's goods image, end time, three avatars and their purchase labels,
 * and wires the close button. A caller creates it with an OnGoThreeFreeOneListener and opens it
 * with showDialog.
 */
package com.drarotro.mall.widget.dialog;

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
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

public class PkGameGuideDialog extends AppCompatDialog {

    private Context mContext;
    /**
     * Held as given; the constructor does not check it for null.
     */
    private OnGoThreeFreeOneListener mOnConfirmClickListener;

    public PkGameGuideDialog(Context context, OnGoThreeFreeOneListener onConfirmClickListener) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Guarded by isShowing, so a second close tap or a call after dismissal does nothing.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_pk_game_guide);
        // Back presses and taps outside the card also close it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // Full width, content height and centred. The window is null-checked because getWindow can
        // return null.
        if (window != null) {  //重新部署对话框位置、尺寸
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // 商品图片
        RoundImageView ivGoodsImg = (RoundImageView) findViewById(R.id.iv_goods_img);
        // pk结束时间
        TextView tvPkOverTime = (TextView) findViewById(R.id.tv_pk_over_time);
        // 头像1
        ImageView ivHead1 = (ImageView) findViewById(R.id.iv_head1);
        // 未购买1
        TextView tvBuy1 = (TextView) findViewById(R.id.tv_buy1);
        // 头像2
        ImageView ivHead2 = (ImageView) findViewById(R.id.iv_head2);
        // 未购买2
        TextView tvBuy2 = (TextView) findViewById(R.id.tv_buy2);
        // 头像3
        ImageView ivHead3 = (ImageView) findViewById(R.id.iv_head3);
        // 未购买3
        TextView tvBuy3 = (TextView) findViewById(R.id.tv_buy3);
        // 关闭按钮
        View ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener((v) -> dismissDialog());
        }
        // 详情
        View layerGoodsDetail = findViewById(R.id.layer_goods_detail);
        if (layerGoodsDetail != null) {
            layerGoodsDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Checks isShowing so that repeated calls do not show the same dialog twice.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Callback type taken by the constructor; it carries no data.
     */
    public interface OnGoThreeFreeOneListener {
        void onGoThreeFreeOneListener();
    }
}
