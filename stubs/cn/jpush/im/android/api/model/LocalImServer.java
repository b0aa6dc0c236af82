/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): the in-process IM "server"
 * behind JMessageClient. It keeps users, their conversations and messages in memory for the
 * life of the process. A user is created the first time it logs in or is written to; later
 * logins must give the same password. A sent message is copied into the receiver's
 * conversation (unread count +1 unless the receiver has entered that conversation) and posted
 * as a MessageEvent to the event receivers registered while the receiver was logged in.
 * Events and callbacks arrive on the main thread.
 */
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalImServer {

    public static final int CODE_OK = 0;
    public static final int CODE_WRONG_PASSWORD = 801004;
    public static final int CODE_NOT_LOGGED_IN = 871300;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final class User {
        String password;
        String entered;
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
    }

    private static final class Receiver {
        final Object target;
        final String user;

        Receiver(Object target, String user) {
            this.target = target;
            this.user = user;
        }
    }

    private static final Map<String, User> users = new HashMap<>();
    private static final List<Receiver> receivers = new ArrayList<>();
    private static Context context;
    private static String appKey = "";
    private static String currentUser;
    private static long nextMessageId = 1;

    private LocalImServer() {
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("JPUSH_APPKEY") != null) {
                appKey = String.valueOf(info.metaData.get("JPUSH_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            appKey = "";
        }
    }

    public static synchronized Context context() {
        return context;
    }

    private static User user(String name) {
        User user = users.get(name);
        if (user == null) {
            user = new User();
            users.put(name, user);
        }
        return user;
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (LocalImServer.class) {
            User user = user(userName);
            // An unknown name becomes a user with the first password it logs in with, so a new
            // name never fails here, whereas JMessage requires the user to be registered before
            // login.
            if (user.password == null) {
                user.password = password;
            }
            if (user.password.equals(password)) {
                currentUser = userName;
                code = CODE_OK;
            } else {
                code = CODE_WRONG_PASSWORD;
            }
        }
        answer(callback, code, code == CODE_OK ? "Success" : "invalid password");
    }

    static synchronized Conversation conversation(String userName, boolean create) {
        if (currentUser == null || userName == null) {
            return null;
        }
        return conversationOf(currentUser, userName, create);
    }

    private static Conversation conversationOf(String owner, String target, boolean create) {
        Map<String, Conversation> conversations = user(owner).conversations;
        Conversation conversation = conversations.get(target);
        if (conversation == null && create) {
            conversation = new Conversation(owner, new UserInfo(target, appKey));
            conversations.put(target, conversation);
        }
        return conversation;
    }

    public static Conversation getSingleConversation(String userName) {
        return conversation(userName, false);
    }

    static synchronized Message newOutgoing(Conversation conversation, MessageContent content) {
        Message message = new Message(nextMessageId++, conversation.owner, conversation.target.getUserName(),
                content, MessageDirect.send, MessageStatus.created, System.currentTimeMillis());
        conversation.messages.add(message);
        return message;
    }

    public static synchronized void enterSingleConversation(String userName) {
        if (currentUser != null) {
            user(currentUser).entered = userName;
        }
    }

    public static void send(Message message, MessageSendingOptions options) {
        Message copy = null;
        synchronized (LocalImServer.class) {
            if (currentUser != null && currentUser.equals(message.fromUser)) {
                message.status = MessageStatus.send_going;
                message.needReceipt = options != null && options.isNeedReadReceipt();
                copy = new Message(message.serverMessageId, message.fromUser, message.targetUser, message.content,
                        MessageDirect.receive, MessageStatus.receive_success, message.createTime);
                copy.needReceipt = message.needReceipt;
                User receiver = user(message.targetUser);
                Conversation conversation = conversationOf(message.targetUser, message.fromUser, true);
                conversation.messages.add(copy);
                if (!message.fromUser.equals(receiver.entered)) {
                    conversation.unread++;
                }
                message.status = MessageStatus.send_success;
            } else {
                message.status = MessageStatus.send_fail;
            }
        }
        if (copy != null) {
            answer(message.onSendComplete, CODE_OK, "Success");
            post(message.targetUser, new MessageEvent(copy));
        } else {
            answer(message.onSendComplete, CODE_NOT_LOGGED_IN, "user not logged in");
        }
    }

    /** Clears the unread count; senders who asked for read receipts get them. */
    static void markRead(Conversation conversation) {
        List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> metas = new ArrayList<>();
        synchronized (LocalImServer.class) {
            conversation.unread = 0;
            for (Message message : conversation.messages) {
                if (message.direct == MessageDirect.receive && message.needReceipt && !message.receiptSent) {
                    message.receiptSent = true;
                    metas.add(new MessageReceiptStatusChangeEvent.MessageReceiptMeta(message.serverMessageId, 0));
                }
            }
        }
        if (!metas.isEmpty()) {
            post(conversation.target.getUserName(), new MessageReceiptStatusChangeEvent(metas));
        }
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        receivers.add(new Receiver(receiver, currentUser));
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i).target == receiver) {
                receivers.remove(i);
            }
        }
    }

    private static void answer(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }

    /** Calls onEvent / onEventMainThread(event) on each receiver registered for the user. */
    private static void post(final String userName, final Object event) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets = new ArrayList<>();
                synchronized (LocalImServer.class) {
                    for (Receiver receiver : receivers) {
                        if (userName.equals(receiver.user)) {
                            targets.add(receiver.target);
                        }
                    }
                }
                for (Object target : targets) {
                    // Both onEvent and onEventMainThread run on the main thread here, whereas
                    // JMessage delivers onEvent on a background thread and only onEventMainThread
                    // on the main thread.
                    for (Method method : target.getClass().getMethods()) {
                        if ((method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))
                                && method.getParameterTypes().length == 1
                                && method.getParameterTypes()[0].isInstance(event)) {
                            try {
                                method.invoke(target, event);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
