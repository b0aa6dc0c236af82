/*
 * Shows product parameters in a bottom sheet: the constructor keeps a JSON array string, and
 * onCreate parses it into ParamsBean items and binds them to a RecyclerView through
 * ParameterAdapter. Parsing and binding happen in onCreate, which Android runs once when the
 * dialog is first created. The string must therefore be set before the first showDialog call.
 * showDialog and dismissDialog check isShowing, so a repeat call in the same state does nothing.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.ParamsBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.ui.adapter.ParameterAdapter;

import java.util.List;

//使用系统dialog
public class ProductParamsDialog extends AppCompatDialog {
    private Context mContext;
    /**
     * Raw JSON array text, kept unparsed until onCreate runs.
     */
    private String mProductParams;

    public ProductParamsDialog(Context context, String s) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
        this.mProductParams = s;
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_parameter_list);
        setCanceledOnTouchOutside(true);
        setCancelable(true); //返回键可以取消
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // CommonUtils.dip2px turns 406 dp into pixels, so the sheet has the same height
            // however many parameters there are.
            attributes.height = CommonUtils.dip2px(406);
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);//将属性设置给窗体;
        }
        View iv_close = findViewById(R.id.iv_close);
        if (iv_close != null) {
            iv_close.setOnClickListener(v -> dismissDialog());
        }
        // The adapter is built from this list even if the RecyclerView lookup fails; it is
        // attached only when the view exists.
        List<ParamsBean> parseArrays = JSON.parseArray(mProductParams, ParamsBean.class);
        RecyclerView rv = findViewById(R.id.rv_parameter_list);
        ParameterAdapter parameterAdapter = new ParameterAdapter(R.layout.item_parameter_list, parseArrays, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        if (rv != null) {
            rv.setAdapter(parameterAdapter);
            rv.setLayoutManager(linearLayoutManager);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
