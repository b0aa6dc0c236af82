/*
 * Shows a static balance description screen whose only action is the back group, which finishes
 * the activity.
 */
package com.drarotro.mall.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;

public class MyBalanceDescribeActivity extends AppCompatActivity {

    @BindView(R.id.group_back)
    RelativeLayout groupBack;

    @OnClick(R.id.group_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_my_balance_describe);
        // Binding comes after setContentView because the views to inject must already exist in the
        // inflated layout.
        ButterKnife.bind(this);
    }
}
