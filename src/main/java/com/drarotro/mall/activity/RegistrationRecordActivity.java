/*
 * Shows the user's auction records in four tabbed pages, each a RegistrationRecordFragment for
 * index 0 to 3, and opens on the tab whose index arrives as extra_flag. It also asks
 * AuctionTipsPresenter for a count of DAILY_AUCTION items and shows the unpay banner with that
 * count only when it is above zero. shouldLoadData must read the flag before initViews builds the
 * pager, since the first page shown is taken from it.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.presenter.AuctionTipsPresenter;
import com.drarotro.mall.view.AuctionTipsView;
import com.drarotro.mall.ui.adapter.TabViewPagerAdapter;
import com.drarotro.mall.ui.fragment.RegistrationRecordFragment;

import java.util.ArrayList;

public class RegistrationRecordActivity extends BaseActivity<AuctionTipsPresenter> implements AuctionTipsView {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_unpay)
    TextView tv_unpay;
    @BindView(R.id.ll_unpay)
    LinearLayout ll_unpay;


    public TabViewPagerAdapter adapter;
    /**
     * Also the index of the page shown first, matching the fragment indices 0 to 3 built in
     * initViewpager.
     */
    private int flag = 0;// 0预约 1拍卖中 2成交 3出局
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public static void startActivity(Activity activity, int flag) {
        Intent intent = new Intent(activity, RegistrationRecordActivity.class);
        intent.putExtra("extra_flag", flag);
        activity.startActivity(intent);
    }

    private void selectCurrentTab() {
        // Jumps without animation; ViewPager clamps an index outside 0 to 3 to the nearest valid
        // page.
        viewPager.setCurrentItem(flag, false);
    }

    private void initViewpager() {
        fragments.add(RegistrationRecordFragment.getInstance(0));
        fragments.add(RegistrationRecordFragment.getInstance(1));
        fragments.add(RegistrationRecordFragment.getInstance(2));
        fragments.add(RegistrationRecordFragment.getInstance(3));
        titles.add(getString(R.string.my_appointment));
        titles.add(getString(R.string.auction_ing));
        titles.add(getString(R.string.deal));
        titles.add(getString(R.string.my_auction_out));

        adapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // does not rebuild fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // Selected before setupWithViewPager so the tab strip starts on the same page.
        selectCurrentTab();

        tablayout.setupWithViewPager(viewPager);
        tablayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
    }


    @Override
    protected void initViews() {
        // The banner stays hidden until the count arrives; initListener sends the count request
        // before the pager is built.
        ll_unpay.setVisibility(View.GONE);
        tv_title.setText(getString(R.string.my_auction));
        initListener();
        initViewpager();
    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_registration_record);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        flag = intent.getIntExtra("extra_flag", 0);
        return true;
    }

    @Override
    protected void initListener() {
        // Clears the shared params so only boughtType is sent.
        params.clear();
        params.put("boughtType","DAILY_AUCTION");
        presenter.getMyAuctionTips(params);

    }

    @OnClick({R.id.ll_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected AuctionTipsPresenter createPresenter() {
        return new AuctionTipsPresenter(this, this);
    }

    @Override
    public void getAuctionTIpsSuccess(Integer count) {
        // A count of zero or less hides the banner; a count of 3, for example, shows the
        // my_auction_tips text filled with "3".
        if (count > 0) {
            ll_unpay.setVisibility(View.VISIBLE);
            tv_unpay.setText(getString(R.string.my_auction_tips, String.valueOf(count)));
        } else {
            ll_unpay.setVisibility(View.GONE);
        }
    }
}
