/*
 * Runs the invite-friends screen: it asks the presenter for invite info on start, after a login
 * event and after a refresh message, and the reply in getInviteInfoSuccess either shows the
 * no-data group or runs initData. initData fills the earned total and four reward slots, then
 * rebuilds two InviteFragment pages and their custom tabs. Scrolling fades the title bar in, and
 * the click handler opens a rule dialog, a help popup or the withdrawal records. It also builds
 * share links from the first user record's invite code or user id. onCouponSucc sums coupon
 * amounts into a share title. Amounts arrive in hundredths and are scaled by 0.01 before
 * formatting.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.HomeCouponBean;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.ImageUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.presenter.InviteCouponPresenter;
import com.drarotro.mall.view.InviteView;
import com.drarotro.mall.ui.activitynew.mine.MyRedPackActivity;
import com.drarotro.mall.ui.adapter.InviteViewPagerAdapter;
import com.drarotro.mall.ui.fragment.InviteFragment;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.SlidingTabLayout;
import com.drarotro.mall.widget.WrapContentHeightViewPager;
import com.drarotro.mall.widget.X5WebView;
import com.drarotro.mall.widget.dialog.CancelOrderDialog;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity  extends BaseActivity<InviteCouponPresenter> implements InviteView {
    @BindView(R.id.group_title)
    View group_title;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_super)
    ImageView ivSuper;
    @BindView(R.id.iv_invite_wechat_fiends)
    ImageView ivInviteWechatFiends;
    @BindView(R.id.iv_share_wechat_circle)
    ImageView ivShareWechatCircle;

    @BindView(R.id.tv_money_get)
    TextView tvMoneyGet;
    @BindView(R.id.tv_rule_description)
    TextView tvRuleDescription;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.group_no_data)
    View groupNoData;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;

    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.tv_money4)
    TextView tvMoney4;

    @BindView(R.id.tv_text_up1)
    TextView tvTextUp1;
    @BindView(R.id.tv_text_up2)
    TextView tvTextUp2;
    @BindView(R.id.tv_text_up3)
    TextView tvTextUp3;
    @BindView(R.id.tv_text_up4)
    TextView tvTextUp4;
    @BindView(R.id.tv_text_down1)
    TextView tvTextDown1;
    @BindView(R.id.tv_text_down2)
    TextView tvTextDown2;
    @BindView(R.id.tv_text_down3)
    TextView tvTextDown3;
    @BindView(R.id.tv_text_down4)
    TextView tvTextDown4;

    @BindView(R.id.group_help)
    LinearLayout groupHelp;
    @BindView(R.id.group_to_withdrawal)
    LinearLayout groupToWithdrawal;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    private LoadingProgress loadingProgress;

    /**
     * Holds one page per entry of tabNames; it is kept index-aligned with tabTitles and rebuilt by
     * loadFragments.
     */
    private List<InviteFragment> fragments = new ArrayList<>();
    private List<String> tabTitles=new ArrayList<>();
    /**
     * Order sets the tab order, and getTabView reads its label by the same index, so the two
     * entries here fix the tab count.
     */
    private String[] tabNames={"收益排行榜","我的好友"};
    /**
     * Slot i of each of these three lists belongs to reward entry i in showEarnings;
     * initMoneyViews fills them in order 1 to 4.
     */
    private List<TextView> moneyViews=new ArrayList<>();

    private List<TextView> upTextViews=new ArrayList<>();
    private List<TextView> downTextViews=new ArrayList<>();

    /**
     * Created on first use in showHelpPopup and reused after that.
     */
    private PopupWindow helpPopup;
    /**
     * Stays null until the presenter's first reply; it is replaced on every later reply.
     */
    private InviteFriendsBean inviteInfo;
    /**
     * Removing old page listeners first keeps repeated calls, one per data reply, from stacking
     * duplicate indicator listeners.
     */
    private void setupTabs() {
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(new InviteViewPagerAdapter(fragments, tabTitles, getSupportFragmentManager(), this));
        tablayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional offset so the custom indicator moves with the swipe
                // instead of jumping when a page is picked.
                tablayout.redrawIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Each tab gets a custom view from getTabView, and the custom view's parent is tagged with
        // its tab index.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                if (null != tab.getCustomView()){
                    ((View) tab.getCustomView().getParent()).setTag(i);
                }
            }

        }
    }

    /**
     * Clearing both lists first keeps a second load from appending a second set of pages and
     * titles.
     */
    private void loadFragments() {
        fragments.clear();
        tabTitles.clear();
        for (String title : tabNames) {
            // Each page gets the current inviteInfo, which can still be null when initData runs
            // without data.
            InviteFragment fragment = new InviteFragment(inviteInfo);
            // The page for the first tab name gets true and every other page gets false.
            if (title.equals("收益排行榜")) {
                fragment.getGetFlag(true);
            }else {
                fragment.getGetFlag(false);
            }
            fragments.add(fragment);
            tabTitles.add(title);
        }
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bindScrollListener() {
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The pixel offset is turned into dp so the fade thresholds stay the same across
                // screen densities.
                int scrollHeight = CommonUtils.px2dip(scrollY);
                if (scrollHeight <= 20) {
                    group_title.setAlpha(0f);
                } else if (scrollHeight > 170) {
                    group_title.setAlpha(1f);
                } else {
                    // Linear fade between 20 and 170 dp; for example 95 dp gives (95 - 20) / 150 =
                    // 0.5 alpha.
                    group_title.setAlpha((float) (scrollHeight - 20) / (170f - 20f));
                }

            }
        });
    }

    /**
     * Fills the four reward slots from the first four list entries and shows their sum in tvMoney.
     */
    private void showEarnings(){
        if(inviteInfo.getList()!=null){//收益列表
            long money=0;
            for (int i = 0; i <4 ; i++) {
               // The behaviour text is split on spaces; the first piece is the upper label and the
               // second the lower one.
               String[] show=inviteInfo.getList().get(i).getBehavior().split(" ");
                CommonUtils.setTextMoney(MoneyUtils.format2decimal(inviteInfo.getList().get(i).getAwardAmount()*0.01),moneyViews.get(i));
                 // Raw amounts are summed in a long and scaled once at the end; for example 1000,
                 // 500, 0 and 250 sum to 1750, which is shown as 17.5 before formatting.
                 money+=inviteInfo.getList().get(i).getAwardAmount();
                if (!TextUtils.isEmpty(show[0])) {
                    upTextViews.get(i).setText(show[0]);
                }else{
                    // A single space stands in for an empty piece.
                    upTextViews.get(i).setText(" ");
                }
                if(!TextUtils.isEmpty(show[1])){
                    downTextViews.get(i).setText(show[1]);
                }else{
                    downTextViews.get(i).setText(" ");
                }
            }
            CommonUtils.setTextMoney(MoneyUtils.format2decimal(money*0.01),tvMoney);

        }
    }
    /**
     * Forwards the url to the given web view's own loadUrl, unchanged.
     */
    public void loadurlLocalMethod(WebView webView, String url) {
        webView.loadUrl(url);

    }
    private void initMoneyViews(){
        moneyViews.add(tvMoney1);
        moneyViews.add(tvMoney2);
        moneyViews.add(tvMoney3);
        moneyViews.add(tvMoney4);

        upTextViews.add(tvTextUp1);
        upTextViews.add(tvTextUp2);
        upTextViews.add(tvTextUp3);
        upTextViews.add(tvTextUp4);

        downTextViews.add(tvTextDown1);
        downTextViews.add(tvTextDown2);
        downTextViews.add(tvTextDown3);
        downTextViews.add(tvTextDown4);
    }
    
    /**
     * 显示 规则弹窗
     */
    public CancelOrderDialog ruleDialog;
    /**
     * The dialog is built only once; later calls only show it again.
     */
    private void showRuleDialog(){
        final   View view   = getLayoutInflater().inflate(R.layout.invite_activity_rule_dialog, null);
        if (ruleDialog == null) {
            ruleDialog =  new CancelOrderDialog(this, 0,0,view, R.style.DialogTheme);
            ruleDialog.setCancelable(true);
            final Window window =  ruleDialog.getWindow();
            Display   d = getWindowManager().getDefaultDisplay();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Sizes the window to the full display height and 82 percent of its width,
                // centred.
                layoutParams.height = d.getHeight();
                layoutParams.width = (int) (d.getWidth() * 0.82);
                layoutParams.gravity = Gravity.CENTER;
                final ImageView ivDelete = window.findViewById(R.id.iv_delete);
                final X5WebView webView = window.findViewById(R.id.webView);
                // The rule page is read from the picture base URL from AppConfig plus a fixed
                // article path.
                webView.LoadUrl(AppConfig.getPicUrl() + "article/OLD_WITH_NEW_RULE.html");
                ivDelete.setOnClickListener(view12 -> {
                    ruleDialog.dismiss();
                });
            }
        }
        // Runs on both the first and later calls, so the same dialog is reopened.
        showRuleDialogIfNeeded();

    }
    /**
     * 显示帮助弹窗
     */
    private void showHelpPopup(){
        View next=LayoutInflater.from(this).inflate(R.layout.invite_popup,null);
        if (helpPopup == null) {
            // The last argument makes the popup focusable, so it takes touch and key input while
            // open.
            helpPopup = new PopupWindow(next, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            helpPopup.setContentView(next);
            ImageView ivClose=next.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(view -> {
                helpPopup.dismiss();
            });
            helpPopup.setAnimationStyle(R.style.contextMenuAnim);
        }
        // Anchored to the bottom of the window through groupHelp's window token.
        helpPopup.showAtLocation(groupHelp, Gravity.BOTTOM, 0, 0);
        helpPopup.showAsDropDown(next, 0, 0);
    }
    private void showRuleDialogIfNeeded() {
        // Showing only when it is not already visible avoids a second show call on an open dialog.
        if ((ruleDialog != null) && (!ruleDialog.isShowing())) {
            ruleDialog.show();
        }
    }

    /**
     * Opens this screen from any context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {

        // The animation is loaded and started on ivSuper, and the rest of the setup ends with the
        // first data request.
        Animation translate = AnimationUtils.loadAnimation(this, R.anim.invite_super_anim);
        ivSuper.setAnimation(translate);
        bindScrollListener();
        translate.start();
        initMoneyViews();
       getData();
    }



    @Override
    protected void initListener() {

    }

    @Override
    protected void initLayout() {
        // The loading indicator is made before the content view so showOrHidenLoading has it
        // ready.
        loadingProgress  = new LoadingProgress(this);
        StatusBarUtils.setStatusBarMode(this, false, R.color.invite_red);
        setContentView(R.layout.activity_invite_friends);
    }

    @Override
    protected void initData() {
        // Both branches rebuild the pages and tabs; only the non-null branch fills the earned
        // total and reward slots.
        if( inviteInfo!=null){
            CommonUtils.setTextMoney(MoneyUtils.format2decimal(inviteInfo.getHasEarnedMoney()*0.01),tvMoneyGet);
            showEarnings();
            loadFragments();
            setupTabs();
            tablayout.resetTabParams();

        }else{
            loadFragments();
            setupTabs();
            tablayout.resetTabParams();

        }



    }
    public void getData() {
        // params is cleared before each request so no old keys are sent; the result comes back
        // through getInviteInfoSuccess.
        params.clear();
        presenter.getInviteInfo(params);
    }

    @Override
    public void getInviteInfoSuccess(InviteFriendsBean inviteInitiateAllBean) {
        this.inviteInfo=inviteInitiateAllBean;
        // With no data the no-data group is shown and the title is made fully opaque without
        // waiting for a scroll.
        if(inviteInfo==null) {
            groupNoData.setVisibility(View.VISIBLE);
            group_title.setAlpha(1f);
        }else{
            groupNoData.setVisibility(View.GONE);
            initData();
        }


    }
    /**
     * Inflates a fresh tab view each call; i must be a valid index into tabNames.
     */
    public View getTabView(int i) {
        View v = LayoutInflater.from(this).inflate(R.layout.invite_tab_text, null);
        TextView tv = v.findViewById(R.id.tv_tab_title);
        tv.setText(tabNames[i]);
        return v;
    }
    @OnClick({R.id.iv_back, R.id.iv_share_wechat_circle, R.id.tv_rule_description,
            R.id.iv_invite_wechat_fiends, R.id.group_to_withdrawal, R.id.group_help,R.id.group_no_data})
    public void onClick(View view) {

        // Clicks that come too quickly after the last one are dropped, so one tap cannot open two
        // shares or dialogs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share_wechat_circle://超级分享圈
                // Stops here when login is needed; the user's first profile record must also
                // exist, or the share is skipped without a message.
                if (AppPrefs.needLogin(((Activity) context), null)) {
                    break;
                }
                UserInfoBean infoDao = CommonDao.getInstance().getUserInfo();
                if (infoDao == null || infoDao.getUserBaseVoList() == null || infoDao.getUserBaseVoList().isEmpty()) {
                    break;
                }
                UserInfoBean.UserBaseVoListBean byUserId = infoDao.getUserBaseVoList().get(0);
                String inviteCode = byUserId.getInviteCode();
                String text1 = inviteCode;
                // The share link is the share base URL followed by the invite code and a fixed
                // promotion parameter; 2 is passed to shareUrl as the last argument.
                String url = AppConfig.getShareUrl() + text1+"&promotion=PROMOTION_ACTIVITY_INVITE_NEW";
                String desc = "分享给你一个能赚钱的社交电商APP，打开必有惊喜，出价必有所得，分享必有回报";
                String title = "赠送0元免单的资格，可在优品APP的0元专区免费领取一款市场价50元左右的礼品哦";
                ShareUtils.shareUrl(url, desc, title, 2);
                break;
            case R.id.iv_invite_wechat_fiends:
                // Without invite info a failure toast is shown; when login or the user record is
                // missing, nothing happens.
                if(inviteInfo!=null){
                    String mIcon="pages_activity/inviteNew/inviteNew?";
                    mIcon+="isShare=true&&inviteCode=";
                    if (!AppPrefs.needLogin(((Activity) context), null)) {
                        UserInfoBean infoDao1 = CommonDao.getInstance().getUserInfo();
                        if (infoDao1 != null) {
                            List<UserInfoBean.UserBaseVoListBean> byUserId1 = infoDao1.getUserBaseVoList();
                            if (byUserId1 != null && !byUserId1.isEmpty()) {
                                // The inviteCode parameter of this page path is filled with the
                                // first record's user id.
                                mIcon = mIcon+byUserId1.get(0).getUserId();
                                // The share title embeds the coupon amount scaled by 0.01, and the
                                // thumbnail is a bundled bitmap turned to bytes.
                                ShareUtils.shareWebpage(getString(R.string.share_new_friends,MoneyUtils.format2decimal(inviteInfo.getCouponAmount()*0.01)), mIcon,
                                        ImageUtils.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(),
                                                R.mipmap.bg_share_webapp_new)));
                            }
                        }
                    }
                }else{
                    showToast("分享失败");
                }
                break;
            case R.id.tv_rule_description:
                showRuleDialog();
                break;
            case R.id.group_help:
                showHelpPopup();
                break;
            case R.id.group_to_withdrawal:
                //提现记录
                MyRedPackActivity.startActivity(context);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same share as the invite-friends button, but its title amount is the sum of all
     * returned coupons.
     */
    @Override
    public void onCouponSucc(HomeCouponBean couponList){
        if(couponList!=null) {
            long discount = 0;
            List<CouponBean> couponBeans = couponList.getIndexCouponVoList();
            for (CouponBean bean : couponBeans) {
                // Sums in a long; for example coupons of 300 and 200 give 500, shown as 5.0 before
                // formatting.
                discount = discount + bean.getAmount();
            }
            // A zero or negative total, like a null response, ends in the failure toast instead of
            // a share.
            if (discount<=0) {
                showToast("分享失败");
            }else{
                if (!AppPrefs.needLogin(((Activity) context), null)) {
                    UserInfoBean infoDao = CommonDao.getInstance().getUserInfo();
                    if (infoDao != null) {
                        List<UserInfoBean.UserBaseVoListBean> byUserId = infoDao.getUserBaseVoList();
                        if (byUserId != null && !byUserId.isEmpty()) {
                        String mIcon = "pages_activity/inviteNew/inviteNew?";
                            mIcon += "isShare=true&&inviteCode=";
                        mIcon = mIcon+byUserId.get(0).getUserId();
                            ShareUtils.shareWebpage(getString(R.string.share_new_friends,MoneyUtils.format2decimal(discount*0.01)), mIcon,
                                    ImageUtils.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.bg_share_webapp_new)));

                        }
                    }

                }

            }
        }else{
            showToast("分享失败");
        }
    }
    @Override
    public void onEventMainThread(EventBusModel eventModel) {
        String key = eventModel.eventBusAction;
        switch (key) {
            // A login success reloads the invite info so the screen shows the new user's data.
            case "KEY_LOGIN_SUCCESS":  //登陆成功后 刷新
              getData();
                break;

        }

    }

    @Override
    public void showOrHidenLoading(boolean show) {
        // Delegates to the base class helper with this screen's loading indicator.
        toggleLoading(show,loadingProgress);

    }

    @Override
    protected void onMessageReceived(EventMessage msg) {
        super.onMessageReceived(msg);
        // A refresh reloads data when logged in and opens the login screen otherwise.
        if ("event_refresh".equals(msg.method)) {
                if(AppPrefs.getLoginState(context)){
                    getData();
                }else
                    ActivityUtils.startActivity(LoginActivity.class);
        }
    }
    @Override
    protected InviteCouponPresenter createPresenter() {
        // Passes this activity twice to the presenter's constructor.
        return new InviteCouponPresenter(this,this);
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }
}
