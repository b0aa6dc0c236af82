/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent both hand the intent to the
 * application's API object, which calls back onReq or onResp on this activity. Auth responses are
 * routed by their state. "wechat_bind" goes to the default EventBus as an EventMessage addressed
 * to MyInformationActivity under "event_change". Any other state goes through EventBusUtils under
 * "KEY_ACTION_WX_LOGIN_SUCCESS". Both callbacks finish the activity.
 */
package com.drarotro.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drarotro.mall.activity.MyInformationActivity;
import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：登录（state wechat_login）把授权 code 交给 LoginActivity，绑定（state wechat_bind）交给 MyInformationActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DraroTroApplication.getInstance().getVxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the latest callback intent rather than the
        // one that created the activity.
        setIntent(intent);
        DraroTroApplication.getInstance().getVxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // 取消或拒绝授权时 code 为空，接收页面提示重试
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? authResp.code : null;
            // Calling equals on the literal also covers a null state, which then takes the login
            // branch.
            if ("wechat_bind".equals(authResp.state)) {
                EventBus.getDefault().post(new EventMessage<>(MyInformationActivity.class, "event_change", code));
            } else {
                EventBusUtils.post(new EventBusModel("KEY_ACTION_WX_LOGIN_SUCCESS", code));
            }
        }
        // Finishes after every response, including types other than auth, which post nothing.
        finish();
    }
}
