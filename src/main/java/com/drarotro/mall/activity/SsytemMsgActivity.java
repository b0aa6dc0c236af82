/*
 * Displays one system notice whose three strings arrive as intent extras. shouldLoadData reads and
 * checks them, and initViews then shows them unchanged under the system_msg title. The back view,
 * wired by the generated binding, only closes the screen.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;

public class SsytemMsgActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    ImageView llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    //通知id
    private String msgId;
    private String msgType;
    private String eventJump;

    @Override
    protected void initListener() {

    }

    /**
     * The title goes under extra_type and the content under event_jump, so on this screen msgType
     * holds the title and eventJump holds the content.
     */
    public static void startActivity(Activity activity,String msgId,String title,String content){
        Intent intent=new Intent(activity,SsytemMsgActivity.class);
        intent.putExtra("extra_id",msgId);
        intent.putExtra("extra_type",title);
        intent.putExtra("event_jump",content);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.system_msg));
        // Each extra is shown as-is: msgId in tvMsgTitle, the title (msgType) in tvTime and the
        // content (eventJump) in tvContent.
        tvMsgTitle.setText(msgId);
        tvTime.setText(msgType);
        tvContent.setText(eventJump);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ssytem_msg);
    }

    @Override
    protected boolean shouldLoadData() {
        Intent intent=getIntent();
        msgId=intent.getStringExtra("extra_id");
        msgType=intent.getStringExtra("extra_type");
        eventJump=intent.getStringExtra("event_jump");
        // All three must be non-empty. If any is missing, the screen shows a toast, closes itself
        // and returns false.
        if(TextUtils.isEmpty(msgId)||TextUtils.isEmpty(msgType)||TextUtils.isEmpty(eventJump)){
            showToast("信息有误");
            finish();
            return false;
        }else{
            return true;
        }
    }

    @OnClick({R.id.ll_back})
    public void onClick() {
        finish();
    }
}
