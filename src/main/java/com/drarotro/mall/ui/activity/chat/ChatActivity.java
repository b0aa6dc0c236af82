/*
 * A single-user chat screen built on the JMessage IM client. shouldLoadData reads the partner id,
 * title and card text from the Intent, and the screen stops there if there is no id. initViews
 * then records the partner in CommonDao, opens or creates the JMessage conversation and loads its
 * history into ChatAdapter. Typed text and picked or captured images all end in sendMessage, which
 * sends the message, appends it to the list and scrolls to the end. Incoming online and offline
 * messages are filtered by chatUserId and appended on the UI thread. The event receiver registered
 * in initConversation stays active until onDestroy.
 */
package com.drarotro.mall.ui.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.bussness.utils.ImageUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.utils.AppUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.storage.FileUtils;
import com.drarotro.mall.bussness.utils.storage.StoragePaths;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.presenter.CameraPermissionPresenter;
import com.drarotro.mall.view.PermissionView;
import com.drarotro.mall.ui.adapter.ChatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends BaseActivity<CameraPermissionPresenter> implements PermissionView {
    /**
     * Request codes passed to startActivityForResult, so that onActivityResult can tell a gallery
     * pick from a camera capture.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    private static final int REQUEST_CAPTURE_IMAGE = 200;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.ed_content) EditText ed_content;
    @BindView(R.id.ll_more) LinearLayout ll_more;
    @BindView(R.id.tv_send) TextView tv_send;

    private ChatAdapter adapter;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT; cleared when the result is not RESULT_OK.
     */
    private Uri captureUri;
    /**
     * Image file that sendImage reads. For a capture it is set before the camera starts; for a
     * pick it is set from the returned URI.
     */
    private String imagePath;
    private String title;
    private String chatUserId;
    private String cardInfo;
    /**
     * Set by initConversation and used by both send paths, so it must not be read before initViews
     * runs.
     */
    Conversation conversation;
    private List<Message> messages;

    private UserInfoBean userInfo;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected boolean shouldLoadData() {
        // chatUserId is the key for the JMessage conversation, the CommonDao record and all event
        // filtering. Without it the screen shows a toast, finishes and returns false.
        Intent intent = getIntent();
        title = intent.getStringExtra("extra_string");
        chatUserId = intent.getStringExtra("extra_id");
        cardInfo = intent.getStringExtra("extra_card");
        if (TextUtils.isEmpty(chatUserId)) {
            showToast("聊天信息有误，请重试");
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initViews() {
        // The id is deleted and then saved again here, and onDestroy deletes it, so the record
        // exists while this screen is open.
        CommonDao.getInstance().deleteChatUser(chatUserId);
        CommonDao.getInstance().saveChatUser(chatUserId);
        ll_more.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title)) {
            title = chatUserId;
        }
        tv_title.setText(title);
        messages = new ArrayList<>();
        userInfo = CommonDao.getInstance().getUserInfo();
        // Must run before getAllMessage below, because it assigns conversation.
        initConversation();
        List<Message> messageList = conversation.getAllMessage();
        if (messageList != null) {
            messages.addAll(messageList);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        String headUrl = "";
        // Each link of the chain is checked, so headUrl stays "" when the user, the list, or its
        // first entry is missing.
        if (userInfo != null && userInfo.getUserBaseVoList() != null && !userInfo.getUserBaseVoList().isEmpty()
                && userInfo.getUserBaseVoList().get(0) != null) {
            headUrl = userInfo.getUserBaseVoList().get(0).getAvatarImageUrl();
        }
        adapter = new ChatAdapter(context, messages, cardInfo, headUrl);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() > 0) {
            scrollToBottom();
        }
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list got shorter, as when the soft keyboard opens, so scroll to keep the
                // newest message visible.
                if (bottom < oldBottom) {
                    scrollToBottom();
                }
            }
        });
        ed_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_more.setVisibility(View.GONE);
            }
        });
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is on untrimmed text, so whitespace alone shows the send button, but
                // tapping it then gives the empty-message toast.
                if (!TextUtils.isEmpty(s.toString())) {
                    tv_send.setVisibility(View.VISIBLE);
                } else {
                    tv_send.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onMessageReceived(EventMessage message) {
        super.onMessageReceived(message);
        // Pairs with the "event_change" post in onDestroy: a chat screen whose chatUserId equals
        // the event text finishes.
        if ("event_change".equals(message.method)) {
            if (chatUserId.equals(message.text)) {
                finish();
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Shared sending options applied to both text and image messages by copying them into each
     * MessageSendingOptions.
     */
    boolean retainOffline = true;
    boolean showNotification = true;
    boolean customNotification = true;
    boolean needReadReceipt = true;

    /**
     * 初始化
     */
    private void initConversation() {
        // Registers this activity for the onEvent and onEventMainThread callbacks; onDestroy
        // unregisters it.
        JMessageClient.registerEventReceiver(this);
        // Looks up an existing single conversation with a null app key and creates one only if
        // none is found.
        conversation = JMessageClient.getSingleConversation(chatUserId, null);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(chatUserId, null);
        }
        // 通知当前会话的未读消息数
        EventBusUtils.post(new EventBusModel("COUNT_CHANGE", conversation.getUnReadMsgCnt()));
    }

    /**
     * 滚动到最后一行
     */
    private void scrollToBottom() {
        // The 100 ms delay gives the RecyclerView time to lay out items just added before the
        // scroll position is read.
        scrollHandler.sendEmptyMessageDelayed(MSG_FOR_SCROLL_BOTTOM, 100);
    }

    private static final int MSG_FOR_SCROLL_BOTTOM = 0;
    /**
     * A no-argument Handler built during construction uses the main looper, so handleMessage
     * touches views on the UI thread.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FOR_SCROLL_BOTTOM:
                    int count = adapter.getItemCount();
                    // Converts the count to the last index. With 5 items it scrolls to 4; with 0
                    // or 1 item nothing scrolls.
                    count = count - 1;
                    if (count > 0) {
                        recyclerView.smoothScrollToPosition(count);
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.iv_more, R.id.ll_back, R.id.iv_photo, R.id.iv_camera, R.id.tv_send})
    public void onViewClicked(View view) {
        // Clicks that come too soon after the last one are dropped before any branch runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_more:
                if (ll_more.getVisibility() == View.VISIBLE) {
                    ll_more.setVisibility(View.GONE);
                } else {
                    ll_more.setVisibility(View.VISIBLE);
                }
                CommonUtils.onHideInputSoftKeyboard(this);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_send:
                // Trimmed text is sent, and the input is cleared only after a successful hand-off
                // to sendTextMessage; empty text keeps the input.
                String content = ed_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("不能发送空消息");
                    return;
                }
                sendTextMessage(content);
                ed_content.setText(null);
                break;
            case R.id.iv_photo:
                // The permission type is passed back to applyPermissionSuccess, where 2 opens the
                // gallery and 1 opens the camera.
                presenter.requestCameraPermission(2);
                break;
            case R.id.iv_camera:
                presenter.requestCameraPermission(1);
                break;
        }
    }

    @Override
    public void applyPermissionSuccess(int type) {
        switch (type) {
            case 2:
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
                break;

            case 1:
                // A timestamped file in imageDir is created first so that getUriForFile can give
                // the camera a URI to write the photo to.
                imagePath = StoragePaths.imageDir + "/" + System.currentTimeMillis() + ".png";
                File imageFile = new File(imagePath);
                FileUtils.createFile(imageFile);
                captureUri = CommonUtils.getUriForFile(context, imageFile);
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(captureIntent, REQUEST_CAPTURE_IMAGE);
                break;
        }
    }

    @Override
    protected CameraPermissionPresenter createPresenter() {
        return new CameraPermissionPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result clears both fields, so a stale path is not sent later.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE_IMAGE:
                    sendImage();
                    break;
                case REQUEST_PICK_IMAGE:
                    // The picked content URI is resolved to a file path, because sendImage works
                    // from a path.
                    imagePath = CommonUtils.getImagePath(context, data.getData(), null);
                    sendImage();
                    break;
            }
        } else {
            captureUri = null;
            imagePath = null;
        }
    }

    private void sendImage() {
        LogUtils.e("time1", System.currentTimeMillis() + "");
        // Builds the bitmap from imagePath, then creates the image content asynchronously; only
        // status 0 leads to a send, and other statuses are dropped without feedback.
        Bitmap bitmap = ImageUtils.getIMSendBitmap(imagePath);
        LogUtils.e("time2", System.currentTimeMillis() + "");
        ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                LogUtils.e("time3", System.currentTimeMillis() + "");
                if (status == 0) {
                    Message msg = conversation.createSendMessage(imageContent);
                    MessageSendingOptions options = new MessageSendingOptions();
                    options.setNeedReadReceipt(needReadReceipt);
                    options.setRetainOffline(retainOffline);
                    options.setShowNotification(showNotification);
                    options.setCustomNotificationEnabled(customNotification);
                    sendMessage(msg, options);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Notifies other screens, resets the unread count, then removes the CommonDao record and
        // the event receiver, undoing the set-up done in initViews.
        EventBus.getDefault().post(new EventMessage<>(ChatActivity.class, "event_change", chatUserId));
        if (conversation != null && conversation.getUnReadMsgCnt() != 0) {
            conversation.resetUnreadCount(); // 清零未读消息
        }
        super.onDestroy();
        CommonDao.getInstance().deleteChatUser(chatUserId);
        JMessageClient.unRegisterEventReceiver(this);
    }

    public void onEvent(OfflineMessageEvent event) {
        Conversation conversation = event.getConversation();
        // Only single conversations whose target user name equals chatUserId are accepted; the
        // whole offline batch is appended at once.
        if (conversation.getType().equals(ConversationType.single)) {
            UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
            String username = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            if (!chatUserId.equals(username)) {
                return;
            }
            final List<Message> offlineMessageList = event.getOfflineMessageList();
            // onEvent is delivered off the main thread, so adapter changes are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.addNewData(offlineMessageList);
                    scrollToBottom();
                }
            });

        }
    }

    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : event.getMessageReceiptMetas()) {
            meta.getServerMsgId();
            meta.getUnReceiptCnt();
        }
    }

    /**
     * 推送接收的消息
     */
    public void onEvent(MessageEvent event){
        final Message message = event.getMessage();
        // Ignores group messages and messages from other users.
        if (message.getTargetType() != ConversationType.single || !chatUserId.equals(message.getTargetID())) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addNewData(message);
                scrollToBottom();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this single conversation as entered each time the screen resumes, using the app
        // key from the app configuration.
        JMessageClient.enterSingleConversation(chatUserId, AppUtils.getConfigString("JPUSH_APPKEY"));
    }

    /**
     * 发送消息
     * @param textContent 文本信息
     */
    private void sendTextMessage(String textContent) {
        // Uses the same four option flags as sendImage.
        Message msg = conversation.createSendTextMessage(textContent);
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(needReadReceipt);
        options.setRetainOffline(retainOffline);
        options.setShowNotification(showNotification);
        options.setCustomNotificationEnabled(customNotification);
        sendMessage(msg, options);
    }


    /**
     * 发送消息
     */
    private void sendMessage(Message msg, MessageSendingOptions options) {
        // 设置消息发送回调
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    // 消息发送成功
                    LogUtils.e("消息发送", "success");
                } else {
                    // 消息发送失败
                    LogUtils.e("消息发送", "fail: code:" + responseCode + "；msg:" + responseMessage);
                }
            }
        });
        // The message is added to the list right away, before the send callback; a failed send is
        // only logged and stays shown.
        JMessageClient.sendMessage(msg,options);
        adapter.addNewData(msg);
        ll_more.setVisibility(View.GONE);
        scrollToBottom();
    }
}
