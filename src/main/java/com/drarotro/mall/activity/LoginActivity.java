/*
 * Login screen that runs WeChat authorization and passes the result to LoginPresenter. Tapping the
 * WeChat button sends a SendAuth request, and the returned code comes back as a
 * "KEY_ACTION_WX_LOGIN_SUCCESS" event. login2 turns that code into a presenter login call. On
 * success with a bound phone, the activity stores tokens, reposts the event model the caller
 * supplied, and fetches user info. That success posts "KEY_LOGIN_SUCCESS", which this activity
 * receives to finish itself. An account without a bound phone is sent to RegisterActivity with
 * mode 2 instead.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.LoginPresenter;
import com.drarotro.mall.view.LoginView;
import com.drarotro.mall.widget.LoadingProgress;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

  @BindView(R.id.iv_phone_logo)
  ImageView ivPhoneLogo;
  @BindView(R.id.tv_phone_login)
  TextView tvPhoneLogin;

  /**
   * The event the starting screen asked to have reposted after login, read from the intent in
   * initViews; it may be null.
   */
  private EventBusModel eventModel;

  /**
   * The extra is keyed by EventBusModel's simple class name, the same key initViews reads back.
   */
  public static void startLoginActivity(Activity activity, EventBusModel eventBusModel) {
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra(EventBusModel.class.getSimpleName(), eventBusModel);
    activity.startActivity(intent);
  }

  @Override
  protected void initViews() {
    // Both phone-login views are hidden, so only back and WeChat login can be reached from this
    // screen.
    tvPhoneLogin.setVisibility(View.GONE);
    ivPhoneLogo.setVisibility(View.GONE);
    loadingProgress = new LoadingProgress(this);
    eventModel = (EventBusModel) intent.getSerializableExtra(EventBusModel.class.getSimpleName());
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_login);
  }

  @Override
  protected void initListener() {
  }

  @Override
  protected void initData() {
  }

  @Override
  protected boolean shouldLoadData() {
    return true;
  }


  @Override
  public void getUserInfo() {
    presenter.getUserInfo();
  }

  @Override
  public void getUserInfoFail() {
    // A failed user-info fetch resets the stored login state to false, even though tokens were
    // saved in loginSuccess.
    AppPrefs.setLoginState(context, false);
    showToast("用户信息获取失败，请重新登录");
  }

  @Override
  public void getUserInfoSucc(UserInfoBean usermodel) {
    AppPrefs.setLoginState(context, true);
    CommonDao.getInstance().saveUserInfo(JsonUtils.GsonString(usermodel));
    // This activity also handles KEY_LOGIN_SUCCESS in onEventMainThread and finishes, so posting
    // it closes the login screen.
    EventBusUtils.post(new EventBusModel("KEY_LOGIN_SUCCESS", null));
    EventBusUtils.post(new EventBusModel("KEY_LOGIN_GET_USERINFO_SUCCESS", null));
  }

  @Override
  public void loginFail(String[] fields) {
    showToast(getString(R.string.bind_phone_tips));
    // fields[1] is passed as the account id, so the presenter must supply at least two elements.
    RegisterActivity.startActivity(context, 2, fields[1],eventModel);
  }

  @Override
  public void loginSuccess(LoginBean bean) {
    // Without a bound phone, no tokens or login state are stored; the user goes to binding first,
    // and eventModel travels along.
    if (!bean.bindPhone) {
      RegisterActivity.startActivity(context, 2, bean.userId,eventModel);
      return;
    }
    AppPrefs.setLoginState(context, true);
    AppPrefs.setToken(context, bean.token, bean.refreshToken, bean.userId, bean.imUserId);
    DraroTroApplication.getInstance().setJpushTag();//登录成功后更新JPUSH tag
    // eventModel is reposted before user info is requested, so the caller's follow-up action fires
    // as soon as tokens are stored.
    if (eventModel != null) EventBusUtils.post(eventModel);
    getUserInfo();
  }

  @Override
  public void onEventMainThread(EventBusModel eventModelCurrent) {
    switch (eventModelCurrent.eventBusAction) {
      case "KEY_ACTION_WX_LOGIN_SUCCESS":
        // The code arrives as the event's object; a null or empty code shows a retry message and
        // sends no login request.
        String code = (String) eventModelCurrent.eventBusObject;

        if (TextUtils.isEmpty(code)) {
          showToast(getString(R.string.wx_info_error_retry));
          return;
        }
        login2(code);
        break;
      case "KEY_LOGIN_SUCCESS":
        finish();
        break;
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_phone_login, R.id.tv_wx_login})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_phone_login:
        RegisterActivity.startActivity(context, 0,eventModel);
        break;
      case R.id.tv_wx_login:

        final SendAuth.Req req = new SendAuth.Req();
        // The scope and state are fixed strings; the state value is not checked anywhere here.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        DraroTroApplication.getInstance().getVxApi().sendReq(req);
        break;

    }
  }

  @Override
  protected LoginPresenter createPresenter() {
    return new LoginPresenter(this, this);
  }

  @Override
  public void showOrHideLoading(boolean show) {
    toggleLoading(show, loadingProgress);
  }

  private void login2(String code) {
    // params is a shared map, so it is cleared first to keep keys from earlier requests out of
    // this login call.
    params.clear();
    params.put("code", code);
    params.put("platform", "ANDROID");
    presenter.login(params);
  }

  private LoadingProgress loadingProgress;
}
