/*
 * Shows the order center as five OrderListFragment pages, created with indexes 0 to 4, in a
 * ViewPager linked to a TabLayout, and opens on the page given in extra_flag. It also handles
 * payment results that return with Pingpp.REQUEST_CODE_PAYMENT: success is posted on the event bus
 * as KEY_ACTION_PAY_SUCCESS, and every other outcome is shown as a toast.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pingplusplus.android.Pingpp;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;
import com.drarotro.mall.ui.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心：全部 / 待付款 / 待发货 / 待收货 / 待评价
 */
public class OrderCenterActivity extends BaseActivity {

    private TabLayout tablayout;
    private ViewPager viewPager;
    private int initialTab;

    public static void startActivity(Context context, int tab) {
        Intent intent = new Intent(context, OrderCenterActivity.class);
        intent.putExtra("extra_flag", tab);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldLoadData() {
        // Defaults to 0, the first page. ViewPager clamps an index outside 0 to 4 to the nearest
        // valid page.
        initialTab = getIntent().getIntExtra("extra_flag", 0);
        return true;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_center);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.order_center);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        List<BaseFragment> fragments = new ArrayList<>();
        // Index i must match the i-th title below; both lists have five entries in the same order.
        for (int i = 0; i < 5; i++) {
            fragments.add(OrderListFragment.newInstance(i));
        }
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.order_tab_all));
        titles.add(getString(R.string.order_tab_un_pay));
        titles.add(getString(R.string.order_tab_not_shipped));
        titles.add(getString(R.string.order_tab_shipped));
        titles.add(getString(R.string.order_tab_un_comment));
        // A limit equal to the page count keeps all five fragments alive, so switching tabs does
        // not destroy and recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tablayout.setupWithViewPager(viewPager);
        // Passing false skips the scroll animation, so the screen opens directly on the requested
        // page.
        viewPager.setCurrentItem(initialTab, false);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            // Assumes the returned intent carries extras; with none, getExtras returns null and
            // this line throws.
            String result = data.getExtras().getString("pay_result");
            // Success is posted for subscribers to act on. The value invalid is reported as the
            // WeChat client not being installed, and any other value, such as a cancel, falls
            // through to the cancel message.
            if ("success".equals(result)) {
                EventBusUtils.post(new EventBusModel("KEY_ACTION_PAY_SUCCESS", null));
            } else if ("fail".equals(result)) {
                showToast("支付失败");
            } else if ("invalid".equals(result)) {
                showToast("您未安装微信客户端");
            } else {
                showToast(getString(R.string.order_pay_cancel));
            }
        }
    }
}
