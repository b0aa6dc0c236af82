/*
 * Shows the signed-in user's account settings: profile fields read from the cached user info, the
 * app version, and links to the agreement, privacy and level pages. Clicks either open other
 * screens or send a request through UserPresenter, whose results come back through SettingsView
 * callbacks such as bindWxSuccess, loginOutSuccess and updateAppSuccess. WeChat binding takes two
 * steps: a row click sends an auth request, and an event_change message carrying a code triggers
 * the bind call. initViews is rerun after a bind and on event_refresh, so it rebuilds every shown
 * value from the cache.
 */
package com.drarotro.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.splash.AppUpDateBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.ApkInstaller;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.utils.AppUtils;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.UserPresenter;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.view.SettingsView;
import com.drarotro.mall.widget.LoadingProgress;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class MyInformationActivity extends BaseActivity<UserPresenter> implements SettingsView {
    @BindView(R.id.iv_myportrait_img)
    CircleImageView iv_myportrait_img;//头像
    @BindView(R.id.tv_myname)
    TextView tv_myname;
    @BindView(R.id.tv_myphone)
    TextView tv_myphone;
    @BindView(R.id.tv_mylevel)
    TextView tv_mylevel;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_sanfang)
    TextView tv_sanfang;
    @BindView(R.id.group_xieyi)
    RelativeLayout group_xieyi;

    @BindView(R.id.tv_service)
    TextView tv_service;//客服电话
    @BindView(R.id.tv_name)
    TextView tv_name;//用户名
    @BindView(R.id.tv_phone)
    TextView tv_phone;//用户手机号
    @BindView(R.id.tv_mailbox)
    TextView tv_mailbox;//用户邮箱
    @BindView(R.id.tv_version)
    TextView tv_version;//当前版本
    @BindView(R.id.tv_level)
    TextView tv_level;//用户等级
    @BindView(R.id.tv_guanyu)
    TextView tv_guanyu;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_touxiang)
    TextView tv_touxiang;
    @BindView(R.id.tv_youxiang)
    TextView tv_youxiang;
    @BindView(R.id.tv_myinfo)
    TextView tv_myinfo;
    @BindView(R.id.tv_yinsi)
    TextView tv_yinsi;
    private LoadingProgress loadingProgress;
    /**
     * Snapshot of the cached user. Only the first entry of its base list is shown and updated.
     */
    private UserInfoBean userInfo;
    private UserInfoBean.UserBaseVoListBean userBaseInfo;
    private String nickname,phone,email,avatarUrl,userLevel;

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this,this);
    }

    @Override
    protected void initViews() {
        loadingProgress = new LoadingProgress(this);
        tv_title.setText(getString(R.string.account_setting));
        userInfo = CommonDao.getInstance().getUserInfo();
        // get(0) requires the cached base list to hold at least one entry.
        userBaseInfo = userInfo.getUserBaseVoList().get(0);
        nickname = userBaseInfo.getNickname();
        phone = userBaseInfo.getPhone();
        email = userBaseInfo.getEmail();
        avatarUrl =userBaseInfo.getAvatarImageUrl();
        ImageDisplayUtils.display(context,iv_myportrait_img,avatarUrl,R.mipmap.default_portrait);

        userLevel = userBaseInfo.getUserLevelEnum();
        tv_name.setText(nickname);
        // An empty email leaves the mailbox view with whatever text it already had.
        if (!TextUtils.isEmpty(email)){
            tv_mailbox.setText(email);
        }
        tv_mylevel.setText("普通用户");

        showMaskedPhone();
        if (userBaseInfo.isWeChat()){
            tv_sanfang.setText("已绑定");
        }else {
            tv_sanfang.setText("绑定微信");
        }
        tv_version.setText("V"+ AppUtils.getVersionName());
        // Rule URLs are filled asynchronously, so the agreement, privacy and level rows can be
        // tapped before they are set.
        loadRules();
    }

    /**
     * Keeps the first three characters and everything from index 7, hiding four: 13812345678
     * becomes 138****5678. phone must have at least seven characters, or substring throws.
     */
    private void showMaskedPhone() {
        String star = "****";
        String string = phone.substring(0,3);
        String string2 = phone.substring(7,phone.length());
        tv_phone.setText(string+star+string2);
    }

    @Override
    public void bindWxSuccess() {
        showToast("绑定成功");
        // The user's base list is replaced by a one-entry list holding the updated first entry. It
        // is then saved as JSON, so initViews rereads the bound state from the cache.
        List<UserInfoBean.UserBaseVoListBean> voListBeans = new ArrayList<>();
        userBaseInfo.setWeChat(true);
        voListBeans.add(userBaseInfo);
        userInfo.setUserBaseVoList(voListBeans);
        CommonDao.getInstance().saveUserInfo(JsonUtils.GsonString(userInfo));
        initViews();
    }

    @OnClick({R.id.ll_back,R.id.group_name,R.id.group_touxiang, R.id.group_mailbox
            ,R.id.group_phone, R.id.group_level, R.id.group_version,R.id.group_service,R.id.group_xieyi,R.id.group_yinsi
            ,R.id.tv_log_out,R.id.group_address,R.id.group_sanfang})
    public void onViewClicked(View view) {
        // Drops a click that follows another too quickly, so one tap cannot launch two screens or
        // requests.
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.group_level:
                // The address is the image host plus levelUrl, which stays null until loadRules
                // has set it.
                WebWithTileActivity.startWebActivity(this, AppConfig.getPicUrl()+levelUrl,"");
                break;
            case R.id.tv_log_out: // 退出登录
                // Log-out goes through initListener, which sends the loginOut request; success
                // arrives in loginOutSuccess.
                initListener();
                break;
            case R.id.group_sanfang: // 绑定微信
                    // Asks WeChat for user-info access, with the state value tagging this request
                    // as a bind. The resulting code is handled when it arrives as an event_change
                    // message.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_bind";
                    DraroTroApplication.getInstance().getVxApi().sendReq(req);
                break;
            case  R.id.group_address: //地址
                  startActivity(new Intent(this,AddressActivity.class));
                  break;

            case R.id.group_name:
            case R.id.group_touxiang:
            case R.id.group_mailbox:
                startActivity(new Intent(this, ModifyInformationActivity.class));//跳到修改资料
                break;
            case R.id.group_phone://修改手机号码
                RegisterActivity.startActivity(context,1,null);
                break;
            case R.id.group_service://联系客服
                // Dials whatever number the service row currently displays.
                ActivityUtils.startPhoneCall(tv_service.getText().toString());
                break;
            case R.id.group_version://版本更新
                requestAppUpdate();
                break;
            case R.id.group_xieyi: // 浏览用户协议
                WebWithTileActivity.startWebActivity(this, AppConfig.getPicUrl()+agreementUrl,"");
                break;
            case R.id.group_yinsi: // 浏览隐私协议
                WebWithTileActivity.startWebActivity(this, AppConfig.getPicUrl()+privacyUrl,"");
                break;

        }
    }

    private void requestAppUpdate() {
        // The shared params map is cleared first so keys from an earlier request are not sent
        // again; the version name goes under the versionCode key.
        params.clear();
        params.put("platformEnum","ANDROID");
        params.put("versionCode",AppUtils.getVersionName());
        presenter.updateApp(params);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_information);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        params.clear();
        // Only the cleared, empty params go with the log-out request.
        presenter.loginOut(params);
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    public void loginOutSuccess() {
        // Clears the login flag and token before going to MainActivity. It then posts
        // KEY_LOGIN_OUT_SUCCESS so other subscribers can react.
        AppPrefs.setLoginState(context,false);
        AppPrefs.setToken(context,"","","","");
        MainActivity.startActivity(this,1);
        EventBusUtils.post(new EventBusModel("KEY_LOGIN_OUT_SUCCESS",null));
    }

    @Override
    public void onEventMainThread(EventBusModel action) {
        // Only the phone-change event is handled. Its object must be the new phone String, which
        // is masked the same way as at start-up.
        switch (action.eventBusAction) {
            case "KEY_ACION_ALTER_PHONE_SUCCESS": // 修改手机号码成功后，刷新显示的手机号
                phone = (String) action.eventBusObject;
                showMaskedPhone();
                break;
        }
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
        toggleLoading(isShow,loadingProgress);
    }

    /**
     * Paths filled by loadRules from cached rule entries. They stay null until it runs, or when no
     * rule has the matching code.
     */
    private String agreementUrl;// 用户协议
    private String privacyUrl;// 用户隐私
    private String levelUrl;// 用户等级

    /**
     * 获取法规文案
     */
    @SuppressLint("CheckResult")
    private void loadRules() {
        // Scans the cached rules for the three known codes and stores each path. Other codes are
        // ignored, and a later duplicate overwrites an earlier one. The loop runs inside the
        // Observable, so the fields are written when the subscription runs, not when loadRules
        // returns.
        Observable.create((ObservableOnSubscribe<List<RulesBean>>) emitter -> {
            List<RulesBean> rulesBeans = CommonDao.getInstance().getRules();
            if (rulesBeans != null) {
                int size = rulesBeans.size();
                for (int i = 0; i < size; i++) {
                    RulesBean item = rulesBeans.get(i);
                    switch (item.code) {
                        case "USER_AGREEMENT":
                            agreementUrl = item.path;
                            break;
                        case "PRIVACY_POLICY":
                            privacyUrl = item.path;
                            break;
                        case "USER_LEVEL":
                            levelUrl = item.path;
                            break;
                    }
                }
                emitter.onNext(rulesBeans);
            }
            emitter.onNext(new ArrayList<>());
        }).compose(RxSchedulers.io2MainObservable()).subscribe(rulesBeans -> {
            // Called once per emission: twice when the cached rules are non-null, and once when
            // they are null.
            progressDis();
        });
    }

    @Override
    public void updateAppSuccess(AppUpDateBean appUpDateBean) {
        // An update is offered only when the server's structureCode exceeds the local version
        // code. 12 against 11 shows the dialog, while 11 against 11 shows the up-to-date toast.
        if (appUpDateBean.structureCode > AppUtils.getVersionCode()) {
            if (TextUtils.isEmpty(appUpDateBean.description)) {
                // A blank description falls back to a line built from the server's versionCode.
                appUpDateBean.description = "新版本：" + appUpDateBean.versionCode;
            }
            DialogUtils.getUpDateDialog(context, appUpDateBean.versionCode, appUpDateBean.description, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download URL is the image host plus the server path, and forceUpdate is
                    // passed on to the installer.
                    ApkInstaller.downLoadApk(MyInformationActivity.this,AppConfig.getPicUrl() + appUpDateBean.path,appUpDateBean.forceUpdate );
                }
            },v -> {
                // For a forced update, dismissing the dialog opens a second prompt whose buttons
                // either exit through ExitClickListener or start the same download. A non-forced
                // dismissal does nothing further here.
                if (appUpDateBean.forceUpdate) { //强制
                    DialogUtils.getTwoBtnDialog(context, "提示", "需要更新才能使用示例小铺，是否确定退出？", "退出",
                        "更新", new ExitClickListener(MyInformationActivity.this),
                            v1 ->{
                                ApkInstaller.downLoadApk(MyInformationActivity.this,AppConfig.getPicUrl() + appUpDateBean.path,appUpDateBean.forceUpdate );
                            }
                        , false);
                }
            });
        }else {
            showToast("当前已是最新版本");
        }
    }

    @Override
    protected void onMessageReceived(EventMessage message) {
        super.onMessageReceived(message);
        // An event_change message carries the WeChat auth code in its text. An empty code shows an
        // error toast instead of calling the server.
        if("event_change".equals(message.method)) {
            String code = message.text;
            if(TextUtils.isEmpty(code)) {
                showToast("获取微信信息有误，请重试");
            } else {
                bindWechat(code);
            }
        }else if ("event_refresh".equals(message.method)){
            //刷新页面数据
            initViews();
        }

    }

    /**
     * Sends the code with otherwise cleared params; success is handled in bindWxSuccess.
     */
    private void bindWechat(String code) {
        params.clear();
        params.put("code",code);
        presenter.bindWeix(params);
    }
}
