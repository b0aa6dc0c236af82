/*
 * Shows a three-page swipeable introduction. Each page has a picture and two captions, with a row
 * of three indicator dots below and buttons that leave for the main screen. initViews inflates
 * every page once and hands the list to MyPagerAdapter. The page-change listener then calls
 * updateDots, which marks the current dot and shows the enter button only on the last page. The
 * skip text and the enter button both go to onViewClicked, which opens MainActivity and finishes
 * this screen.
 */
package com.drarotro.mall.ui.activity.splash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.tv_jump)
    TextView tv_jump;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    private List<View> pageViews;
    private MyPagerAdapter pagerAdapter;

    /**
     * Serves prebuilt page views from a fixed list instead of inflating them on demand, so the
     * page count is simply the list size.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public MyPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for a page is the page view itself, as returned by instantiateItem,
            // so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View v = null;
            try {
                v = pages.get(position);
               ( (ViewPager) container).addView(v);

            } catch (Exception e) {
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    @Override
    protected void initViews() {
        // The button stays hidden until the last page; updateDots(0) below sets it again.
        tv_btn.setVisibility(View.INVISIBLE);
        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The three arrays are indexed together: res[i], arrRed[i] and arrGray[i] fill page i.
        // Each must hold at least as many entries as the loop bound of 3.
        int[] res = new int[]{R.mipmap.guid_1, R.mipmap.guid_2, R.mipmap.guid_3};
        String[] arrRed = new String[]{"一个免单的商城","玩转赚钱","新人首单0元购"};
        String[] arrGray = new String[]{"拼团砸金蛋，购物全额返","参与领好礼，分享赚佣金","实物包邮送到家"};

        for (int i = 0; i < 3; i++) {
            // Inflated without a parent; the pager attaches it later in instantiateItem.
            View view = inflater.inflate(R.layout.vp_guid, null);
            ImageView iv_pic = view.findViewById(R.id.iv_pic);
            TextView tv_red = view.findViewById(R.id.tv_red);
            TextView tv_gray = view.findViewById(R.id.tv_gray);
            iv_pic.setBackgroundResource(res[i]);
            tv_red.setText(arrRed[i]);
            tv_gray.setText(arrGray[i]);
            pageViews.add(view);
        }
        pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSlideable(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third and last page.
                if (position==2){
                    tv_btn.setVisibility(View.VISIBLE);
                }else {
                    tv_btn.setVisibility(View.GONE);
                }
                // updateDots runs after the branch above and sets tv_btn again, so the final state
                // comes from updateDots. For example, selecting page 1 first sets GONE, then
                // INVISIBLE.
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener does not report the starting page, so the first dot is marked here.
        updateDots(0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_guid);
    }

    @OnClick({R.id.tv_btn, R.id.tv_jump})
    public void onViewClicked(View view) {
        // Ignores rapid repeat taps so MainActivity is not started twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_btn:
            // Both ids fall through to the same action.
            case R.id.tv_jump://跳转首页
                ActivityUtils.startActivity(MainActivity.class);
                // Finishing removes the guide from the back stack, so back from the main screen
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * Resets all three dots to the unselected image and hides the button, then marks only the dot
     * for index; index 2 also reveals the button. Any index outside 0–2 leaves every dot
     * unselected.
     */
    private void updateDots(int index) {
        tv_btn.setVisibility(View.INVISIBLE);
        iv1.setBackgroundResource(R.mipmap.guid_dot_f);
        iv2.setBackgroundResource(R.mipmap.guid_dot_f);
        iv3.setBackgroundResource(R.mipmap.guid_dot_f);
        switch (index){
            case 0:
                iv1.setBackgroundResource(R.mipmap.guid_dot_s);
                break;
            case 1:
                iv2.setBackgroundResource(R.mipmap.guid_dot_s);
                break;
            case 2:
                iv3.setBackgroundResource(R.mipmap.guid_dot_s);
                tv_btn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }
}
