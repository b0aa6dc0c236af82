/*
 * Collects the SMS verification code for a phone number and, depending on loginType, logs in by
 * phone (0), changes the account's phone (1) or binds a phone to a WeChat login (2).
 * shouldLoadData checks the extras. initViews masks the number, starts the countdown and waits for
 * the code view to be full, then passes the code to PhoneBindPresenter. The login, register and
 * bind successes all store the tokens, set the push tag and fetch user info; getUserInfoSuccess
 * saves that info, posts the event bus messages and closes the screen. A login that fails with
 * m_user_0008 falls back to registering or binding.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.utils.VerifyCodeView;
import com.drarotro.mall.bussness.utils.utils.SmsCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.config.PreferenceUtil;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.PhoneBindPresenter;
import com.drarotro.mall.view.PhoneBindView;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.List;
import java.util.TreeMap;

/**
 * 绑定微信和手机号后 需要填写验证码
 */

public class VerificationCodeActivity extends BaseActivity<PhoneBindPresenter> implements PhoneBindView {

    public static final int REQUEST_CODE = 10000;
    /**
     * The code typed into codeView. It is captured when input completes and reused by whichever
     * request follows, including a fallback started from getLoginFail.
     */
    private String code;
    /**
     * Null until getPhonePermissionSuccess fills it from CommonUtils.getIMEI(); loginByPhone sends
     * whatever value it holds at that moment.
     */
    private String deviceId;

    private VerifyCodeView codeView;

    /**
     * Holds 0, 1 or 2 as documented on startActivity. It is read with default 0, so a missing
     * extra means phone login.
     */
    private int loginType;
    //手机号验证码
    private SmsCountDownTimer countDownTimer;
    //手机号
    private String phone;
    private TextView countDownView;
    private TextView phoneView;
    private LinearLayout backLayout;
    //微信用户id
    private String wxUserId;

    private LoadingProgress loadingProgress;


    /**
     * Optional event supplied by the caller; it is re-posted on the event bus only after the user
     * info has been saved.
     */
    private EventBusModel eventBusModel;

/**
 * 绑定用户手机号（重新绑定/解绑 后绑定）
 */
    private void alterPhone(){
        // Each request builds a fresh TreeMap, so keys from an earlier request never carry into
        // this one; TreeMap also keeps the keys sorted.
        params = new TreeMap<>();
        params.put("code",code);
        params.put("phone",phone);
        presenter.alterUserPhone(params);
    }

    @Override
    public void alterPhoneSuccess() {
        showToast("修改成功");
        //保存新手机号
        UserInfoBean userInfoBean = CommonDao.getInstance().getUserInfo();
        List<UserInfoBean.UserBaseVoListBean> userBaseVoListBeans = userInfoBean.getUserBaseVoList();
        UserInfoBean.UserBaseVoListBean userBaseVoListBean = userBaseVoListBeans.get(0);
        userBaseVoListBean.setPhone(phone);
        userInfoBean.setUserBaseVoList(userBaseVoListBeans);
        CommonDao.getInstance().saveUserInfo(JsonUtils.GsonString(userInfoBean));

        // Posts the new number as the payload of KEY_ACION_ALTER_PHONE_SUCCESS before the screen
        // closes.
        EventBusUtils.post(new EventBusModel("KEY_ACION_ALTER_PHONE_SUCCESS",phone));
        finish();
    }
    //手机号登录
    private void loginByPhone(){
        params =new TreeMap<>();
        params.put("deviceId",deviceId);
        params.put("messageCode",code);
        params.put("phone",phone);
        params.put("platform","ANDROID");
        presenter.getPhoneLogin(params);
    }

    //绑定手机号 注册
    private void registerPhone(){
        params = new TreeMap<>();
        params.put("verifyCode",code);
        params.put("phone",phone);
        params.put("platform","ANDROID");
        presenter.registPhoneUser(params);
    }

    //绑定手机号
    private void bindWxPhone(){
        params = new TreeMap<>();
        params.put("userId",wxUserId);
        params.put("phone",phone);
        params.put("platform","ANDROID");
        params.put("verifyCode",code);
        presenter.vxBindPhone(params);
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
        toggleLoading(isShow, loadingProgress);
    }

    @Override
    protected PhoneBindPresenter createPresenter() {
        return new PhoneBindPresenter(this, this);
    }

    @Override
    public void bindPhoneSuccess(LoginBean loginBean) {
        // These are the same steps as in the login and register callbacks: mark the user logged
        // in, store the token, refresh token, user id and IM user id, set the push tag, then load
        // the user profile.
        AppPrefs.setLoginState(context, true);
        AppPrefs.setToken(context, loginBean.token,loginBean.refreshToken, loginBean.userId,loginBean.imUserId);
        DraroTroApplication.getInstance().setJpushTag();
        getUserInfo();
    }

    @Override
    public void getPhonePermissionSuccess() {
        deviceId = CommonUtils.getIMEI();
    }

    @Override
    public void getLoginSuccess(LoginBean loginBean) {
        showToast("登录成功");
        AppPrefs.setToken(context, loginBean.token,loginBean.refreshToken, loginBean.userId,loginBean.imUserId);
        AppPrefs.setLoginState(context, true);
        DraroTroApplication.getInstance().setJpushTag();
        getUserInfo();
    }

    @Override
    public void getLoginFail(String code) {
        // m_user_0008 starts a second request with the same code: a phone login (type 0) registers
        // the number and a WeChat login (type 2) binds it. Any other code or type does nothing
        // here.
        if ("m_user_0008".equals(code)) {
            if (loginType == 0) {
                //手机号未注册 注册新用户
                registerPhone();
            } else if (loginType == 2) {
                //微信授权 未绑定
                bindWxPhone();
            }
        }
    }

    @Override
    public void registerPhoneSuccess(LoginBean loginBean) {
        AppPrefs.setLoginState(context, true);
        AppPrefs.setToken(context, loginBean.token,loginBean.refreshToken, loginBean.userId,loginBean.imUserId);
        DraroTroApplication.getInstance().setJpushTag();
        getUserInfo();
    }

    private void getUserInfo() {
        presenter.getUserInfo();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        // User info is saved before any event is posted, so it is already stored when the events
        // go out.
        CommonDao.getInstance().saveUserInfo(JsonUtils.GsonString(userInfoBean));
        //跳转
        if(eventBusModel!=null){
            EventBusUtils.post(eventBusModel);
        }
        //发通知刷新页面
        EventBusUtils.post(new EventBusModel("KEY_LOGIN_SUCCESS",null));
        finish();

    }

    /**
     * @param loginType 登录类型
     *                  0 手机号登录
     *                  1 修改手机号
     *                  2 微信登录绑定手机号
     */
    public static void startActivity(Context context, int loginType, String phone,String wxUserId,EventBusModel eventBusModel) {
        // The keys here must match shouldLoadData: extra_flag for the type, extra_string for the
        // phone, extra_id for the WeChat user id, and the EventBusModel class's simple name for
        // the event.
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        intent.putExtra("extra_flag", loginType);
        intent.putExtra("extra_string", phone);
        intent.putExtra("extra_id",wxUserId);
        intent.putExtra(EventBusModel.class.getSimpleName(),eventBusModel);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        codeView = findViewById(R.id.verify_code_view);
        countDownView = findViewById(R.id.tv_count_down);
        phoneView = findViewById(R.id.tv_phone);
        backLayout = findViewById(R.id.group_back);
        // Keeps the first three characters and everything from index 7 on, so 13800001234 is shown
        // as +86138****1234. shouldLoadData has already checked the number before these substrings
        // run.
        phoneView.setText(String.format("短信验证已发送至+86%s****%s",phone.substring(0,3),phone.substring(7)));
        backLayout.setOnClickListener(view -> finish());
        // deviceId is set only once the presenter calls getPhonePermissionSuccess.
        presenter.requestCameraPermission();
        // Records in preferences, under time_bindphone, the moment this code screen opened.
        PreferenceUtil.setLongValue("time_bindphone","time_bindphone",System.currentTimeMillis());
        // Cancelled in onDestroy so it stops updating countDownView once the screen is gone.
        countDownTimer = new SmsCountDownTimer(VerificationCodeActivity.this, 60000L, 1000L, countDownView, 0, "");
        countDownTimer.start();
        codeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void inputComplete() {
                //验证码输入完毕
                code = codeView.getEditContent();
                // Type 1 sends the code through alterPhone. Types 0 and 2 can end in token storage
                // and user info loading.
                switch (loginType){
                    case 0:
                        loginByPhone();
                        break;
                    case 1:
                        alterPhone();
                        break;
                    case 2:
                        bindWxPhone();
                        break;
                }

            }

            @Override
            public void invalidContent() {

            }
        });
        codeView.setFocusable(true);
        codeView.requestFocus();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_verification_code);
    }

    @Override
    protected boolean shouldLoadData() {
        loadingProgress = new LoadingProgress(this);
        Intent intent=getIntent();
        loginType=intent.getIntExtra("extra_flag", 0);
        phone=intent.getStringExtra("extra_string");
        eventBusModel =(EventBusModel)intent.getSerializableExtra(EventBusModel.class.getSimpleName());
        // The phone is checked before any view uses it; a failed check shows a toast, closes the
        // screen and returns false. For type 2 the WeChat user id must also be present, because
        // bindWxPhone sends it.
        if(!MoneyUtils.checkPhoneNumber(phone)){
            showToast("手机号码有误，请重试");
            finish();
            return false;
        }else{
            if(loginType==2){
                wxUserId=intent.getStringExtra("extra_id");
                if(TextUtils.isEmpty(wxUserId)){
                    showToast("微信信息有误，请重试");
                    finish();
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
