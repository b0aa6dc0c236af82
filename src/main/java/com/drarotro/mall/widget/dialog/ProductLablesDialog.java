/*
 * Shows a fixed-height bottom sheet listing a product's labels. Each time onCreate runs, the list
 * given to the constructor is wrapped in a new LableAdater and shown in a vertical RecyclerView.
 * The sheet closes on the close icon, a back press or a tap outside.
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
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.ui.adapter.LableAdater;

import java.util.List;

public class ProductLablesDialog extends AppCompatDialog {

    private Context mContext;
    /**
     * Held as given and passed to the adapter, so any changes the caller makes to this list before
     * onCreate are what gets shown.
     */
    private List<NewCommodityDetailBean.LabelsBean> mLabelsBeans;

    public ProductLablesDialog(Context context, List<NewCommodityDetailBean.LabelsBean> labelsBeans) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mLabelsBeans = labelsBeans;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pop_lable_list);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {  //重新部署对话框位置、尺寸
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Stays at 406dp whatever the label count, so longer lists scroll inside the
            // RecyclerView.
            params.height = CommonUtils.dip2px(406);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // 关闭窗口
        View ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener((v) -> dismissDialog());
        }
        // rv_lable_list
        RecyclerView rvLableList = (RecyclerView) findViewById(R.id.rv_lable_list);
        LableAdater lableAdater = new LableAdater(R.layout.item_lable_list, mLabelsBeans, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The adapter and layout manager are attached only when the list view exists in the
        // layout.
        if (rvLableList != null) {
            rvLableList.setAdapter(lableAdater);
            rvLableList.setLayoutManager(layoutManager);
        }
    }

    /**
     * Guarded by isShowing, so repeated calls show the sheet only once.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
