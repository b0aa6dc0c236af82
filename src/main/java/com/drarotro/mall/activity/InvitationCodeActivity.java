package com.drarotro.mall.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.net.http.ApiServiceProvider;
import com.drarotro.mall.net.http.user.UserSessionManager;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class InvitationCodeActivity extends BaseActivity {

    private LinearLayout backGroup;
    private EditText invitationCodeInput;
    private TextView loginButton;
    private String verifyCode;
    private int loginType;
    private Intent intent;
    private String phone;
    private String userId;
    private String inviterCode;

    @Override
    protected void initViews() {
        invitationCodeInput = (EditText) findViewById(R.id.et_invitation_code);
        backGroup = (LinearLayout) findViewById(R.id.group_back);
        loginButton = (TextView) findViewById(R.id.tv_login);
        backGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                inviterCode = invitationCodeInput.getText().toString().trim();
                submit();
            }
        });
    }

    @Override
    protected void initWindow() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_invitation_code);
    }

    @Override
    protected boolean parseIntent() {
        intent = getIntent();
        verifyCode = intent.getStringExtra("extra_fee");
        loginType = intent.getIntExtra("extra_flag", 0);
        phone = intent.getStringExtra("extra_string");
        if (loginType == 2) {
            userId = intent.getStringExtra("extra_id");
            if (TextUtils.isEmpty(userId)) {
                showToast("微信信息有误，请重试");
                finish();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void submit() {
        if (loginType == 0) {
            registerUser();
        } else if (loginType == 2) {
            bindPhone();
        }
    }

    //用户注册
    private void registerUser() {
        paramMap.clear();
        paramMap.put("verifyCode", verifyCode);
        paramMap.put("phone", phone);
        paramMap.put("platform", "ANDROID");
        if (!TextUtils.isEmpty(inviterCode)) {
            paramMap.put("inviterCode", inviterCode);
        }
        requestData(true, ApiServiceProvider.getBodyDisposable().registUser(paramMap), new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean bean) throws Exception {
                UserSessionManager.setLoginState(InvitationCodeActivity.this, true);
                UserSessionManager.setToken(mContext, bean.token, bean.refreshToken, bean.userId, bean.imUserId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //通知登录流程中的页面关闭
                        EventBus.getDefault().post(new EventMessage<>(LoginActivity.class, "event_finish", "event_finish"));
                        EventBus.getDefault().post(new EventMessage<>(RegisterActivity.class, "event_finish", "event_finish"));
                        EventBus.getDefault().post(new EventMessage<>(VerificationCodeActivity.class, "event_finish", "event_finish"));
                        finish();
                    }
                }, 100);
            }
        });
    }

    //绑定手机
    private void bindPhone() {
        paramMap.clear();
        paramMap.put("userId", userId);
        paramMap.put("phone", phone);
        paramMap.put("platform", "ANDROID");
        paramMap.put("verifyCode", verifyCode);
        if (!TextUtils.isEmpty(inviterCode)) {
            paramMap.put("inviterCode", inviterCode);
        }
        requestData(true, ApiServiceProvider.getBodyDisposable().vxBindPhone(paramMap), new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean bean) throws Exception {
                UserSessionManager.setLoginState(InvitationCodeActivity.this, true);
                UserSessionManager.setToken(mContext, bean.token, bean.refreshToken, bean.userId, bean.imUserId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //通知登录流程中的页面关闭
                        EventBus.getDefault().post(new EventMessage<>(LoginActivity.class, "event_finish", "event_finish"));
                        EventBus.getDefault().post(new EventMessage<>(RegisterActivity.class, "event_finish", "event_finish"));
                        EventBus.getDefault().post(new EventMessage<>(VerificationCodeActivity.class, "event_finish", "event_finish"));
                        finish();
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void afterInit() {
    }
}
