/*
 * Final step of the sign-up flow: collects an optional invitation code and submits it with the
 * phone and verification code received from the previous screen. shouldLoadData reads the intent
 * extras into fields. Each login tap reads the code and calls submit, which picks registration for
 * flag 0 or WeChat phone binding for flag 2. On success both paths store the login state and
 * tokens, then after 100 ms post finish events to the login, register and verification-code
 * screens and close this one.
 */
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
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.login.AppPrefs;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class InvitationCodeActivity extends BaseActivity {

    private LinearLayout backGroup;
    private EditText invitationCodeInput;
    private TextView loginButton;
    /**
     * Read from the "extra_fee" extra and sent as verifyCode in both requests.
     */
    private String verifyCode;
    /**
     * 0 (also the default when the extra is absent) selects registerUser and 2 selects bindPhone;
     * any other value makes submit do nothing.
     */
    private int loginType;
    private Intent intent;
    private String phone;
    private String userId;
    /**
     * Re-read and trimmed on every tap; an empty result means the inviterCode key is left out of
     * the request.
     */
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
                // A tap that CommonUtils.isFastDoubleClick reports as a fast repeat is ignored, so
                // the request is not sent twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Read at tap time rather than in initViews so the text typed by then is used.
                inviterCode = invitationCodeInput.getText().toString().trim();
                submit();
            }
        });
    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_invitation_code);
    }

    @Override
    protected boolean shouldLoadData() {
        intent = getIntent();
        verifyCode = intent.getStringExtra("extra_fee");
        loginType = intent.getIntExtra("extra_flag", 0);
        phone = intent.getStringExtra("extra_string");
        // For binding, a missing or empty user id shows a toast, finishes the screen and returns
        // false instead of continuing.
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

    protected void submit() {
        if (loginType == 0) {
            registerUser();
        } else if (loginType == 2) {
            bindPhone();
        }
    }

    //用户注册
    private void registerUser() {
        // params is a shared inherited map, so it is cleared first to drop keys left by an earlier
        // request, such as userId from a bind.
        params.clear();
        params.put("verifyCode", verifyCode);
        params.put("phone", phone);
        params.put("platform", "ANDROID");
        // The invitation code is optional and is sent only when the user typed something.
        if (!TextUtils.isEmpty(inviterCode)) {
            params.put("inviterCode", inviterCode);
        }
        requestData(true, ApiClientProvider.getBodyDisposable().registUser(params), new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean bean) throws Exception {
                // The login state and tokens are saved before any screen is closed.
                AppPrefs.setLoginState(InvitationCodeActivity.this, true);
                AppPrefs.setToken(context, bean.token, bean.refreshToken, bean.userId, bean.imUserId);
                // Waits 100 ms, then sends a finish event to each of the three earlier flow
                // screens before finishing itself.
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
        // userId is non-empty here, because shouldLoadData finishes the screen when flag 2 arrives
        // without it.
        params.clear();
        params.put("userId", userId);
        params.put("phone", phone);
        params.put("platform", "ANDROID");
        params.put("verifyCode", verifyCode);
        if (!TextUtils.isEmpty(inviterCode)) {
            params.put("inviterCode", inviterCode);
        }
        // The success handling is the same as in registerUser; only the endpoint and the extra
        // userId parameter differ.
        requestData(true, ApiClientProvider.getBodyDisposable().vxBindPhone(params), new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean bean) throws Exception {
                AppPrefs.setLoginState(InvitationCodeActivity.this, true);
                AppPrefs.setToken(context, bean.token, bean.refreshToken, bean.userId, bean.imUserId);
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
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
