/*
 * Collects a phone number, requests an SMS verification code through SmsPresenter, and on success
 * hands the number on to VerificationCodeActivity. The launch extras read in shouldLoadData set
 * the mode flag. Mode 1 asks for a new phone number and sends the SAVE_PHONE SMS type, mode 2
 * requires an id extra, and any other mode sends LOGIN. The flag, id and EventBusModel are carried
 * through to the next screen. A request goes out only when the agreement box is ticked, the number
 * passes MoneyUtils.checkPhoneNumber and at least 60 seconds have passed since the time stored
 * under time_bindphone. The screen closes itself when a login or phone-change success event
 * arrives.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.config.PreferenceUtil;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.presenter.SmsPresenter;
import com.drarotro.mall.view.SmsView;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.List;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity<SmsPresenter> implements View.OnClickListener, SmsView {
    private TextView tvGetVerifyCode;
    private EditText etPhone;
    private LinearLayout groupBack;
    public RelativeLayout groupIv;
    private ImageView ivCheck;
    private String phone;
    private String id;
    private int flag; //1 修改手机号
    /**
     * Toggled by tapping the group_iv row; the get-code button refuses to send while it is false.
     */
    private boolean agreed = false;
    private LoadingProgress loadingProgress;
    private Intent intent4;
    /**
     * Relative paths for the two rule pages, filled by loadRulePaths and appended to
     * AppConfig.getPicUrl() when a link is tapped; they stay null if the rules list is null or
     * lacks the matching code.
     */
    private String userRulePath;
    private String privacyPath;
    private EventBusModel model;

    /**
     * Scans the cached rules from CommonDao for the privacy and user-agreement codes; other codes
     * are ignored, and a later entry with the same code overwrites an earlier one.
     */
    private void loadRulePaths() {
        List<RulesBean> list = CommonDao.getInstance().getRules();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                RulesBean rulesBean = list.get(i);
                switch (rulesBean.code) {
                    case "PRIVACY_POLICY":
                        privacyPath = rulesBean.path;
                        break;
                    case "USER_AGREEMENT":
                        userRulePath = rulesBean.path;
                        break;
                }
            }
        }
    }

    /**
     * Launch for modes that need no id; the model is stored under its class simple name, the same
     * key shouldLoadData reads it back with.
     */
    public static void startActivity(Context context, int flag, EventBusModel model) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("extra_flag", flag);
        intent.putExtra(EventBusModel.class.getSimpleName(), model);
        context.startActivity(intent);
    }

    /**
     * Variant that also passes extra_id, which mode 2 requires or the screen closes at once.
     */
    public static void startActivity(Context context, int flag, String id, EventBusModel model) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("extra_flag", flag);
        intent.putExtra(EventBusModel.class.getSimpleName(), model);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ivCheck = findViewById(R.id.iv_check);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_get_vertifycode);
        etPhone = (EditText) findViewById(R.id.et_login_pwd);
        groupBack = findViewById(R.id.group_back);
        groupIv=findViewById(R.id.group_iv);
        // Depends on flag already being read from the intent; if it is still 0 here the new-number
        // hint is not shown.
        if (flag == 1) {
            etPhone.setHint("请输入新的手机号");
        }
        tvGetVerifyCode.setOnClickListener(this);
        groupBack.setOnClickListener(this);
        groupIv.setOnClickListener(this);
        etPhone.setFocusable(true);
        etPhone.requestFocus();
        loadRulePaths();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initData() {

    }

    /**
     * Reads the launch extras before the screen loads; returning false after finish() stops
     * loading when mode 2 arrives without an id. A missing extra_flag defaults to 0, which takes
     * the LOGIN path.
     */
    @Override
    protected boolean shouldLoadData() {
        intent4 = getIntent();
        loadingProgress = new LoadingProgress(this);
        flag = intent4.getIntExtra("extra_flag", 0);
        model = (EventBusModel) intent.getSerializableExtra(EventBusModel.class.getSimpleName());
        if (flag == 2) {
            id = intent4.getStringExtra("extra_id");
            if (TextUtils.isEmpty(id)) {
                showToast("微信信息有误，请重试");
                finish();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initListener() {
        // Sends the code request for the phone read in onClick; params is cleared first so no keys
        // from an earlier request are resent.
        params.clear();
        params.put("phone", phone);
        if (flag == 1) {
            params.put("smsEnum", "SAVE_PHONE");
        } else {
            params.put("smsEnum", "LOGIN");
        }
        presenter.sendSMS(params);
    }

    @Override
    public void onClick(View view) {
        // Ignores a tap that CommonUtils reports as a fast double click.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.group_back:
                finish();
                break;
            case R.id.tv_get_vertifycode:
                if (agreed) {
                    phone = etPhone.getText().toString().trim();
                    if (MoneyUtils.checkPhoneNumber(phone)) {
                        // Milliseconds since the timestamp stored under time_bindphone; for
                        // example 20000 elapsed gives a remaining wait of (60000 - 20000) / 1000 =
                        // 40 seconds.
                        long currentTime = System.currentTimeMillis() - PreferenceUtil.getLongValue("time_bindphone", "time_bindphone");
                        //不足60秒
                        if (currentTime < 60000L) {
                            long remainTime = (60000L - currentTime) / 1000L;
                            // Integer division rounds down, so 59500 ms elapsed gives 0; it is
                            // raised to 1 so the toast does not ask the user to wait 0 seconds.
                            remainTime = remainTime == 0 ? 1 : remainTime;
                            ToastUtils.showToastShort(context, getString(R.string.sms_code_time, String.valueOf(remainTime)));
                            return;
                        }
                        initListener();
                    } else {
                        ToastUtils.showToastShort(context, getString(R.string.please_input_correct_phone));
                    }
                } else {
                    ToastUtils.showToastShort(context, getString(R.string.read_protocol));
                }
                break;
            case R.id.group_iv:
                // The image is swapped from the old state before agreed is flipped, so the picture
                // shown matches the new state.
                if (!agreed) {
                    ivCheck.setImageResource(R.mipmap.check_true);
                } else {
                    ivCheck.setImageResource(R.drawable.check);
                }
                agreed = !agreed;
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusModel ebm) {
        String event = ebm.eventBusAction;
        // Closes this screen once a login or phone change has succeeded; other actions are
        // ignored.
        switch (event) {
            case "KEY_LOGIN_SUCCESS":
            case "KEY_ACION_ALTER_PHONE_SUCCESS":
                finish();
                break;
        }
    }

    @Override
    public void sendSmsSuccess() {
        // Passes the trimmed phone, mode flag, id and EventBusModel to the code entry screen; id
        // is null unless the screen was started with one.
        VerificationCodeActivity.startActivity(context, flag, phone, id, model);
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
        toggleLoading(isShow, loadingProgress);
    }

    @Override
    protected SmsPresenter createPresenter() {
        return new SmsPresenter(this,this);
    }

    /**
     * Both rule links open a web page at the base picture URL plus the path found by
     * loadRulePaths.
     */
    @OnClick({R.id.tv_userrule, R.id.tv_privocy})
    public void onViewClicked(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_userrule:
                WebWithTileActivity.startWebActivity(this, AppConfig.getPicUrl() + userRulePath, "");
                break;
            case R.id.tv_privocy:
                WebWithTileActivity.startWebActivity(this, AppConfig.getPicUrl() + privacyPath, "");
                break;
        }
    }
}
