/*
 * Shows a customer-service screen whose one action copies a fixed support handle to the clipboard
 * and confirms it with a short toast, while the back row closes the screen.
 */
package com.drarotro.mall.ui.activitynew;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.utils.NumberUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;

public class CustomServiceActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_copy_wx)
    TextView tvCopyWx;

    /**
     * Launches the screen with a plain Intent that carries no extras, so callers only need a
     * Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CustomServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.custom_service));
        // Each tap overwrites the clipboard with the same fixed text and then shows the
        // copy-success toast. This listener is attached in code, not through a bound click method.
        tvCopyWx.setOnClickListener(v -> {
            NumberUtils.setClipboard(context,"example_support");
            ToastUtils.showToastShort(context,getString(R.string.copy_success));
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_custom_service);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected void initListener() {

    }


    /**
     * Reaches here through the debouncing listener set up in CustomServiceActivity_ViewBinding, so
     * rapid repeat taps on the back row are filtered.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
